package com.tallalix.freemelite.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.tallalix.shared_prefs.LauncherSharedPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Set;

/**
 * Backs up the launcher's data (its layout database launcher.db and its settings, the
 * LauncherSharedPrefs file), restores the last backup, or resets the launcher to its first layout
 * by removing both. Each action is told with a toast and to the OnBackupAndRestoreListener; the
 * settings screen restarts the launcher after a restore or reset.
 */
public class LauncherDataBackupHelper {
    public interface OnBackupAndRestoreListener {
        void onBckup(boolean success);

        void onRestore(boolean success);

        void onReset(boolean success);
    }

    static final String DATABASE_NAME = "launcher.db";
    static final String BACKUP_PREFS = LauncherSharedPrefs.LAUNCHER_SHARED_PREFS + "_backup";
    static final String KEY_BACKUP_TIME = "backup_time";
    private static final String BACKUP_DIR = "launcher_backup";

    private final Context mContext;
    private OnBackupAndRestoreListener mListener;

    public LauncherDataBackupHelper(Context context) {
        mContext = context;
    }

    public void setOnBackupAndRestoreListener(OnBackupAndRestoreListener listener) {
        mListener = listener;
    }

    /** Time of the last backup, 0 when there is none. */
    public long getLastestRestoreTime() {
        return backupPrefs().getLong(KEY_BACKUP_TIME, 0);
    }

    public void dataBackup() {
        boolean success;
        try {
            File database = mContext.getDatabasePath(DATABASE_NAME);
            File saved = new File(backupDir(), DATABASE_NAME);
            if (database.exists()) {
                copy(database, saved);
            } else {
                saved.delete();
            }
            SharedPreferences.Editor editor = backupPrefs().edit().clear();
            copyValues(LauncherSharedPrefs.getLauncherPrefs(mContext).getAll(), editor);
            editor.putLong(KEY_BACKUP_TIME, System.currentTimeMillis());
            success = editor.commit();
        } catch (IOException e) {
            success = false;
        }
        toast(success ? R.string.launcher_settings_backup_sucess : R.string.launcher_settings_backup_failed);
        if (mListener != null) {
            mListener.onBckup(success);
        }
    }

    public void dataRecover() {
        boolean success = getLastestRestoreTime() > 0;
        if (success) {
            try {
                File saved = new File(backupDir(), DATABASE_NAME);
                File database = mContext.getDatabasePath(DATABASE_NAME);
                if (saved.exists()) {
                    copy(saved, database);
                } else {
                    mContext.deleteDatabase(DATABASE_NAME);
                }
                Map<String, ?> values = backupPrefs().getAll();
                values.remove(KEY_BACKUP_TIME);
                SharedPreferences.Editor editor = LauncherSharedPrefs.getLauncherPrefs(mContext).edit().clear();
                copyValues(values, editor);
                success = editor.commit();
            } catch (IOException e) {
                success = false;
            }
        }
        toast(success ? R.string.launcher_settings_restore_sucess : R.string.launcher_settings_restore_failed);
        if (mListener != null) {
            mListener.onRestore(success);
        }
    }

    public void dataReset() {
        File database = mContext.getDatabasePath(DATABASE_NAME);
        boolean success = (!database.exists() || mContext.deleteDatabase(DATABASE_NAME))
                && LauncherSharedPrefs.getLauncherPrefs(mContext).edit().clear().commit();
        toast(success ? R.string.launcher_settings_reset_sucess : R.string.launcher_settings_reset_failed);
        if (mListener != null) {
            mListener.onReset(success);
        }
    }

    private SharedPreferences backupPrefs() {
        return mContext.getSharedPreferences(BACKUP_PREFS, Context.MODE_PRIVATE);
    }

    private File backupDir() {
        File dir = new File(mContext.getFilesDir(), BACKUP_DIR);
        dir.mkdirs();
        return dir;
    }

    private void toast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    private static void copyValues(Map<String, ?> values, SharedPreferences.Editor editor) {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof String) {
                editor.putString(entry.getKey(), (String) value);
            } else if (value instanceof Set) {
                editor.putStringSet(entry.getKey(), (Set<String>) value);
            }
        }
    }

    private static void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
