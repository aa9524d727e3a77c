package com.tallalix.home;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Something that can take a dragged item: the workspace, the dock bar, a folder, the batch and
 * toggle bars. DragController asks each visible, enabled target for its hit rect in drag layer
 * coordinates and then sends the enter/over/exit/drop calls.
 */
public interface DropTarget {

    /** What is being dragged and where. x and y are drag layer coordinates of the touch. */
    class DragObject {
        public int x = -1;
        public int y = -1;
        public int rawX = -1;
        public int rawY = -1;
        /** Offset from the touch point to the top-left of the drag view. */
        public int xOffset = -1;
        public int yOffset = -1;
        /** True once the drag has ended, by a drop or a cancel. */
        public boolean dragComplete = false;
        public boolean cancelled = false;
        /** When true the drop target animates the drag view away itself. */
        public boolean deferDragViewCleanupPostAnimation = true;
        public DragView dragView = null;
        /** The trailing views of a batch drag, one per selected cell. */
        public ArrayList<DragView> dragViews = new ArrayList<DragView>();
        public Object dragInfo = null;
        public DragSource dragSource = null;

        public DragObject() {
        }
    }

    boolean isDropEnabled(DragObject dragObject);

    void onDrop(DragObject dragObject);

    void onDragEnter(DragObject dragObject);

    void onDragOver(DragObject dragObject);

    void onDragExit(DragObject dragObject);

    /** Called on the target right before acceptDrop and onDrop. */
    void preOnDrop(DragObject dragObject);

    /** A target may hand the drag on to another one (a folder inside the target, ...). */
    DropTarget getDropTargetDelegate(DragObject dragObject);

    boolean acceptDrop(DragObject dragObject);

    /** The item was flung at this target with velocity vec, x and y the release point. */
    void onFlingToDelete(DragObject dragObject, int x, int y, PointF vec);

    // These come from View.
    void getHitRect(Rect outRect);

    void getLocationInDragLayer(int[] loc);

    int getLeft();

    int getTop();

    int getVisibility();
}
