/*
 * Supplies a smart icon that is its own drawable: the constructor gives the shared SmartIconInfo a
 * bitmap made from a bundled drawable when it has none and draws that bitmap, while getText
 * returns a label from string resources.
 */
package com.tallalix.home.smarticon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tallalix.home.FastBitmapDrawable;
import com.tallalix.home.R;
import com.tallalix.home.SmartIconInfo;
import com.tallalix.home.Utilities;

public class ScreenLocker extends FastBitmapDrawable implements BaseSmartIcon.ISmartIcon {

    private SmartIconInfo mInfo;
    private Context mContext;

    public ScreenLocker(Context context, SmartIconInfo info) {
        super(null);
        mContext = context;
        mInfo = info;
        // The bitmap is cached on the info object, so later instances built from the same info
        // skip rendering.
        if(mInfo.iconBitmap == null) {
            mInfo.iconBitmap = Utilities.createIconBitmap(
                    context.getResources().getDrawable(
                            R.drawable.ic_tallalix_dock_smart_screenlocker),
                    context);
        }
        setBitmap(mInfo.iconBitmap);
    }

    @Override
    public Drawable getDrawable() {
        return this;
    }

    @Override
    public String getText() {
        return mContext.getResources().getString(R.string.screen_locker);
    }
}
