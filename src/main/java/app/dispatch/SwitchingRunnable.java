package app.dispatch;

/**
 * Deferred call chosen by kind. Kind 1 (re)registers a DrawerVisibilityController's listener on
 * its message sender according to whether it has observers; it is posted once per controller.
 */
public final class SwitchingRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SwitchingRunnable(Object target, int kind) {
        // Only kind 1 is accepted, so run's default branch always means kind 1 and calls
        // updateRegistration.
        if (kind != 1) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
            default:
                ((DrawerVisibilityController) target).updateRegistration();
                break;
        }
    }
}
