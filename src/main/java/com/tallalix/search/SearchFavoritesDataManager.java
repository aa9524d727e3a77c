/*
 * Keeps a list of launchable apps whose titles are split into pinyin units, and filters it by a
 * string of T9 digits. startLoadApp resets the lists and builds the app list on a background
 * AsyncTask from the Launcher's model; onPostExecute stores it in mBaseInfo and notifies.
 * parseT9InputSearchContacts runs matchPinyinUnits on every stored app, collects the hits in
 * mSearchInfo and calls Callback.updateSearchResult. stopLoadApp and cleanup end the cycle.
 */
package com.tallalix.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tallalix.home.ApplicationInfo;
import com.tallalix.home.Launcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFavoritesDataManager {
    private static final String TAG = "search";

    Context mContext;
    /**
     * Every loaded app and the pool that searches walk; the load result replaces this list as a
     * whole.
     */
    List<SearchAppItemInfo> mBaseInfo;
    /**
     * Apps that matched the last input; the same list object is cleared and refilled on each
     * search unless it was null.
     */
    private List<SearchAppItemInfo> mSearchInfo;


    /**
     * The first input with no matches since the last reset. It is appended only while empty, so
     * later failing inputs never overwrite it; here it is only logged.
     */
    StringBuffer mFirstNoSearchResultInput = null;
    /**
     * The running load, kept so stopLoadApp can cancel it.
     */
    AsyncTask<Object, Object, List<SearchAppItemInfo>> mLoadTask = null;

    public static final Uri CONTENT_URI = Uri.parse("content://"
            + "com.tallalix.freemelite.home.settings/singledesktopitems?notify=true");


    private Callback mCallback;

    public static HashMap<Long, Intent> sLoadedFavoritesIntent = new HashMap<Long, Intent>();

    /**
     * Notified after a load finishes and after every search, including one that clears the
     * results.
     */
    public interface Callback {
        void updateSearchResult();
    }

    public SearchFavoritesDataManager(Context context) {
        super();
        mContext = context;
    }

    public List<SearchAppItemInfo> getmBaseInfo() {
        return mBaseInfo;
    }


    public List<SearchAppItemInfo> getmSearchInfo() {
        return mSearchInfo;
    }

    // Recursively matches the T9 digits left in match_str against the pinyin units from
    // fit_unit_index on; the matched characters of arrary_str are appended to result.
    private static boolean findPinyinUnits(List<PinyinUnit> fit_unit_arrary, int fit_unit_index,
                                           int match_str_index, String arrary_str, StringBuffer match_str, StringBuffer result) {
        // match_str and result are shared buffers. Each branch consumes digits and appends
        // characters, and after a failed recursion it puts back exactly what it took, so a false
        // return leaves both as they were on entry.
        if (fit_unit_arrary == null || arrary_str == null || match_str == null || result == null) {
            return false;
        }
        String str_match_str = match_str.toString();
        if (str_match_str.length() <= 0) {
            return true;
        }
        if (fit_unit_index >= fit_unit_arrary.size()) {
            return false;
        }
        PinyinUnit pinyinUnit = fit_unit_arrary.get(fit_unit_index);
        // match_str_index walks this unit's list of T9 entries; running past the last one means no
        // entry of the unit fits.
        if (match_str_index >= pinyinUnit.getT9PinyinUnitIndex().size()) {
            return false;
        }
        T9PinyinUnit t9PinyinUnit = pinyinUnit.getT9PinyinUnitIndex().get(match_str_index);

        // For a pinyin unit the initial is tried first: one digit is consumed for the unit's
        // single character, and the rest must match from the next unit. With units "426" and "36"
        // and input "43", '4' matches the first initial, '3' the second, and result holds both
        // characters.
        if (true == pinyinUnit.isPinyin()) {
            if (str_match_str.startsWith(String.valueOf(t9PinyinUnit.getNumber().charAt(0)))) {
                match_str.delete(0, 1);
                result.append(arrary_str.charAt(pinyinUnit.getStartPosition()));

                if (true == findPinyinUnits(fit_unit_arrary, fit_unit_index + 1, 0, arrary_str, match_str, result)) {
                    return true;
                }

                match_str.insert(0, t9PinyinUnit.getNumber().charAt(0));
                result.deleteCharAt(result.length() - 1);
            }
            // Otherwise the remaining digits may be a prefix of the unit's full number, which ends
            // the match. Or they may start with that whole number and continue in the next unit.
            // If neither holds, the unit's next T9 entry is tried.
            if (t9PinyinUnit.getNumber().startsWith(str_match_str)) {
                result.append(arrary_str.charAt(pinyinUnit.getStartPosition()));
                match_str.delete(0, match_str.length());
                return true;
            } else {
                if (str_match_str.startsWith(t9PinyinUnit.getNumber())) {
                    match_str.delete(0, t9PinyinUnit.getNumber().length());
                    result.append(arrary_str.charAt(pinyinUnit.getStartPosition()));

                    if (true == findPinyinUnits(fit_unit_arrary, fit_unit_index + 1, 0, arrary_str, match_str, result)) {
                        return true;
                    }
                    match_str.insert(0, t9PinyinUnit.getNumber());
                    result.deleteCharAt(result.length() - 1);
                } else if (findPinyinUnits(fit_unit_arrary, fit_unit_index, match_str_index + 1, arrary_str, match_str, result)) {
                    return true;
                }
            }
        } else {
            // A non-pinyin unit maps digit for digit onto title characters, so matched lengths are
            // copied as title substrings from the unit's start position.
            if (t9PinyinUnit.getNumber().startsWith(str_match_str)) {
                result.append(arrary_str.substring(0 + pinyinUnit.getStartPosition(), 0 + pinyinUnit.getStartPosition() + str_match_str.length()));
                match_str.delete(0, match_str.length());
                return true;
            } else {
                if (str_match_str.startsWith(t9PinyinUnit.getNumber())) {
                    match_str.delete(0, t9PinyinUnit.getNumber().length());
                    result.append(arrary_str.substring(0 + pinyinUnit.getStartPosition(), 0 + pinyinUnit.getStartPosition() + t9PinyinUnit.getNumber().length()));

                    if (true == findPinyinUnits(fit_unit_arrary, fit_unit_index + 1, 0, arrary_str, match_str, result)) {
                        return true;
                    }
                    match_str.insert(0, t9PinyinUnit.getNumber());
                    result.delete(result.length() - t9PinyinUnit.getNumber().length(), result.length());
                } else {
                    // Only while nothing has matched yet may the digits start inside a unit: a
                    // unit number "4663" with input "66" matches at index 1 and takes two title
                    // characters from there.
                    if (result.length() <= 0) {
                        if (t9PinyinUnit.getNumber().contains(str_match_str)) {
                            int nIndex = t9PinyinUnit.getNumber().indexOf(str_match_str);
                            result.append(arrary_str.substring(0 + nIndex + pinyinUnit.getStartPosition(), 0 + nIndex + pinyinUnit.getStartPosition() + str_match_str.length()));
                            match_str.delete(0, match_str.length());
                            return true;
                        } else {
                            // Otherwise a suffix of the unit's number may begin the input, with
                            // the rest continuing in the next unit. Suffixes are tried longest
                            // first, each undone if the rest fails.
                            int nSize = t9PinyinUnit.getNumber().length();
                            for (int nIndex = 0; nIndex < nSize; nIndex++) {
                                String pinyinStr = t9PinyinUnit.getNumber().substring(nIndex);
                                if (str_match_str.startsWith(pinyinStr)) {
                                    match_str.delete(0, pinyinStr.length());
                                    result.append(arrary_str.substring(0 + nIndex + pinyinUnit.getStartPosition(), 0 + nIndex + pinyinUnit.getStartPosition() + pinyinStr.length()));

                                    if (true == findPinyinUnits(fit_unit_arrary, fit_unit_index + 1, 0, arrary_str, match_str, result)) {
                                        return true;
                                    }
                                    match_str.insert(0, t9PinyinUnit.getNumber().substring(nIndex));
                                    result.delete(result.length() - pinyinStr.length(), result.length());
                                }

                            }
                            if (true == findPinyinUnits(fit_unit_arrary, fit_unit_index, match_str_index + 1, arrary_str, match_str, result)) {
                                return true;
                            }
                        }
                    } else {
                        // Once characters have matched, a start inside the unit is not allowed, so
                        // only the next T9 entry is tried.
                        if (true == findPinyinUnits(fit_unit_arrary, fit_unit_index, match_str_index + 1, arrary_str, match_str, result)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tries each unit in turn as the match start, with a fresh copy of the input each time, and
     * stops at the first start that consumes every digit. match_str then holds the matched title
     * characters; on false it is left empty.
     */
    public static boolean matchPinyinUnits(List<PinyinUnit> fit_unit_arrary, String arrary_str,
                                           String str_find_match, StringBuffer match_str) {
        if (fit_unit_arrary == null || str_find_match == null || match_str == null) {
            return false;
        }

        match_str.delete(0, match_str.length());
        int array_size = fit_unit_arrary.size();
        for (int arrary_index = 0; arrary_index < array_size; arrary_index++) {
            match_str.delete(0, match_str.length());
            StringBuffer temp_match_str = new StringBuffer();
            temp_match_str.delete(0, temp_match_str.length());
            temp_match_str.append(str_find_match);
            if (true == findPinyinUnits(fit_unit_arrary, arrary_index, 0, arrary_str, temp_match_str, match_str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates or empties both lists and the no-result buffer, so getmSearchInfo and searches find
     * non-null lists before the background load returns.
     */
    private void initAppItemInfo() {
        if (mBaseInfo == null) {
            mBaseInfo = new ArrayList<SearchAppItemInfo>();
        } else {
            mBaseInfo.clear();
        }

        if (mSearchInfo == null) {
            mSearchInfo = new ArrayList<SearchAppItemInfo>();
        } else {
            mSearchInfo.clear();
        }

        if (mFirstNoSearchResultInput == null) {
            mFirstNoSearchResultInput = new StringBuffer();
        } else {
            mFirstNoSearchResultInput.delete(0, mFirstNoSearchResultInput.length());
        }
    }

    /**
     * Runs on the load task's background thread. mContext must be the Launcher, since the model is
     * read through that cast. Apps with an empty title are logged and skipped. Each kept app gets
     * its icon wrapped in a BitmapDrawable and its title converted into the pinyin units the
     * matcher walks.
     */
    public List<SearchAppItemInfo> buildLocadedApps(Context context) {
        List<SearchAppItemInfo> localApps = new ArrayList<SearchAppItemInfo>();

        ArrayList<ApplicationInfo> appList = null;

        appList = ((Launcher) mContext).getModel().getAvalibleItems();

        for (int i = 0; i < appList.size(); i++) {


            ApplicationInfo app = appList.get(i);

            if (TextUtils.isEmpty(app.title)) {
                Log.i(TAG, "Empty title info = " + app);
                continue;
            }

            SearchAppItemInfo info = new SearchAppItemInfo(app);
            info.setmIcon(new BitmapDrawable(app.getIcon()));
            PinyinUtil.chineseStringToPinyinUnit(app.title.toString(), info.getmNamePinyinUnits());

            localApps.add(info);
        }

        return localApps;
    }

    /**
     * Drops both lists; mFirstNoSearchResultInput and the callback stay. The view calls
     * stopLoadApp before this, so a pending load cannot set mBaseInfo again.
     */
    public void cleanup() {
        if (mBaseInfo != null) {
            mBaseInfo.clear();
            mBaseInfo = null;
        }

        if (mSearchInfo != null) {
            mSearchInfo.clear();
            mSearchInfo = null;
        }
    }

    /**
     * A null input only clears the results. Any other input rebuilds mSearchInfo in mBaseInfo
     * order; before the load finishes, mBaseInfo is the empty list from initAppItemInfo, so
     * nothing matches. The callback runs in both cases, so it must be set first.
     */
    public void parseT9InputSearchContacts(String mInput) {
        if (mInput == null) {
            if (mSearchInfo != null) {
                mSearchInfo.clear();
            } else {
                mSearchInfo = new ArrayList<SearchAppItemInfo>();
            }
            mCallback.updateSearchResult();
        } else {
            if (mSearchInfo != null) {
                mSearchInfo.clear();
            } else {
                mSearchInfo = new ArrayList<SearchAppItemInfo>();
            }

            int nSize = mBaseInfo.size();
            for (int nIndex = 0; nIndex < nSize; nIndex++) {
                List<PinyinUnit> pinying_vector = mBaseInfo.get(nIndex).getmNamePinyinUnits();
                StringBuffer strMatchSrt = new StringBuffer();

                if (true == matchPinyinUnits(pinying_vector, mBaseInfo.get(nIndex).getTitle(), mInput, strMatchSrt)) {
                    strMatchSrt.delete(0, strMatchSrt.length());
                    List<SearchAppItemInfo> tempList = mSearchInfo;
                    tempList.add(mBaseInfo.get(nIndex));
                    mSearchInfo = tempList;
                }
            }


            // Stores the input only if it found nothing and no earlier failure is held: "7"
            // matching nothing is kept, and a later failing "78" leaves it as "7".
            if (mSearchInfo.size() <= 0 && mFirstNoSearchResultInput.length() <= 0) {
                mFirstNoSearchResultInput.append(mInput);
            }

            mCallback.updateSearchResult();

            Log.e(TAG, "mFirstNoSearchResultInput=" + mFirstNoSearchResultInput + "," + mBaseInfo.size());
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Resets all lists, then builds the app list off the main thread. onPostExecute runs on the
     * main thread, replaces mBaseInfo with the new list and notifies the callback.
     */
    public void startLoadApp() {

        initAppItemInfo();

        mLoadTask = new AsyncTask<Object, Object, List<SearchAppItemInfo>>() {

            @Override
            protected List<SearchAppItemInfo> doInBackground(Object... params) {
                List<SearchAppItemInfo> applications = buildLocadedApps(mContext);

                return applications;
            }

            @Override
            protected void onPostExecute(List<SearchAppItemInfo> result) {
                mBaseInfo = result;
                mCallback.updateSearchResult();
            }

        }.execute();

    }

    /**
     * cancel(true) may interrupt the background build, and a cancelled AsyncTask skips
     * onPostExecute, so no callback follows. A task that is already cancelled stays in the field.
     */
    public void stopLoadApp() {
        if (mLoadTask != null && !mLoadTask.isCancelled()) {
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
    }
}
