/*
 * Lifecycle hooks that a host activity forwards to an embedded page, plus an apps-changed
 * notification.
 */
package com.tallalix.widget.newspage;

import android.content.Context;

public interface NewsPageCallback {

    void onCreate(Context context);

    void onResume();

    void onPause();

    void onDestory();

    void onAppsChanged();
}
