/*
 * Searches installed apps by title as the user types, and launches the one the user picks. Each
 * edit in the text field schedules a message on SearchHandler. After an 800 ms pause, the handler
 * clears AppsAdapter and fills it with case-insensitive substring matches from the launcher
 * model's all-apps list. It then sorts them with APP_NAME_COMPARATOR and shows either the result
 * list or the no-results text. Tapping a row stores the row's screen bounds on the app's intent
 * and starts it through startActivityForPassword and startActivitySafely. The soft keyboard is
 * shown by posting mShowInputMethodTask on the same handler, and hidden on pause or when the
 * screen is closed.
 */
package com.tallalix.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.freemelite.cn.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

public class LauncherSearchActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final String TAG = "LauncherSearchActivity";
    /**
     * Request code for the password check that onActivityResult handles.
     */
    private static final int REQUEST_CHECK_PASSWORD = 1000;
    static final boolean DEBUG = false;
    /**
     * Intent and tag that onActivityResult launches after a successful password check;
     * startActivityForPassword resets both before it launches directly.
     */
    private Object mTagForPassword;
    private Intent mIntentForPassword;
    /**
     * Collator for the default locale, so titles are ordered by that locale's collation rules
     * rather than by raw char values.
     */
    static final Collator sCollator = Collator.getInstance();
    /**
     * Orders apps by title through sCollator; it is used to sort the results after each query that
     * finds matches.
     */
    static final Comparator<ApplicationInfo> APP_NAME_COMPARATOR = new Comparator<ApplicationInfo>() {

        public final int compare(ApplicationInfo a, ApplicationInfo b) {
            return sCollator.compare(a.title, b.title);
        }
    };

    /**
     * Current results; SearchHandler clears and refills it directly on each query.
     */
    AppsAdapter mAdapter;
    ListView mSearchListView;
    EditTextPreIme mEditText;
    SearchHandler mHandler;
    TextView noSearchResults;
    /**
     * Latest text of the search field, captured on each change.
     */
    String mSearch;
    private Button cancleButton;

    /**
     * Hides the keyboard attached to the field's window; a null field or a missing input method
     * service is ignored.
     */
    private void hidSoftKeyboard(EditTextPreIme editText) {
        if (editText != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHECK_PASSWORD:
                // Only a successful result launches the stored intent; any other result code is
                // just logged.
                if (resultCode == RESULT_OK) {
                    startActivitySafely(mIntentForPassword, mTagForPassword);
                } else {
                    Log.w(TAG, "onActivityResult ---> password is error");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When a hardware keyboard is hidden, the soft keyboard is brought back; posting with no
        // delay runs the task after this callback returns.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            mHandler.postDelayed(mShowInputMethodTask, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.launcher_search);

        cancleButton = (Button) findViewById(R.id.cancle);
        cancleButton.setOnClickListener(mOnClickListener);
        mSearchListView = (ListView) findViewById(R.id.search_list);
        mSearchListView.setOnItemClickListener(this);
        // Stays hidden until a query finds at least one match.
        mSearchListView.setVisibility(View.INVISIBLE);

        noSearchResults = (TextView) findViewById(R.id.no_search_results_string_view);
        // Tapping the no-results text closes the search, the same as the cancel button.
        noSearchResults.setOnClickListener(mOnClickListener);

        // Starts empty; SearchHandler.query fills it.
        mAdapter = new AppsAdapter(this, this, new ArrayList<ApplicationInfo>());
        mSearchListView.setAdapter(mAdapter);

        // Created on the UI thread, so searches and keyboard tasks posted to it also run there.
        mHandler = new SearchHandler(this, LauncherSearchActivity.this, ((LauncherApplication) getApplication()));
        mEditText = (EditTextPreIme) findViewById(R.id.search_edittext);
        mEditText.setBackgroundResource(R.drawable.launcher_search_edit_bg);
        mEditText.setTextColor(Color.BLACK);
        // From here on, every text change schedules a search.
        mEditText.addTextChangedListener(mTextWatcher);
    }

    OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel and the no-results text both finish the activity and then hide the keyboard;
            // taps on the field or on any other view do nothing here.
            boolean isDone = true;
            switch (v.getId()) {
                case R.id.cancle:
                    LauncherSearchActivity.this.finish();
                    break;
                case R.id.no_search_results_string_view:
                    LauncherSearchActivity.this.finish();
                    break;
                case R.id.search_edittext:
                    isDone = false;
                    break;
                default:
                    isDone = false;
                    break;
            }
            if (isDone) {
                hidSoftKeyboard(mEditText);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEditText != null) {
            mEditText.removeTextChangedListener(mTextWatcher);
        }
        // Drops pending search messages and keyboard tasks, so none of them runs against the
        // destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Items are the model's own ApplicationInfo objects, so the bounds set below stay on that
        // shared intent.
        ApplicationInfo app = (ApplicationInfo) adapterView.getItemAtPosition(position);
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);

        // Row bounds in screen coordinates, passed as a hint to the receiver for animations; for a
        // 720x96 row at (0, 300) this gives Rect(0, 300, 720, 396).
        final Rect rect = new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
        app.intent.setSourceBounds(rect);
        startActivityForPassword(app.intent, app);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the activity leaves the foreground.
        hidSoftKeyboard(mEditText);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Shows the keyboard each time the window regains focus, once this callback has
            // returned.
            mHandler.postDelayed(mShowInputMethodTask, 0);
        }
    }

    /**
     * Requests the soft keyboard for the given field; a null field or a missing service is
     * ignored.
     */
    protected void showSoftKeyboard(EditTextPreIme editView) {
        if (editView != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(editView, 0);
            }
        }

    }

    public AppsAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Launches the intent of the clicked application if it names a component.
     *
     * @param intent intent of application.
     * @param tag    The clicked object, used in log messages.
     */
    void startActivityForPassword(Intent intent, Object tag) {
        if (intent == null) {
            Log.e(TAG, "startActivityForPassword --- null == intent, error ");
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            Log.e(TAG, "startActivityForPassword --- null == component, error ");
            return;
        }
        // Clears the pending password-launch state, then launches at once through
        // startActivitySafely.
        mIntentForPassword = null;
        mTagForPassword = 0;
        startActivitySafely(intent, tag);
    }

    /**
     * Launches in a new task. A missing activity or a SecurityException shows the
     * activity_not_found toast and is logged with the tag, so neither failure reaches the caller.
     */
    void startActivitySafely(Intent intent, Object tag) {
        // The flag is added to the caller's intent in place, so it stays set on that object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.w(TAG, "Launcher does not have the permission to launch " + intent
                    + ". Make sure to create a MAIN intent-filter for the corresponding activity "
                    + "or use the exported attribute for this activity."
                    + "tag=" + tag + " intent=" + intent, e);
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSearch = mEditText.getText().toString();
            Message message = mHandler.obtainMessage(SearchHandler.UNSTOPED);
            Bundle bundle = new Bundle();
            // The key "Title" must match the one SearchHandler.handleMessage reads.
            bundle.putString("Title", mSearch);
            message.setData(bundle);
            // Replacing any pending search and waiting 800 ms means only the last edit in a burst
            // is searched. For example, typing "m" and then "ma" 200 ms later cancels the first
            // message, and "ma" is searched once, 800 ms after the second key.
            mHandler.removeMessages(SearchHandler.UNSTOPED);
            mHandler.sendMessageDelayed(message, 800);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    /**
     * A single shared task, so removeCallbacksAndMessages in onDestroy can cancel a pending
     * keyboard request.
     */
    private Runnable mShowInputMethodTask = new Runnable() {
        public void run() {
            showSoftKeyboard(mEditText);
        }
    };

    /**
     * Adapter over ApplicationInfo rows; each row is one TextView with the app icon on its left
     * and the title as its text.
     */
    public class AppsAdapter extends ArrayAdapter<ApplicationInfo> {
        private final static boolean DEBUG = false;

        private static final String TAG = "AppsAdapter";

        private final LayoutInflater mInflater;
        final LauncherSearchActivity activity;

        public AppsAdapter(LauncherSearchActivity activity, Context context, ArrayList<ApplicationInfo> apps) {
            // Resource id 0 because getView inflates its own row layout.
            super(context, 0, apps);
            this.activity = activity;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ApplicationInfo appInfo = getItem(position);
            TextView view;
            // Reuses a recycled row when one is given; the root of the row layout must be a
            // TextView for both casts to succeed.
            if (convertView != null) {
                view = (TextView) convertView;
            } else {
                view = (TextView) mInflater.inflate(R.layout.launcher_search_item, parent, false);
            }

            // The icon is loaded on first display and kept on the ApplicationInfo, with the
            // cache's default icon as the fallback, so later calls skip the lookup.
            if (appInfo.iconBitmap == null) {
                LauncherApplication appCtx = (LauncherApplication) activity.getApplication();
                appInfo.iconBitmap = appCtx.getIconCache().getIcon(appInfo.intent);
                if (appInfo.iconBitmap == null) {
                    appInfo.iconBitmap = appCtx.getIconCache().getDefaultIcon();
                }
            }
            // DENSITY_NONE stops the bitmap from being scaled for density when it is drawn.
            appInfo.iconBitmap.setDensity(Bitmap.DENSITY_NONE);
            view.setCompoundDrawablesWithIntrinsicBounds(Utilities.createIconThumbnail(appInfo.iconBitmap, activity), null, null, null);
            view.setText(appInfo.title);

            return view;
        }
    }

    /**
     * Runs searches on the looper it was created on. The stoped flag lets stop(true) end a running
     * query loop early, and each new search message clears it again.
     */
    static class SearchHandler extends Handler {

        boolean stoped;

        final LauncherSearchActivity activity;
        LauncherApplication mApp;

        SearchHandler(LauncherSearchActivity context, LauncherSearchActivity activity, LauncherApplication app) {
            this.activity = activity;
            mApp = app;
        }

        /**
         * Results are cleared first, so an empty or null key leaves the adapter empty with the
         * no-results text hidden.
         */
        private void query(String key) {
            activity.mAdapter.clear();
            activity.noSearchResults.setVisibility(View.INVISIBLE);
            if (key == null || key.equals("") || key.length() == 0) return;
            // Both the key and the titles are lower-cased, so matching is a case-insensitive
            // substring test: the key "MA" matches "Maps" and "Gmail".
            final String lowerKey = key.toLowerCase();
            final ArrayList<ApplicationInfo> list = mApp.getModel().getAllAppsList().data;
            ApplicationInfo appInfo;
            int size = list.size();
            int queryLength = lowerKey.length();
            // Exits early once stoped is set; the matches found so far are still counted and shown
            // below.
            for (int i = 0; i < size && !stoped; i++) {
                appInfo = list.get(i);
                String temp;
                // Apps with no title are logged and skipped.
                if (null == appInfo.title) {
                    Log.i(TAG, "query -----> appInfo.title = " + appInfo.title);
                } else {
                    temp = appInfo.title.toString();
                    temp = temp.toLowerCase();
                    int tempLength = temp.length();
                    if (!temp.equals("") && temp != null && tempLength != 0) {
                        if (tempLength >= queryLength && temp.contains(lowerKey)) {
                            activity.mAdapter.add(appInfo);
                        }
                    }
                }
            }
            int count = activity.mAdapter.getCount();
            // The window title reports the count and the key through a plural resource, whose form
            // is chosen by the count.
            activity.setTitle(activity.getResources().getQuantityString(R.plurals.launcher_search_results, count, count, key));
            // With no match, the list is hidden and the no-matching text is shown; otherwise the
            // results are sorted by title and the list is shown.
            if (count == 0) {
                activity.noSearchResults.setText(R.string.no_matching_item);
                activity.mSearchListView.setVisibility(View.INVISIBLE);
                activity.noSearchResults.setVisibility(View.VISIBLE);
            } else {
                activity.mAdapter.sort(APP_NAME_COMPARATOR);
                activity.mSearchListView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Only UNSTOPED messages run a search, and stoped is reset first so an earlier stop
            // does not cut this query short.
            switch (msg.what) {
                case UNSTOPED:
                    stoped = false;
                    Bundle b = msg.getData();
                    query(b.getString("Title"));
                    break;
                default:
                    break;
            }
        }

        /**
         * Message code for a search; mTextWatcher posts it.
         */
        public final static int UNSTOPED = 0;

        /**
         * Setting true makes a running query loop exit at its next check.
         */
        public void stop(boolean s) {
            stoped = s;
        }
    }

}
