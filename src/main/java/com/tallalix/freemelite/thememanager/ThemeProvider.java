package com.tallalix.freemelite.thememanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.tallalix.home.R;
import com.tallalix.home.settings.Setting;

/**
 * The themes the app holds (/theme): its default theme and each installed theme package
 * (com.tallalix.theme.*), as title, theme_path, package_name and iconthumb; "package_name=?"
 * picks one.
 */
public class ThemeProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor c = new MatrixCursor(new String[] {"title", "theme_path", "package_name", "iconthumb"});
        String only = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null;
        PackageManager pm = getContext().getPackageManager();
        if (only == null || only.equals(Setting.DEFAULT_THEME_PACKAGE)) {
            c.addRow(new Object[] {getContext().getString(R.string.default_theme), null,
                    Setting.DEFAULT_THEME_PACKAGE, null});
        }
        for (PackageInfo p : pm.getInstalledPackages(0)) {
            if (p.packageName.startsWith("com.tallalix.theme.")
                    && (only == null || only.equals(p.packageName))) {
                c.addRow(new Object[] {p.applicationInfo.loadLabel(pm), p.applicationInfo.sourceDir,
                        p.packageName, null});
            }
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
