package com.tallalix.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app behind a private page (a full-screen widget page): its widget provider and the app's
 * label.
 */
public class PrivatePageInfo implements Parcelable {
    public static final Parcelable.Creator<PrivatePageInfo> CREATOR = new PrivatePageInfoCreator();

    public final ComponentName mProvider;
    public final String mPackageName;
    public final CharSequence mLabel;

    public PrivatePageInfo(Context context, ApplicationInfo appInfo, ComponentName provider) {
        PackageManager pm = context.getPackageManager();
        mProvider = provider;
        mPackageName = appInfo.packageName;
        mLabel = appInfo.loadLabel(pm);
    }

    PrivatePageInfo(Parcel source) {
        mProvider = ComponentName.readFromParcel(source);
        mPackageName = source.readString();
        mLabel = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ComponentName.writeToParcel(mProvider, dest);
        dest.writeString(mPackageName);
        dest.writeString(mLabel == null ? null : mLabel.toString());
    }
}
