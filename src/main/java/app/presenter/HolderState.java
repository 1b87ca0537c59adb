package app.presenter;

import app.chat.model.PageUpdate;
import app.dispatch.BaseDbTask;
import app.dispatch.MultiRunnable;
import app.gallery4.PlayerHolder;
import app.language.LanguageState;
import app.search.ResultDispatcher;
import core.StringResolver;

/**
 * Presenter of the chat settings: who may send the user messages (the mode). dbTask loads the
 * current mode, saveTask sends a new one; a failed save puts the previous mode back.
 */
public final class HolderState {

    public final LanguageState languageState;
    /** Loads the stored chat preferences. */
    public final Object dbTask;
    /** Saves changed chat preferences. */
    public final Object saveTask;
    public final Object playerHolder;
    public final Object stringResolver;
    /** The settings screen; set by it right after construction. */
    public Object fragment;
    /** The chat mode as last loaded or chosen. */
    public int mode;

    /**
     * The tasks and helpers are stored as Object and cast back to their types when used.
     */
    public HolderState(LanguageState languageState, BaseDbTask dbTask, BaseDbTask saveTask,
                       PlayerHolder playerHolder, StringResolver stringResolver) {
        this.languageState = languageState;
        this.dbTask = dbTask;
        this.saveTask = saveTask;
        this.playerHolder = playerHolder;
        this.stringResolver = stringResolver;
    }

    /**
     * Shows the new mode at once and saves it in the background. The result dispatcher keeps the
     * previous mode, so on failure it can restore it and show the error.
     */
    public final void applyMode(int newMode) {
        // The previous mode is captured before mode changes, so the dispatcher can put it back if
        // the save fails.
        int previous = this.mode;
        // Set before the save runs, so readers of mode see the new value while the save is
        // pending.
        this.mode = newMode;
        BaseDbTask task = (BaseDbTask) this.saveTask;
        ResultDispatcher callback = new ResultDispatcher(this, previous, 4);
        // The save and its result callback are handed to saveTask together; the callback holds the
        // mode to restore.
        task.postToMain(new MultiRunnable(task, 2, new PageUpdate(newMode), callback));
    }
}
