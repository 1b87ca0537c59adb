/*
 * Replaces placeholder spans in a text with image spans, loading the images off the main thread.
 * doInBackground loads each holder's bitmap and publishes the holder. onProgressUpdate, on the
 * main thread, swaps the span in only while the text still equals the string captured at
 * construction, and cancels the task once it differs.
 */
package app.emoticon;

import app.dispatch.MultiRunnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.style.ImageSpan;

public final class EmoticonSpanTask extends AsyncTask<SpanHolder, SpanHolder, Void> {
  public final MultiRunnable callback;
  public final Context appContext;
  public final EmoticonSpanner bitmapLoader;
  public final String expectedText;

  public EmoticonSpanTask(final Context context, final EmoticonSpanner bitmapLoader,
                          final Spannable text, final MultiRunnable callback) {
    super();
    this.callback = callback;
    this.appContext = context.getApplicationContext();
    this.bitmapLoader = bitmapLoader;
    this.expectedText = text.toString();
  }

  @Override
  public final void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  public final Void doInBackground(final SpanHolder... holders) {
    for (final SpanHolder holder : holders) {
      // cancel(false) from onProgressUpdate does not interrupt this thread, so this check is what
      // stops the remaining loads.
      if (this.isCancelled()) {
        break;
      }

      final String emoticonKey = holder.key;
      final Bitmap bitmap = bitmapLoader.getBitmap(emoticonKey, true);
      holder.span = new ImageSpan(appContext, bitmap);
      this.publishProgress(holder);
    }
    return null;
  }

  @Override
  public final void onProgressUpdate(final SpanHolder... values) {
    super.onProgressUpdate(values);
    final SpanHolder holder = values[0];
    final Spannable text = holder.text;
    final String textString = text.toString();

    if (!expectedText.equals(textString)) {
      // A changed text means start and end may no longer point at the emoticon, so nothing more is
      // applied.
      this.cancel(false);
    } else {
      text.removeSpan(holder.oldSpan);
      text.setSpan(holder.span, holder.start, holder.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  @Override
  public final void onPostExecute(Void result) {
    super.onPostExecute(result);
    // After cancel, AsyncTask calls onCancelled instead of this method, so the callback runs only
    // when every holder was processed.
    if (this.callback != null) {
      this.callback.run();
    }
  }
}
