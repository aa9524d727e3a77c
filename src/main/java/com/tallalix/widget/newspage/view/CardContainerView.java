/*
 * Builds the vertical list of news cards from the enabled-card settings, and rebuilds it only when
 * those settings differ from what was last built. initCards inflates an optional websites card,
 * then the plain cards in order, then the ad cards at their set positions, then a hidden
 * banner-ads view. It records each one in mCardViews so that removeAllCards takes out exactly
 * those views. The container listens to its own hierarchy, so each card added or removed gets its
 * CardCallback add or remove call. A no-network notice can be placed above everything at index 0
 * and taken away again.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tallalix.widget.newspage.NewsSettingActivity;
import com.tallalix.widget.newspage.NewsSettingActivity.CardItem;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.Settings;

import java.util.ArrayList;
import java.util.List;

public class CardContainerView extends LinearLayout implements
        ViewGroup.OnHierarchyChangeListener {

    /**
     * The enabled-card list from the last build; configHasChanged compares the current settings
     * against it.
     */
    private List<CardItem> mCurrentConfig;
    private boolean showWebsites = false;
    /**
     * Views added by initCards, in the order they were added; its size also sets the insert
     * indices. The child at index 0 and the no-network notice are never in it.
     */
    private List<View> mCardViews = new ArrayList<View>();
    List<CardItem> adsCards = new ArrayList<CardItem>();


    public CardContainerView(Context context) {
        this(context, null);
    }

    public CardContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnHierarchyChangeListener(this);
    }

    /**
     * Reports a change if the websites flag differs, if the enabled count differs, or if any pair
     * at the same index has different layout ids. No other CardItem field is compared, so an edit
     * to another field alone keeps the current views.
     */
    private boolean configHasChanged() {
        boolean hasChanged = false;
        List<NewsSettingActivity.CardItem> enabledCards = NewsSettingActivity.getEnabledCards(getContext());
        if (showWebsites != Settings.needShowWebsitesCard()) {
            hasChanged = true;
        } else if (mCurrentConfig.size() != enabledCards.size()) {
            hasChanged = true;
        } else {
            for (int i = 0; i < enabledCards.size(); i++) {
                NewsSettingActivity.CardItem c1 = mCurrentConfig.get(i);
                NewsSettingActivity.CardItem c2 = enabledCards.get(i);
                if (c1.layout != c2.layout) {
                    hasChanged = true;
                    break;
                }
            }
        }
        return hasChanged;
    }

    private void initCards() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The number of leading children that ad positions skip: 1 for the child already at index
        // 0, and 2 once the websites card is added.
        int headerOffset = 1;
        showWebsites = false;

        if (Settings.needShowWebsitesCard()) {
            CardView websites = (CardView) inflater.inflate(
                    R.layout.newspage_hot_sites_view, this, false);
            addView(websites, 1);
            mCardViews.add(websites);
            showWebsites = true;
            headerOffset++;
        }
        List<NewsSettingActivity.CardItem> allCards = NewsSettingActivity.getEnabledCards(getContext());
        adsCards.clear();
        for (NewsSettingActivity.CardItem cardItem : allCards) {
            if (cardItem.isAds) {
                adsCards.add(cardItem);
            } else {
                View card = inflater.inflate(cardItem.layout, this, false);
                // Plain cards are appended after the cards added so far; ads are placed later.
                addView(card, mCardViews.size() + 1);
                mCardViews.add(card);
            }
        }

        // Example: with websites shown and three plain cards, headerOffset is 2 and there are four
        // views. An ad at position 1 goes to index 3, after the websites card and the first plain
        // card. An ad at position 9 fails the size check and is appended at index 5.
        for (NewsSettingActivity.CardItem adsCard : adsCards) {
            View v = inflater.inflate(adsCard.layout, this, false);
            if (mCardViews.size() > adsCard.position) {
                addView(v, adsCard.position + headerOffset);
            } else {
                addView(v, mCardViews.size() + 1);
            }
            mCardViews.add(v);
        }

        // The banner-ads view starts GONE and is added last on every build, so each rebuild
        // creates it again.
        View v = inflater.inflate(R.layout.banner_ads_view, this, false);
        v.setVisibility(View.GONE);
        addView(v, mCardViews.size() + 1);
        mCardViews.add(v);

        mCurrentConfig = allCards;
    }

    private void removeAllCards() {
        for (View card : mCardViews) {
            removeView(card);
        }
        mCardViews.clear();
    }

    /**
     * Entry point for settings changes; when nothing compared differs, the rebuild is skipped and
     * the existing cards keep their state.
     */
    public void applyCardSettings() {
        if (configHasChanged()) {
            removeAllCards();
            initCards();
        }
    }

    /**
     * Fires for every child added, including each card from initCards, so a card starts its work
     * as it is attached.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof CardCallback) {
            ((CardCallback) child).OnAddCard();
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (child instanceof CardCallback) {
            ((CardCallback) child).OnRemoveCard();
        }
    }

    private View mNoneNetConnectView;

    /**
     * Shows the no-network notice at the top of the cards, once.
     */
    public void showNoneNetConnectView() {
        // The notice is created once and reused; the parent check stops it from being added twice.
        if (mNoneNetConnectView == null) {
            android.widget.TextView text = new android.widget.TextView(getContext());
            text.setText(R.string.newspage_no_network);
            text.setGravity(android.view.Gravity.CENTER);
            text.setPadding(0, 24, 0, 24);
            mNoneNetConnectView = text;
        }
        if (mNoneNetConnectView.getParent() == null) {
            addView(mNoneNetConnectView, 0);
        }
    }

    public void removeNoneNetConnectView() {
        if (mNoneNetConnectView != null && mNoneNetConnectView.getParent() == this) {
            removeView(mNoneNetConnectView);
        }
    }

    @Override
    protected void onFinishInflate() {
        initCards();
    }

}
