/*
 * Watches a directory and forwards deletions and moves-out of its files to the frame as messages.
 * The full path is rebuilt from the internal SD directory plus the relative name the observer
 * reports.
 */
package com.tallalix.widget.moodalbum.view;

import android.os.FileObserver;

import com.tallalix.widget.moodalbum.camera.Storage;

import java.io.File;

class CameraPreviewFrameFileObserver extends FileObserver {
    final CameraPreviewFrame frame;
    CameraPreviewFrameFileObserver(CameraPreviewFrame cameraPreviewFrame, String path) {
        super(path);
        this.frame = cameraPreviewFrame;
    }

    @Override
    public void onEvent(int event, String path) {
        path = Storage.getInternalSdDirectory() + File.separator + path;
        // Exact equality means an event with extra flag bits set matches neither branch. A delete
        // is sent as message 5 with the path. A move-out is sent as message 7 with an ExtraInfo
        // holding the path and true, plus an extra argument of 200.
        if(event == FileObserver.DELETE)
        {       
            frame.sendMessage(5,
                    path);
        } else if(event == FileObserver.MOVED_FROM) {
            frame.sendMessage(7,
                    frame.new ExtraInfo(path,true),200);
        }
    }
}
