package app.account2;

/**
 * Implemented by the activity that hosts the registration form (RegisterFragment).
 */
public interface RegisterHost {
}
