package com.tallalix.widget.moodalbum.view.timeline;

import android.graphics.Bitmap;
import android.util.Log;

import com.tallalix.widget.moodalbum.camera.Storage;
import com.tallalix.widget.moodalbum.util.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps at most SHOW_SIZE entries, newest first, and passes each change to the registered
 * callbacks. Entries dropped from the list are recycled.
 */
public abstract class DpTimelineAdapter {
	public static final int SHOW_SIZE = 10;
	private static final String 	TAG = "DpTimelineInterface";
    private static final boolean 	DEBUG = false;
	/** The list of {@link DpTimelineCallback} instances. */
	protected final ArrayList<DpTimelineCallback> mCallbacks = new ArrayList<DpTimelineCallback>();
	private ArrayList<DpTimelineInfo> mTimelineInfoList = new ArrayList<DpTimelineInfo>();

	public abstract Bitmap getItem(int position);

	public void add(DpTimelineInfo info) {
		synchronized (mTimelineInfoList) {
			// The newest entry goes to the head, so index SHOW_SIZE holds the oldest. Only one
			// entry is trimmed per call, so a longer list from initTimeLine stays longer.
			mTimelineInfoList.add(0, info);
			//recycle bottom
			if (mTimelineInfoList.size() > SHOW_SIZE) {
				mTimelineInfoList.remove(SHOW_SIZE).recycle();
			}
			Log.v(TAG, "mTimelineInfoList==" + mTimelineInfoList.size());
			// Callbacks run while the list lock is held, so mCallbacks is locked inside it. Code
			// that locks both must use the same order.
			notifyAddChanged(info);
		}
	}

	public void addSync(DpTimelineInfo info) {
		synchronized (mTimelineInfoList) {
			// Appended at the tail. If SHOW_SIZE entries were already present, the entry trimmed
			// at index SHOW_SIZE is this one.
			mTimelineInfoList.add(info);
			//recycle bottom
			if (mTimelineInfoList.size() > SHOW_SIZE) {
				DpTimelineInfo removed = mTimelineInfoList.remove(SHOW_SIZE);
				removed.recycle();
				if (removed == info) {
					return;
				}
			}
			
			Log.v(TAG, "mTimelineInfoList==" + mTimelineInfoList.size());
			notifySyncAdd(info);
		}
	}

	public DpTimelineInfo getTimelineInfoByPath(String path) {
		DpTimelineInfo info = null;
		// Scans without a lock and returns the first entry whose path matches. A null path returns
		// null.
		if (mTimelineInfoList != null && path != null) {
			Iterator<DpTimelineInfo> iter = mTimelineInfoList.iterator();
			while (iter.hasNext()) {
				info = iter.next();
				if (path.equals(info.getPath())) {
					return info;
				}
			}
		}
		return null;
	}
	
	public ArrayList<DpTimelineInfo> getTimelineInfoList() {
		// Returns the live list, so changes made by callers skip trimming, recycling and
		// notifications.
		return mTimelineInfoList;
	}
	
	public void initTimeLine(ArrayList<DpTimelineInfo> list) {
		// Recycles the current entries before taking the new ones. The new list is neither trimmed
		// to SHOW_SIZE nor announced to callbacks.
		this.recycle();
		mTimelineInfoList.addAll(list);
	}
	
