package app.storage;

/**
 * The app-wide cache store for downloaded media (videos), as the upload screens and the DI
 * switch receive it from AppComponent.getDataStore().
 */
public interface DataStore {
}
