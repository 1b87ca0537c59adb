/*
 * Loads every clicked URL in the same WebView and returns true so the system does not handle it.
 * onReceivedError does nothing.
 */
package app.settings2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class InAppWebViewClient extends WebViewClient {
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url){
	view.loadUrl(url);
	return true;
  }

  @Override
  public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl){


  }

}
