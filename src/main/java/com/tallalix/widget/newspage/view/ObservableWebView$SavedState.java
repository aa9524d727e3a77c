/*
 * Parcelable state that adds the web view's previous and current vertical offsets to the base view
 * state, for ObservableWebView's save and restore.
 */
package com.tallalix.widget.newspage.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class ObservableWebView$SavedState extends View.BaseSavedState
{
  /**
   * Parcelable requires this to rebuild instances and arrays from a parcel.
   */
  public static final Parcelable.Creator<ObservableWebView$SavedState> CREATOR = new Parcelable.Creator<ObservableWebView$SavedState>()
  {
    @Override
    public ObservableWebView$SavedState createFromParcel(Parcel source)
    {
      return new ObservableWebView$SavedState(source);
    }
    
    @Override
    public ObservableWebView$SavedState[] newArray(int size)
    {
      return new ObservableWebView$SavedState[size];
    }
  };
  int prevScrollY;
  int scrollY;
  
  /**
   * The read order must match writeToParcel: base state, then prevScrollY, then scrollY.
   */
  private ObservableWebView$SavedState(Parcel source)
  {
    super(source);
    this.prevScrollY = source.readInt();
    this.scrollY = source.readInt();
  }
  
  /**
   * Both offsets start at 0 until onSaveInstanceState sets them.
   */
  ObservableWebView$SavedState(Parcelable superState)
  {
    super(superState);
  }
  
  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    super.writeToParcel(out, flags);
    out.writeInt(this.prevScrollY);
    out.writeInt(this.scrollY);
  }
}
