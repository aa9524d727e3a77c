package com.tallalix.widget.moodalbum.view;

/**
 * Holds a path string and its removed-from flag.
 */
class ExtraInfo {
    public boolean misRemovedFrom;
    public String minfo;

    ExtraInfo(String path, boolean removedFrom) {
        this.minfo = path;
        this.misRemovedFrom = removedFrom;
    }
}
