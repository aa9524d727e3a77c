/*
 * Transparent WebView that shows banner ads. The constructor loads a fixed page template whose
 * script defines refreshIframe(data), and each refreshAd call writes one snippet into the
 * template's iframe by running that function through a javascript: URL. Clicks inside the iframe
 * are caught by the same script and sent as JSON to the JsInterface registered on the page, which
 * hands them to the AdView's handler.
 */
package com.fenvezo.sdk.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.util.LogUtil;

final class AdWebView extends WebView{

	private AdSnippet adContent = null;
	private boolean pageLoaded = false;
	AdView adView;
	/**
	 * The click handler cancels the default action and climbs parentNode from the clicked node to
	 * the nearest <a> or the document, at most one step per element. It then sends {url: href,
	 * extra: the link's extra attribute or '{}'} to the bridge object.
	 */
	private String pageTemplate = "<!doctype html> <html style='width:100%;height:100%;padding:0;margin:0;overflow:hidden'> <head>     <meta charset='utf-8'>     <meta name='viewport' content='initial-scale=1.0, user-scalable=no' />    <title></title>     <script type='text/javascript'>\t\tfunction refreshIframe(data){    \t\tvar s = document.getElementById('ad_frame').contentDocument;   \t\ts.write(data);    \t\ts.close();\t\t\t\t\ts.addEventListener('click',function(evt){\t\t\t\tevt.preventDefault();\t\t\t\tvar target = evt.target;\t\t\t\tvar maxDepth = s.getElementsByTagName('*').length;        \t\twhile(maxDepth && target.nodeType !== 9 && target.tagName.toLowerCase() !== 'a'){            \t\ttarget = target.parentNode;           \t\tmaxDepth--;        \t\t}\t\t\t\tif(window.JesgooSDK && window.JesgooSDK.doAction){\t\t\t\t\tvar actionParams = {};\t\t\t\t\tactionParams.url = target.href;\t\t\t\t\tactionParams.extra = target.getAttribute(\"extra\") || \"{}\";\t\t\t\t\twindow.JesgooSDK.doAction(JSON.stringify(actionParams));\t\t\t\t}\t\t\t});  \t\t}    </script></head><body style='width:100%;height:100%;margin: auto;overflow:hidden'>    <iframe id='ad_frame' frameborder='no' border='0' style='width:100%;height:100%;display:block' ></iframe></body></html>";
	/**
	 * The %s sits inside a double-quoted JavaScript string, which is why AdHtmlFetchTask escapes
	 * backslashes and quotes in each snippet.
	 */
	private String refreshScriptFormat = "javascript:refreshIframe(\"%s\")";
	private final JsInterface jsInterface;
	
	public AdWebView(Context ctx,AdView adView){
		super(ctx);
		this.adView = adView;
		this.setBackgroundColor(Color.TRANSPARENT);
		// Only a non-zero ad size value makes the view focusable and takes focus.
		if(adView.adSize.getValue()!=0){
			this.setFocusable(true);
			this.requestFocus(View.FOCUS_DOWN);
		}else{
			this.setFocusable(false);
		}
		
		this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings ws = this.getSettings();

		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setNeedInitialFocus(false);

		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		ws.setAllowFileAccess(true);

		// One private app directory backs the database, app cache and geolocation stores.
		String dir = ctx.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		ws.setDomStorageEnabled(true);
		ws.setDatabasePath(dir);
		ws.setDatabaseEnabled(true);
		ws.setAppCacheEnabled(true);
		ws.setAppCachePath(dir);
		ws.setAppCacheMaxSize(5 * 1024 * 1024);
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath(dir);
		this.setVerticalScrollBarEnabled(false);

		this.setWebChromeClient(new WebChromeClient());
		LogUtil.log("AdContainer.type="+adView.adSize);
		jsInterface = new JsInterface(this,adView.handler);
		// This name must match the object the template script looks for on window; if it is
		// absent, clicks are still cancelled but reach no handler.
		this.addJavascriptInterface(jsInterface, "JesgooSDK");
		
		LogUtil.log("AdContainer.constructor threadid:"+Thread.currentThread().getId());
		this.setWebViewClient(new AdWebViewClient(this));
		// refreshAd depends on this template, since refreshIframe exists only once it has loaded.
		loadHtmlData(this,this.pageTemplate);
		if (Build.VERSION.SDK_INT >= 19) {
		}
	}

	private void loadHtmlData(WebView wv,String htmlData){
		if(wv!=null){
			try{
				LogUtil.logValues("AdContainer.Constructor Load data:",htmlData);
				wv.loadData(htmlData, "text/html", "UTF-8");
			}catch(Exception ex){
				LogUtil.log("AdContainer:error in loadUrl");
			}
		}
	}

	
	/**
	 * Returns true as soon as any ancestor is GONE; reaching a parent that is not a View, such as
	 * the view root, makes the cast throw and the walk end with false.
	 */
	private boolean hasGoneParent(){
		try{
			View anyParent =  (View)this.getParent();
			while (anyParent != null) {
				int visibility = anyParent.getVisibility();
				if(visibility==View.GONE){
					return true;
				}else{
					anyParent =  (View)anyParent.getParent();
				}
			}
		}catch(Exception e){
			LogUtil.logValues("hasParentGoneSetting", "AdContainer没有设置为Gone的父控件");
		}
		return false;
	}

	public void refreshAd(AdSnippet content) {
		// 加载广告
		if(content==null) return ;
		if(content.getHtml()==null || content.getHtml().equals("")) return ;
		// Stamped only while still zero, so showing the same snippet again keeps its first-show
		// time.
		if(content.getLastShowTime()==0){
			content.setLastShowTime(System.currentTimeMillis());
		}
		LogUtil.log("AdContainer,refresh html: "+content.getHtml());
		this.loadUrl(String.format(this.refreshScriptFormat, content.getHtml()));
		this.adView.listener.onAdShow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// pageLoaded is set here only when some ancestor is GONE; otherwise the first onLayout
		// call sets it.
		if(!pageLoaded){
			boolean hasGoneParent = hasGoneParent();
			LogUtil.log("AdContainer.onAttachedToWindow:"+hasGoneParent);
			if(hasGoneParent){
				pageLoaded = true;
				LogUtil.logValues("AdContainer.Constructor.onAttachedToWindow Load from",pageTemplate);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		LogUtil.logValues(this+" AdContainer.Constructor.onLayout",changed,left,top,right,bottom,pageLoaded);
		if(!pageLoaded){
			pageLoaded = true;
		}
	}

}
