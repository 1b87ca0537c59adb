/*
 * Parcelable creator that rebuilds PushRegistrationStatus objects from a Parcel and allocates
 * typed PushRegistrationStatus arrays when Android unparcels them.
 */
package app.push2;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvarex.push.core.model.PushRegistrationStatus;

public final class PushRegistrationStatusCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new PushRegistrationStatus(parcel);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new PushRegistrationStatus[n];
    }
}
