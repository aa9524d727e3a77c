package com.tallalix.widget.moodalbum.view;

/**
 * Holds a path string and its removed-from flag; frame is only stored.
 */
class ExtraInfo {
    final CameraPreviewFrame frame;
    public boolean misRemovedFrom;
    public String minfo;

    ExtraInfo(CameraPreviewFrame frame, String path, boolean removedFrom) {
        this.frame = frame;
        this.minfo = path;
        this.misRemovedFrom = removedFrom;
    }
}
