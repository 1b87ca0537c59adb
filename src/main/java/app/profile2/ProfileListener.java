/*
 * A callback with no arguments; UserStateTask mode 0 runs it on each registered listener.
 */
package app.profile2;

public interface ProfileListener {
    void invoke();
}
