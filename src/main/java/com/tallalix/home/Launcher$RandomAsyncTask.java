package com.tallalix.home;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.tallalix.home.settings.Setting;

class Launcher$RandomAsyncTask extends AsyncTask<Void, Void, String> {
    final Launcher launcher;
    private Context context;

    public Launcher$RandomAsyncTask(Launcher launcher, Context context) {
        this.launcher = launcher;
        this.context = context;
    }

    protected String doInBackground(Void... params) {
        String nextTheme = null;
        ContentResolver resolver = this.context.getContentResolver();
        Cursor cursor = null;

        try {
            cursor = resolver.query(ThemePreviewAdapter.THEME_URI, new String[]{"package_name"}, null, null, null);
            // At least two themes are needed. With none or one, nextTheme stays null and
            // onPostExecute shows a toast.
            if (cursor != null && cursor.getCount() > 1) {
                int columnIndex = cursor.getColumnIndex("package_name");
                cursor.moveToFirst();
                String firstTheme = cursor.getString(columnIndex);
                // Steps back before the first row, so the loop's first moveToNext reads row 0
                // again after firstTheme is taken.
                cursor.moveToPrevious();

                while(true) {
                    while(cursor.moveToNext()) {
                        String packageName = cursor.getString(columnIndex);
                        // Every visited package name is added to mCacheTheme.
                        this.launcher.mCacheTheme.add(packageName);
                        // Pick the theme after the current one, wrapping to the first.
                        if(Setting.getThemePackage().equals(packageName)) {
                            // This moves the cursor past the chosen row, so the outer loop
                            // continues after it.
                            if(cursor.moveToNext()) {
                                nextTheme = cursor.getString(columnIndex);
                                this.launcher.mCacheTheme.add(nextTheme);
                            } else {
                                nextTheme = firstTheme;
                            }
                        }
                    }

                    return nextTheme;
                }
            }
        } finally {
            // Runs on return and on exception, so the cursor is always closed.
            if(cursor != null) {
                cursor.close();
            }

        }

        return nextTheme;
    }

    protected void onPostExecute(String packageName) {
        super.onPostExecute(packageName);
        if(packageName != null) {
            this.launcher.setCurrentTheme(packageName, false);
        } else {
            this.launcher.showToastMsg(this.launcher, this.launcher.getString(R.string.download_more_theme), false);
        }

        // Cleared whether or not a theme was found.
        this.launcher.mRandomTask = null;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Uses elapsed realtime, which wall-clock changes do not affect.
        this.launcher.mLastRandomTime = SystemClock.elapsedRealtime();
    }
}
