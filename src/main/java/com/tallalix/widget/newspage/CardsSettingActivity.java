/*
 * Lets the user reorder the news cards by drag and drop. onCreate loads every card from
 * NewsSettingActivity, keeps only the non-ad ones in mSettingCardList and shows them through
 * NewsCardAdapter in a DragSortListView. The drop listener moves the card in the adapter and saves
 * each card's index as "<key>_position" in the "NewsPrivatePage" preferences. The adapter's
 * switches save "<key>_enabled" through the same mSp and mEditor fields, so mSp must be set in
 * onCreate before any drop or toggle happens.
 */
package com.tallalix.widget.newspage;

import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.tallalix.widget.newspage.NewsSettingActivity.CardItem;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class CardsSettingActivity extends ListActivity {
    List<CardItem> mSettingCardList = new ArrayList<CardItem>();
    NewsCardAdapter mAdapter;
    SharedPreferences mSp;
    SharedPreferences.Editor mEditor;
    private List<CardItem> mCardList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newspage_cards_setting_activity);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // MODE_MULTI_PROCESS makes the preferences reload when another process has changed the
        // file.
        mSp = getSharedPreferences("NewsPrivatePage", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

        DragSortListView listView = (DragSortListView)getListView();
        listView.setDropListener(onDrop);

        mCardList = NewsSettingActivity.getAllCards(CardsSettingActivity.this);
        // Ad cards are skipped, so indices here differ from those in mCardList; with an ad at
        // index 0, the first shown card gets position 0 although it was index 1.
        for (CardItem item : mCardList) {
            if (!item.isAds) {
                mSettingCardList.add(item);
            }
        }

        Log.i("CardsSetting", "mSettingCardList = " + mSettingCardList.size());

        mAdapter = new NewsCardAdapter(CardsSettingActivity.this, mSettingCardList);

        setListAdapter(mAdapter);
    }

    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            CardItem item = mAdapter.getItem(from);

            // Remove, then insert at the target; moving 0 to 2 in [A,B,C] gives [B,C] and then
            // [B,C,A].
            mAdapter.remove(item);
            mAdapter.insert(item, to);

            mEditor = mSp.edit();

            int size = mAdapter.getCount();

            // Store the new position of every card
            for(int i =0; i < size; i++){
                mAdapter.getItem(i).position = i;
                mEditor.putInt(mAdapter.getItem(i).key + "_position", i);
                mEditor.commit();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
