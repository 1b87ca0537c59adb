/*
 * Callback for an emoticon input bar; KeyboardClickListener's submit mode calls onSubmit.
 */
package views;

public interface EmoticonKeyboardListener {

    void onSubmit();

    void onStateChanged(int mode);
}
