/*
 * Mutable carrier for one span swap: the text, the range, the emoticon key, the placeholder span
 * and the image span filled in by EmoticonSpanTask.
 */
package app.emoticon;

import android.text.Spannable;
import android.text.style.ImageSpan;

public final class SpanHolder {
  public Spannable text;
  public ImageSpan oldSpan;
  public ImageSpan span;
  public int start;
  public int end;
  public String key;
}
