/*
 * A background thread that saves captured images one at a time. Callers enqueue requests with
 * addImage, which blocks while three are pending. run takes the oldest request and stores it
 * through Storage; on success it posts timeline info to the frame's handler and broadcasts the
 * picture, and on failure it deletes the entry. The queue and the stop flag are guarded by this
 * object's monitor, and notifyAll wakes producers, the worker and waitDone alike. finish drains
 * the queue, sets the stop flag and joins the thread.
 */
package com.tallalix.widget.moodalbum.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.tallalix.widget.moodalbum.camera.Storage;
import com.tallalix.widget.moodalbum.camera.Thumbnail;
import com.tallalix.widget.moodalbum.camera.Util;
import com.tallalix.widget.moodalbum.util.FileUtils;

import java.util.ArrayList;

class CameraPreviewFrame$ImageSaver
    extends Thread
{
  private static final String TAG = "CameraPreviewFrame";
  /**
   * The most pending requests allowed. addImage blocks once this many are queued, which bounds how
   * many images are held in memory.
   */
  private static final int QUEUE_LIMIT = 3;
  private ArrayList<CameraPreviewFrame.SaveRequest> mQueue;
  private Thumbnail mPendingThumbnail;
  private boolean mStop; 
  final CameraPreviewFrame frame;
  private Object mUpdateThumbnailLock = new Object(); 
  
  public CameraPreviewFrame$ImageSaver(CameraPreviewFrame frame)
  {
    this.frame = frame;
    this.mQueue = new ArrayList<>();
    // The thread starts inside the constructor, so run may already be waiting on the empty queue
    // when construction returns.
    start();
  }
  
  private void storeImage(Bitmap bitmap, Uri uri,
      String title, Location location, int width, int height,
      int thumbnailWidth, int orientation) {
    // This default is replaced by the camera's picture-format parameter only when the camera is
    // open and its parameters are available. The chosen format also builds the file path used
    // below.
    String format = "jpeg";
    if (bitmap == null) { 
      Log.v(TAG, "storeImage, image data null");
      return;
    } 
    if (frame.mCameraManager.cameraIsOpened()) {
       Camera.Parameters parameters = frame.mCameraManager.getParameters();
       if (parameters != null) {
         format = parameters.get("picture-format");
       } else {
         Log.v(TAG, "ImageSaver: parameters = null");
       }
     } else {
       Log.v(TAG, "ImageSaver: camera is closed");
     }
    
    
    // Orientation is passed as 0 for bitmaps, while the byte[] overload passes the request's
    // orientation.
    boolean isSaveSucceed = Storage.updateImage(frame.getContext().getContentResolver(),
    		uri, title, location, 0, bitmap, width, height, format);
    if(isSaveSucceed) {
        // Message 1 carries timeline info built from the saved file path and this bitmap, and is
        // delivered to the frame's handler.
        Message msg = frame.mHandler.obtainMessage(1);
        msg.obj = frame.createNewTimeLineInfo(frame.getPath(title, format), bitmap);
        msg.sendToTarget();
        
        Util.broadcastNewPicture(frame.getContext(), uri);
    }else {
    	
    	// On failure the bitmap is recycled, so nothing may use it afterwards. Both the media
    	// entry and the file at the derived path are then removed.
    	if (bitmap != null) {
    		bitmap.recycle();
    	}
    	
    	Log.e(TAG, "ImageSaver: deleteImage uri.getPath() = " + (uri == null ? null : uri.getPath()));
        Storage.deleteImage(frame.getContext().getContentResolver(), uri);
        FileUtils.deleteFile(frame.getPath(title, format));
    }

  }
  private void storeImage(byte[] data, Uri uri,
      String title, Location location, int width, int height,
      int thumbnailWidth, int orientation) {
	  String format = "jpeg";
	    if (data == null) { 
	      Log.v(TAG, "storeImage, image data null");
	      return;
	    } 
	    if (frame.mCameraManager.cameraIsOpened()) {
	       Camera.Parameters parameters = frame.mCameraManager.getParameters();
	       if (parameters != null) {
	         format = parameters.get("picture-format");
	       } else {
	         Log.v(TAG, "ImageSaver: parameters = null");
	       }
	     } else {
	       Log.v(TAG, "ImageSaver: camera is closed");
	     }
	    
	    
    boolean isSaveSucceed = Storage.updateImage(frame.getContext().getContentResolver(),
    		uri, title, location, orientation, data, width, height, format);
    if(isSaveSucceed) {
        Message msg = frame.mHandler.obtainMessage(1);
        // The bytes are decoded into a new Bitmap only for the timeline entry.
        msg.obj = frame.createNewTimeLineInfo(frame.getPath(title, format),BitmapFactory.decodeByteArray(data, 0,
                data.length));
        msg.sendToTarget();
        Util.broadcastNewPicture(frame.getContext(), uri);
    }else {
    	// Unlike the bitmap overload, failure here calls only Storage.deleteImage and never
    	// FileUtils.deleteFile.
    	Log.e(TAG, "ImageSaver: deleteImage uri.getPath() = " + (uri == null ? null : uri.getPath()));
        Storage.deleteImage(frame.getContext().getContentResolver(), uri);
    }

  }
  
  public void addImage(Bitmap data, Uri uri,
      String title, Location location, int width, int height,
      int thumbnailWidth, int orientation) {
    
    CameraPreviewFrame.SaveRequest r = new CameraPreviewFrame.SaveRequest();
    r.data = data;
    r.uri = uri;
    r.title = title;
    // The location is copied, so later changes by the caller do not reach the queued request.
    r.loc = (location == null ? null : new Location(location));
    r.width = width;
    r.height = height;
    r.thumbnailWidth = thumbnailWidth;
    r.orientation = orientation;
    
    synchronized (this) {
    // Blocks the caller while QUEUE_LIMIT requests are pending. Interrupts are swallowed and the
    // wait resumes.
    while (this.mQueue.size() >= QUEUE_LIMIT)
        
        try {
          wait();
        } catch (InterruptedException e) {
        }
    
      this.mQueue.add(r);
      // Wakes run if it is waiting on an empty queue.
      notifyAll();
    }
  }
  
  public void finish() {
    Log.v(TAG, "ImageSaver: finish");
    // Pending requests are drained before the stop flag is set, so queued images are still saved.
    waitDone();
    synchronized (this) {
      this.mStop = true;
      notifyAll();
    }
    try {
      join();
    } catch (InterruptedException e) {}
  }
  
  @Override
  public void run() {
    Log.v(TAG, "ImageSaver: run");
    CameraPreviewFrame.SaveRequest r = null;
   
    while (true)
    {
      synchronized (this) {
        if (this.mQueue.isEmpty()) {
          // Notifies on an empty queue so that waitDone callers blocked in wait see the queue
          // drained.
          notifyAll();
          // The stop flag is checked only once the queue is empty, so no queued request is
          // dropped.
          if (this.mStop) {
            Log.d(TAG, "ImageSaver: run mStop = " + mStop);
            return; 
          }
          try {
            wait();
          } catch (InterruptedException e) {
          }
          continue;
        } else {
          // The request stays at the head of the queue while it is stored. Its slot still counts
          // toward QUEUE_LIMIT, and waitDone cannot return early.
          r = this.mQueue.get(0);
        }
      }
      // Storing runs outside the lock, so addImage and waitDone are not blocked during the write.
      storeImage(r.data, r.uri, r.title, r.loc, r.width, r.height, r.thumbnailWidth, r.orientation);
      // Drops the references so the image can be collected before the next wait.
      r.data = null;
      r = null;
      synchronized (this) {
        this.mQueue.remove(0);
        notifyAll();
      }
      
    }
  }

  public void waitDone()
  {
    Log.v(TAG, "ImageSaver: waitDone");
    synchronized (this) {
      // Loops until run removes the last request, and returns at once if the queue is already
      // empty.
      while (!this.mQueue.isEmpty()) {
        try {
          wait();
        } catch (InterruptedException e) {}
      }
    }
  }
}
