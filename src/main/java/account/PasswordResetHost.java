package account;

/**
 * Implemented by the activity that hosts the password reset form.
 */
public interface PasswordResetHost {
}
