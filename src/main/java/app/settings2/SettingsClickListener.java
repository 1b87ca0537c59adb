/*
 * Dispatches settings clicks by the action code given at construction. Code 0 sends a plain-text
 * share intent, 1 opens the store page through AppNavigator, 2 opens the simple sub-screen, and 3
 * and 4 show web dialogs. Code 5 opens the contact page in a browser, and every other code opens
 * the language screen. Every click returns true, which marks it as handled.
 */
package app.settings2;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import app.ignore2.AppNavigator;
import app.share.ShareUtils;
import com.pelrano.memedroid.R;

public final class SettingsClickListener implements Preference.OnPreferenceClickListener {

  public final int action;

  public final SettingsFragment fragment;

  public SettingsClickListener(SettingsFragment fragment, int action){
  	this.action = action;
	this.fragment = fragment;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference){
	SettingsFragment fragment = this.fragment;
	switch(action){
	  case 0:
		// Any exception here, such as no activity handling ACTION_SEND, is caught, and the click
		// then does nothing.
		try{
		  String subject = fragment.getString(R.string.feedback_email_subject);
		  String text = ShareUtils.getShareText(fragment.getActivity());
		  Intent shareIntent = new Intent("android.intent.action.SEND");
		  shareIntent.setType("text/plain");
		  // Each extra is added only when its value is non-null.
		  if(subject!=null) {
		    shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
		  }

		  if(text!=null) {
		    shareIntent.putExtra("android.intent.extra.TEXT", text);
		  }

		  fragment.startActivity(shareIntent);
		}
		catch(Exception ignored){
		}
		break;
	  case 1:
		AppNavigator.openPlayStore(fragment.getActivity());
		break;
	  case 2:
		// Replaces the activity content and adds the transaction to the back stack, so Back
		// returns to the main settings list.
		fragment.getFragmentManager().beginTransaction().replace(android.R.id.content, new SimpleSettingsFragment(0), "fasfas").addToBackStack("UIn()j8J7gjhSD_").commit();
		break;
	  case 3:
		fragment.createWebDialog(R.string.title_privacy_policy, "https://www.app-site.example/privacy").show();
		break;
	  case 4:
		fragment.createWebDialog(R.string.title_terms_of_service, "https://www.app-site.example/tos").show();
		break;
	  case 5:
		Intent viewIntent = new Intent("android.intent.action.VIEW");
		viewIntent.setData(Uri.parse("https://www.app-site.example/contact"));
		fragment.startActivity(viewIntent);
		break;
	  // Code 6 from SettingsFragment lands here, as does any other code not listed above.
	  default:
		fragment.getFragmentManager().beginTransaction().replace(android.R.id.content, new LanguageSettingsFragment(0), "fasfas").addToBackStack("UIn()j8J7gjhSD_").commit();
	}

	return true;
  }
}
