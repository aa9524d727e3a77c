/*
 * Base class for a single news card. After inflation it connects the optional header,
 * change-header and footer children to refresh and click callbacks. It also offers helpers that
 * wrap an image in a BannerItemContainer for banners. Images load through AsyncImageCache, unless
 * no-picture mode is on and Wi-Fi is off; in that case the local image is shown directly. Most
 * CardCallback methods here only log or do nothing and are meant to be overridden, while the
 * container calls OnAddCard and OnRemoveCard as the card enters and leaves it.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.download.model.Body;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.view.banner.BannerItemContainer;

public class CardView extends RelativeLayout implements AdapterView.OnItemClickListener,CardCallback {

	public static final String TAG = CardView.class.getSimpleName();

	private CardHeaderView mHeaderView;
	private CardFooterView mFooterView;

	private CardHeaderChangeView mHeaderChangeView;

	/**
	 * The last downloaded data for the card; OnClearCache drops it, after which getErrorCode and
	 * getVersion return "0".
	 */
	public DownloadInfo mDownloadInfo;

	Context mContext = null;
	AsyncImageCache mAsyncImageCache = null;
	/**
	 * A background load owned by the card; OnRemoveCard cancels it with interruption when the card
	 * leaves the container.
	 */
	AsyncTask<Boolean,Void,DownloadInfo> mAsyncTask = null;

	public CardView(Context context) {
		this(context, null);
	}

	public CardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mAsyncImageCache =	AsyncImageCache.from(mContext);
	}

	/**
	 * Runs when the container adds this card, so onFirstRefresh can fire here as well as from
	 * onFinishInflate.
	 */
	@Override
	public void OnAddCard() {
		LogUtils.d(TAG, "OnAddCard");
		onFirstRefresh();
	}

	@Override
	public void OnClearCache() {
		LogUtils.d(TAG, "OnClearCache");
		mDownloadInfo = null;
	}
	
	@Override
	public void OnFooterClick() {
		LogUtils.d(TAG, "OnFooterClick");
	}

	@Override
	public void OnHeadClick() {
		LogUtils.d(TAG, "OnHeadClick");
	}

	@Override
	public void OnRefresh(String path) {
		LogUtils.d(TAG, "OnRefresh resultData " + path);
	}

	@Override
	public void OnRemoveCard() {
		LogUtils.d(TAG, "OnRemoveCard");
		if(mAsyncTask != null){
			mAsyncTask.cancel(true);
		}

	}

	/**
	 * Returns the body's error code, or "0" when there is no downloaded data or it has no body.
	 */
	public String getErrorCode(){
		if(mDownloadInfo != null ){
			Body mBodyInfo = mDownloadInfo.getBodyInfo();
			if(mBodyInfo != null){
				return mBodyInfo.getErrorCode();
			}
		}
		return "0";
	}

	public String getVersion(){
		if(mDownloadInfo != null ){
			Body mBodyInfo = mDownloadInfo.getBodyInfo();
			if(mBodyInfo != null){
				return mBodyInfo.getVersion();
			}
		}
		return "0";
	}
	
	/**
	 * A banner item that shows a local resource centred, with no network load.
	 */
	BannerItemContainer initBinner(int resId) {
        ImageView logo = new ImageView(mContext);
        logo.setImageResource(resId);
        logo.setScaleType(ImageView.ScaleType.CENTER);
        BannerItemContainer container = new BannerItemContainer(mContext);
        container.addView(logo,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setLogoView(logo);
        return container;
    }
	
	/**
	 * Same as the Drawable variant, but also tags the container with the default drawable id boxed
	 * as an Integer.
	 */
	BannerItemContainer initBinner(int defaultDrawableId,String picUrl, Drawable bitmapDrawable, boolean isSameSampleSize){
		BannerItemContainer container = initBinner(picUrl, bitmapDrawable, isSameSampleSize);
		container.setTag(Integer.valueOf(defaultDrawableId));
		return container;
	}
	
	BannerItemContainer initBinner(String picUrl, int bitmapDrawableId,int width,int height, boolean isSameSampleSize) {
		ImageView logo = new ImageView(mContext);

		BannerItemContainer container = new BannerItemContainer(mContext);
		// Network loading is skipped only when no-picture mode is set and Wi-Fi is off; on Wi-Fi
		// the image is fetched even in no-picture mode.
		if (PreferencesUtils.getBoolean(mContext, "no_picture_mode") && !NetworkUtils.isWifiEnabled(mContext)) {
			logo.setImageDrawable(mContext.getResources().getDrawable(bitmapDrawableId));
		} else {
			// Only this variant hands the requested width and height to the cache; the others pass
			// no size.
			mAsyncImageCache.displayImage(logo,bitmapDrawableId,width,height,new AsyncImageCache.NetworkImageGenerator(picUrl,picUrl),0,isSameSampleSize);
		}
		container.addView(logo,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.setLogoView(logo);
		return container;
	}

    BannerItemContainer initBinner(String picUrl, int bitmapDrawableId, boolean isSameSampleSize) {
        ImageView logo = new ImageView(mContext);

        BannerItemContainer container = new BannerItemContainer(mContext);
        if (PreferencesUtils.getBoolean(mContext, "no_picture_mode") && !NetworkUtils.isWifiEnabled(mContext)) {
            logo.setImageDrawable(mContext.getResources().getDrawable(bitmapDrawableId));
        } else {
            mAsyncImageCache.displayImage(logo,bitmapDrawableId,new AsyncImageCache.NetworkImageGenerator(picUrl,picUrl),0,isSameSampleSize);
        }
        container.addView(logo,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setLogoView(logo);
        return container;
    }

    /**
     * Drawable variant: the caller's drawable is shown directly when offline and is otherwise
     * passed to the cache. HeaderView passes the drawable that its old banner child was showing.
     */
    BannerItemContainer initBinner(String picUrl, Drawable bitmapDrawable, boolean isSameSampleSize) {
        ImageView logo = new ImageView(mContext);

        BannerItemContainer container = new BannerItemContainer(mContext);
        if (PreferencesUtils.getBoolean(mContext, "no_picture_mode") && !NetworkUtils.isWifiEnabled(mContext)) {
            logo.setImageDrawable(bitmapDrawable);
        } else {
            mAsyncImageCache.displayImage(logo,bitmapDrawable,new AsyncImageCache.NetworkImageGenerator(picUrl,picUrl),0,isSameSampleSize);
        }
        container.addView(logo,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setLogoView(logo);
        return container;
    }

	@Override
	public void onActionUp(int mLogoBottom , int mLogoStateBarHeight) {
		
	}

	@Override
	public void onAppsChanged() {
		LogUtils.d(TAG, "onAppsChanged");
	}

	/**
	 * The header, change-header and footer are optional, so each listener is attached only when
	 * the layout holds that id.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHeaderView = (CardHeaderView) findViewById(R.id.card_header);
		mFooterView = (CardFooterView) findViewById(R.id.card_footer);

		mHeaderChangeView = (CardHeaderChangeView) findViewById(R.id.card_header_change);

		if (mHeaderView != null) {
			// A header refresh first reports a head click and then calls OnRefresh with a null
			// path, so overrides of OnRefresh must accept null.
			mHeaderView.setOnRefreshListener(new CardHeaderView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					OnHeadClick();
					CardView.this.OnRefresh(null);
				}
			});
		}
		
		if (mHeaderChangeView != null) {
			mHeaderChangeView.setOnRefreshListener(new CardHeaderChangeView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					OnHeadClick();
					CardView.this.OnRefresh(null);
				}
			});
		}
		
		if (mFooterView != null) {
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					OnFooterClick();
				}
			});
		}
		// This runs before the container adds the card, so together with OnAddCard the first
		// refresh can happen twice.
		onFirstRefresh();
	}

	@Override
	public void onFirstRefresh() {
		LogUtils.d(TAG, "onFirstRefresh"); 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onPause() {
		paused = true;
	}

	@Override
	public void onResume() {
		paused = false;
	}

	@Override
	public void onResumeData(int firstItem, int yOffset) {
		
	}

    @Override
    public void onTextViewChange(AutoTextView view) {

    }

    @Override
    public void onTextViewChangeTop(AutoTextView view) {

    }

    @Override
    public void onWifiStateChanged(boolean enabled) {

    }

	/**
	 * Starts as true, so a card counts as paused until onResume is called.
	 */
	public boolean paused = true;
}
