package com.tallalix.widget.newspage.view;

/**
 * Implemented by listeners of ObservableScrollView and ObservableWebView.
 */
public interface ObservableScrollViewCallbacks
{
  public abstract void onDownMotionEvent();

  /**
   * Both views pass the scroll y, the first-scroll flag, the dragging flag and the direction, in
   * that order.
   */
  public abstract void onScrollChanged(int paramInt, boolean paramBoolean1, boolean paramBoolean2, ScrollState paramScrollState);

  public abstract void onUpMotionEvent();

  public abstract void onUpOrCancelMotionEvent(ScrollState paramScrollState);
}
