/*
 * Listener for the observable views: a down event, each scroll change with its offset and
 * direction, then the up and up-or-cancel events when a touch ends.
 */
package com.tallalix.widget.newspage.view;

public interface ObservableScrollViewCallbacks
{
  public abstract void onDownMotionEvent();

  public abstract void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging, ScrollState scrollState);

  public abstract void onUpMotionEvent();

  public abstract void onUpOrCancelMotionEvent(ScrollState scrollState);
}
