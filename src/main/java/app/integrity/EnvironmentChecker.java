/*
 * Runs a reflective check of the application context once and caches whether the integer it reads
 * matches one of a fixed set of expected values. isValid is the entry point; checkEnvironment does
 * the work.
 */
package app.integrity;

import android.content.Context;

import app.util3.MemeUtils;

public final class EnvironmentChecker {
    public static final int[] checkValues = {1778198560, -1939660338, 1977766635};
    /**
     * 0 means not yet computed, 1 passed and -1 failed.
     */
    public int cachedResult;
    public final Context context;

    public EnvironmentChecker(Context context) {
        // The application context is kept rather than the one passed in.
        this.context = context.getApplicationContext();
    }

    public final boolean isValid() {
        // Double-checked locking: the second test inside the lock stops two threads from both
        // running the check.
        if (this.cachedResult == 0) {
            synchronized (this) {
                if (this.cachedResult == 0) {
                    this.cachedResult = checkEnvironment() ? 1 : -1;
                }
            }
        }
        return this.cachedResult == 1;
    }

    public final boolean checkEnvironment() {
        Context tmpContextCtx = this.context;
        int result;
        try {
            Object target = MemeUtils.hashWithReflection(tmpContextCtx);
            if (target != null) {
                // Both the field name and the method name come from MemeUtils.decodeRepeatedly
                // applied twice to fixed strings.
                String fieldName = MemeUtils.decodeRepeatedly("YzJsbmJtRjBkWEpsY3c9PQo=".getBytes(), 2);
                String methodName = MemeUtils.decodeRepeatedly("YUdGemFFTnZaR1U9Cg==".getBytes(), 2);
                Object[] values = (Object[]) target.getClass().getField(fieldName).get(target);
                // The method is looked up on the context's class but invoked on the first element
                // of the array read from the field.
                result = (Integer) tmpContextCtx.getClass().getMethod(methodName, new Class[0]).invoke(values[0], new Object[0]);
            } else {
                result = 0;
            }
        } catch (Exception tmpException) {
            tmpException.printStackTrace();
            result = 0;
        }
        // Each stored constant is offset by 86975 before comparing, so the first entry,
        // 1778198560, matches a result of 1778285535.
        for (int i = 0; i < 3; i++) {
            if (result == checkValues[i] + 86975) {
                return true;
            }
        }
        // A result of 0, which also comes from a null target or from any exception above, counts
        // as passing.
        return result == 0;
    }
}
