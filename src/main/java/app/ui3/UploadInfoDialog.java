/*
 * Dialog without its own code; MyUploadsFragment supplies title, message and button arguments.
 */
package app.ui3;

import ui.ArgumentsDialogFragment;

public class UploadInfoDialog extends ArgumentsDialogFragment { }
