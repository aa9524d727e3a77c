package com.tallalix.freemelite.thememanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.tallalix.home.R;
import com.tallalix.home.settings.Setting;

import java.io.ByteArrayOutputStream;

/**
 * The themes the app holds (/theme): its default theme and each installed theme package
 * (com.tallalix.theme.*), as title, theme_path, package_name and iconthumb (a PNG of the
 * default theme's picture or of the package's icon); "package_name=?" picks one.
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
                    Setting.DEFAULT_THEME_PACKAGE, png(getContext().getDrawable(R.drawable.default_theme))});
        }
        for (PackageInfo p : pm.getInstalledPackages(0)) {
            if (p.packageName.startsWith("com.tallalix.theme.")
                    && (only == null || only.equals(p.packageName))) {
                c.addRow(new Object[] {p.applicationInfo.loadLabel(pm), p.applicationInfo.sourceDir,
                        p.packageName, png(p.applicationInfo.loadIcon(pm))});
            }
        }
        return c;
    }

    private static byte[] png(Drawable picture) {
        int w = Math.max(picture.getIntrinsicWidth(), 1);
        int h = Math.max(picture.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        picture.setBounds(0, 0, w, h);
        picture.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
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
