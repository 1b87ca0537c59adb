/*
 * Holds the details of a login attempt: the provider used, whether it succeeded, and a count. Each
 * setter returns this, so the fields can be filled in one chained expression.
 */
package com.zalvarex.memedroid.analytics.model;

public class LoginAppEvent extends AppEvent {

    private LoginProvider provider;
    private boolean success;
    private int count;

    public LoginProvider getProvider() {
        return provider;
    }

    public LoginAppEvent setProvider(LoginProvider provider) {
        this.provider = provider;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public LoginAppEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public int getCount() {
        return count;
    }

    public LoginAppEvent setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * toString returns the readable label, such as "Facebook", instead of the constant name
     * FACEBOOK, so string conversion yields the label.
     */
    public enum LoginProvider{
        PASSWORD("Password"),
        FACEBOOK("Facebook"),
        GOOGLE("Google");

        private final String label;

        LoginProvider(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

}
