/*
 * Watches a path for file-system events and passes each create, delete or self-move to
 * IP_InstallApkUtils.matchApks with a code of 0, 1 or 2, after logging every event it receives.
 */
package com.tallalix.sc.installation.utils;

import android.content.Context;
import android.os.FileObserver;

import com.tallalix.sc.common.logs.IP_Log;

public class IP_ApkFileObserver extends FileObserver{

	private Context mCtx;
	
	 public IP_ApkFileObserver(Context mCtx,String path,int mask) {
		super(path, mask);	
		this.mCtx = mCtx;
	}
	 /**
	  * This constructor leaves mCtx null, so events from this observer reach getInstance with a
	  * null context.
	  */
	 public IP_ApkFileObserver(String path) {
		super(path, ALL_EVENTS);
	}

	 @Override
	public void onEvent(int event, String path) {
		 // Android can set flag bits above ALL_EVENTS, such as the directory flag, and masking
		 // them off lets the equality tests below match.
		 int action = event & FileObserver.ALL_EVENTS;  
         IP_Log.logE("ApkFileObserver->onEvent->action = "+action+"\t path =  "+path);
         
           if(action == FileObserver.CREATE){  //新建
        	   IP_InstallApkUtils.getInstance(mCtx).matchApks(path, 0);
           }else if(action == FileObserver.DELETE){ //删除
        	   IP_InstallApkUtils.getInstance(mCtx).matchApks(path, 1);
           }else if(action == FileObserver.MOVE_SELF){ //移动
        	   IP_InstallApkUtils.getInstance(mCtx).matchApks(path, 2);
           }
	}

}
