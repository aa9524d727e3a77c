package com.tallalix.sc.intercept;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.tallalix.sc.intercept.utils.HI_HarassmentUtil;
import com.tallalix.sc.intercept.utils.HI_Utils_Notification;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Test scaffolding: waiting for background loads, and table-backed providers for the system's contacts and call log. */
final class InterceptTestSupport {
    private InterceptTestSupport() {
    }

    /** Runs the main looper until the condition holds (AsyncTasks and loaders work on real threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The singleton outlives a test's Application; start each test as a fresh process would. */
    static void resetHarassmentUtil() {
        HI_HarassmentUtil util = HI_HarassmentUtil.getInstance();
        ReflectionHelpers.setField(util, "dao", null);
        ReflectionHelpers.setField(util, "mCtx", null);
        ReflectionHelpers.setField(util, "lastClickTime", -1L);
        ReflectionHelpers.setStaticField(HI_Utils_Notification.class, "nManager", null);
    }

    /** Answers queries from rows of column name to value; a projection picks columns by name. */
    static class TableProvider extends ContentProvider {
        static final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String filter = uri.getPathSegments().size() > 1 && uri.getPathSegments().get(0).equals("phone_lookup")
                    ? uri.getLastPathSegment() : null;
            for (Map<String, Object> row : rows) {
                if (filter != null && !filter.equals(row.get("data1"))) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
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
}
