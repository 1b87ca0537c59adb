/*
 * Holds the details of a registration attempt: the provider used, whether it succeeded, and a
 * count. Setters return this for chaining, and the class does not extend AppEvent.
 */
package com.zalvarex.memedroid.analytics.model;

public class RegisterAppEvent {

    private RegisterProvider provider;
    private boolean success;
    private int count;

    public RegisterProvider getProvider() {
        return provider;
    }

    public RegisterAppEvent setProvider(RegisterProvider provider) {
        this.provider = provider;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public RegisterAppEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public int getCount() {
        return count;
    }

    public RegisterAppEvent setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * Separate from LoginProvider although the constants match; toString returns the readable
     * label, such as "Google", rather than the constant name.
     */
    public enum RegisterProvider {
        PASSWORD("Password"),
        FACEBOOK("Facebook"),
        GOOGLE("Google");

        private final String label;

        RegisterProvider(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

}
