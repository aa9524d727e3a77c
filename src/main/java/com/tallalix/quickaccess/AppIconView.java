/*
 * Shows one app as an icon with a label inside a quick-access panel and launches that app when
 * tapped. setApplicationInfo fills in the label, the icon and the target component. A click climbs
 * to the enclosing QuickAccess and hands it the launch as a callback to showCloseAnim.
 */
package com.tallalix.quickaccess;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.home.ApplicationInfo;

public class AppIconView extends RelativeLayout implements View.OnClickListener {

    private ImageView mAppIcom;
    private TextView mName;
    private View view;

    ComponentName mComponentName;

    ApplicationInfo mApplicationInfo;

    Context mContext;

    public AppIconView(Context context) {
        super(context);

        mContext = context;

        // Inflated without a parent, then added as this view's only child; the icon and name views
        // are looked up inside that child.
        view = LayoutInflater.from(context).inflate(

                R.layout.app_in_quick_access, null);
        this.addView(view);

        mAppIcom = (ImageView) view.findViewById(R.id.app_in_view_appicon);
        mName = (TextView) view.findViewById(R.id.app_in_view_appname);

        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Walk up the hierarchy to the enclosing QuickAccess container
        ViewParent parent = getParent();
        // Stops at the first ancestor that is a QuickAccess; the cast below relies on the loop
        // having found one.
        while (!(parent instanceof QuickAccess)) {
            parent = parent.getParent();
        }

        ((QuickAccess)parent).showCloseAnim(new Runnable() {
            @Override
            public void run() {
                // Builds a launcher-style intent for the stored component. NEW_TASK is required
                // when starting an activity from a context that need not be an Activity, and
                // RESET_TASK_IF_NEEDED lets an existing task of that app be brought forward.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // mComponentName stays null until setApplicationInfo or setComponentName has run.
                intent.setComponent(mComponentName);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The title goes through String.valueOf, so a CharSequence title becomes a String before it is
     * shown.
     */
    public void setApplicationInfo(ApplicationInfo info) {
        mApplicationInfo = info;

        setName(String.valueOf(info.title));
        setComponentName(info.componentName);
        setIcon(info.iconBitmap);
    }

    public void setComponentName(ComponentName component) {
        mComponentName = component;
    }

    public void setIcon(Bitmap d) {
        mAppIcom.setImageBitmap(d);
    }

    public void setName(String str) {
        mName.setText(str);
    }
}
