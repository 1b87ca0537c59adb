/*
 * Two display callbacks: one shows a text message, the other the empty state.
 */
package app.comments4;

public interface ResultView {

    void showMessage(String message);

    void showEmpty();
}
