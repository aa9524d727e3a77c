/*
 * Parcelable state that adds the scroll view's previous and current vertical offsets to the base
 * view state. CREATOR rebuilds it from a parcel for ObservableScrollView's restore method.
 */
package com.tallalix.widget.newspage.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class ObservableScrollView$SavedState
  extends View.BaseSavedState
  implements Parcelable
{
  /**
   * Parcelable requires this to recreate instances and arrays of this type from a parcel.
   */
  public static final Parcelable.Creator<ObservableScrollView$SavedState> CREATOR = new Parcelable.Creator<ObservableScrollView$SavedState>()
  {
    @Override
    public ObservableScrollView$SavedState createFromParcel(Parcel source)
    {
      return new ObservableScrollView$SavedState(source);
    }
    
    @Override
    public ObservableScrollView$SavedState[] newArray(int size)
    {
      return new ObservableScrollView$SavedState[size];
    }
  };
  int prevScrollY;
  int scrollY;
  
  /**
   * Reads in the same order writeToParcel writes: base state, then prevScrollY, then scrollY.
   */
  private ObservableScrollView$SavedState(Parcel source)
  {
    super(source);
    this.prevScrollY = source.readInt();
    this.scrollY = source.readInt();
  }
  
  /**
   * Leaves both offsets at 0; the caller fills them in after construction.
   */
  ObservableScrollView$SavedState(Parcelable superState)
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
