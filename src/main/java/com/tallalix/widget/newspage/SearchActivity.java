/*
 * Runs a local search screen that matches typed text against launcher apps, contacts and a
 * read-only websites database, and shows the hits in a sticky-header list. Typing, the Enter key,
 * the IME search action and the cancel button all post REFRESH_SEARCH messages to mHandler.
 * mHandler logs a Statistic, calls filter to rebuild the shared tasks list, and refreshes
 * SearchAdapter. Tapping a result starts an app, opens a contact or opens a browser, chosen by the
 * item's type. Saved queries live in SharedPreferences as one ";,;"-joined string of at most five
 * entries, oldest first, and are shown newest first. onCreate must set pref, editor, pyUtils,
 * tasks and imm before bindListener, because every listener uses them.
 */
package com.tallalix.widget.newspage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.tallalix.admob.AdStrategy;
import com.tallalix.admob.TallalixAdsController;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.adapter.HistoryAdapter;
import com.tallalix.widget.newspage.adapter.SearchAdapter;
import com.tallalix.widget.newspage.search.db.DataHelper;
import com.tallalix.widget.newspage.search.model.SearchItem;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.ChineseSpelling;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.PermissionUtils;
import com.tallalix.widget.newspage.utils.PinyinUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;
import com.tallalix.widget.newspage.utils.Utils;
import com.tallalix.widget.newspage.view.CleanableEditText;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchActivity extends Activity {
    /**
     * The only message code mHandler acts on. Every search path removes pending copies before
     * posting, so only the latest query is filtered.
     */
    private static final int REFRESH_SEARCH = 0;
    // search time of default
    private static final long WAIT_TIME = 500L;
    public static final String TABLE_SINGLEDESKTOP_ITEMS = "singledesktopitems";
    public static final String AUTHORITY = "com.tallalix.freemelite.home.settings";
    /**
     * getAllApps skips activities of this package, so they never appear in the app results.
     */
    public static final String OTA2_PACKAGE_NAME = "com.obtezo.security.service";
    public static final String PARAMETER_NOTIFY = "notify";
    public static final String start_search_flag = "start_search_flag";

    static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://"
            + AUTHORITY + "/" + TABLE_SINGLEDESKTOP_ITEMS + "?"
            + PARAMETER_NOTIFY + "=false");
    /**
     * Upper bound for saveHistory: when five entries are already stored, the oldest one (index 0
     * of the stored string) is dropped to make room.
     */
    private static final int HISTORY_SIZE = 5;
    StickyListHeadersListView mSearchList;
    CleanableEditText mEditText;
    ListView mHistorySearch;
    Button mSearchWeb;
    LinearLayout mHistoryView;
    RelativeLayout mClearHis;
    ImageView mSearchImage, mDiverImage;
    private List<Bitmap> mBitmapList = new ArrayList<Bitmap>();

    private ImageView mCancle;
    SearchAdapter myAdapter;
    HistoryAdapter historyAdapter;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    InputMethodManager imm;
    StatisticDBHelper mStatisticDBHelper;
    Button mSearchApp;
    /**
     * Holds the "searchvalue" extra of the launching intent. When it is non-empty, onCreate uses
     * it as the hint and sets isCanSearch.
     */
    private String editVaules = "";

    private PackageManager pm;
    /**
     * Source list that filter scans for apps. getAllApps fills it and filter only reads it.
     */
    private List<SearchItem> appItem = new ArrayList<SearchItem>();
    /**
     * Source list of contacts with a non-empty display name, filled by the READ_CONTACTS callback
     * in getAllCallRecords.
     */
    List<SearchItem> contactItem = new ArrayList<SearchItem>();
    private SQLiteDatabase db;
    /**
     * Result list shared by reference with SearchAdapter. filter clears and refills it, and
     * onItemClickListener reads it by the clicked position.
     */
    List<SearchItem> tasks;
    /**
     * Newest-first copy of saved queries, passed to HistoryAdapter. A history list click reads it
     * by position, so it must match what the adapter shows.
     */
    String[] history;
    private PinyinUtils pyUtils;
    private AlertDialog mDownloadAppWarningDialog;
    /**
     * Result of DataHelper.init. loadDB opens the websites database only when this is true.
     */
    private boolean flag;

    /**
     * Main-thread handler for REFRESH_SEARCH. Each message's bundle carries "key" (the query) and,
     * from explicit search actions, "iskeyboardseach".
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            if (msg.what == REFRESH_SEARCH) {
                Statistic statistic = new Statistic();
                statistic.setAc_id("3");
                statistic.setOp_id("0102");
                statistic.setCol_id("01");
                statistic.setPn("首页");
                statistic.setS_dt(System.currentTimeMillis());
                if (msg.getData() != null) {
                    // Enter, the IME search action and the cancel button put true here. The
                    // debounced typing message omits the key, so getBoolean returns false. The
                    // flag picks the Ct value written below.
                    boolean iskeyboardsearch = msg.getData().getBoolean("iskeyboardseach");
                    if (iskeyboardsearch) {
                        statistic.setCt("drag");
                    } else {
                        statistic.setCt("keyboard");
                    }
                }
                String text = LocalUtil.getStatisticDateString(statistic);
                mStatisticDBHelper.insertToDb(SearchActivity.this, "newspage_statistic_info", text, null, "001004", false);
                // Filtering runs before refresh so the adapter redraws the freshly rebuilt tasks
                // list.
                filter(msg.getData().getCharSequence("key").toString());
                myAdapter.refresh(tasks);
            }
        }

        ;
    };
    /**
     * True only when a non-empty "searchvalue" extra became the hint. It gates the cancel button's
     * hint search, so the default hint text is never searched.
     */
    boolean isCanSearch = false;

    /**
     * Enter hides the keyboard, saves the trimmed text to history, and replaces any pending
     * debounced search with an immediate one. Returning false lets the EditText still handle the
     * key. onKey fires on both key down and key up, so one press can run this twice; saveHistory's
     * duplicate check keeps history from gaining a second copy.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    closeInputMethod();
                    saveHistory(mEditText.getText().toString().trim());
                    if (mHandler.hasMessages(REFRESH_SEARCH)) {
                        mHandler.removeMessages(REFRESH_SEARCH);
                    }
                    // Blank text posts no search. saveHistory above already ignores blank input.
                    if (mEditText.getText().toString().trim().length() > 0) {
                        Message message = mHandler.obtainMessage(REFRESH_SEARCH);
                        Bundle bundle = new Bundle();
                        bundle.putCharSequence("key", mEditText.getText().toString().trim());
                        bundle.putBoolean("iskeyboardseach", true);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Dispatches on the clicked item's type. Type 0 is an app, type 1 a contact, type 2 a website
     * whose mName holds a URL, and type 3 a term sent through DownloadUtils.getSearchUrl. Each
     * branch writes its own Statistic row.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Starts the stored component as a MAIN/LAUNCHER activity. The Statistic pn becomes
            // "@package@class". finish only marks the activity to close, so the statistic code
            // after it still runs.
            if (tasks.get(position).getmType() == 0) {
                ComponentName cn = tasks.get(position).getmCoName();
                Intent appintent = new Intent();
                appintent.setAction(Intent.ACTION_MAIN);
                appintent.addCategory(Intent.CATEGORY_LAUNCHER);
                appintent.setComponent(cn);
                startActivity(appintent);
                finish();

                Statistic statistic = new Statistic();
                statistic.setAc_id("3");
                statistic.setOp_id("0103");
                statistic.setCol_id("02");
                if (cn.getPackageName() != null && cn.getClassName() != null) {
                    statistic.setPn("@" + cn.getPackageName() + "@" + cn.getClassName());
                }
                statistic.setS_dt(System.currentTimeMillis());
                String text = LocalUtil.getStatisticDateString(statistic);
                mStatisticDBHelper.insertToDb(SearchActivity.this, "newspage_statistic_info", text, null, "001004", false);
            } else if (tasks.get(position).getmType() == 1) {
                // Builds the contact lookup URI from the string id, parsed to long, and the lookup
                // key that getAllCallRecords stored.
                Uri uri = Contacts.getLookupUri(Long.valueOf(tasks.get(position).getmContactId()), tasks.get(position).getmLookup());

                try {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                    startActivity(intent2);
                    finish();
                } catch (ActivityNotFoundException e) {
                    finish();
                }

                Statistic statistic = new Statistic();
                statistic.setAc_id("3");
                statistic.setOp_id("0103");
                statistic.setCol_id("01");
                statistic.setLc("@" + uri.toString());
                statistic.setS_dt(System.currentTimeMillis());
                String text = LocalUtil.getStatisticDateString(statistic);
                mStatisticDBHelper.insertToDb(SearchActivity.this, "newspage_statistic_info", text, null, "001004", false);

            } else if (tasks.get(position).getmType() == 2) {
                // For website items, filter stored the url column in mName. It opens in the
                // browser and the screen closes.
                String url = tasks.get(position).getmName();
                Utils.startBrowser(SearchActivity.this, url, true);
                finish();

                Statistic statistic = new Statistic();
                statistic.setAc_id("3");
                statistic.setOp_id("0104");
                statistic.setCol_id("05");
                statistic.setPn("onclick");
                statistic.setLc(SearchActivity.this.getPackageName() + "@" + SearchActivity.this.getPackageName() + "@" + url);
                statistic.setCt(SearchActivity.class.getSimpleName());
                statistic.setS_dt(System.currentTimeMillis());
                String text = LocalUtil.getStatisticDateString(statistic);
                mStatisticDBHelper.insertToDb(SearchActivity.this, "newspage_statistic_info", text, null, "001004", false);
            } else if (tasks.get(position).getmType() == 3) {
                // Type 3 opens a web search for the term but does not finish, so the search screen
                // stays on the back stack.
                String uri = tasks.get(position).getmName();
                Utils.startBrowser(SearchActivity.this, DownloadUtils.getSearchUrl(uri), false);

                Statistic statistic = new Statistic();
                statistic.setAc_id("3");
                statistic.setOp_id("0103");
                statistic.setCol_id("04");
                statistic.setS_dt(System.currentTimeMillis());
                statistic.setCt(uri);
                String text = LocalUtil.getStatisticDateString(statistic);
                mStatisticDBHelper.insertToDb(SearchActivity.this, "newspage_statistic_info", text, null, "001004", false);
            }
        }

    };
    /**
     * Shared by the cancel, search_web, search_app and clear_history views. The value field holds
     * the last trimmed text read by search_web or search_app.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        private String value;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancle:
                    // With typed text, this behaves like Enter: it hides the keyboard, saves
                    // history and runs an immediate local search.
                    if (mEditText.getText().toString().trim().length() > 0) {// search contents
                        closeInputMethod();
                        saveHistory(mEditText.getText().toString().trim());

                        if (mHandler.hasMessages(REFRESH_SEARCH)) {
                            mHandler.removeMessages(REFRESH_SEARCH);
                        }

                        Message msg = mHandler.obtainMessage(REFRESH_SEARCH);
                        Bundle entry = new Bundle();
                        entry.putCharSequence("key", mEditText.getText().toString().trim());
                        entry.putBoolean("iskeyboardseach", true);
                        msg.setData(entry);
                        mHandler.sendMessage(msg);
                    } else if (mEditText.getHint().toString().trim().length() > 0 && isCanSearch) {// search hint
                        // contents
                        closeInputMethod();
                        saveHistory(mEditText.getHint().toString().trim());
                        String url = DownloadUtils.getSearchUrl(mEditText.getHint().toString().trim());
                        Utils.startBrowser(SearchActivity.this, url, false);

                        mHistorySearch.setVisibility(View.VISIBLE);
                        mHistoryView.setVisibility(View.VISIBLE);
                        mClearHis.setVisibility(View.VISIBLE);
                        mSearchImage.setVisibility(View.GONE);

                        Statistic statistic = new Statistic();
                        statistic.setAc_id("3");
                        statistic.setOp_id("0102");
                        statistic.setCol_id("01");
                        statistic.setVer("0");
                        statistic.setCt(mEditText.getHint().toString().trim());
                        statistic.setS_dt(System.currentTimeMillis());
                        String text = LocalUtil.getStatisticDateString(statistic);
                        mStatisticDBHelper.insertToDb(SearchActivity.this, "newspage_statistic_info", text, null, "001004", false);
                    }
                    break;
                // Web search of the typed text in the browser. The activity stays open, and blank
                // text does nothing.
                case R.id.search_web:
                    value = mEditText.getText().toString().trim();
                    if (!value.equals("")) {
                        saveHistory(value);
                        String webUrl = DownloadUtils.getSearchUrl(value);
                        Utils.startBrowser(SearchActivity.this, webUrl, false);

                        Statistic statistic = new Statistic();
                        statistic.setAc_id("3");
                        statistic.setOp_id("0102");
                        statistic.setCol_id("01");
                        statistic.setCt(mEditText.getText().toString().trim());
                        statistic.setS_dt(System.currentTimeMillis());
                        String text = LocalUtil.getStatisticDateString(statistic);
                        mStatisticDBHelper.insertToDb(SearchActivity.this, "newspage_statistic_info", text, null, "001004", false);
                    }
                    break;
                // Sends a search action carrying the keyword. If no activity handles it, the
                // dialog shows the update message when ResultUtils.isInstallMarketApp reports the
                // package, and the download message otherwise.
                case R.id.search_app:
                    String APP_MARKET_PACKAGENAME = "com.obtezo.market";
                    value = mEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            Intent marketIntent = new Intent("com.obtezo.market.action.search");
                            marketIntent.putExtra("external_keyword", value);
                            marketIntent.putExtra("finish_direct", true);
                            startActivity(marketIntent);
                        } catch (ActivityNotFoundException anf) {
                            if (ResultUtils.isInstallMarketApp(SearchActivity.this, APP_MARKET_PACKAGENAME))
                                showDowmloadAppWarningDialog(getString(R.string.newspage_download_market_update_message));
                            else
                                showDowmloadAppWarningDialog(getString(R.string.newspage_download_market_warning_message));
                        }
                    }
                    break;
                // Empties the stored history string and hides the history section, showing the
                // placeholder image instead.
                case R.id.clear_history:
                    editor.putString("history", "");
                    editor.commit();
                    mHistorySearch.setVisibility(View.GONE);
                    mHistoryView.setVisibility(View.GONE);
                    mClearHis.setVisibility(View.GONE);
                    mSearchImage.setVisibility(View.VISIBLE);
                    break;
            }

        }

    };

    /**
     * Wires the listeners for every view. It must run after onCreate has looked the views up, or
     * the calls below dereference null fields.
     */
    private void bindListener() {

        // 监听EditText
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mEditText.getText().toString().trim().length() > 0) {
                    mDiverImage.setVisibility(View.VISIBLE);
                } else {
                    mDiverImage.setVisibility(View.GONE);
                }

                if (mHandler.hasMessages(REFRESH_SEARCH)) {
                    mHandler.removeMessages(REFRESH_SEARCH);
                }

                Message msg = mHandler.obtainMessage(REFRESH_SEARCH);
                Bundle data = new Bundle();
                data.putCharSequence("key", s);
                msg.setData(data);
                mHandler.sendMessageDelayed(msg, WAIT_TIME);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the untrimmed length, so a lone space shows it. The
                // divider above uses the trimmed text, so the space hides it.
                boolean visible = s.toString().length() >= 1;
                mEditText.setClearDrawableVisible(visible);
            }
        });

        /**
         * Runs a search when the input method's search action is pressed
         */
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        closeInputMethod();
                        saveHistory(mEditText.getText().toString().trim());

                        if (mHandler.hasMessages(REFRESH_SEARCH)) {
                            mHandler.removeMessages(REFRESH_SEARCH);
                        }

                        Message msg = mHandler.obtainMessage(REFRESH_SEARCH);
                        Bundle data = new Bundle();
                        data.putCharSequence("key", mEditText.getText().toString().trim());
                        data.putBoolean("iskeyboardseach", true);
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                        break;
                }
                return false;
            }
        });

        // Touching the results hides the keyboard. Returning false lets the list still scroll and
        // receive clicks.
        mSearchList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeInputMethod();
                return false;
            }
        });

        // Fills the edit box with the chosen entry and puts the cursor at its end. setText fires
        // onTextChanged, which schedules a debounced search for it.
        mHistorySearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mEditText.setText(history[position]);
                mEditText.setSelection(history[position].length());
            }
        });
        mCancle.setOnClickListener(clickListener);
        mSearchList.setOnItemClickListener(onItemClickListener);
        mClearHis.setOnClickListener(clickListener);
        mSearchWeb.setOnClickListener(clickListener);
        mSearchApp.setOnClickListener(clickListener);
    }

    /**
     * Opens the websites database read-only at most once. Any failure is swallowed and leaves db
     * null, which filter checks before querying.
     */
    private void loadDB() {
        flag = DataHelper.init(this);
        if (flag) {
            try {
                if (db == null) {
                    db = SQLiteDatabase.openDatabase(getDatabasePath(DataHelper.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs both loaders on a new background thread, which appends to appItem and contactItem off
     * the main thread.
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAllApps();
                getAllCallRecords();
            }
        }).start();
    }

    /**
     * Hides the soft keyboard for the edit box when the input method manager reports it active.
     * HIDE_NOT_ALWAYS leaves alone a keyboard the user opened explicitly.
     */
    final void closeInputMethod() {
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Rebuilds tasks in a fixed order: matching apps, then contacts, then at most five websites.
     * Text with no Chinese character goes through pinyin matching in contains(), and websites are
     * matched on url. Otherwise a plain substring test is used, and websites are matched on title.
     * Null or empty text leaves tasks empty.
     */
    final void filter(String text) {
        tasks.clear();
        if (text != null && !text.equals("")) {
            Cursor cursor = null;
            boolean allPinyin = isAllPinYin(text);
            if (allPinyin) {
                Log.i("search", "all pinyin");
                for (int i = 0; i < appItem.size(); i++) {
                    boolean isContains = contains(appItem.get(i).getmName(), text);
                    if (isContains) {// pinyin first letter
                        tasks.add(appItem.get(i));
                    }
                }
                for (int i = 0; i < contactItem.size(); i++) {
                    boolean isContains = contains(contactItem.get(i).getmName(), text);
                    if (isContains) {// pingyin first letter
                        tasks.add(contactItem.get(i));
                    }
                }
                if (db != null && db.isOpen()) {
                    try {
                        // Text containing a single quote runs no website query, so only apps and
                        // contacts can match it.
                        if (!text.contains("'")) {
                            cursor = db.rawQuery("select * from websites where url like '%" + text + "%';", null);
                        }
                    } catch (SQLiteException e) {

                    }
                }
            } else {
                Log.i("search", "not pinyin");
                for (int i = 0; i < appItem.size(); i++) {
                    if (appItem.get(i).getmName().contains(text)) {// search in
                        // application
                        tasks.add(appItem.get(i));
                    }
                }
                for (int i = 0; i < contactItem.size(); i++) {
                    if (contactItem.get(i).getmName().contains(text)) {// call
                        // records
                        tasks.add(contactItem.get(i));
                    }
                }
                if (db != null && db.isOpen()) {
                    try {
                        if (!text.contains("'")) {
                            cursor = db.rawQuery("select * from websites where title like '%" + text + "%';", null);
                        }
                    } catch (SQLiteException e) {

                    }
                }
            }

            // The cap takes the first five rows when there are five or more. For example, 8
            // matching rows give 5 items and 3 rows give 3.
            if (cursor != null) {
                if (cursor.getCount() >= 5) {// limited sites the number of 5
                    for (int j = 0; j < 5; j++) {
                        cursor.moveToNext();
                        SearchItem ss = new SearchItem();
                        ss.setmType(2);
                        // Website items keep the URL in mName, which the type 2 click branch
                        // opens.
                        ss.setmName(cursor.getString(cursor.getColumnIndex("url")));
                        tasks.add(ss);
                    }
                } else {
                    while (cursor.moveToNext()) {
                        SearchItem ss = new SearchItem();
                        ss.setmType(2);
                        ss.setmName(cursor.getString(cursor.getColumnIndex("url")));
                        tasks.add(ss);
                    }
                }
                cursor.close();
            }

        }
    }



    /**
     * Reads non-hidden entries of item type 0 from the settings provider. For each stored intent
     * URI, it resolves the package's launcher activities with PackageManager, sorts them by label,
     * and adds each as a type 0 item. A URI that fails to parse skips its row. Any other exception
     * ends the scan silently, and the cursor is closed in finally.
     */
    final void getAllApps() {
        Cursor c = getContentResolver().query(CONTENT_URI_NO_NOTIFICATION, null, new String("isHidden = 0 and itemType = 0"),
                null, null);
        try {
            // An empty cursor returns early, and the finally block still closes it.
            if (c != null && c.getCount() == 0) {
                return;
            }
            final int intentIndex = c.getColumnIndexOrThrow("intent");
            while (c.moveToNext()) {
                String intentUri = c.getString(intentIndex);
                Intent intent = null;
                try {
                    intent = Intent.parseUri(intentUri, 0);
                    if (intent != null) {
                        ComponentName cn = intent.getComponent();
                        // Uses the stored intent's action plus CATEGORY_LAUNCHER, limited to that
                        // package. A package with two launcher activities therefore yields two
                        // items.
                        Intent mainIntent = new Intent(intent.getAction(), null);
                        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        mainIntent.setPackage(cn.getPackageName());
                        List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
                        Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));
                        for (int i = 0; i < list.size(); ++i) {
                            ResolveInfo info = list.get(i);
                            if (OTA2_PACKAGE_NAME.equals(info.activityInfo.packageName)) {
                                continue;
                            }

                            SearchItem ss = new SearchItem();
                            ss.setmType(0);
                            ss.setmName(info.loadLabel(pm).toString());
                            ss.setmCoName(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                            ss.setIcon(info.activityInfo.loadIcon(pm));

                            appItem.add(ss);
                        }
                    }
                } catch (URISyntaxException e) {
                }
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    final void getAllCallRecords() {
        new HashMap<String, String>();
        // Requests READ_CONTACTS through PermissionUtils with request code 200. The contacts are
        // read only in onPermissionAllowed. When permission is denied or never asked, contactItem
        // stays empty and only apps and websites can match.
        PermissionUtils.checkSelfPermissions(this, 200,
                new PermissionUtils.PermissionsRequestCallback() {
                    @Override
                    public String[] onGetPermissions() {
                        return new String[]{Manifest.permission.READ_CONTACTS};
                    }

                    @Override
                    public void onPermissionAllowed() {
                        Log.i("content", "onPermissionAllowed");
                        ContentResolver cr = SearchActivity.this.getContentResolver();
                        // Sorted by localized display name. Each row becomes a type 1 item
                        // carrying the id and lookup key that the contact click branch needs.
                        Cursor cursor = cr.query(Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC");
                        // moveToFirst returns false for an empty cursor, which skips the do-while
                        // loop.
                        if (cursor.moveToFirst()) {
                            do {
                                final String contactId =
                                        cursor.getString(cursor.getColumnIndex(Contacts._ID));
                                String name =
                                        cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
                                String lookup =
                                        cursor.getString(cursor.getColumnIndex(Contacts.LOOKUP_KEY));
                                SearchItem ss = new SearchItem();
                                ss.setmType(1);
                                ss.setmName(name);
                                ss.setmLookup(lookup);
                                ss.setmContactId(contactId);

                                // Contacts with a null or empty name are dropped, because
                                // contains() and the substring test match on the name.
                                if (!TextUtils.isEmpty(name)) {
                                    contactItem.add(ss);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }

                    @Override
                    public void onPermissionDenied() {
                    }

                    @Override
                    public void onPermissionNeverAsk() {
                    }
                },
                0, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Exact, case-sensitive match against each entry. For example, ["a","b"] with "b" gives true
     * and with "B" gives false.
     */
    private boolean hasContain(String[] str, CharSequence text) {
        boolean result = false;
        for (int index = 0; index < str.length; ++index) {
            if (str[index].equals(text.toString())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Stored order is oldest to newest, joined by ";,;". With "a;,;b;,;c;,;d;,;e" saved, adding
     * "f" keeps b through e and appends f, giving "b;,;c;,;d;,;e;,;f". With "a;,;b" saved, adding
     * "c" gives "a;,;b;,;c". An empty store splits to [""], so the equals("") branch stores just
     * the text. The array handed to the adapter is then reversed, giving newest first, for example
     * [f,e,d,c,b].
     */
    final void saveHistory(CharSequence text) {
        String lastHistory = pref.getString("history", "");
        if (text != null && !text.toString().trim().equals("")) {
            StringBuilder sb = new StringBuilder();
            String[] strArray = lastHistory.split(";,;");
            if (!hasContain(strArray, text)) {
                if (strArray.length == HISTORY_SIZE) {
                    for (int index = 1; index < HISTORY_SIZE; ++index) {
                        sb.append(strArray[index] + ";,;");
                    }
                    sb.append(text);
                } else if (lastHistory.equals("")) {
                    sb.append(text);
                } else {
                    sb.append(lastHistory + ";,;" + text);
                }
                editor.putString("history", sb.toString());
                editor.commit();
                history = sb.toString().split(";,;");
                invertStringArray(history);
            } else {
                history = strArray;
                invertStringArray(history);
            }
            historyAdapter.setmName(history);
        }
    }

    /**
     * Reverses in place by swapping from both ends. With an odd length the middle element stays,
     * so [a,b,c] becomes [c,b,a].
     */
    private void invertStringArray(String[] arr){
        for(int i=0,j=arr.length-1;i<j;i++,j--){
            String tmp= arr[i];
            arr[i]=arr[j];
            arr[j]=tmp;
        }
    }

    /**
     * Returns false as soon as pyUtils reports any Chinese character, and true otherwise. An empty
     * string therefore counts as all pinyin.
     */
    private boolean isAllPinYin(String str) {
        boolean isMatchAll = true;
        char cs[] = str.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            if (pyUtils.IsCharChinese(cs[i])) {
                isMatchAll = false;
                break;
            }
        }
        return isMatchAll;
    }

    NativeExpressAdView mAdvertiseView;

    /**
     * Asks the ads controller's strategy for the search position. When it declines, the view stays
     * as laid out. Otherwise it loads a native express ad. On load the view is shown, scaleY is
     * animated to 1 over 200 ms, and the strategy is told an ad was shown.
     */
    private void setupAdvertiseView() {
        mAdvertiseView = (NativeExpressAdView) findViewById(R.id.adView);
        final AdStrategy adStrategy = TallalixAdsController.getInstance(getApplicationContext()).getAdStrategy(TallalixAdsController.AD_POSITION_SEARCH);
        if (!adStrategy.shouldShowAds()) {
            return;
        }

        mAdvertiseView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdvertiseView.setVisibility(View.VISIBLE);
                mAdvertiseView.animate().scaleY(1).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                adStrategy.afterShowAd();
            }
        });

        AdRequest.Builder adRequest = new AdRequest.Builder();
        mAdvertiseView.loadAd(adRequest.build());
    }

    /**
     * Matches a typed query against a name in two steps. A query under six characters is first
     * compiled as a case-insensitive regex and searched in PinyinUtils.getAlpha of the name. If
     * that fails, ChineseSpelling's per-character list is tried. It matches if some entry starts
     * with the query, or if the query starts with an entry and the regex is then found in the
     * joined spelling. Invalid patterns are caught and count as no match. An empty name returns
     * false.
     */
    public boolean contains(String orgin, String src) {
        boolean isMatch = false;
        if (TextUtils.isEmpty(orgin)) {
            return isMatch;
        } else {
            if (src.length() < 6) {
                String py = PinyinUtils.getInstance().getAlpha(orgin);
                try {
                    Pattern p = Pattern.compile(src, Pattern.CASE_INSENSITIVE);
                    Matcher m = p.matcher(py);
                    isMatch = m.find();
                } catch (PatternSyntaxException e) {
                    e.printStackTrace();
                }
            }
            if (!isMatch) {
                ChineseSpelling selling = ChineseSpelling.getInstance();

                selling.setResource(orgin);
                List<String> list = selling.getSellingList(orgin);

                boolean isSellingContains = false;
                // The startsWith tests use the lower-cased query, while the regex uses the
                // original query with CASE_INSENSITIVE. Both therefore ignore case, at least for
                // lower-case spellings.
                String spellName = src.toLowerCase();
                String full = getSpelling(list);

                // If the list were ["bei","jing"], query "beij" fails the first test on "bei". It
                // passes the second, because "beij" starts with "bei", so the regex is tried on
                // "beijing" and matches. Query "jin" matches directly, because "jing" starts with
                // it.
                for (int i = 0; i < list.size(); i++) {
                    String sellingChar = list.get(i);
                    if (sellingChar.startsWith(spellName)) {
                        isSellingContains = true;
                        break;
                    } else if (spellName.startsWith(sellingChar)) {
                        try {
                            Pattern p = Pattern.compile(src, Pattern.CASE_INSENSITIVE);
                            Matcher m = p.matcher(full);
                            isSellingContains = m.find();
                        } catch (PatternSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    if (isSellingContains) {
                        break;
                    }
                }
                isMatch = isSellingContains;
            }
            return isMatch;
        }
    }

    /**
     * Concatenates the spelling entries in order with no separator, for example ["bei","jing"]
     * into "beijing".
     */
    public String getSpelling(List<String> list) {
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            full.append(list.get(i));
        }
        return full.toString();
    }

    /**
     * Order matters here. Preferences, the editor, pyUtils, tasks and imm are set before any
     * loading or binding. loadDB, getAllApps and getAllCallRecords then run synchronously on the
     * main thread before the views are looked up. The hint source decides isCanSearch, and the
     * history section is hidden when nothing is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("search", "onCreate");
        setContentView(R.layout.newspage_search_activity);

        Settings.init(this);
        Intent intent = getIntent();
        if (intent != null) {
            editVaules = intent.getStringExtra("searchvalue");
        }

        mStatisticDBHelper = StatisticDBHelper.getInstance(this);
        pm = this.getPackageManager();
        pref = getSharedPreferences("historysearch", Context.MODE_PRIVATE);
        editor = pref.edit();
        pyUtils = PinyinUtils.getInstance();
        tasks = new ArrayList<>();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        loadDB();
        getAllApps();
        getAllCallRecords();
        mSearchList = (StickyListHeadersListView) findViewById(R.id.lvTasks);
        mEditText = (CleanableEditText) findViewById(R.id.search_edit);
        mHistorySearch = (ListView) findViewById(R.id.history_search);
        mCancle = (ImageView) findViewById(R.id.cancle);
        mSearchWeb = (Button) findViewById(R.id.search_web);
        mSearchApp = (Button) findViewById(R.id.search_app);
        mHistoryView = (LinearLayout) findViewById(R.id.history_view);
        mClearHis = (RelativeLayout) findViewById(R.id.clear_history);
        mSearchImage = (ImageView) findViewById(R.id.search_view_image);
        mDiverImage = (ImageView) findViewById(R.id.search_imageview);
        // A missing extra gives null and TextUtils.isEmpty covers it, so the default hint is used
        // and hint search stays off.
        if (TextUtils.isEmpty(editVaules) || editVaules == null) {
            mEditText.setHint(getResources().getString(R.string.newspage_search_box_hint_tips));
            isCanSearch = false;
        } else {
            mEditText.setHint(editVaules);
            isCanSearch = true;
        }
        mEditText.setOnKeyListener(onKeyListener);
        bindListener();
        // The adapter receives the same tasks instance that filter mutates, so
        // myAdapter.refresh(tasks) shows the new contents.
        myAdapter = new SearchAdapter(SearchActivity.this, tasks);// 自定义adapter
        mSearchList.setAdapter(myAdapter);
        mSearchList.setDrawingListUnderStickyHeader(true);
        mSearchList.setAreHeadersSticky(true);
        String lastHistory = pref.getString("history", "");
        // An empty store splits to a one-element array holding "". The history views are hidden
        // below for that case.
        history = lastHistory.split(";,;");
        invertStringArray(history);
        historyAdapter = new HistoryAdapter(SearchActivity.this, history);
        mHistorySearch.setAdapter(historyAdapter);

        if (lastHistory.equals("")) {
            mHistorySearch.setVisibility(View.GONE);
            mClearHis.setVisibility(View.GONE);
            mHistoryView.setVisibility(View.GONE);
            mSearchImage.setVisibility(View.VISIBLE);
        } else {
            mSearchImage.setVisibility(View.GONE);
        }
        setupAdvertiseView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Closes the websites database opened by loadDB, if it was opened.
        if (db != null) {
            db.close();
        }
        for (int i = 0; i < mBitmapList.size(); i++) {
            Bitmap bitmap = mBitmapList.get(i);
            if (bitmap != null && bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Dismisses any dialog of this kind that is still showing before building a new one, so at
     * most one is visible. Both buttons simply close it.
     */
    public void showDowmloadAppWarningDialog(String message) {
        if (mDownloadAppWarningDialog != null && mDownloadAppWarningDialog.isShowing()) {
            mDownloadAppWarningDialog.dismiss();
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(getString(R.string.newspage_download_app_warning_title));
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton(getString(R.string.newspage_dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        mBuilder.setNegativeButton(getString(R.string.newspage_dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        mDownloadAppWarningDialog = mBuilder.create();
        mDownloadAppWarningDialog.show();
    }
}
