/*
 * Implemented by an activity hosting DialogOptionFragment to be called from isDismissOnPositive
 * when the confirm flag was set.
 */
package preference;

public interface OnConfirmListener {
    void onConfirm();
}
