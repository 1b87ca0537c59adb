/*
 * Hands over ImagePicker's chooser intent and then the chosen image Uri with the result intent.
 */
package app.imagepicker;

import android.content.Intent;
import android.net.Uri;

public interface ImagePickerCallback {

	void onChooserReady(Intent chooser);
	void onImageSelected(Uri uri, Intent intent);
}
