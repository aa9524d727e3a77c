package com.tallalix.widget.moodalbum.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One picture file of the album; its day (yyyy-MM-dd, from the file's time) is its timeline text.
 */
public class DpPicFile {
    private final String mPath;
    private final long mLastModified;

    public DpPicFile(File file) {
        mPath = file.getAbsolutePath();
        mLastModified = file.lastModified();
    }

    public String getPath() {
        return mPath;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public String getCreateTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(mLastModified));
    }
}
