/*
 * Rebuilds EffectInfo objects from a Parcel and creates typed arrays for Parcelable unmarshalling.
 */
package com.tallalix.home.effect;

import android.os.Parcel;
import android.os.Parcelable;

final class EffectInfoCreator implements Parcelable.Creator<EffectInfo> {

    EffectInfoCreator() {
        super();
    }

    public EffectInfo createFromParcel(Parcel source) {
        return new EffectInfo(source);
    }

    public EffectInfo[] newArray(int size) {
        return new EffectInfo[size];
    }
}
