/*
 * Backs a list of marked phone numbers in which rows with an empty phone number act as date
 * headers and other rows show a time, a formatted number and a mark type with its icon. Tapping a
 * row's type icon selects that row: the static deleteItemIndex records its position, the icon
 * spins and grows, and a delete button fades in. When that animation ends, notifyDataSetChanged
 * makes getView dim every other row. Tapping the same icon again, or calling cancel, reverses
 * this, while tapping the delete button removes the mark from the database, starts an async unmark
 * task, drops the row and then tells the registered listener. The isAnimating and isLoading flags
 * decide whether a tap takes effect.
 */
package com.tallalix.sc.call.phone.mark.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.sc.call.phone.mark.CPM_AdapterOnItemClickListener;
import com.tallalix.sc.call.phone.mark.R;
import com.tallalix.sc.common.db.call.phone.mark.CPM_PersonTableModel;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;
import com.tallalix.sc.common.utils.C_GC_Util;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Both row kinds use one layout and switch sub-layouts per row; the selection lives in a static
 * field, so all instances share it.
 */
public class CPM_CallPhoneMarkListAdapter extends BaseAdapter {

    /**
     * View type codes returned by getItemViewType; both must stay below the count of 2 from
     * getViewTypeCount.
     */
    public static final int ITEM_DATE = 0;
    public static final int ITEM_INFO = ITEM_DATE + 1;
    /**
     * Position of the row whose type icon is selected, or -1 when none; being static, every
     * adapter instance reads and writes the same value.
     */
    static int deleteItemIndex = -1;
    /**
     * Holds the caller's list itself rather than a copy, so the removals in onClickDelete and the
     * clear in toDestroy change that list too.
     */
    List<CPM_PersonTableModel> mDataList;
    /**
     * Type labels indexed by a model's type id, in step with mImageTypes.
     */
    String[] typeName;
    /**
     * Divider image outside the rows, shown when there are rows and no selection.
     */
    ImageView mImgline;
    private Context mContext;
    private LayoutInflater inflater;
    private CPM_TabDAL dal;
    private CPM_AdapterOnItemClickListener myAdapterOnClick;
    /**
     * Holder of the row bound most recently; getView reassigns it for every row, so click
     * listeners capture a local copy instead.
     */
    private CPM_CallPhoneMarkListAdapter$ViewHolderItemData holdData;
    /**
     * Delete button, icon and text group of the selected row, kept so the next tap can animate
     * them back.
     */
    private ImageView imgDelete;
    private ImageView arrClickTagImg;
    private View mTextViewGrup;
    float alphaLower = 0.4f, alphaNormal = 1f;
    /**
     * True from start to end of an icon animation carrying aniListener; onClickType ignores taps
     * meanwhile.
     */
    boolean isAnimating = false;
    /**
     * Focus animations run 500 ms, unfocus animations 200 ms.
     */
    private long durationTrue = 500;
    private long durationFalse = 200;//动画执行时间
    /**
     * While true, type icon taps are ignored.
     */
    boolean isLoading = false;

    /**
     * Icons indexed by type id, so mark type ids must lie from 0 to 5.
     */
    private int[] mImageTypes = {R.drawable.cpm_img_sales, R.drawable.cpm_img_swindle,
            R.drawable.cpm_img_agent, R.drawable.cpm_img_expressage,
            R.drawable.cpm_img_takeout, R.drawable.cpm_img_molest};
    private Drawable[] mDrawables = null;

    public CPM_CallPhoneMarkListAdapter(Context context, List<CPM_PersonTableModel> list, ImageView img) {
        mContext = context;
        mDataList = list;
        inflater = LayoutInflater.from(context);
        typeName = mContext.getResources().getStringArray(R.array.cpm_tag_Type);
        dal = CPM_TabDAL.getDal(mContext);
        this.mImgline = img;
        // A selection left by an earlier instance refers to rows this one has not bound.
        deleteItemIndex = -1;

        // showLine dereferences mImgline, so the image passed in must not be null.
        initBitmaps();
        showLine();
    }


