/*
 * Wraps a context created for another installed package so that package's layouts can be inflated
 * into views in this process. The constructor builds that foreign context once, loading its code
 * and applying the Holo Light theme, and both inflation methods reuse it. The three-argument
 * inflation also points the foreign class loader's parent at this app's loader before inflating.
 * Construction throws NameNotFoundException when the package cannot be found.
 */
package com.tallalix.home;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ForeignPackage {
    private static final String TAG = "ForeignPackage";
    private Context mContext;
    private Context foreignCtx;
    private String packageName;

    public ForeignPackage(Context context, String packagename)
            throws PackageManager.NameNotFoundException {
        this.mContext = context;
        this.packageName = packagename;
        // CONTEXT_INCLUDE_CODE gives the context a class loader for the package's code, so view
        // classes named in its layouts can be instantiated.
        this.foreignCtx = mContext.createPackageContext(packagename,
                Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        // The theme is set before any inflation, so theme attributes in foreign layouts resolve
        // against Holo Light.
        foreignCtx.setTheme(android.R.style.Theme_Holo_Light);
    }

    public Context getContext() {
        return foreignCtx;
    }

    /**
     * resid must be a resource of the foreign package, because it is resolved through that
     * package's inflater; the view is attached when root is non-null.
     */
    public View getLayout(int resid, ViewGroup root) {
        LayoutInflater mInflater = (LayoutInflater) foreignCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return mInflater.inflate(resid, root);
    }

    public View getLayout(int resid, ViewGroup root, boolean attachToRoot) {
        // Make the foreign class loader delegate to our own so shared classes resolve.
        ClassLoader foreignCl = foreignCtx.getClassLoader();
        // A failed reflective write is only printed, and inflation still runs with the unchanged
        // loader; a successful write stays on that loader object for later inflations.
        try {
            Field f = ClassLoader.class.getDeclaredField("parent");
            f.setAccessible(true);
            f.set(foreignCl, mContext.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LayoutInflater mInflater = (LayoutInflater) foreignCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return mInflater.inflate(resid, root, attachToRoot);
    }

    public String getPackagename() {
        return packageName;
    }
}
