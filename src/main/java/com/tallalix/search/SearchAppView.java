/*
 * Shows a T9-style digit keypad above a grid of matching apps, and launches the app the user taps.
 * Digit and delete keys edit the text in mSearchContent. Each text change goes to
 * SearchFavoritesDataManager, which filters the loaded apps and then calls updateSearchResult so
 * the adapter shows the new list. The manager is created and starts loading in the constructor,
 * before onFinishInflate wires the child views to it, and it is stopped and released when the view
 * leaves the window. setLauncher must be called before any click, because both exiting and
 * launching go through mLauncher.
 */
package com.tallalix.search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.home.ApplicationInfo;
import com.tallalix.home.ItemInfo;
import com.tallalix.home.Launcher;

/**
 * Acts as its own listener for text changes, clicks, long clicks, key presses and data-manager
 * callbacks, so every input path ends in the methods below.
 */
public class SearchAppView extends RelativeLayout implements TextWatcher,
        View.OnClickListener, View.OnLongClickListener, OnPressedListener,
        SearchFavoritesDataManager.Callback {

    private static final String TAG = "search";
    /**
     * Set only through setLauncher; every exit path and the result launch dereference it.
     */
    Launcher mLauncher;
    private Context mContext;
    private boolean mIsShow;
    private boolean mIsInAnimating = false;
    private ValueAnimator mBackgroundAnim;

    /**
     * Owned by this view: created in the constructor, then released and set to null in
     * onDetachedFromWindow.
     */
    SearchFavoritesDataManager mDataManager;
    private SearchAppAdapter mSearchAppAdapter;

    private FrameLayout mInputContainer;
    private TextView mSearchContent;
    private GridView mSearcResult;
    private LinearLayout mSearchHint;

    private ImageView mOneButton;
    private ImageView mTwoButton;
    private ImageView mThreeButton;
    private ImageView mFourButton;
    private ImageView mFiveButton;
    private ImageView mSixButton;
    private ImageView mSevenButton;
    private ImageView mEightButton;
    private ImageView mNineButton;
    private ImageView mExitButton;
    private ImageView mZeroButton;
    private ImageView mDelButton;

    /**
     * Runs during inflation, so the manager exists and has reset its lists before onFinishInflate
     * asks for the search list. With this view as its own click listener, a tap on its own area
     * falls to the default branch of onClick and closes the search.
     */
    public SearchAppView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        setOnClickListener(this);
        initData(mContext);
    }

    /**
     * The callback is registered before loading starts, so the notification sent after the load
     * has a receiver.
     */
    private void initData(Context context) {
        mDataManager = new SearchFavoritesDataManager(context);
        mDataManager.setCallback(this);
        mDataManager.startLoadApp();
    }

    /**
     * A long press clears the whole text; a short press drops the last character, so "123" becomes
     * "12". Empty text is left alone. Either change fires onTextChanged and a new search.
     */
    private void keyDelPressed(boolean longPressed) {
        CharSequence content = mSearchContent.getText();

        if (!TextUtils.isEmpty(content)) {
            String result = content.toString();
            if (longPressed == true) {
                mSearchContent.setText("");
            } else {
                mSearchContent.setText(result.subSequence(0, result.length() - 1));
            }
        }
    }

    /**
     * Appends one digit, so "4" followed by "3" gives "43"; the text change then starts a search.
     */
    private void keyNumPressed(String num) {
        mSearchContent.setText(mSearchContent.getText() + num);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public Launcher getLauncher() {
        return mLauncher;
    }

    /**
     * Dispatches by view id. input_container swallows the tap. exit_search, and any other id
     * including this view itself, closes the search through the launcher.
     */
    @Override
    public void onClick(View v) {
        Log.i(TAG, "onClick " + v.getId());
        switch (v.getId()) {
            case R.id.del:
                keyDelPressed(false);
                break;
            case R.id.exit_search:
                mLauncher.removeSearchAppView();
                break;
            case R.id.input_container:
                break;
            case R.id.num_1:
                keyNumPressed("1");
                break;
            case R.id.num_2:
                keyNumPressed("2");
                break;
            case R.id.num_3:
                keyNumPressed("3");
                break;
            case R.id.num_4:
                keyNumPressed("4");
                break;
            case R.id.num_5:
                keyNumPressed("5");
                break;
            case R.id.num_6:
                keyNumPressed("6");
                break;
            case R.id.num_7:
                keyNumPressed("7");
                break;
            case R.id.num_8:
                keyNumPressed("8");
                break;
            case R.id.num_9:
                keyNumPressed("9");
                break;
            case R.id.num_0:
                keyNumPressed("0");
                break;

            default:
                mLauncher.removeSearchAppView();
                break;
        }
    }

    /**
     * Cancels any running load first so its result never arrives, then clears the lists and drops
     * the manager.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mDataManager != null) {
            mDataManager.stopLoadApp();
            mDataManager.cleanup();
            mDataManager = null;
        }
    }

    /**
     * Runs after the children are inflated, so each lookup finds its view. The delete key gets
     * both a click listener (one character) and a long-click listener (clear all).
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mSearchContent = (TextView) findViewById(R.id.search_edittext);
        mSearchContent.addTextChangedListener(this);
        mOneButton = (ImageView) findViewById(R.id.num_1);
        mTwoButton = (ImageView) findViewById(R.id.num_2);
        mThreeButton = (ImageView) findViewById(R.id.num_3);
        mFourButton = (ImageView) findViewById(R.id.num_4);
        mFiveButton = (ImageView) findViewById(R.id.num_5);
        mSixButton = (ImageView) findViewById(R.id.num_6);
        mSevenButton = (ImageView) findViewById(R.id.num_7);
        mEightButton = (ImageView) findViewById(R.id.num_8);
        mNineButton = (ImageView) findViewById(R.id.num_9);
        mExitButton = (ImageView) findViewById(R.id.exit_search);
        mZeroButton = (ImageView) findViewById(R.id.num_0);
        mDelButton = (ImageView) findViewById(R.id.del);
        mSearcResult = (GridView) findViewById(R.id.searchresult);
        mSearchHint = (LinearLayout) findViewById(R.id.searchmode);

        mInputContainer = (FrameLayout) findViewById(R.id.input_container);
        mInputContainer.setOnClickListener(this);
        mOneButton.setOnClickListener(this);
        mTwoButton.setOnClickListener(this);
        mThreeButton.setOnClickListener(this);
        mFourButton.setOnClickListener(this);
        mFiveButton.setOnClickListener(this);
        mSixButton.setOnClickListener(this);
        mSevenButton.setOnClickListener(this);
        mEightButton.setOnClickListener(this);
        mNineButton.setOnClickListener(this);
        mExitButton.setOnClickListener(this);
        mZeroButton.setOnClickListener(this);

        mDelButton.setOnClickListener(this);
        mDelButton.setOnLongClickListener(this);

        // The manager's search list already exists because initAppItemInfo ran in the constructor,
        // so the adapter starts with an empty list, not null.
        mSearchAppAdapter = new SearchAppAdapter(mContext, mDataManager.getmSearchInfo());

        if (mSearchAppAdapter != null) {
            mSearcResult.setAdapter(mSearchAppAdapter);
            mSearcResult.setNumColumns(3);
            mSearcResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position indexes the adapter's own data, which updateSearchResult keeps in
                    // step with the latest search.
                    Intent i = mSearchAppAdapter.mData.get(position).intent;
                    final ApplicationInfo info = mSearchAppAdapter.mData.get(position).getApplicationInfo();
                    info.container = ItemInfo.NO_ID;

                    mLauncher.startActivitySafely(view, i, info);
                    mLauncher.removeSearchAppView();
                    mLauncher.exitSpringEyes();
                }
            });

        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Returning true consumes the long press, so releasing the delete key does not also fire
     * onClick and delete again.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.del:
                keyDelPressed(true);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Appends a digit only on press-down (pressed true); a release or a non-digit view does
     * nothing.
     */
    @Override
    public void onPressed(View v, boolean pressed) {

        if (pressed == true) {
            switch (v.getId()) {
                case R.id.num_1:
                    keyNumPressed("1");
                    break;
                case R.id.num_2:
                    keyNumPressed("2");
                    break;
                case R.id.num_3:
                    keyNumPressed("3");
                    break;
                case R.id.num_4:
                    keyNumPressed("4");
                    break;
                case R.id.num_5:
                    keyNumPressed("5");
                    break;
                case R.id.num_6:
                    keyNumPressed("6");
                    break;
                case R.id.num_7:
                    keyNumPressed("7");
                    break;
                case R.id.num_8:
                    keyNumPressed("8");
                    break;
                case R.id.num_9:
                    keyNumPressed("9");
                    break;
                case R.id.num_0:
                    keyNumPressed("0");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empty text sends null, which makes the manager clear the results, and shows the hint. Any
     * other text runs the T9 match on the whole string. INVISIBLE keeps the hint's space, so the
     * layout does not shift while typing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (TextUtils.isEmpty(s)) {
            mDataManager.parseT9InputSearchContacts(null);
            mSearchHint.setVisibility(View.VISIBLE);
        } else {
            mDataManager.parseT9InputSearchContacts(s.toString());
            mSearchHint.setVisibility(View.INVISIBLE);
        }
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * Called by the manager after a load finishes and after each search; it hands the manager's
     * current result list to the adapter.
     */
    @Override
    public void updateSearchResult() {
        mSearchAppAdapter.setData(mDataManager.getmSearchInfo());
    }

}
