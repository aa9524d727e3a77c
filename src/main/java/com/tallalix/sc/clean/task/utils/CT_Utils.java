/*
 * Picks which running apps to kill or clean, and triggers the kill, using memory figures from
 * /proc/meminfo and ActivityManager. getKillPkgName and getKillProName both build a package-to-pid
 * map through getRunningService. They then drop packages named in the comma-separated whitelist
 * from CT_ConfigUtils and the top package kept by CT_SaveUtils. killDefaultTaskList and
 * killLowMemoryDefaultTaskList route the resulting list by the versionCode of "com.sc.cleantask":
 * 3 uses a service intent or CT_ClearTaskCilentUtil, 2 sends a broadcast, and any other value
 * calls killBackgroundProcesses directly. getLockScreenKill and getLowMemoryKill read config
 * switches and thresholds to decide whether a clean should start.
 */
package com.tallalix.sc.clean.task.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.widget.Toast;

import com.tallalix.sc.clean.task.CT_AppInfo;
import com.tallalix.sc.clean.task.R;
import com.tallalix.sc.common.db.cleantask.CT_ConfigUtils;
import com.tallalix.sc.common.db.cleantask.CT_SaveUtils;
import com.tallalix.sc.common.logs.CT_Log;
import com.tallalix.sc.common.logs.SC_Log;
import com.tallalix.sc.common.utils.C_C_Util;
import com.tallalix.sc.common.view.C_Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class CT_Utils {

    /**
     * Turns a fraction into a whole percent string by truncation, e.g. 0.456 gives 45 and returns
     * "45". Results of 0 or 100 and above fall back to "5", so 1.0 or a NaN input (cast to 0) both
     * return "5".
     */
    public static String formatAvailMemory(float availMemory) {
        String result_percent="5";
        int percent=(int) (availMemory*100);
        // 超出 (0,100) 范围时使用默认值 "5"
        if(percent>0&&percent<100){
            try{
                result_percent=String.valueOf(percent);
            }catch(Exception e){
                CT_Log.logE(" formatAvailMemory err:"+e.toString()+",availMemory = "+availMemory+",percent = "+percent);
            }
        }
        return result_percent;
    }

	/**
	 * Wraps each installed package from CT_GetInstalledPackageList in a CT_AppInfo with its icon
	 * and label, and flags it as priority when it is in the default whitelist set. While
	 * "com.sc.cleantask" reports versionCode 0, which includes when it is not installed, packages
	 * with FLAG_SYSTEM are left out; for any other version every package is kept.
	 */
	public static List<CT_AppInfo> getAppInfo(Context context) {
		List<CT_AppInfo> mTempAll =new ArrayList<CT_AppInfo>();
		List<PackageInfo> apps=null;
		if (apps==null) {
			apps = CT_GetInstalledPackageList.getInstance(context).getInstalledPackages();
		}
		CT_AppInfo mAppInfo = null;
		Drawable icon;
		String lable;
		String pkgName;
		int len = apps.size();
		int versionCT = 0;
		versionCT = isNewCleanTaskVersion("com.sc.cleantask",
				context) ;
		Set<String> priority = CT_ConfigUtils.getInstance(context).getWhitePkgNameDef();
		for (int i = 0; i < len; i++) {
			PackageInfo packageInfo = apps.get(i);
			pkgName=packageInfo.packageName;
			icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
			lable = (packageInfo.applicationInfo.loadLabel(context
					.getPackageManager())).toString();
			mAppInfo = new CT_AppInfo(icon, lable, pkgName, 1, 0);
			mAppInfo.setPriority(priority.contains(pkgName));
			if ((versionCT == 0)) { // old version
				if (!((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)) {
					mTempAll.add(mAppInfo);
				}
			} else { // new version
				mTempAll.add(mAppInfo);
			}
		}
		return mTempAll;
	}

	/**
	 * Reads the second line of /proc/meminfo, which the inline comment labels MemFree, and
	 * converts its kB figure to MB. For example, "MemFree:  524288 kB" gives 524288 / 1024 = 512.
	 * An IOException leaves the result at 0.
	 */
	public static long getAvailMemory(Context context) {
		long mAvailMem = 0;
		FileReader fileReader;
		String fileValue = "";
		try {
			fileReader = new FileReader("/proc/meminfo");
			BufferedReader broadcastReader = new BufferedReader(fileReader, 8192);
			String bufferTotal = broadcastReader.readLine(); //MemTotal
			fileValue = broadcastReader.readLine(); //Memfree
			// Splitting on runs of whitespace puts the label at index 0 and the number at index 1.
			mAvailMem = new Integer(fileValue.split("\\s+")[1])
					.intValue();
			broadcastReader.close();
		} catch (IOException e) {
			/*
			 * Error reading meminfo.
			 */
		}
        return mAvailMem/ 1024;
	}

	/**
	 * Despite the name, returns the used share of memory, (total - available) / total. For
	 * example, 2048 MB total with 512 MB available gives 0.75, which formatAvailMemory renders as
	 * "75".
	 */
	@SuppressLint("NewApi")
    public static float getAvailMemory2(Context context){
    	ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
	    mActivityManager.getMemoryInfo(mem);
	    long mTotalMem =0;
	    long mFreeMem =0;
        // From JELLY_BEAN, totalMem and availMem are both in bytes. On older releases the total
        // comes from getTotalMemory in MB, so availMem is shifted right by 20 (divided by 1048576)
        // to keep both in MB.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
        	mTotalMem = mem.totalMem;
        	mFreeMem = mem.availMem ;
        }else{
        	mTotalMem = getTotalMemory();
        	mFreeMem = mem.availMem >> 20;
        }
	    return ((float)(mTotalMem-mFreeMem)/(float)mTotalMem);
    }

    /**
     * Available memory as reported by ActivityManager, converted from bytes to MB by two divisions
     * by 1024.
     */
    public static long getAvailMemory3(Context context) {
    	ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
	    mActivityManager.getMemoryInfo(mem);
	    long mFreeMem =0;
        mFreeMem = mem.availMem/1024/1024 ;
	    return mFreeMem;
    }

    /**
     * Returns two comma-joined strings in installed-package order. Index 0 holds running packages
     * that are not protected; index 1 holds every installed package, whether running or not. For
     * example, with installed A,B,C, running A and C, and C whitelisted, the result is ["A",
     * "A,B,C"]. Protected packages are the whitelist entries, the saved top package and any given
     * systemapps.
     */
    public static String[] getKillPkgName(Context context,List<String> systemapps) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		Map<String, Integer> map = getRunningService(context,
				activityManager);
		List<String> systemApp = systemapps;
		List<PackageInfo> apps=null;
		if (apps==null) {
			apps = CT_GetInstalledPackageList.getInstance(context).getInstalledPackages();
		}
		List<String> protectTemp = new ArrayList<String>();

		String mWhitePkgName = CT_ConfigUtils.getInstance(context).getWhitePkgName();
		if (!TextUtils.isEmpty(mWhitePkgName)) {
			List<String> tWhitePkgName =new ArrayList<String>();
			boolean iscol=mWhitePkgName.contains(",");
				if (iscol) {
					// Arrays.asList gives a fixed-size list, so it is copied into a new ArrayList
					// below; without the copy, the add of the top package would throw
					// UnsupportedOperationException.
					tWhitePkgName=Arrays.asList(mWhitePkgName.split(","));
				}else{
					tWhitePkgName.add(mWhitePkgName);
				}
				protectTemp = new ArrayList<String>(tWhitePkgName);
			}else{
				protectTemp = new ArrayList<String>();
			}
		String topPackageName = CT_SaveUtils.getTopPackageName(context);
		protectTemp.add(topPackageName);
		if (systemApp != null && systemApp.size() > 0) {
			protectTemp.addAll(systemApp);
		}


		int len = apps.size();
		String lable = "",clearCacheName="";
		for (int i = 0; i < len; i++) {
			// A package counts as running when any running service or running process lists it in
			// the map.
			if (map.containsKey(apps.get(i).packageName)) {
				if (!protectTemp.contains(apps.get(i).packageName)) {
						if (lable.equals("")) {
							lable = apps.get(i).packageName;
						} else {
							lable = lable + "," + apps.get(i).packageName;
						}
				}
	        }
			// The cache list takes every installed package, independent of the running and
			// protection checks above.
			if (clearCacheName.equals("")) {
				clearCacheName = apps.get(i).packageName;
			} else {
				clearCacheName = clearCacheName + "," + apps.get(i).packageName;
			}
		}
		return new String[] {lable,clearCacheName};
	}



	/**
	 * Keeps only apps that are in the running map and have positive memory according to isRunning,
	 * and sets state and hint on the passed CT_AppInfo objects themselves. Whitelisted apps get
	 * state 0 and the whitelist hint. The top package gets state 0 and the recent hint; the
	 * whitelist check runs first, so a whitelisted top package gets the whitelist hint. All others
	 * get state 1 and no hint. The result lists killable apps first, then whitelisted, then
	 * recent, with each group sorted by memory.
	 */
	public static List<CT_AppInfo> getKillProName(Context context, List<CT_AppInfo> mApkInfos) {
		// Holds the list's monitor so that other code synchronizing on the same list cannot
		// interleave while its elements are read and changed.
		synchronized (mApkInfos) {
		List<CT_AppInfo> mApkTemp=new ArrayList<CT_AppInfo>();
		ActivityManager mActMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String mWhitePkgName = CT_ConfigUtils.getInstance(context).getWhitePkgName();

		List<CT_AppInfo> mWhite_APP = new ArrayList<CT_AppInfo>();
		List<CT_AppInfo> mRecently_APP = new ArrayList<CT_AppInfo>();

		Map<String, Integer> map = getRunningService(context,
				mActMgr);
		List<String> protectTemp=new ArrayList<String>();
		if (!TextUtils.isEmpty(mWhitePkgName)) {
			List<String> tWhitePkgName =new ArrayList<String>();
			boolean iscol=mWhitePkgName.contains(",");
			if (iscol) {
				tWhitePkgName=Arrays.asList(mWhitePkgName.split(","));
			}else{
				tWhitePkgName.add(mWhitePkgName);
			}
			// Without a whitelist, protectTemp stays empty; unlike getKillPkgName, the top package
			// is handled by its own branch below instead of being added here.
			protectTemp = new ArrayList<String>(tWhitePkgName);}

		String topPackageName = CT_SaveUtils.getTopPackageName(context);

		int len = mApkInfos.size();

		for (int i = 0; i < len; i++) {
			if (map.containsKey(mApkInfos.get(i).getmPkgName())) {
				// isRunning also stores the measured memory on the app, and sortList relies on
				// that value afterwards.
				int pid = map.get(mApkInfos.get(i).getmPkgName());
				if (CT_Utils.isRunning(context, mApkInfos.get(i),pid,mActMgr)) {
					if (protectTemp.contains(mApkInfos.get(i).getmPkgName())) {
						mApkInfos.get(i).setmProState(0);
						mApkInfos.get(i).setmAppHint(context.getResources().getString(R.string.ct_white_list_app));
						mWhite_APP.add(mApkInfos.get(i));
					} else if (mApkInfos.get(i).getmPkgName()
                            .equals(topPackageName)) {
					mApkInfos.get(i).setmProState(0);
					mApkInfos.get(i).setmAppHint(context.getResources().getString(R.string.ct_recently));
					mRecently_APP.add(mApkInfos.get(i));
					} else {
						mApkInfos.get(i).setmProState(1);
						mApkInfos.get(i).setmAppHint(null);
						mApkTemp.add(mApkInfos.get(i));
					}
		        }
	        }
		}

		sortList(mWhite_APP);
		sortList(mRecently_APP);
		sortList(mApkTemp);

		mApkTemp.addAll(mWhite_APP);
		mApkTemp.addAll(mRecently_APP);
		return mApkTemp;

		}

	}

	/**
	 * Sorts in descending order of getmMemSpace using info2 - info1. For example, 300 and 100
	 * compare as 200, so the 300 entry comes first. Collections.sort is stable, so equal entries
	 * keep their input order.
	 */
	private static void sortList(List<CT_AppInfo> mTempList) {
		Collections.sort(mTempList, new Comparator<CT_AppInfo>() {
			@Override
			public int compare(CT_AppInfo info1, CT_AppInfo info2) {

				int sort1 = 0;
				if (info1.getmMemSpace() != info2.getmMemSpace()) {
					sort1 = info2.getmMemSpace() - info1.getmMemSpace();
				}
				return sort1;
			}
		});
	}

	/**
	 * Returns true only when the screen-off switch is exactly "1" and isScreenOff has reached the
	 * configured threshold. For example, 45 against the default 30 gives true. If reading the
	 * threshold throws, 30 is used.
	 */
	public static boolean getLockScreenKill(Context context, int isScreenOff) {
		boolean isStartTask = false;
		boolean isUseOff = false;
		final String mScreenoff = CT_ConfigUtils.getInstance(context).getScreenOnOff();
		if (mScreenoff.equals("1")) {
			isUseOff = true;
		}
		CT_Log.logI("StartTimeKillTask mScreenoff:" + mScreenoff);
		if (isUseOff) {
			int mScreenoffSet = 30;
			try {
				mScreenoffSet = CT_ConfigUtils.getInstance(context).getScreenDef();
			} catch (Exception e) {
				e.printStackTrace();
				mScreenoffSet = 30;
			}
			CT_Log.logI("StartTimeKillTask " + isScreenOff + ","
					+ mScreenoffSet);
			if (isScreenOff >= mScreenoffSet) {
				isStartTask = true;
			} else {
				isStartTask = false;
			}
		}
		return isStartTask;
	}

	/**
	 * Enabled unless the config value is "0". Free memory as a whole percent of the total is
	 * compared with the configured threshold (default 20 when the read throws). For example, 400
	 * MB free of 2000 MB gives 20, and 20 < 20 is false, so no clean is triggered.
	 */
	public static boolean getLowMemoryKill(Context context) {
		boolean isLowMemory = false;
		boolean isUselowMemory = false;
		final String mlowMemory = CT_ConfigUtils.getInstance(context).getlowmemOnOff();
		if (!mlowMemory.equals("0")) {
			isUselowMemory = true;
		}
		if (isUselowMemory) {
			int memory_percent=(int) (CT_Utils.getAvailMemory(context)*100 / CT_Utils.getTotalMemory());
			int mlowMemorySet = 20;
			try {
				mlowMemorySet = CT_ConfigUtils.getInstance(context).getlowmemDef();
			} catch (Exception e) {
				e.printStackTrace();
				mlowMemorySet = 20;
			}
			if (memory_percent<mlowMemorySet) {
				isLowMemory = true;
			} else {
				isLowMemory = false;
			}
		}
		return isLowMemory;
	}

	/**
	 * Matches process names exactly, so a process named "pkg:remote" does not count as running for
	 * "pkg".
	 */
	public static boolean isRunning(Context context, String packageName) {  
		ActivityManager activityManager = (ActivityManager) context  
				.getSystemService(Context.ACTIVITY_SERVICE);  
		List<ActivityManager.RunningAppProcessInfo> procList = activityManager  
				.getRunningAppProcesses();  
		boolean isCon=false;
		for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
			if (appProcess.processName != null
					&& appProcess.processName.equals(packageName)) {  
				isCon=true;  
				break;  
	        }
		}
		return isCon;
	}

	/**
	 * Reads MemTotal from the first line of /proc/meminfo, in kB, and returns MB. For example,
	 * 3000000 kB gives 2929. An IOException leaves 0.
	 */
	public static long getTotalMemory() {  
		// /proc/meminfo读出的内核信息进行解释  
		String path = "/proc/meminfo";  
		String content = null;  
		long initial_memory = 0;  
		BufferedReader br = null;  
		try {  
			FileReader fileReader = new FileReader(path);  
			br = new BufferedReader(fileReader, 8192);
			content = br.readLine();
			String[] array = content.split("\\s+");
			initial_memory = Integer.valueOf(array[1]).intValue();  
			br.close();  
	        } catch (IOException e) {
	        }

		return initial_memory/1024;
    }

	/**
	 * False when the package is not installed. Otherwise true for a versionCode of 0 or less, a
	 * versionCode above 3, or the exact versionName "3.0.7".
	 */
	public static boolean isFinalCleanTaskVersion(String pkgName, Context context) {
		boolean isFinalVersion=false;
		PackageInfo packageInfo = C_C_Util
				.GetAppPackageInfo(pkgName,
						context.getPackageManager());

		if (packageInfo != null) {
			if (packageInfo.versionCode<=0||packageInfo.versionCode>3||"3.0.7".equals(packageInfo.versionName)) {
				isFinalVersion=true;
			}
		}


		CT_Log.logE("isFinalCleanTaskVersion() result = "+isFinalVersion);
		return isFinalVersion;
	}

	/**
	 * Returns the versionCode of the given package, or 0 when it is not installed. Callers branch
	 * on 0, 2 and 3.
	 */
	public static int isNewCleanTaskVersion(String pkgName, Context context) {
		int defaultversion = 0;
		PackageInfo packageInfo = C_C_Util
				.GetAppPackageInfo(pkgName,
						context.getPackageManager());

		if (packageInfo != null) {
			defaultversion = packageInfo.versionCode;
		}

		CT_Log.logE("isNewCleanTaskVersion() defalutVersion = "+ defaultversion);
		return defaultversion;
	}

    /**
     * Maps every package hosted by each running process to that process's pid. Entries from
     * getRunningService are overwritten here, and a later process overwrites an earlier one for a
     * shared package.
     */
    public static void isRunningProces(Context context, Map<String, Integer> map ,ActivityManager mActivityManager){
        List<ActivityManager.RunningAppProcessInfo> appProcessList=mActivityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo appProcess:appProcessList){
              //进程ID号
              int pid=appProcess.pid;
              //该进程运行的程序的包名
              String []pkNameList = appProcess.pkgList;

              for(int i=0;i<pkNameList.length;i++){
            	  map.put(pkNameList[i], pid);
              }
          }
    }



    /**
     * nextInt(Max) draws 0..Max-1, the modulo folds the draw into 0..Max-Min, and adding Min
     * shifts it. For example, (1,4) gives 0..3 % 4 + 1, which is 1..4. Max must be positive or
     * nextInt throws.
     */
    public static int getRandomNum(int Min,int Max)
    {
       int Result = 0;
       Random rand = new Random();
       Result = rand.nextInt(Max) % (Max-Min+1) + Min;
       return Result;
    }

	/**
	 * Builds the package-to-pid map from at most 100 running services, then lets isRunningProces
	 * add and override entries from running processes.
	 */
	private static Map<String, Integer> getRunningService(Context context,
			ActivityManager mActivityManager) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		//限制最多检索数量为100
		List<ActivityManager.RunningServiceInfo> serviceList=mActivityManager.getRunningServices(100);

		for(ActivityManager.RunningServiceInfo appProcess:serviceList){
		      //进程ID号
		      int pid=appProcess.pid;
		      appProcess.clientCount=0;
		      String packageName = appProcess.service.getPackageName();
		      map.put(packageName, pid);
		  }
		isRunningProces(context, map,mActivityManager);
		return map;
	}

	/**
	 * Sums total PSS, private dirty and shared dirty for the pid; Debug.MemoryInfo gives these in
	 * kB. For example, 1200 + 800 + 300 = 2300. The sum is stored on the app, and the method
	 * returns true only when it is positive.
	 */
	public static boolean isRunning(Context context,CT_AppInfo app , int pid , ActivityManager mActivityManager) {

	    Debug.MemoryInfo[] memInfo=mActivityManager.getProcessMemoryInfo(new int[]{pid});
	    CT_Log.logD("info.packagename = "+ app.getmPkgName());
	    int memory_current=memInfo[0].getTotalPss()+memInfo[0].getTotalPrivateDirty()+memInfo[0].getTotalSharedDirty();
	    CT_Log.logD("getTotalPss() = "+memInfo[0].getTotalPss()
	    		                         +",getTotalPrivateDirty() = "+memInfo[0].getTotalPrivateDirty()
	    		                         +",getTotalSharedDirty ="+memInfo[0].getTotalSharedDirty());
		app.setmMemSpace(memory_current);
		if (memory_current>0) {
			return true;
		}else{
			return false;
		}
	}

    /**
     * Collects the package of the top activity in up to topNum tasks, in the order getRunningTasks
     * returns them. Returns null when the list is empty.
     */
    public static List<String> getTopActivity(Context context ,int topNum){
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> myList=mActivityManager.getRunningTasks(topNum);
        int size=myList.size();
        if (myList!=null&&size>0) {
            List<String> tempNames=new ArrayList<String>();
            for(int i=0;i<size;i++){
                String packageName=myList.get(i).topActivity.getPackageName();
                tempNames.add(packageName);
                 	  }
            return tempNames;
                          }else{
            return null;
        }
                  }

    /**
     * "3" when total memory is above 800 MB, otherwise "2"; a failed read gives 0, so it returns
     * "2".
     */
    public static String getTopNum(Context context) {
        return getTotalMemory() > 800 ? "3" : "2";
    }

    /**
     * Picks a band from totalNum and then draws within it. For example, 75 gives 22..27:
     * nextInt(27) is 0..26, % 6 gives 0..5, and + 22 gives 22..27. Values outside 50..100 use
     * 10..40: nextInt(40) % 31 + 10.
     */
    public static int getRandom(int totalNum) {
        int min = 10;
        int max = 40;
        if (50<=totalNum&&totalNum<=59)
        {
            min = 10;
            max = 15;
        }else if (60<=totalNum&&totalNum<=69){
            min = 16;
            max = 21;
        }
        else if (70<=totalNum&&totalNum<=79){
            min = 22;
            max = 27;
        }
        else if (80<=totalNum&&totalNum<=89){
            min = 28;
            max = 33;
        }
        else if (90<=totalNum&&totalNum<=100){
            min = 34;
            max = 40;
        }
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Same bands and draw as getRandom(int), but the result is capped at residue. For example, a
     * draw of 26 with residue 24 returns 24.
     */
    public static int getRandom(int totalNum, int residue) {
        int min = 10;
        int max = 40;
        if (50 <= totalNum && totalNum <= 59) {
            min = 10;
            max = 15;
        } else if (60 <= totalNum && totalNum <= 69) {
            min = 16;
            max = 21;
        } else if (70 <= totalNum && totalNum <= 79) {
            min = 22;
            max = 27;
        } else if (80 <= totalNum && totalNum <= 89) {
            min = 28;
            max = 33;
        } else if (90 <= totalNum && totalNum <= 100) {
            min = 34;
            max = 40;
        }
        Random random = new Random();
        int result = random.nextInt(max) % (max - min + 1) + min;
        if (result <= residue) {
            return result;
        } else {
            return residue;
        }
    }

   /**
    * Splits the comma-separated names and calls killBackgroundProcesses for each one; an empty or
    * null string returns without doing anything.
    */
   public static void killBgProcess(Context context,String pkgnames){
       List<String> tWhitePkgName =new ArrayList<String>();
       if(!TextUtils.isEmpty(pkgnames)){
    	   boolean iscol=pkgnames.contains(",");
           if (iscol) {
          	tWhitePkgName=Arrays.asList(pkgnames.split(","));
           }else{
          	tWhitePkgName.add(pkgnames);
           }
       }else{
    	   return ;
       }
       ActivityManager mActivityManager = (ActivityManager)  context.getSystemService(Context.ACTIVITY_SERVICE);
       for (int i=0 ;i<tWhitePkgName .size();i++) {
			mActivityManager.killBackgroundProcesses(tWhitePkgName.get(i)); }

    }

    /**
     * Same as the five-argument form with cache cleaning turned off.
     */
    public static void killDefaultTaskList(Context context,List<String> systemapps,final boolean mIsAutoCleanTask,final boolean mNeedShowToast) {
        killDefaultTaskList(context, systemapps, mIsAutoCleanTask, mNeedShowToast, false);
    }

    /**
     * Builds the kill list with getKillPkgName, then stores the kill count with setCTKillNum: the
     * number of comma-separated names, or a random 1..4 when the list is empty. The list is then
     * routed by the versionCode of "com.sc.cleantask".
     */
    public static void killDefaultTaskList(final Context context,List<String> systemapps,final boolean mIsAutoCleanTask,final boolean mNeedShowToast, final boolean needCleanCache) {
        final int versionCT  = CT_Utils.isNewCleanTaskVersion(
                "com.sc.cleantask", context);

        int numApps = 0;
        String [] list = CT_Utils.getKillPkgName(context,systemapps);

        String propkgName = list[0];
        String clearCacheName = list[1];
        if(!propkgName.equals("") && !TextUtils.isEmpty(propkgName)){
            if(propkgName.contains(",")){
                numApps = propkgName.split(",").length;
            }
            else{
                numApps = 1;
            }
            CT_SaveUtils.setCTKillNum(context,numApps+"");
            SC_Log.logD("numApps="+numApps);
        }else{
            CT_SaveUtils.setCTKillNum(context,getRandomNum(1,4) + "");
            SC_Log.logD("numApps1="+getRandomNum(1,4));
        }
        // With version 3, an automatic run calls CT_ClearTaskCilentUtil directly. Otherwise an
        // explicit service intent goes to "com.sc.cleantask"; it is started only when there are
        // packages to kill or a cache clean is requested, and a toast reports that nothing needed
        // cleaning.
        if(versionCT == 3){
            if (mIsAutoCleanTask) {
                if (!TextUtils.isEmpty(propkgName)) {
                    CT_ClearTaskCilentUtil.getInstance(context).clearMemory(context,
                            propkgName, mNeedShowToast);
                }

                if (needCleanCache) {
                    CT_ClearTaskCilentUtil.getInstance(context).clearCache(context,
                            clearCacheName, mNeedShowToast);
                }
            } else {
                Intent intent = new Intent(
                        "com.security.callbackfunction.ISecurityInterface");
                if (!TextUtils.isEmpty(propkgName)) {
                    intent.putExtra("clearMemory", propkgName);
                } else {
                    if (mNeedShowToast) {
                        C_Toast.show(context,
                                context.getString(R.string.ct_cleantask_is_ok),
                                false,
                                Toast.LENGTH_LONG);
                    }
                }
                if (needCleanCache) {
                    intent.putExtra("clearCache", clearCacheName);
                }
                intent.putExtra("needShowToast", mNeedShowToast);
                intent.setPackage("com.sc.cleantask");
                if (!TextUtils.isEmpty(propkgName) || needCleanCache)
                    context.startService(intent);
            }

            SC_Log.logII("killDefaultTaskList isAutoCleanTask = "
                    + mIsAutoCleanTask + ",needShowToast = " + mNeedShowToast
                    + ",propkgName = " + propkgName + ",needCleanCache = "
                    + needCleanCache);
        }else if(versionCT == 2){
            // Version 2 sends the list as a broadcast and catches any exception thrown by
            // sendBroadcast.
            if(!propkgName.equals("")){
                Intent intent = new Intent("com.tyd.security.clean.task_ALL_KILL");
                intent.putExtra("packageName",propkgName);

                try{
                	context.sendBroadcast(intent);
                }catch (Exception e) {
                	e.printStackTrace();
				}
            }
        }else{
            // For any other version, including when the package is absent, background processes
            // are killed directly by this app.
            if(!TextUtils.isEmpty(propkgName)){
                killBgProcess(context, propkgName);
            }
        }
	}

  	/**
  	 * Same as the three-argument form without cache cleaning.
  	 */
  	public static void killLowMemoryDefaultTaskList(Context context,List<String> systemapps) {
  	    killLowMemoryDefaultTaskList(context, systemapps, false);
    }


  	/**
  	 * Routes by version in the same way as killDefaultTaskList, but records no kill count, shows
  	 * no toast and, for version 3, always uses the service intent with needShowToast false. Each
  	 * branch builds its own list through getKillPkgName.
  	 */
  	public static void killLowMemoryDefaultTaskList(Context context,List<String> systemapps,final boolean needCleanCache) {
    	final int versionCT  = CT_Utils.isNewCleanTaskVersion(
    			"com.sc.cleantask", context);

    	if(versionCT == 3) {
    		String [] list = CT_Utils.getKillPkgName(context,systemapps);
    		String propkgName = list[0];
    		String clearCacheName = list[1];

        	Intent intent = new Intent("com.security.callbackfunction.ISecurityInterface");
    		if(!TextUtils.isEmpty(propkgName))
    		    intent.putExtra("clearMemory", propkgName);
            if (needCleanCache) {
            	intent.putExtra("clearCache",clearCacheName);
            }

        	intent.putExtra("needShowToast", false);
			intent.setPackage("com.sc.cleantask");

    		if(!TextUtils.isEmpty(propkgName) || needCleanCache)
    		    context.startService(intent);

    		SC_Log.logII("killLowMemoryDefaultTaskList isAutoCleanTask = true , needShowToast = true, propkgName = "
    			                     + propkgName
    			                     + ",needCleanCache = "
    			                     + needCleanCache);

        }else if(versionCT == 2){
        	String [] list = CT_Utils.getKillPkgName(context,systemapps);
        	String propkgName = list[0];
            if(!propkgName.equals("")){
                Intent intent = new Intent("com.tyd.security.clean.task_ALL_KILL");
                intent.putExtra("packageName",propkgName);

                try{
                	context.sendBroadcast(intent);
                }catch (Exception e) {
                	e.printStackTrace();
				}
            }
        }else{
            String [] list = CT_Utils.getKillPkgName(context,systemapps);
        	String propkgName = list[0];
            if(!TextUtils.isEmpty(propkgName)){
                killBgProcess(context, propkgName);
            }
        }
	}

}
