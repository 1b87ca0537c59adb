/*
 * Executor subclass that passes the endpoint and account straight to its parent and adds a public
 * callback slot.
 */
package app.profile2;

import app.callbacks.RequestCallback;
import app.util2.AccountController;
import app.util3.Executor;

public final class ApiRequest extends Executor {

	public RequestCallback callback;

	public ApiRequest(String endpoint, AccountController account) {

		super(endpoint, account);
	}
}
