package model;

/** Common part of the tracked stats and achievements: the id they are stored under. */
public abstract class StatBase {
    /** Row id in the stats database (and the server's id for it). */
    public final int id;
    /** Drawable shown for the entry (0 for none). */
    public int currentSteps;
    /** The achievement this entry counts towards, or 0. */
    public int achievementId;

    public StatBase(Integer id) {
        // Unboxed here: a null id throws NullPointerException.
        this.id = id;
    }
}
