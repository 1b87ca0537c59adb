/*
 * Writes the last upload language to the app's default SharedPreferences through a PrefsEditor
 * that can batch edits.
 */
package app.media3;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.prefs.PrefsEditor;

public final class LanguagePreferences {
  public final PrefsEditor editorHolder;
  public static final String[] LANGUAGE_KEYS = {
      "lang_english", "lang_spanish", "lang_portuguese", "lang_italian",
      "lang_french", "lang_polish", "lang_russian", "lang_dutch", "lang_german"
  };

  public LanguagePreferences(Context context) {
    PrefsEditor holder = new PrefsEditor(4);
    Context appContext = context.getApplicationContext();
    // The application context's default preferences are used, so every instance reads and writes
    // the same store whichever context is passed in.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    holder.prefs = prefs;
    this.editorHolder = holder;
  }

  public final void saveLastUploadLang(String langKey) {
    PrefsEditor holder = this.editorHolder;
    SharedPreferences.Editor editor = (SharedPreferences.Editor) holder.editor;
    if (editor == null) {
      // No edit in progress: open one just for this value.
      holder.startEdit();
      ((SharedPreferences.Editor) holder.editor).putString("last_upload_lang", langKey);
      holder.finishEdit();
    } else {
      // An edit is already open: the value joins that batch and is saved only when the code that
      // opened it finishes the edit.
      editor.putString("last_upload_lang", langKey);
    }
  }
}
