/*
 * Wraps a request executor so that every request carries the session's current access token as
 * access_token, for both queued and blocking calls. A blocking call that fails with error 7001
 * refreshes the token through the SessionManager and is sent again.
 */
package app.auth2;

import app.api.ApiError;
import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.error.RequestException;
import app.error.ResponseException;
import app.http.HttpRequest;
import app.http.SessionHolder;
import app.network.RequestExecutor;
import app.network.RequestHandler;
import app.network.Callback;
import app.util2.AccountController;
import app.util2.SessionManager;
import app.view.ImageLoadTarget;

public final class AccessTokenRequester implements RequestHandler {
    public final RequestExecutor delegate;
    public final SessionHolder tokenSource;

    public AccessTokenRequester(RequestExecutor httpClient, SessionHolder avatarLoader) {
        this.delegate = httpClient;
        this.tokenSource = avatarLoader;
    }

    @Override
    public final CommentJsonParser enqueue(HttpRequest request, Callback callback) {
        String accessToken = ((SessionManager) ((AccountController) this.tokenSource.accountController)).getSessionStore().accessToken;
        request.addParam("access_token", accessToken);
        // The caller's callback is wrapped in an ImageLoadTarget that also records this requester
        // and the token that was sent. The delegate receives that wrapper, not the original
        // callback.
        ImageLoadTarget imageLoadTarget = new ImageLoadTarget(0);
        imageLoadTarget.host = this;
        imageLoadTarget.listener = callback;
        imageLoadTarget.key = accessToken;
        imageLoadTarget.requestCode = 0;
        return this.delegate.enqueue(request, imageLoadTarget);
    }

    @Override
    public final ApiResponse execute(HttpRequest request) throws RequestException {
        int attempt = 0;
        // On error 7001 the token is refreshed and the request retried, at most three attempts
        while (true) {
            attempt++;
            // The token is read again on each pass, so a retry uses whatever token the session
            // holds after the refresh.
            AccountController accountController = (AccountController) this.tokenSource.accountController;
            String accessToken = ((SessionManager) accountController).getSessionStore().accessToken;
            request.addParam("access_token", accessToken);
            try {
                return this.delegate.execute(request);
            } catch (RequestException e) {
                if (!e.hasErrorCode(7001)) {
                    throw e;
                }
                SessionManager sessionManager = (SessionManager) accountController;
                // The refresh is given the token that just failed. Trace: attempts one and two
                // fail with 7001, the refresh succeeds and the loop repeats. Attempt three also
                // fails, the refresh still runs, and then attempt > 2 throws ResponseException
                // 7001.
                ApiError refreshResult = sessionManager.executeRequest(accessToken);
                if (!refreshResult.isSuccess()) {
                    throw new ResponseException(refreshResult.errorCode, null);
                } else if (attempt > 2) {
                    throw new ResponseException(7001, null);
                }
            }
        }
    }
}
