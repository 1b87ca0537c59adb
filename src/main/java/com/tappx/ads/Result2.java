/*
 * Holds either a data value or an AdError2, with a listener interface for each case.
 */
package com.tappx.ads;

public class Result2 {
    private Result2(Object data) {
        this.data = data;
        this.error = null;
    }

    private Result2(AdError2 error) {
        this.data = null;
        this.error = error;
    }

    public final Object data;
    public final AdError2 error;

    public static Result2 success(Object data) {
        return new Result2(data);
    }

    public static Result2 failure(AdError2 error) {
        return new Result2(error);
    }

    public boolean isSuccess() {
        // Checks only error, so success(null) is a success and failure(null) also reports success.
        return error == null;
    }

    public interface ErrorListener {
        void onError(AdError2 error);
    }

    public interface SuccessListener {
        void onSuccess(Object response);
    }
}
