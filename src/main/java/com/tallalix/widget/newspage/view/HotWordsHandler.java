/*
 * Main-thread handler that runs the hot-words view's timers by message code, reading and writing
 * HotWordsView fields directly. Code 101 creates a native ad object when the previous one is
 * marked complete. It then reposts itself every 30 s while the view is connected and not paused.
 * Codes 102 and 103 rotate titles from hotwordList into the main and top auto text views every 10
 * s, each with its own index. When the list is empty, they show the hint string instead and stop
 * repeating.
 */
package com.tallalix.widget.newspage.view;

import android.os.Handler;
import android.os.Message;

import com.fenvezo.sdk.AdSize;
import com.fenvezo.sdk.NativeAds;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.download.model.HotWord;

class HotWordsHandler extends Handler {
    final HotWordsView hotWordsView;

    HotWordsHandler(HotWordsView hotWordsView) {
        this.hotWordsView = hotWordsView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // The flag gates creating a new ad object and is cleared right after creation, so
                // this handler makes no further ad object until the flag is set true again.
                if (this.hotWordsView.isNativeHotWordAdsComplete) {
                    AdSize adSize = new AdSize(9);
                    adSize.setAdStyle(1);
                    this.hotWordsView.mHotWordNativeAds = new NativeAds(this.hotWordsView.mContext, "YOUR_FENVEZO_AD_ID", adSize);
                    this.hotWordsView.isNativeHotWordAdsComplete = false;
                    this.hotWordsView.mHotWordNativeAds.setListener(new HotWordsNativeAdsListener(this));
                }
                if (this.hotWordsView.isConnected && !this.hotWordsView.paused) {
                    // Removing pending 101 messages before posting keeps at most one timer queued.
                    // If the view is disconnected or paused, the cycle stops until 101 is sent
                    // again.
                    this.hotWordsView.mHandler.removeMessages(101);
                    Message msg1 = this.hotWordsView.mHandler.obtainMessage();
                    msg1.what = 101;
                    this.hotWordsView.mHandler.sendMessageDelayed(msg1, 30000L);
                    break;
                }
                break;
            case 102:
                // For a null or empty list, the hint string becomes the text, the view text is
                // cleared, and no further 102 is scheduled.
                if (this.hotWordsView.hotwordList == null || this.hotWordsView.hotwordList.size() <= 0) {
                    if (this.hotWordsView.mAutoTextView != null) {
                        String defaultText = this.hotWordsView.getResources().getString(R.string.newspage_search_box_hint_tips);
                        this.hotWordsView.mAutoTextView.setText(defaultText);
                        this.hotWordsView.mAutoTextView.setViewText("");
                        break;
                    }
                } else if (this.hotWordsView.mAutoTextView != null) {
                    // The index wraps to 0 after the last title. Example with three titles: index
                    // 2 shows the third title, becomes 3, and is reset to 0.
                    HotWord hotWordData = this.hotWordsView.hotwordList.get(this.hotWordsView.showIndex);
                    this.hotWordsView.mAutoTextView.setText(hotWordData.getTitle());
                    this.hotWordsView.mAutoTextView.setViewText(hotWordData.getTitle());
                    HotWordsView hotWordsView = this.hotWordsView;
                    hotWordsView.showIndex = hotWordsView.showIndex + 1;
                    if (this.hotWordsView.showIndex >= this.hotWordsView.hotwordList.size()) {
                        this.hotWordsView.showIndex = 0;
                    }
                    // Same single-pending-message rule as 101, with a 10 s period.
                    this.hotWordsView.mHandler.removeMessages(102);
                    Message msg2 = this.hotWordsView.mHandler.obtainMessage();
                    msg2.what = 102;
                    this.hotWordsView.mHandler.sendMessageDelayed(msg2, 10000L);
                    break;
                }
                break;
            case 103:
                // Code 103 mirrors 102 for the top text view, using showTopIndex so the two views
                // rotate independently.
                if (this.hotWordsView.hotwordList == null || this.hotWordsView.hotwordList.size() <= 0) {
                    if (this.hotWordsView.mAutoTextView != null) {
                        String defaultText2 = this.hotWordsView.getResources().getString(R.string.newspage_search_box_hint_tips);
                        this.hotWordsView.mAutoTextViewTop.setText(defaultText2);
                        this.hotWordsView.mAutoTextViewTop.setViewText("");
                        break;
                    }
                } else if (this.hotWordsView.mAutoTextView != null) {
                    HotWord hotWordData2 = this.hotWordsView.hotwordList.get(this.hotWordsView.showTopIndex);
                    this.hotWordsView.mAutoTextViewTop.setText(hotWordData2.getTitle());
                    this.hotWordsView.mAutoTextViewTop.setViewText(hotWordData2.getTitle());
                    HotWordsView hotWordsView2 = this.hotWordsView;
                    hotWordsView2.showTopIndex = hotWordsView2.showTopIndex + 1;
                    if (this.hotWordsView.showTopIndex >= this.hotWordsView.hotwordList.size()) {
                        this.hotWordsView.showTopIndex = 0;
                    }
                    this.hotWordsView.mHandler.removeMessages(103);
                    Message msg3 = this.hotWordsView.mHandler.obtainMessage();
                    msg3.what = 103;
                    this.hotWordsView.mHandler.sendMessageDelayed(msg3, 10000L);
                    break;
                }
                break;
        }
    }
}