    /**
     * Replaces the rows and drops any selection, since the selected position may not exist in the
     * new list.
     */
    public void resetData(List<CPM_PersonTableModel> list) {
        deleteItemIndex = -1;
        mDataList = list;
        notifyDataSetChanged();
        showLine();
    }

    /**
     * Groups characters by length: up to 4 stay as they are, 5 to 7 split after the third, 8 to 11
     * split after the third and seventh, and longer strings come back unchanged. For example 12345
     * gives 123 45 and 12345678901 gives 123 4567 8901.
     */
    private String formatPhoneNum(String phonenum) {
        //格式化手机号
        String str = phonenum.toString();
        int length = str.length();
        String phoneFormat = phonenum;
        // length / 2 is at least 2 for 5 characters and at least 4 for 8, enough for the two or
        // three parts used.
        String[] strPhone = new String[length / 2];
        if (length <= 4) {
            phoneFormat = str;
        } else if (length > 4 && length <= 7) {
            strPhone[0] = str.substring(0, 3);
            strPhone[1] = str.substring(3, length);
            phoneFormat = strPhone[0] + " " + strPhone[1];
        } else if (length > 7 && length <= 11) {
            strPhone[0] = str.substring(0, 3);
            strPhone[1] = str.substring(3, 7);
            strPhone[2] = str.substring(7, length);
            phoneFormat = strPhone[0] + " " + strPhone[1] + " " + strPhone[2];
        }
        return phoneFormat;
    }

    /**
     * Resolves each icon id in order, so mDrawables[i] matches mImageTypes[i].
     */
    private void initBitmaps() {
        int len = mImageTypes.length;
        mDrawables = new Drawable[len];
        for (int i = 0; i < len; i++) {
            mDrawables[i] = mContext.getResources().getDrawable(mImageTypes[i]);
        }

    }

    /**
     * 点击删除
     */
    final void onClickDelete(int index, View v) {
        //重置联动
        int id;
        // The delete button is only shown on the selected row, so the selection ends with the
        // delete.
        deleteItemIndex = -1;
        dal = CPM_TabDAL.getDal(mContext);

        // Rows with an empty phone number are date headers and are not deleted here.
        if (mDataList != null && mDataList.size() > 0) {
            if (!TextUtils.isEmpty(mDataList.get(index).getPhonenum())) {
                // 删除数据库中数据
                dal.removeMarkPerson(mDataList.get(index).getPhonenum());
                // 异步取消标记
                CPM_CallPhoneMarkListAdapter$HmtCancelAsynctask asyncTask = new CPM_CallPhoneMarkListAdapter$HmtCancelAsynctask(this, mDataList.get(index));
                // Runs the task on a newly created cached thread pool rather than AsyncTask's
                // default executor.
                asyncTask.executeOnExecutor(Executors.newCachedThreadPool());
                // 移除数据
                mDataList.remove(index);
            }
        }

        // The divider follows the new row count and is hidden once the last row is gone.
        if (mImgline != null) {
            if (mDataList != null && mDataList.size() == 0) {
                mImgline.setVisibility(View.GONE);
            } else {
                mImgline.setVisibility(View.VISIBLE);
            }
        }

        // No notifyDataSetChanged is called here; the listener receives the delete button's id and
        // the position stored in its tag.
        id = v.getId();
        if (myAdapterOnClick != null) {
            myAdapterOnClick.onAdapterClick(id, (Integer) v.getTag());
        }
    }

