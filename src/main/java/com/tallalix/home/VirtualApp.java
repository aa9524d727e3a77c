/*
 * A launcher icon view that accepts every touch, clears its dark effect on click, and draws a
 * ShortcutInfo's bitmap above its title.
 */
package com.tallalix.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VirtualApp extends BubbleTextView {

    public static final String DOWNLOAD_FOLDER_NAME = "tallalix";
    private ShortcutInfo info;

    public VirtualApp(Context context) {
        this(context, null);
    }

    public VirtualApp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualApp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean checkTouchArea(MotionEvent event) {
        // Accepts any event without checking its coordinates.
        return true;
    }

    @Override
    public void click() {
        clearDarkEffect();
    }

    public ShortcutInfo getInfo() {
        return info;
    }

    @Override
    public void applyFromShortcutInfo(ShortcutInfo info) {
        this.info = info;
        mShortcutInfo = info;
        // A null info fails here with a NullPointerException.
        FastBitmapDrawable iconDrawable = new FastBitmapDrawable(info.iconBitmap);
        // The top slot places the icon above the text.
        this.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, iconDrawable, (Drawable)null, (Drawable)null);
        this.setText(info.title);
        // Code holding only the view can read the shortcut back through getTag.
        this.setTag(info);
    }
}
