package app.account2;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Receives the result of a Google sign-out.
 */
public final class SignOutResultCallback implements ResultCallback {

  /**
   * Receives the sign-out result; the status is not used.
   *
   * @param result The {@link com.google.android.gms.common.api.Status} of the sign-out.
   */
  @Override
  public final void onResult(Result result) {
    // The cast assumes the sign-out result is always a Status.
    Status resultStatus = (Status) result;
  }
}
