/*
 * Keeps the task-cleaning settings in the CT_CLEANTASK preference file and works out which
 * recent-task packages to clean. One instance per process is created through getInstance. Its
 * constructor runs initSharedPreferences, which merges the stored package whitelist with a
 * built-in default list and seeds the low-memory and screen settings when they are absent. Those
 * settings come from Android system properties, or from the DEFAULT_ strings when a property is
 * unset. The getters and setters then read and commit single keys, while the current whitelist
 * lives in a database reached through UI_UninstallAppUtils.
 */
package com.tallalix.sc.common.db.cleantask;

import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tallalix.sc.common.db.uninstall.app.UI_UninstallAppUtils;
import com.tallalix.sc.common.logs.SC_Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CT_ConfigUtils {
    /**
     * System property names read through getValue. Each one seeds its matching preference only
     * when that preference is missing.
     */
    public static final String KEY_CT_SCREEN_ONFF = "persist.sys.ct_screen_onoff";
    public static final String KEY_CT_SCREEN      = "persist.sys.ct_screen";
    public static final String KEY_CT_LOWME_ONOFF = "persist.sys.ct_lowmem_onoff";
    public static final String KEY_CT_LOWMEM      = "persist.sys.ct_lowmem";
    public static final String KEY_CT_TOP         = "persist.sys.ct_top_num";

    /**
     * Defaults are strings because SystemProperties.get takes and returns strings. The numeric
     * ones are parsed with Integer.parseInt after lookup.
     */
    public static final String DEFAULT_CT_SCREEN_ONFF = "1";
    public static final String DEFAULT_CT_SCREEN      = "30";
    public static final String DEFAULT_CT_LOWME_ONOFF = "1";
    public static final String DEFAULT_CT_LOWMEM      = "20";
    public static final String DEFAULT_CT_TOP         = "1";

    /**
     * 静态变量，保存本类的实例
     */
    private static CT_ConfigUtils C_ConfigUtilsSingleton = null;
    /**
     * 私有构造函数
     */
    private CT_ConfigUtils(Context context){
        // Keeps the application context rather than the caller's, because the singleton outlives
        // any activity. It must be set before initSharedPreferences, which reads preferences
        // through it.
        mActContext = context.getApplicationContext();
        initSharedPreferences();
    }

    /**
     * 返回本类的实例，静态方法
     */
    public static synchronized CT_ConfigUtils getInstance(Context arg){
        // Only the first caller's context is used, and later arguments are ignored once the
        // instance exists. The synchronized method keeps two threads from each running the
        // constructor and its one-time preference setup.
        if(null == C_ConfigUtilsSingleton){
            C_ConfigUtilsSingleton = new CT_ConfigUtils(arg);
        }
        return C_ConfigUtilsSingleton;
    }

    public boolean getFistTipShow(){
        // Each accessor reopens CT_CLEANTASK with MODE_MULTI_PROCESS instead of caching it. That
        // mode makes getSharedPreferences check the file for changes written by other processes.
        SharedPreferences CtShpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        return CtShpf.getBoolean("ct_first_tip_value", false);
    }

    public int getScreenDef(){
        SharedPreferences CtShpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        // The fallback 30 matches DEFAULT_CT_SCREEN, but the key has normally been seeded by
        // initSharedPreferences already.
        return CtShpf.getInt("ct_screen_value",30);
    }
    public String getScreenOnOff(){
        SharedPreferences CtShpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        return CtShpf.getString("ct_screen_on_off", "1");
    }

    /**
     * Reads an Android system property by reflection on the hidden
     * android.os.SystemProperties.get(String, String), which returns def when the property is
     * unset. An IllegalArgumentException from invoke is rethrown. Any other failure, such as the
     * class or method not being found, is swallowed and def is returned unchanged.
     */
    public String getValue(String key,String def){
        String mDefvalue = def;
        try{
            ClassLoader cl = mActContext.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class   SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes   = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = String.class;
            Method get = SystemProperties.getMethod("get", paramTypes);
            //参数
            Object[] params = new Object[2];
            params[0] = new String(key);
            params[1] = new String(def);
            // get is static, so the receiver passed to invoke is ignored.
            mDefvalue = (String) get.invoke(SystemProperties, params);
        } catch(IllegalArgumentException iAE){
            throw iAE;
        } catch (Exception e) {
        }
        return mDefvalue;
    }

    public String getWhitePkgName(){
        // The current whitelist is a comma-separated string stored in the database. A null or
        // empty result falls back to the built-in pkgDefString.
        String sdb = UI_UninstallAppUtils.getDataFromDb(mActContext);
        if(TextUtils.isEmpty(sdb)){
            sdb = pkgDefString;
        }
        return sdb;
    }
    public Set<String> getWhitePkgNameDef(){
        // Same package names as pkgDefString, built into a fresh HashSet on each call so the
        // caller may add to it freely.
        String[] temp = { "com.tencent.mobileqq","com.tencent.mm","com.tencen1.mm",
                "com.netease.cloudmusic", "com.tencent.qqmusic", "fm.xiami.main",
                "com.kugou.android", "cn.kuwo.player", "com.sds.android.ttpod",
                "com.duomi.android", "com.ting.mp3.android", "fm.qingting.qtradio",
                "com.ximalaya.ting.android", "cmccwm.mobilemusic", "bubei.tingshu",
                "jp.naver.line.android", "com.immomo.momo", "com.yx",
                "com.alibaba.mobileim", "com.whatsapp", };
        return new HashSet<String>(Arrays.asList(temp));
    }
    public String getWhitePkgNameOld(){
        SharedPreferences CtShpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        // Older whitelist copy kept in preferences under ct_whitelist, defaulting to pkgDefString.
        // initSharedPreferences rewrites it once.
        return CtShpf.getString("ct_whitelist", pkgDefString);
    }
    public int getlowmemDef(){
        SharedPreferences CtShpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        return CtShpf.getInt("ct_lowmem_value",20);
    }
    public String getlowmemOnOff(){
        SharedPreferences CtShpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        return CtShpf.getString("ct_lowmem_on_off", "1");
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void initSharedPreferences(){
        // Flag marking that the ct_whitelist merge has run. It is committed after the merge, so
        // the merge runs at most once per preference file.
        String ctKey = "whitelist2";
        SharedPreferences CtShpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        if(!CtShpf.getBoolean(ctKey, false)){
            // Forms the union of the stored list and the defaults. For example, a stored "a,,b"
            // splits into a, an empty piece and b. The empty piece is skipped, a and b join the
            // defaults, and the set is written back joined by commas. HashSet order is
            // unspecified, so the order of entries in the stored string may change.
            String temp = getWhitePkgNameOld();
            if(!TextUtils.isEmpty(temp)){
                Set<String> mList = getWhitePkgNameDef();
                String[] tmp;
                if(temp.contains(",")){
                    tmp = temp.split(",");
                    String tmp1 = "";
                    for(int i=0;i<tmp.length;i++){
                        tmp1 = tmp[i];
                        if(TextUtils.isEmpty(tmp1)){
                            continue;
                        }else if(!mList.contains(tmp1)){
                            mList.add(tmp1);
                        }
                    }
                }else{
                    // A stored value without commas is treated as one package name.
                    if(!mList.contains(temp))
                        mList.add(temp);
                }
                temp="";
                Iterator it = mList.iterator();
                while(it.hasNext()){
                    temp = temp+it.next()+",";
                }
                // The set always holds the defaults, so temp ends in a comma here and the last
                // character is cut off.
                if(temp.contains(",")){
                    if(temp.length()>0)
                        temp = temp.substring(0, temp.length()-1);
                }
                setWhitePkgNameOld(temp);
            }else{
                // An empty stored list is replaced by the full default string.
                setWhitePkgNameOld(pkgDefString);
            }
            CtShpf.edit().putBoolean(ctKey,true).commit();
        }

        // Each setting is seeded only when its key is absent, so values changed later through the
        // setters survive restarts. The source is the system property, or the DEFAULT_ string when
        // the property is unset.
        if(!CtShpf.contains("ct_lowmem_on_off")){
            String temp = getValue(KEY_CT_LOWME_ONOFF,CT_ConfigUtils.DEFAULT_CT_LOWME_ONOFF);
            setlowmemOnOff(temp);
        }
        if(!CtShpf.contains("ct_screen_on_off")){
            String temp = getValue(KEY_CT_SCREEN_ONFF,CT_ConfigUtils.DEFAULT_CT_SCREEN_ONFF);
            setScreenOnOff(temp);
        }
        if(!CtShpf.contains("ct_lowmem_value")){
            // The property must hold a decimal integer. Otherwise Integer.parseInt throws
            // NumberFormatException out of this method and out of the constructor.
            int temp = Integer.parseInt(getValue(KEY_CT_LOWMEM,CT_ConfigUtils.DEFAULT_CT_LOWMEM));
            setlowmemDef(temp);
        }
        if(!CtShpf.contains("ct_screen_value")){
            int temp = Integer.parseInt(getValue(KEY_CT_SCREEN,CT_ConfigUtils.DEFAULT_CT_SCREEN));
            setScreenDef(temp);
        }

    }

    /**
     * Returns up to pNum package names of recent tasks, in the order getRecentTasks gives them. It
     * leaves out the home launcher task and com.android.systemui.
     */
    public List<String> reloadButtons(int pNum) {
        mActContext.getPackageName();
        List<String> taskKill = new ArrayList<String>();
        PackageManager pManager = mActContext.getPackageManager();
        // At most 10 recent tasks are examined. "activity" is the activity service name, and the
        // result is cast to ActivityManager.
        List<RecentTaskInfo> recentTasks = ((ActivityManager) mActContext.getSystemService("activity")).getRecentTasks(10, 2);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // Resolves the home screen activity. If none resolves, homeInfo is null and no task is
        // treated as the launcher.
        ActivityInfo homeInfo = intent.resolveActivityInfo(pManager, 0);
        int numTasks = recentTasks.size();
        for (int i = 0; i < numTasks; i++) {
            RecentTaskInfo recentTatInfo = recentTasks.get(i);
            // Works on a copy, so the component and flag changes below leave the task's base
            // intent untouched. origActivity, when set, replaces the component.
            Intent intentTmp = new Intent(recentTatInfo.baseIntent);
            if (recentTatInfo.origActivity != null) {
                intentTmp.setComponent(recentTatInfo.origActivity);
            }
            if (!(homeInfo != null && homeInfo.packageName.equals(intentTmp
                    .getComponent().getPackageName())
                    && homeInfo.name.equals(intentTmp.getComponent()
                            .getClassName()))) {
                // Clears FLAG_ACTIVITY_RESET_TASK_IF_NEEDED and sets FLAG_ACTIVITY_NEW_TASK on the copy's
                // flags before resolving.
                intentTmp.setFlags((intentTmp.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) | Intent.FLAG_ACTIVITY_NEW_TASK);
                ResolveInfo info = pManager.resolveActivity(intentTmp, 0);
                if (info != null) {
                    // systemui is resolved but not added, so it does not count toward pNum.
                    if (!info.activityInfo.packageName.equals("com.android.systemui"))
                        taskKill.add(info.activityInfo.packageName);
                }
                // Checked after each non-launcher task, so a task that resolves to nothing lets
                // the loop go on. With pNum 0, one entry can still be added before this check
                // stops the loop. The same package from two tasks is added twice.
                if (taskKill.size() >= pNum) {
                    break;
                }
            }else{
                // With pNum 1, meeting the launcher ends the scan, so for tasks [launcher, appA]
                // the result is empty. With a larger pNum the launcher is simply skipped.
                if(pNum==1){
                    SC_Log.logII("reloadButtons() Top app is launcher.");
                    break;
                }
            }
        }
        SC_Log.logII("reloadButtons() pkgTop: "+taskKill.toString());

        return taskKill;
    }

    public void setFistTipShow(boolean arg) {
        SharedPreferences ctshpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ectshpf = ctshpf.edit();
        ectshpf.putBoolean("ct_first_tip_value", arg);
        // commit writes synchronously, so the value is on disk when this returns.
        ectshpf.commit();
    }

    public void setScreenDef(int arg) {
        SharedPreferences ctshpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ectshpf = ctshpf.edit();
        ectshpf.putInt("ct_screen_value", arg);
        ectshpf.commit();
    }

    public void setScreenOnOff(String arg) {
        SharedPreferences ctshpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ectshpf = ctshpf.edit();
        ectshpf.putString("ct_screen_on_off", arg);
        ectshpf.commit();
    }
    public void setWhitePkgName(String arg) {
        // Writes the database copy that getWhitePkgName reads. The ct_whitelist preference is left
        // as it is.
        UI_UninstallAppUtils.setDataFromDb(mActContext, arg);
    }
    public void setWhitePkgNameOld(String arg) {
        SharedPreferences ctshpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ectshpf = ctshpf.edit();
        ectshpf.putString("ct_whitelist", arg);
        ectshpf.commit();
    }

    public void setlowmemDef(int arg) {
        SharedPreferences ctshpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ectshpf = ctshpf.edit();
        ectshpf.putInt("ct_lowmem_value", arg);
        ectshpf.commit();
    }
    public void setlowmemOnOff(String arg) {
        SharedPreferences ctshpf = mActContext.getSharedPreferences("CT_CLEANTASK", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ectshpf = ctshpf.edit();
        ectshpf.putString("ct_lowmem_on_off", arg);
        ectshpf.commit();
    }

    /**
     * Built-in default whitelist as one comma-separated string. As an instance field initializer
     * it is assigned before the constructor body runs, so initSharedPreferences can already use
     * it.
     */
    private String pkgDefString = "com.tencent.mobileqq,com.tencent.mm," +
                                "com.tencen1.mm,com.netease.cloudmusic," +
                                "com.tencent.qqmusic,fm.xiami.main," +
                                "com.kugou.android,cn.kuwo.player," +
                                "com.sds.android.ttpod,com.duomi.android," +
                                "com.ting.mp3.android,fm.qingting.qtradio," +
                                "com.ximalaya.ting.android,cmccwm.mobilemusic," +
                                "bubei.tingshu,jp.naver.line.android," +
                                "com.immomo.momo,com.yx," +
                                "com.alibaba.mobileim,com.whatsapp";

    /**
     * This initializer runs before the constructor body, so the null here is overwritten by the
     * constructor's assignment, not the other way round.
     */
    private Context mActContext = null;
}
