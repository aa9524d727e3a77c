package com.tallalix.sc.call.phone.mark.handler;

import android.content.Context;

import com.tallalix.sc.call.phone.mark.view.CPM_BackGroundLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_PlaneGroupView;
import com.tallalix.sc.call.phone.mark.view.CPM_ProgressLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_TakeOffLayout;

/**
 * A later visit in the same level: the plane rises and the progress fills from the last score to
 * the current one, as in CPM_FirstPlaneHandler.
 */
public class CPM_EntryApplicationAgainHandler extends CPM_FirstPlaneHandler {

    public CPM_EntryApplicationAgainHandler(Context context, CPM_PlaneGroupView planeGroup,
                                            CPM_TakeOffLayout takeoffLayout, CPM_BackGroundLayout bg,
                                            CPM_ProgressLayout process, int lastValues, int count, int rate) {
        super(context, planeGroup, bg, process, lastValues, count, rate);
    }
}
