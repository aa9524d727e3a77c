package com.tallalix.widget.newspage.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Holds the web view's two scroll positions next to the WebView's own saved state.
 */
class ObservableWebView$SavedState extends View.BaseSavedState
{
  /**
   * Parcelable requires this creator to rebuild the state from a parcel.
   */
  public static final Parcelable.Creator<ObservableWebView$SavedState> CREATOR = new Parcelable.Creator<ObservableWebView$SavedState>()
  {
    @Override
    public ObservableWebView$SavedState createFromParcel(Parcel paramParcel)
    {
      return new ObservableWebView$SavedState(paramParcel);
    }
    
    @Override
    public ObservableWebView$SavedState[] newArray(int paramInt)
    {
      return new ObservableWebView$SavedState[paramInt];
    }
  };
  int prevScrollY;
  int scrollY;
  
  private ObservableWebView$SavedState(Parcel paramParcel)
  {
    super(paramParcel);
    // The read order must match writeToParcel: superclass state first, then prevScrollY, then
    // scrollY.
    this.prevScrollY = paramParcel.readInt();
    this.scrollY = paramParcel.readInt();
  }
  
  ObservableWebView$SavedState(Parcelable paramParcelable)
  {
    super(paramParcelable);
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    super.writeToParcel(paramParcel, paramInt);
    paramParcel.writeInt(this.prevScrollY);
    paramParcel.writeInt(this.scrollY);
  }
}
