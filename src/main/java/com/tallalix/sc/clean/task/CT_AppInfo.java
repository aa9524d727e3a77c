/*
 * Holds one app's entry for a cleaning list: icon, name, package, two int state codes, memory and
 * storage sizes, an optional hint and a priority flag. The constructor sets identity and states,
 * while sizes, hint and priority are filled in later through setters. Getters that take a Context
 * return display text instead of raw numbers.
 */
package com.tallalix.sc.clean.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

import java.text.DecimalFormat;

public class CT_AppInfo {
    private String mAppHint;
    private String mAppName;
    private Drawable mIcon;
    private int mMemSpace;
    private int mProState;
    private long mSpace;
    private int mState;
    private String mPkgName;
    private boolean mPriority;

    /**
     * Pattern always gives two decimal places and at least one integer digit, so 0.5 prints as
     * 0.50.
     */
    private DecimalFormat fnum = new DecimalFormat("##0.00");
    private float memSize;

    public CT_AppInfo(Drawable icon, String appName , String pkgName,
                      int state, int proState) {
        super();
        this.mIcon = icon;
        this.mAppName = appName;
        this.mPkgName = pkgName;
        this.mState = state;
        this.mProState = proState;
    }

    public String getmAppHint() {
        return mAppHint;
    }
    public String getmAppName() {
        return mAppName;
    }
    public Drawable getmIcon() {
        return mIcon;
    }
    public int getmMemSpace() {
        return mMemSpace;
    }

    public String getmMemSpace(Context context) {
        // Divides by 1024, so with mMemSpace in kilobytes, 2560 gives 2.50MB.
        memSize = (mMemSpace)/(1024f);
        return fnum.format(memSize) +"MB";
    }
    /**
     * A priority app is one of the built-in keep list (CT_ConfigUtils.getWhitePkgNameDef): the
     * white-list settings show those next after the apps already kept.
     */
    public boolean isPriority() {
        return mPriority;
    }

    public void setPriority(boolean priority) {
        this.mPriority = priority;
    }

    public String getmPkgName() {
        return mPkgName;
    }
    public int getmProState() {
        return mProState;
    }
    public int getmSpace() {
        // The long is narrowed to int, so sizes above Integer.MAX_VALUE wrap around.
        return (int) mSpace;
    }

    public String getmSpace(Context context) {
        // Android picks units and rounding for the size, such as kB or MB, from the Context's
        // resources.
        return Formatter.formatFileSize(context, mSpace);
    }
    public int getmState() {
        return mState;
    }

    public void setmAppHint(String mAppHint) {
        this.mAppHint = mAppHint;
    }

    public void setmMemSpace(int mMemSpace) {
        this.mMemSpace = mMemSpace;
    }

    public void setmProState(int mProState) {
        this.mProState = mProState;
    }

    public void setmSpace(long i) {
        mSpace = i;
    }

    public void setmState(int mState) {
        this.mState = mState;
    }

}
