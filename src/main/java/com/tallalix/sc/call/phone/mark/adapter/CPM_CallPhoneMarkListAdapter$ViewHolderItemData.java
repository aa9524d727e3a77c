package com.tallalix.sc.call.phone.mark.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one row of the marks list: a date header or a mark.
 */
class CPM_CallPhoneMarkListAdapter$ViewHolderItemData {
    final CPM_CallPhoneMarkListAdapter adapter;
    TextView mTextDate;
    TextView mTextListLine;
    ImageView mImgListZero;
    LinearLayout mDateLinearLayout;
    RelativeLayout mListItemRL;
    ImageView mImgListDelete;
    TextView mTextTime;
    ImageView mImgListType;
    TextView mTextMarkNum;
    TextView mTextType;
    TextView mTextListBottomLine;
    LinearLayout mLinearLayout;

    CPM_CallPhoneMarkListAdapter$ViewHolderItemData(CPM_CallPhoneMarkListAdapter adapter) {
        this.adapter = adapter;
    }
}
