package com.tallalix.home.effect;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page transition effect of res/xml/workspace_effects.xml (or main_menu_effects.xml): the
 * resources of its name, its agent class name and its pictures.
 */
public class EffectInfo implements Parcelable {
    public static final Parcelable.Creator<EffectInfo> CREATOR = new EffectInfoCreator();

    private final int mTitleRes;
    private final int mClassNameRes;
    private final int mIconRes;
    private final int mIconPressedRes;
    private final int mSummaryRes;
    private final int mDescriptionRes;
    private final int mPreviewRes;

    /** The resource ids, -1 where the xml gives none (styleable Effect, indices 1 to 7). */
    public EffectInfo(int titleRes, int classNameRes, int iconRes, int iconPressedRes, int summaryRes,
            int descriptionRes, int previewRes) {
        mTitleRes = titleRes;
        mClassNameRes = classNameRes;
        mIconRes = iconRes;
        mIconPressedRes = iconPressedRes;
        mSummaryRes = summaryRes;
        mDescriptionRes = descriptionRes;
        mPreviewRes = previewRes;
    }

    EffectInfo(Parcel source) {
        this(source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(),
                source.readInt(), source.readInt());
    }

    /** The effect's name shown to the user. */
    public String getName(Context context) {
        return mTitleRes != -1 ? context.getString(mTitleRes) : null;
    }

    /** The EffectAgent class that draws it. */
    public String getClassName(Context context) {
        return mClassNameRes != -1 ? context.getString(mClassNameRes) : null;
    }

    public int getPreviewRes() {
        return mPreviewRes;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTitleRes);
        dest.writeInt(mClassNameRes);
        dest.writeInt(mIconRes);
        dest.writeInt(mIconPressedRes);
        dest.writeInt(mSummaryRes);
        dest.writeInt(mDescriptionRes);
        dest.writeInt(mPreviewRes);
    }
}
