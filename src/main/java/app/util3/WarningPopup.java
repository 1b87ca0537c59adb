/*
 * Plain holder for the warning popup fields that AppStatusResponse parses; the button texts and
 * URLs may be null.
 */
package app.util3;

public final class WarningPopup {

    public String title;
    public String message;
    public String positiveButton;
    public String positiveButtonUrl;
    public String negativeButton;
    public String negativeButtonUrl;
}
