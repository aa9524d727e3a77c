/*
 * Turns a SmartIconInfo into a launcher icon view. getSmartIcon picks an ISmartIcon implementation
 * from the info's type id. applyFromShortcutInfo stores the info as the view tag and shows that
 * implementation's drawable above its text.
 */
package com.tallalix.home.smarticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tallalix.home.BubbleTextView;
import com.tallalix.home.SmartIconInfo;

/**
 * 用于实现智能图标的基类
 * @hide
 */
public class BaseSmartIcon extends BubbleTextView {
    protected SmartIconInfo mInfo;
    private ISmartIcon mIcon;

    public BaseSmartIcon(Context context) {
        this(context, null);
    }

    public BaseSmartIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSmartIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Type id 1 yields a ScreenLocker built from the context and info, and any other id yields
     * null.
     */
    public static ISmartIcon getSmartIcon(Context context, SmartIconInfo info) {
        ISmartIcon icon = null;
        switch (info.mTypeId) {
            case 1:
                // screen locker
                icon = new ScreenLocker(context, info);
                break;
            default:
                break;
        }

        return icon;
    }

    public void applyFromShortcutInfo(SmartIconInfo info) {
        mInfo = info;
        // The info is stored as the view tag, so it can be read back from the view with getTag.
        setTag(mInfo);

        mIcon = getSmartIcon(getContext(), mInfo);
        setCompoundDrawablesWithIntrinsicBounds(null, mIcon.getDrawable(), null, null);
        setText(mIcon.getText());
    }

    /**
     * 智能图标必须实现此接口
     *@hide
     */
    public interface ISmartIcon {
        Drawable getDrawable();
        String getText();
    }

}
