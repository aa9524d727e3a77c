package com.tallalix.updateself;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tallalix.updateself.update.UpdateMonitor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Follows the registered application's activities: while one of them is in front the app counts
 * as entered (so the service shows its dialogs), and finishApp() closes them all.
 */
public class UpdateSelfApplication implements Application.ActivityLifecycleCallbacks {
    private final Application mApplication;
    private final List<Activity> mActivities = new LinkedList<Activity>();

    public UpdateSelfApplication(Application application) {
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Finishes every activity of the app that is still open.
     */
    public void finishApp() {
        List<Activity> activities;
        synchronized (mActivities) {
            activities = new ArrayList<Activity>(mActivities);
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        UpdateMonitor.leaveApplication(mApplication);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (mActivities) {
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        UpdateMonitor.enterApplication(mApplication);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        UpdateMonitor.leaveApplication(mApplication);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
