package app.di;

/**
 * Launches the app's scheduled alarms; the maintenance scheduler holds one for its daily run.
 */
public interface AlarmLauncher {
}