    /**
     * 点击类型
     */
    final void onClickType(CPM_CallPhoneMarkListAdapter$ViewHolderItemData holder, View v) {
        // imgDel and mTextView keep the previous selection's views before they are replaced by the
        // tapped row's; with a null holder, as from cancel, both stay the same.
        if (isAnimating) return;
        ImageView imgDel = imgDelete;
        View mTextView = mTextViewGrup;

        if (null != holder) {
            imgDelete = holder.mImgListDelete;
            mTextViewGrup = holder.mLinearLayout;
        }

        // Three cases: another row selected (move the selection), this row selected (deselect),
        // nothing selected (select).
        if (deleteItemIndex != -1) {//处理上行为
            //隐藏点击类型时的删除按钮
            imgDelete.setVisibility(View.GONE);
            if (deleteItemIndex != (Integer) v.getTag()) {
                if (arrClickTagImg != null) {
                    // Passes rotation false, so only the new row's animation carries aniListener
                    // and decides when isAnimating clears.
                    startImageTypeAnimation(arrClickTagImg, false, false, true);
                    startAlphaAnimation(imgDel, false);
                    startAlphaAnimationAll(mTextView, false);
                    //记录当前最新的点击index;
                    deleteItemIndex = (Integer) v.getTag();
                    startImageTypeAnimation(v, true, true, true);
                    startAlphaAnimation(imgDelete, true);
                    startAlphaAnimationAll(mTextViewGrup, true);
                }
            } else {
                //记录当前最新的点击index;
                deleteItemIndex = -1;
                // Deselect; the text group is not animated here because getView restores its alpha
                // on the rebind that aniListener triggers.
                startImageTypeAnimation(v, false, true, true);
                startAlphaAnimation(imgDelete, false);
            }
        } else {
            //记录当前最新的点击index;
            deleteItemIndex = (Integer) v.getTag();
            startImageTypeAnimation(v, true, true, true);
            startAlphaAnimation(imgDelete, true);
        }
        //记录上一点击类型的Imageview
        arrClickTagImg = (ImageView) v;
    }

    /**
     * Shows the divider only when the list has rows.
     */
    private void showLine() {
        if (mDataList != null && mDataList.size() > 0) {
            mImgline.setVisibility(View.VISIBLE);
        } else {
            mImgline.setVisibility(View.GONE);
        }
    }

    /**
     * Fades a view fully in over 500 ms or out over 200 ms and keeps the end state, so a faded-out
     * delete button stays invisible until its animation is cleared.
     */
    private void startAlphaAnimation(View v, boolean focus) {
        Animation alpha;
        if (focus) {
            alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(durationTrue);
        } else {
            alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(durationFalse);
        }
        alpha.setFillAfter(true);
        v.startAnimation(alpha);
    }

    private void startAlphaAnimationAll(View v, boolean focus) {
        Animation alpha;
        // Resets the view's own alpha first so the animated 0.4 to 1 range is not multiplied by a
        // 0.4 that getView may have set.
        v.setAlpha(alphaNormal);
        if (focus) {
            alpha = new AlphaAnimation(alphaLower, alphaNormal);
            alpha.setDuration(durationTrue);//500
        } else {
            alpha = new AlphaAnimation(alphaNormal, alphaLower);
            alpha.setDuration(durationFalse);//200
        }

        alpha.setFillAfter(true);
        v.startAnimation(alpha);
    }

