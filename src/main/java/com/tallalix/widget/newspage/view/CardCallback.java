/*
 * Listener contract for card events: adding, removing, cache clearing, header and footer clicks,
 * refreshes, pause and resume, app changes, Wi-Fi changes and text view updates. It defines no
 * call order and has no implementation here.
 */
package com.tallalix.widget.newspage.view;

public abstract interface CardCallback
{
  public abstract void OnAddCard();
  
  public abstract void OnClearCache();
  
  public abstract void OnFooterClick();
  
  public abstract void OnHeadClick();
  
  public abstract void OnRefresh(String refreshTag);
  
  public abstract void OnRemoveCard();
  
  /**
   * Takes the same bottom and state-bar height pair as onResumeData.
   */
  public abstract void onActionUp(int bottom, int stateBarHeight);
  
  public abstract void onAppsChanged();
  
  public abstract void onFirstRefresh();
  
  public abstract void onPause();
  
  public abstract void onResume();
  
  public abstract void onResumeData(int bottom, int stateBarHeight);
  
  public abstract void onTextViewChange(AutoTextView textView);
  
  public abstract void onTextViewChangeTop(AutoTextView textView);
  
  public abstract void onWifiStateChanged(boolean isConnected);
}
