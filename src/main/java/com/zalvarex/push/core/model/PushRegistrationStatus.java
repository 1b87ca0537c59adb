/*
 * Immutable result of a push registration, holding a token, a message and a registered flag, that
 * can travel in a Parcel. writeToParcel writes the token, the message and then the flag as one
 * byte, and the Parcel constructor reads them back in that same order, so the two must change
 * together.
 */
package com.zalvarex.push.core.model;

import app.push2.PushRegistrationStatusCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class PushRegistrationStatus implements Parcelable {

    public static final Creator<PushRegistrationStatus> CREATOR = new PushRegistrationStatusCreator();

    public final boolean registered;
    public final String token;
    public final String message;

    public PushRegistrationStatus(final String token, final String message, final boolean registered) {
        this.token = token;
        this.message = message;
        this.registered = registered;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.token);
        dest.writeString(this.message);
        dest.writeByte((byte) (this.registered ? 1 : 0));
    }

    public PushRegistrationStatus(final Parcel in) {
        this.token = in.readString();
        this.message = in.readString();
        // Any non-zero byte reads as true, which matches the 1 written for a registered status.
        this.registered = in.readByte() != 0;
    }

}
