/*
 * Inflates a left- or right-handed layout holding three selection images, places each image with
 * margins computed by a shared DimenFactory, and turns a press on one of them into a listener
 * callback with index 1, 2 or 3. loadView must run before any touch arrives, since it sets the
 * factory used by onTouchEvent, and a listener must be registered before a press lands on a
 * selection.
 */
package com.tallalix.quickaccess;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SelectionView extends RelativeLayout {
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    DimenFactory factory;
    private SelectionListener listener;
    private View view;
    private SelectionBg mBg;

    private boolean isLeft = true;

    public interface SelectionListener {
        void changeSelect(int which);
    }

    public SelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the single callback used by onTouchEvent, replacing any earlier one.
     */
    public void SelectionListener(SelectionListener listener2) {
        listener = listener2;
    }

    public void loadView(Context context, boolean left) {
        // The same side flag picks the layout and is passed to every factory call and to the
        // background, so images, hit areas and background are all mirrored together.
        isLeft = left;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (isLeft) {
            view = inflater.inflate(R.layout.quick_accesss_selection_l, null);
        } else {
            view = inflater.inflate(R.layout.quick_accesss_selection_r, null);
        }
        addView(view);
        Resources res = context.getResources();
        int dw = res.getDimensionPixelSize(R.dimen.quick_access_selection_width);
        int dh = res.getDimensionPixelSize(R.dimen.quick_access_selection_height);
        factory = DimenFactory.instance(context);
        // The selection size is given to the factory before any margins are requested below.
        factory.setSelectionDimen(dw, dh);

        img1 = (ImageView) findViewById(R.id.selection1);
        int[] margins = factory.getSelectionMargins(1, isLeft);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img1.getLayoutParams();
        // Only left and top come from the factory (index 0 and 1); right and bottom are fixed at
        // zero.
        lp.setMargins(margins[0], margins[1], 0, 0);

        img2 = (ImageView) findViewById(R.id.selection2);
        int[] margins2 = factory.getSelectionMargins(2, isLeft);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
        lp2.setMargins(margins2[0], margins2[1], 0, 0);

        img3 = (ImageView) findViewById(R.id.selection3);
        int[] margins3 = factory.getSelectionMargins(3, isLeft);
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) img3.getLayoutParams();
        lp3.setMargins(margins3[0], margins3[1], 0, 0);

        // The margins were changed on the existing layout params in place, so a layout pass is
        // requested to apply them.
        view.requestLayout();

        mBg = (SelectionBg) findViewById(R.id.selection_bg);
        mBg.setIsLeft(isLeft);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Coordinates are relative to this view; any index other than 1, 2 or 3, such as
                // 0, counts as a miss and falls through to the default.
                int where = factory.getSelectionIndex(event.getX(), event.getY(), isLeft);
                if (where == 1) {
                    listener.changeSelect(1);
                    // Returning true consumes the down event, so this view keeps receiving the
                    // rest of the gesture.
                    result = true;
                    break;
                }
                if (where == 2) {
                    listener.changeSelect(2);
                    result = true;
                    break;
                }
                if (where == 3) {
                    listener.changeSelect(3);
                    result = true;
                    break;
                }
            }
            // A press outside the selections falls through to the default handling.
            default:
                // Every action other than a down, and every missed press, gets the plain
                // RelativeLayout handling.
                result = super.onTouchEvent(event);
                break;
        }

        return result;
    }
}