	/**
	 * This method will check if the save path is in the timelineinfolist.
	 * @param savePath
	 * @return
	 * 			1. true : the savePath is in the timelineinfolist.
	 * 			2. false : the savePath is not in the timelineinfolist.
	 */
	public boolean isPathShowing(String savePath) {
		if (FileUtils.isEmtryString(savePath)) {
			return false;
		}
		String path;
		int size = mTimelineInfoList.size();
		int position = -1;
		for (int i = 0; i < size; i++) {
			path = mTimelineInfoList.get(i).getPath();
			if (savePath.equals(path)) {
				position = i;
			}
		}
		if (-1 != position) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Notifies the attached observers that the underlying data has been changed
	 * and any View reflecting the data set should refresh itself.
	 */
	public void notifyAddChanged(DpTimelineInfo info) {
		synchronized (mCallbacks) {
			// The lock is reentrant, so a callback that registers or unregisters from inside this
			// loop changes the list being iterated and gets ConcurrentModificationException.
			for (final DpTimelineCallback callback : mCallbacks) {
				callback.add(info);
			}
		}
	}

	public void notifyRemove(int index) {
		synchronized (mCallbacks) {
			for (final DpTimelineCallback callback : mCallbacks) {
				callback.remove(index);
			}
		}
	}

	public void notifyRemove(int index, DpTimelineInfo info) {
		synchronized (mCallbacks) {
			for (final DpTimelineCallback callback : mCallbacks) {
				callback.remove(index, info);
			}
		}
	}

	public void notifyRemoveAll() {
		synchronized (mCallbacks) {
			for (final DpTimelineCallback callback : mCallbacks) {
				callback.removeAll();
			}
		}
	}

	public void notifySyncAdd(DpTimelineInfo info) {
		synchronized (mCallbacks) {
			for (final DpTimelineCallback callback : mCallbacks) {
				callback.addSync(info);
			}
		}
	}

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 *
	 * @param callback
	 *            the callback to register.
	 * @throws IllegalArgumentException
	 *             when {@code callback} is {@code null}.
	 * @throws IllegalStateException
	 *             when a callback is registered for the second time.
	 */
	public void registerCallback(DpTimelineCallback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("The callback is null.");
		}
		synchronized (mCallbacks) {
			if (mCallbacks.contains(callback)) {
				throw new IllegalStateException("Callback " + callback
						+ " is already registered.");
			}
			mCallbacks.add(callback);
		}
	}
	
	public void recycle() {
		
		DpTimelineInfo info = null;
		Iterator<DpTimelineInfo> iter = mTimelineInfoList.iterator();
		while (iter.hasNext()) {
			info = iter.next();
			info.recycle();
		}
		
		mTimelineInfoList.clear();
	}
	
	public void remove(int position, boolean isExistCamera, final int[] cameraLastSaveId) {
		if (position < mTimelineInfoList.size()) {
			int[] savePathFlag = new int[2];
			//get next lastpath
			DpTimelineInfo info = FileUtils.getOneWhenDel(
					Storage.getInternalSdDirectory(), mTimelineInfoList,
					savePathFlag, cameraLastSaveId);
			// Keep the shown entry when the flag is 1 and the camera exists.
			if (savePathFlag[0] == 1 && isExistCamera) {
				return;
			} else {
				// The removed entry is recycled and any replacement is appended at the tail.
				// Callbacks get the old index and the replacement, which may be null.
				DpTimelineInfo timeLineInfo = mTimelineInfoList.remove(position);
				timeLineInfo.recycle();
				
				if (info != null) {
					mTimelineInfoList.add(info);
				}
			}
			notifyRemove(position, info);
		}
	}

	public void remove(String savePath, boolean isExistCamera, final int[] cameraLastSaveId) {
		if (FileUtils.isEmtryString(savePath)) {
			return;
		}
		// Only a two-element id array is accepted; any other length returns silently.
		if (2 != cameraLastSaveId.length) {
			return;
		}
		String path;
		int size = mTimelineInfoList.size();
		int position = -1;
		for (int i = 0; i < size; i++) {
			path = mTimelineInfoList.get(i).getPath();
			if (savePath.equals(path)) {
				position = i;
				break;
			}
		}
		if (-1 != position) {
			remove(position, isExistCamera, cameraLastSaveId);
		}
	}

	public void removeAll() {
		// Entries are recycled and cleared before callbacks are told, so callbacks see an empty
		// list.
		recycle();
		notifyRemoveAll();
	}

	/**
	 * Get the timeline info count.
	 * 
	 * @return the number of timeline infos.
	 */
	public int size() {
		if (mTimelineInfoList == null) {
			return 0;
		}
		return mTimelineInfoList.size();
	}
	
	/**
	 * Unregister a callback that has previously been registered with this
	 * adapter via {@link #registerCallback}.
	 *
	 * @param callback
	 *            the callback to unregister.
	 * @throws IllegalArgumentException
	 *             when the {@code callback} is {@code null}.
	 * @throws IllegalStateException
	 *             when the {@code callback} is not already registered.
	 */
	public void unregisterCallback(DpTimelineCallback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("The callback is null.");
		}
		synchronized (mCallbacks) {
			int index = mCallbacks.indexOf(callback);
			if (index == -1) {
				throw new IllegalStateException("callback " + callback
						+ " was not registered.");
			}
			mCallbacks.remove(index);
		}
	}
}
