/*
 * Maps integer indexes to soft references of DpTimelineInfo, so the garbage collector may reclaim
 * entries under memory pressure. The map is static, which means every constructor call replaces
 * the map that all instances share.
 */
package com.tallalix.widget.moodalbum.view.timeline;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class DpTimelineInfoCache {
	protected static final int SOFT_CACHE_SIZE = 10;
	private static LinkedHashMap<Integer, SoftReference<DpTimelineInfo>> mSoftCache = null;

	public DpTimelineInfoCache() {
		// SOFT_CACHE_SIZE sets only the initial capacity; nothing here evicts entries past ten.
		mSoftCache = new LinkedHashMap<Integer, SoftReference<DpTimelineInfo>>(
				SOFT_CACHE_SIZE);

	}

	public void addBitmapToCache(final Integer index, SoftReference<DpTimelineInfo> bitmap) {

		if (bitmap != null) {
			// The first insert for an index wins, so delete the index before re-adding to replace
			// it. Null references are ignored.
			if(!mSoftCache.containsKey(index)){
				synchronized (mSoftCache) {
					mSoftCache.put(index, bitmap);
				}
			}
		}
	}

	public void deleteBitmapFromCache(final Integer index) {
		if (mSoftCache.containsKey(index)) {
			mSoftCache.remove(index);
		}
	}

	public DpTimelineInfo getTimelineFromCache(Integer index) {
		synchronized (mSoftCache) {
			SoftReference<DpTimelineInfo> ref = mSoftCache.get(index);
			DpTimelineInfo info;
			if (ref != null) {
				// Returns null once the referent has been collected, the same result as for an
				// index that was never added.
				info = ref.get();
				return info;
			}

			return null;
		}
	}

}
