package app.router;

/**
 * The app-wide client of the message router, as the DI component binds it (AppComponent's
 * messageRouter provider, handed out by app.comments.SwitchingProvider index 24). No code of the
 * app calls into it beyond obtaining the shared instance.
 */
public final class MessageRouterClient {
}
