package com.tallalix.widget.newspage.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Carries both scroll positions through save and restore, together with the ScrollView's own
 * state.
 */
class ObservableScrollView$SavedState
  extends View.BaseSavedState
  implements Parcelable
{
  /**
   * Parcelable requires this creator to rebuild the state from a parcel.
   */
  public static final Parcelable.Creator<ObservableScrollView$SavedState> CREATOR = new Parcelable.Creator<ObservableScrollView$SavedState>()
  {
    @Override
    public ObservableScrollView$SavedState createFromParcel(Parcel paramParcel)
    {
      return new ObservableScrollView$SavedState(paramParcel);
    }
    
    @Override
    public ObservableScrollView$SavedState[] newArray(int paramInt)
    {
      return new ObservableScrollView$SavedState[paramInt];
    }
  };
  int prevScrollY;
  int scrollY;
  
  private ObservableScrollView$SavedState(Parcel paramParcel)
  {
    super(paramParcel);
    // The read order must match writeToParcel: superclass state first, then prevScrollY, then
    // scrollY.
    this.prevScrollY = paramParcel.readInt();
    this.scrollY = paramParcel.readInt();
  }
  
  ObservableScrollView$SavedState(Parcelable paramParcelable)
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
