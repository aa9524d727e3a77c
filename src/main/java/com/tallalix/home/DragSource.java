package com.tallalix.home;

import android.view.View;

/** Where a drag starts: told how the drop ended. */
public interface DragSource {
    /**
     * @param target the view that took the drop, null when the drag was cancelled
     */
    void onDropCompleted(View target, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success);

    void onFlingToDeleteCompleted();

    boolean supportsFlingToDelete();

    /** The dragged item was taken away by the drop target (an uninstall, a move elsewhere). */
    void removeDragViewApp(Object dragInfo);

    /** The drop failed: the source puts the dragged item back. */
    void restoreDragInfo(DropTarget.DragObject dragObject);
}
