/*
 * Turns upload-related ApiErrors into user-facing messages, with errorType choosing which error
 * class and codes get a dedicated string. Each branch tests for its own error type and codes.
 * Anything unmatched falls back to ResponseUtils.getErrorMessage for the generic text.
 */
package app.upload2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.ads2.ResponseUtils;
import app.api.ApiError;
import app.apierror.CodedError;
import app.apierror.CodedException;
import app.apierror.StatusError;
import app.comments3.ApiResponse;
import app.profile2.UserInfo;
import app.upload.PreparationError;
import com.pelrano.memedroid.R;

public final class UploadErrorMessageProvider extends ApiResponse {
    /**
     * 0 covers PreparationError, 1 to 3 cover CodedError, StatusError and CodedException, and any
     * other value covers UserInfo.
     */
    public final int errorType;

    public UploadErrorMessageProvider(FragmentActivity fragmentActivity, int i) {
        super(fragmentActivity, 11);
        this.errorType = i;
    }

    @Override // app.comments3.ApiResponse
    public final String getErrorMessage(Context context, ApiError apiError) {
        switch (this.errorType) {
            case 0:
                if (apiError instanceof PreparationError) {
                    ApiError preparationError = (PreparationError) apiError;
                    // Codes are tested in order and the first match wins. For example, an error
                    // reporting 9014 gets the too-small message before the combined invalid-file
                    // check below.
                    if (preparationError.hasErrorCode(9015)) {
                        return context.getString(R.string.error_upload_file_too_big);
                    }
                    if (preparationError.hasErrorCode(90015)) {
                        return context.getString(R.string.error_upload_tags_invalid);
                    }
                    if (preparationError.hasErrorCode(9018)) {
                        return context.getString(R.string.error_upload_duplicate);
                    }
                    if (preparationError.hasErrorCode(90014)) {
                        return context.getString(R.string.error_upload_too_many_tags);
                    }
                    if (preparationError.hasErrorCode(90005)) {
                        return context.getString(R.string.error_upload_image_too_big);
                    }
                    if (preparationError.hasErrorCode(90001)) {
                        return context.getString(R.string.error_upload_image_missing);
                    }
                    if (preparationError.hasErrorCode(90004)) {
                        return context.getString(R.string.error_upload_image_dimensions);
                    }
                    if (preparationError.hasErrorCode(90003)) {
                        return context.getString(R.string.error_upload_image_unreadable);
                    }
                    if (preparationError.hasErrorCode(90002)) {
                        return context.getString(R.string.error_upload_image_format);
                    }
                    if (preparationError.hasErrorCode(9014)) {
                        return context.getString(R.string.error_upload_image_too_small);
                    }
                    // A 9006, 9007 or 9008 code that matched nothing above ends here with the
                    // invalid-file message.
                    if (preparationError.hasErrorCode(9007) || preparationError.hasErrorCode(9006) || preparationError.hasErrorCode(9008) || preparationError.hasErrorCode(9014) || preparationError.hasErrorCode(9015)) {
                        return context.getString(R.string.error_upload_invalid_file);
                    }
                    if (preparationError.hasErrorCode(9006)) {
                        return context.getString(R.string.error_upload_tag_rejected);
                    }
                    if (preparationError.hasErrorCode(9011)) {
                        return context.getString(R.string.error_upload_rejected);
                    }
                    // The network flag is checked only if no code matched, and it gives the
                    // no-connection text.
                    if (preparationError.isNetworkError()) {
                        return context.getString(R.string.error_upload_no_connection);
                    }
                }
                // A PreparationError that matched nothing, or any other error type, gets the
                // generic message.
                return ResponseUtils.getErrorMessage(context, apiError);
            case 1:
                // Only a CodedError with code exactly 4001 gets the upload-limit message.
                if (apiError instanceof CodedError && ((CodedError) apiError).errorCode == 4001) {
                    return context.getString(R.string.error_upload_limit_reached);
                }
                return ResponseUtils.getErrorMessage(context, apiError);
            case 2:
                // A StatusError that reports hasError gets the status-failed message, and one that
                // does not falls back to the generic text.
                if (apiError instanceof StatusError && ((StatusError) apiError).hasError()) {
                    return context.getString(R.string.error_status_failed);
                }
                return ResponseUtils.getErrorMessage(context, apiError);
            case 3:
                // Code 8002 on a CodedException has its own string, and other codes get the
                // generic text.
                if (apiError instanceof CodedException && ((CodedException) apiError).errorCode == 8002) {
                    return context.getString(R.string.error_code_8002);
                }
                return ResponseUtils.getErrorMessage(context, apiError);
            default:
                // For UserInfo errors, 9014 gives too-small, 9015 or 9008 gives tag-rejected, and
                // 9011 passes those checks to reach the rejected message.
                if (apiError instanceof UserInfo) {
                    ApiError userInfo = (UserInfo) apiError;
                    if (userInfo.hasErrorCode(9014)) {
                        return context.getString(R.string.error_upload_image_too_small);
                    }
                    if (userInfo.hasErrorCode(9015)) {
                        return context.getString(R.string.error_upload_tag_rejected);
                    }
                    if (userInfo.hasErrorCode(9015)) {
                        return context.getString(R.string.error_upload_tag_rejected);
                    }
                    if (userInfo.hasErrorCode(9008)) {
                        return context.getString(R.string.error_upload_tag_rejected);
                    }
                    if (userInfo.hasErrorCode(9015) || userInfo.hasErrorCode(9014) || userInfo.hasErrorCode(9008) || userInfo.hasErrorCode(9011)) {
                        return context.getString(R.string.error_upload_rejected);
                    }
                }
                return ResponseUtils.getErrorMessage(context, apiError);
        }
    }
}
