/*
 * A Dialog base that holds a background drawable id and a layout id for subclasses to use when
 * they build their window; each getter returns 0 for an unset or non-positive id.
 */
package com.tallalix.home.widget;

import android.app.Dialog;
import android.content.Context;

public class TallalixDialog extends Dialog{

    protected int mBackgroundResId;
    protected int mLayoutId;

    public TallalixDialog(Context context) {
        super(context);

    }

    public TallalixDialog(Context context, int theme) {
        super(context, theme);

    }

    public int getBackgroundResourse() {

        return mBackgroundResId > 0 ? mBackgroundResId : 0;

    }

    /**
     * The parameter plays no part in the result; only the stored id is returned.
     */
    public int getLayoutId(int layouId) {

        return mLayoutId > 0 ? mLayoutId : 0;

    }

    public void setBackgroundResourse(int resourceId) {

        mBackgroundResId = resourceId;

    }

    public void setLayoutId(int layoutId) {

        mLayoutId = layoutId;

    }

}
