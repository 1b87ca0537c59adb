package factories;

import app.di2.MessageDialogHelper;
import app.inject.Provider2;

/**
 * Provider of one binding of the activity component, selected by kind. Kind 7 is the activity the
 * component belongs to.
 */
public final class ActivityComponentFactory implements Provider2 {
    public final MessageDialogHelper component;
    public final int kind;

    public ActivityComponentFactory(MessageDialogHelper component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Each factory serves the one kind it was built with; an unknown kind fails only when
        // get() is called.
        switch (this.kind) {
            case 7:
                return this.component.activity;
            default:
                throw new IllegalStateException("No binding known for activity component kind " + this.kind);
        }
    }
}
