package com.tallalix.widget.newspage.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;

import com.tallalix.widget.newspage.view.ObservableScrollView;
import com.tallalix.widget.newspage.view.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh around the news page's ObservableScrollView; a pull starts at the scroll top.
 */
public class PullToRefreshObservableScrollView extends PullToRefreshBase<ObservableScrollView> {
    public PullToRefreshObservableScrollView(Context context) {
        super(context);
    }

    public PullToRefreshObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ObservableScrollView view = new ObservableScrollView(context, attrs);
        view.setId(android.view.View.NO_ID);
        return view;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }
}
