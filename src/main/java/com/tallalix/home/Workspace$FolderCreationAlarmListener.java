/*
 * Alarm callback that, when it fires, shows the folder-accept ring at the given cell of the given
 * layout and switches the workspace into drag mode 1.
 */
package com.tallalix.home;

class Workspace$FolderCreationAlarmListener implements OnAlarmListener {
    final Workspace workspace;
    CellLayout layout;
    int cellX;
    int cellY;

    public Workspace$FolderCreationAlarmListener(Workspace workspace, CellLayout layout, int cellX, int cellY) {
        this.workspace = workspace;
        this.layout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public void onAlarm(Alarm alarm) {
        // The ring animator is created once and reused on later alarms; only its cell and layout
        // are updated each time.
        if (workspace.mDragFolderRingAnimator == null) {
            workspace.mDragFolderRingAnimator = new BaseFolderIcon.FolderRingAnimator(workspace.mLauncher, null);
        }
        workspace.mDragFolderRingAnimator.setCell(this.cellX, this.cellY);
        workspace.mDragFolderRingAnimator.setCellLayout(this.layout);
        workspace.mDragFolderRingAnimator.animateToAcceptState();
        this.layout.showFolderAccept(workspace.mDragFolderRingAnimator);
        // The regular drop outlines are cleared so only the accept ring shows.
        this.layout.clearDragOutlines();
        workspace.setDragMode(1);
    }
}