    /**
     * 点击类型动画
     */
    Animation.AnimationListener aniListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation arg0) {
            // Only animations started with rotation true carry this listener, so only those block
            // onClickType.
            isAnimating = true;
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {

            //隐藏或显示分割线
            if (deleteItemIndex == -1) {
                mImgline.setVisibility(View.VISIBLE);
            } else {
                mImgline.setVisibility(View.GONE);
            }

            isAnimating = false;
            notifyDataSetChanged();
        }
    };

    /**
     * 点击图标动画
     */
    private void startImageTypeAnimation(View v, boolean focus, boolean rotation, boolean actionDown) {
        // Clears any dimmed alpha from getView so the set animates from full opacity.
        v.setAlpha(1f);
        AnimationSet animation = new AnimationSet(true);

        RotateAnimation rotate = null;
        ScaleAnimation scale = null;
        if (focus) {
            // Focus: grow to 1.2 times and spin one turn clockwise around the view's centre over
            // 500 ms.
            scale = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate = new RotateAnimation(0, 360, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(durationTrue);
        } else {
            // Unfocus: shrink back, spin one turn the other way and fade to 0.4 over 200 ms.
            scale = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate = new RotateAnimation(0, -360, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(alphaNormal, alphaLower);
            animation.addAnimation(alphaAnimation);
            animation.setDuration(durationFalse);
        }
        //非点击触发时直接显示结束状态
        if (!actionDown) {
            // When getView rebinds the selected row, a 1 ms run jumps straight to the enlarged end
            // state.
            animation.setDuration(1);
        }

        animation.addAnimation(rotate);
        animation.addAnimation(scale);
        animation.setFillAfter(true);//保持动画结束状态

        // getView passes false, so a rebind does not attach the listener and start another
        // notifyDataSetChanged.
        if (rotation) {
            animation.setAnimationListener(aniListener);
        }

        animation.setFillEnabled(true);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        v.startAnimation(animation);
    }


    /**
     * 侧滑模拟动画
     */
    @SuppressWarnings("unused")
    private void startTranslateAnimation(final View v) {
        TranslateAnimation transAnimation = new TranslateAnimation(0, -1200, 0, 0);
        transAnimation.setDuration(durationTrue);
        transAnimation.setFillAfter(true);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                notifyDataSetChanged();
            }
        });
        v.startAnimation(transAnimation);

    }

    public void cancel() {
        // Replays a tap on the last tapped icon with no holder; if that icon still carries the
        // selected position, onClickType takes its deselect branch.
        if (deleteItemIndex != -1) {
            onClickType(null, arrClickTagImg);
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int itemId) {
        // The position doubles as the id.
        return itemId;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty phone number marks a date header row.
        if (TextUtils.isEmpty(mDataList.get(position).getPhonenum())) {
            return ITEM_DATE;
        } else {
            return ITEM_INFO;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Date headers can't be clicked.
        return !TextUtils.isEmpty(mDataList.get(position).getPhonenum());
    }

    @Override
    public View getView(final int position, View converView, ViewGroup listView) {
        // Both row kinds inflate the same layout; the holder is built once per new view and kept
        // in its tag for reuse.
        if (converView == null) {
            holdData = new CPM_CallPhoneMarkListAdapter$ViewHolderItemData(this);
            converView = inflater.inflate(R.layout.cpm_layout_list_item_all, null);
            holdData.mTextDate = (TextView) converView.findViewById(R.id.cpm_textitemdate);
            holdData.mTextListLine = (TextView) converView.findViewById(R.id.cpm_textlistline);
            holdData.mImgListZero = (ImageView) converView.findViewById(R.id.cpm_imglistzero);
            holdData.mDateLinearLayout = (LinearLayout) converView.findViewById(R.id.cpm_ll_date);
            holdData.mListItemRL = (RelativeLayout) converView.findViewById(R.id.cpm_rl_item);
            holdData.mImgListDelete = (ImageView) converView.findViewById(R.id.cpm_imglistdelete);
            holdData.mTextTime = (TextView) converView.findViewById(R.id.cpm_textlisttime);
            holdData.mImgListType = (ImageView) converView.findViewById(R.id.cpm_imglisttype);
            holdData.mTextMarkNum = (TextView) converView.findViewById(R.id.cpm_textlistmarknum);
            holdData.mTextType = (TextView) converView.findViewById(R.id.cpm_textlisttype);
            holdData.mTextListBottomLine = (TextView) converView.findViewById(R.id.cpm_textlistbottomline);
            holdData.mLinearLayout = (LinearLayout) converView.findViewById(R.id.cpm_linearlayout);
            converView.setTag(holdData);
        } else {
            holdData = (CPM_CallPhoneMarkListAdapter$ViewHolderItemData) converView.getTag();
        }
        CPM_PersonTableModel mark = mDataList.get(position);
        String phoneNum = mark.getPhonenum();

        // A recycled view may have shown the other row kind, so both sub-layouts are set each
        // time.
        if (!TextUtils.isEmpty(phoneNum)) {
            holdData.mListItemRL.setVisibility(View.VISIBLE);
            holdData.mDateLinearLayout.setVisibility(View.GONE);
        } else {
            holdData.mDateLinearLayout.setVisibility(View.VISIBLE);
            holdData.mListItemRL.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(phoneNum)) {
            // Headers are dimmed and lose their line while any row is selected.
            if (deleteItemIndex > -1) {
                holdData.mTextDate.setAlpha(alphaLower);
                holdData.mTextListLine.setVisibility(View.INVISIBLE);
            } else {
                holdData.mTextDate.setAlpha(alphaNormal);
                holdData.mTextListLine.setVisibility(View.VISIBLE);
            }

            holdData.mTextDate.setText(mark.getDate().toString());
        } else {
            if (deleteItemIndex > -1) {
                // Other rows drop leftover fill-after animations so the dimmed alpha shows, and
                // hide their delete button.
                if (deleteItemIndex != position) {//被动处理其他item操作
                    holdData.mImgListType.clearAnimation();
                    holdData.mImgListType.setAlpha(alphaLower);
                    holdData.mLinearLayout.clearAnimation();
                    holdData.mLinearLayout.setAlpha(alphaLower);
                    holdData.mImgListDelete.clearAnimation();
                    holdData.mImgListDelete.setVisibility(View.INVISIBLE);
                } else {//主动处理当前点击item
                    holdData.mImgListDelete.setVisibility(View.VISIBLE);
                    holdData.mImgListType.setAlpha(alphaNormal);
                    startImageTypeAnimation(holdData.mImgListType, true, false, false);
                    holdData.mLinearLayout.setAlpha(alphaNormal);
                }
                holdData.mTextListBottomLine.setVisibility(View.INVISIBLE);
            } else {
                // No selection: clear fill-after animations from an earlier selection and restore
                // full opacity.
                holdData.mImgListDelete.clearAnimation();
                holdData.mImgListDelete.setVisibility(View.INVISIBLE);
                holdData.mImgListType.clearAnimation();
                holdData.mImgListType.setAlpha(alphaNormal);
                holdData.mLinearLayout.setAlpha(alphaNormal);
                //分割线下划显示
                holdData.mTextListBottomLine.setVisibility(View.VISIBLE);
                // Hides the bottom line when the next row is a date header; the look-ahead runs
                // only while position + 1 < size - 1, so with 10 rows positions 0 to 7 are
                // checked.
                if (position + 1 < mDataList.size() - 1) {
                    if (!TextUtils.isEmpty(phoneNum)) {
                        if (TextUtils.isEmpty(mDataList.get(position + 1).getPhonenum())) {
                            holdData.mTextListBottomLine.setTag(position);
                            holdData.mTextListBottomLine.setVisibility(View.GONE);
                        } else {
                            holdData.mTextListBottomLine.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            holdData.mTextTime.setText(mark.getTime());
            String result = formatPhoneNum(phoneNum);
            // The type id indexes both the label array and mDrawables, so it must be valid for
            // both.
            holdData.mTextType.setText(typeName[mark.getTypeId()]);
            holdData.mTextMarkNum.setText(result);
            holdData.mImgListType.setImageBitmap(C_GC_Util.drawable2Bitmap(mDrawables[mark.getTypeId()]));

            // Position tags let onClickType and onClickDelete find the row from the tapped view.
            holdData.mImgListType.setTag(position);
            holdData.mImgListDelete.setTag(position);

            // A final local, since holdData is overwritten when the next row binds.
            final CPM_CallPhoneMarkListAdapter$ViewHolderItemData holder = holdData;
            holdData.mImgListType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLoading) {
                        onClickType(holder, v);
                    }
                }
            });

            holdData.mImgListDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Locks the list during removal; position is the one captured at bind time.
                    synchronized (mDataList) {
                        onClickDelete(position, v);
                    }
                }
            });
        }


        return converView;
    }

    public void onListener(CPM_AdapterOnItemClickListener myAdapterOnClick) {
        this.myAdapterOnClick = myAdapterOnClick;
    }

    /**
     * True while a row is selected and its delete button is shown.
     */
    public boolean isDeleteing() {
        return deleteItemIndex != -1;
    }

    public void setLoadingState(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Clears the caller's list and drops references; getCount and getView read mDataList, so the
     * adapter must not be used afterwards.
     */
    public void toDestroy() {
        mDataList.clear();
        mDataList = null;
        dal = null;
        holdData = null;
        typeName = null;
        mImageTypes = null;
        mDrawables = null;
    }

}
