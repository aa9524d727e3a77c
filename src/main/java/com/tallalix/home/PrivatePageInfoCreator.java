/*
 * Rebuilds PrivatePageInfo objects from a Parcel by passing the parcel to the PrivatePageInfo
 * constructor, and creates empty arrays of the requested size for the Parcelable framework.
 */
package com.tallalix.home;

import android.os.Parcel;
import android.os.Parcelable;

final class PrivatePageInfoCreator implements Parcelable.Creator<PrivatePageInfo>{
    public PrivatePageInfo createFromParcel(Parcel source) {
        return new PrivatePageInfo(source);
    }

    public PrivatePageInfo[] newArray(int size) {
        return new PrivatePageInfo[size];
    }
}
