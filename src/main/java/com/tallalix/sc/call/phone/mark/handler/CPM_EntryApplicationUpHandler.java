package com.tallalix.sc.call.phone.mark.handler;

import android.content.Context;

import com.tallalix.sc.call.phone.mark.view.CPM_BackGroundLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_LauncherLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_PlaneGroupView;
import com.tallalix.sc.call.phone.mark.view.CPM_ProgressLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_TakeOffLayout;

/**
 * A later visit that reached a new level: the level-up chain (plane up, progress to 100, launcher,
 * take-off) of CPM_UpLevelHandler.
 */
public class CPM_EntryApplicationUpHandler extends CPM_UpLevelHandler {

    public CPM_EntryApplicationUpHandler(Context context, CPM_PlaneGroupView planeGroup,
                                         CPM_BackGroundLayout bg, CPM_LauncherLayout launcher,
                                         CPM_TakeOffLayout takeoffLayout, CPM_ProgressLayout process,
                                         int lastValues, int count, int rate) {
        super(context, planeGroup, bg, launcher, takeoffLayout, process, lastValues, count, rate);
    }
}
