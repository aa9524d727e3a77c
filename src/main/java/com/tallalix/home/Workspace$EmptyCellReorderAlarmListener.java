/*
 * Alarm callback that reorders items around the workspace's current empty cell and target cell
 * when it fires.
 */
package com.tallalix.home;

class Workspace$EmptyCellReorderAlarmListener implements OnAlarmListener {
    final Workspace workspace;

    Workspace$EmptyCellReorderAlarmListener(Workspace workspace) {
        this.workspace = workspace;
    }

    public void onAlarm(Alarm alarm) {
        workspace.realTimeReorder(workspace.mEmptyCell, workspace.mTargetCell, workspace.mIsTargetCellRight, 0);
    }
}
