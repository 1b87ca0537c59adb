/*
 * Gives callers access to a MessageDialogHelper for showing messages.
 */
package app.di2;

public interface MessageDialogHolder {
    MessageDialogHelper getMessageDialogHelper();
}
