/*
 * Process-wide holder that initializes the Mobile Ads SDK once and caches one strategy object per
 * ad position. Every caller for a position therefore shares the same counters and the same fetch
 * flag.
 */
package com.tallalix.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

public class TallalixAdsController {

	static final boolean DEBUG = false;
	static final boolean VERSION_PUBLIC = true;
	
	private Context mContext;
	public static TallalixAdsController tallalixAdsController;
	private HashMap<Integer, AdStrategy> adStrategyHashMap;

	public static final int AD_POSITION_APPS_CLICK = 1;
	public static final int AD_POSITION_SEARCH = 2;
	public static final int AD_POSITION_BANNER = 3;

	private TallalixAdsController(Context context) {
		mContext = context;
		adStrategyHashMap = new HashMap<>();
		MobileAds.initialize(mContext, mContext.getString(R.string.admob_advertise_app_id));
	}

	/**
	 * Keeps the context from the first call; contexts passed later are ignored.
	 */
	public static TallalixAdsController getInstance(Context context) {
		if (tallalixAdsController == null) {
			tallalixAdsController = new TallalixAdsController(context);
		}

		return tallalixAdsController;
	}

	/**
	 * Creates and caches an AdStrategy the first time a position is requested.
	 */
	public AdStrategy getAdStrategy(int advertisePosition) {
		AdStrategy result = null;
		if (adStrategyHashMap.get(advertisePosition) != null) {
			result = adStrategyHashMap.get(advertisePosition);
		}
		else {
			result = new AdStrategy(mContext, advertisePosition);
			adStrategyHashMap.put(advertisePosition , result);
		}
		
		return result;
	}
	
	/**
	 * Casts the cached entry, so a position first created through getAdStrategy cannot later be
	 * fetched here. Use one getter per position.
	 */
	public StickyAdStrategy getStickyAdStrategy(int advertisePosition) {
		StickyAdStrategy result = null;
		if (adStrategyHashMap.get(advertisePosition) != null) {
			result = (StickyAdStrategy)adStrategyHashMap.get(advertisePosition);
		}
		else {
			result = new StickyAdStrategy(mContext,advertisePosition);
			adStrategyHashMap.put(advertisePosition , result);
		}
		
		return result;
	}
}
