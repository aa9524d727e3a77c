/*
 * Turns a pinch gesture into a request to show the preview view. Each gesture starts and ends with
 * mActualScale reset to 1.0; in between, the scale is accumulated, and once it is 0.9 or less
 * while the workspace is normal, the launcher is asked to show the preview.
 */
package com.tallalix.home;

import android.util.Log;
import android.view.ScaleGestureDetector;

class Workspace$ScaleDetectorListener implements ScaleGestureDetector.OnScaleGestureListener {
    final Workspace workspace;

    Workspace$ScaleDetectorListener(Workspace workspace) {
        this.workspace = workspace;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        workspace.mActualScale = 1.0f;
        return true;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        // On a private page the gesture is consumed without changing the scale.
        if (workspace.isCurrentPrivatePage()) {
            return true;
        }
        if (workspace.isLocked() || workspace.mLauncher.getDragLayer().dropviewIsAnimating()) {
            Log.i("Workspace", "onScale - return");
            return false;
        } else if (workspace.isTidyUping() || workspace.mLauncher.isInBatchMode()) {
            Log.i("Workspace", "onScale - is tidyuping or batch mode, return!");
            return false;
        } else {
            // The scale is rounded to two decimals and, if it moved by at least 0.01, limited to a
            // 25% change per event; for example, from 1.0 a factor of 0.6 gives 0.60, which is
            // raised to 0.75.
            float newScaleX = (float) (((double) Math.round((detector.getScaleFactor() * workspace.mActualScale) * 100.0f)) / 100.0d);
            if (Math.abs(newScaleX - workspace.mActualScale) >= 0.01f) {
                if (newScaleX > workspace.mActualScale) {
                    newScaleX = Math.min(newScaleX, workspace.mActualScale * 1.25f);
                } else {
                    newScaleX = Math.max(newScaleX, workspace.mActualScale * 0.75f);
                }
                workspace.mActualScale = newScaleX;
            }
            if (workspace.mActualScale <= 0.9f && workspace.isNormal()) {
                workspace.mLauncher.commandShowPreviewView();
            }
            return true;
        }
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
        workspace.mActualScale = 1.0f;
    }
}
