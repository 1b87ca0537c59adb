package account;

/**
 * Implemented by the activity that hosts the social login flow; a finished login closes it.
 */
public interface LoginHost {
}
