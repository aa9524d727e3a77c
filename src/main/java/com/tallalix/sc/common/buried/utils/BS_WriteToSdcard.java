/*
 * Records usage events as single-line JSON text and appends them to a per-device file on external
 * storage, doing all file work on one background thread. getInstance must run first: it binds the
 * application context, checks whether a specific package is installed (which gates every
 * setBuryAcId* method) and removes a legacy directory. The event methods build JSON strings, and
 * sendMsg queues them to the handler, whose writeFile picks or creates the target file.
 * writeCountlyToSdcard then appends each record through a memory-mapped region, putting a
 * device-info line first in a new file. The same handler can also end the current process one
 * second after a request, unless that request is cancelled, with the caller's hash code deciding
 * who may schedule it.
 */
package com.tallalix.sc.common.buried.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;

import com.tallalix.sc.common.logs.BS_Log;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class BS_WriteToSdcard {
    private final int MSG_EXIT_SECURITY_CENTER = 51;
    private final int MSG_WRITE_JSON = 50;
    /**
     * -1 means no owner yet. The first isHashCodeOK call claims it, and
     * DelayKillSecurityCenterRemove overwrites it.
     */
    private int HASHCODE = -1;
    /**
     * Package name probed by isHasCalData. Its presence decides whether any events are recorded.
     */
    private String CALCDATA = "com.tallalix.statisticaldata";
    private Context mCtx = null;
    /**
     * Set only by isHasCalData. While false, every setBuryAcId* method returns without queuing
     * anything.
     */
    private boolean hasCalDataPN = false;
    private MyHandler mHandler = null;
    private String OldPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.security/User_improvement/businessCode";
    /**
     * Cache filled on the first getVersionNumber call.
     */
    private String version = null;
    private String xm = "001002";

    /**
     * The HandlerThread is started and never quit here, so it lives with the process and runs
     * writes and the self-kill one at a time, in queue order.
     */
    BS_WriteToSdcard() {
        HandlerThread handlerThread = new HandlerThread(" [buried] ", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        this.mHandler = new MyHandler(handlerThread.getLooper());
    }

    /**
     * Both branches return a long. The older path multiplies a long by an int, so 2,000,000 blocks
     * × 4096 bytes gives 8,192,000,000 without int overflow.
     */
    private long getAvailableBytesByPath() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            return fs.getAvailableBytes();

        long mCount = fs.getAvailableBlocks();
        return mCount * fs.getBlockSize();
    }

    /**
     * Deletes only plain files directly inside the directory, then the directory itself. If a
     * subdirectory remains, the final delete fails and the directory stays.
     */
    private void deleteOldDir() {
        BS_Log.logI("delete old file2 " + OldPath);
        File mDir = new File(OldPath);
        if (null == mDir || !mDir.isDirectory()) {
            return;
        }

        File[] mFiles = mDir.listFiles();
        if (null != mFiles) {
            BS_Log.logI("delete old file2 ");
            for (File f : mFiles) {
                if (!f.isDirectory()) {
                    f.delete();
                    BS_Log.logI("delete old file3 ");
                }
            }
        }

        mDir.delete();
    }

    /**
     * Initialisation runs only while mCtx is still null, so later calls skip the package probe and
     * the directory cleanup. Only the application context is kept, so no Activity is retained.
     */
    public static BS_WriteToSdcard getInstance(Context context) {
        BS_WriteToSdcard bs_writeSd = BS_WriteToSdcardHolder.bs_writeSd;
        if (bs_writeSd.mCtx == null) {
            bs_writeSd.mCtx = context.getApplicationContext();
            bs_writeSd.isHasCalData();
            bs_writeSd.deleteOldDir();
        }
        return bs_writeSd;
    }

    /**
     * A missing package is caught and logged, leaving hasCalDataPN false rather than throwing.
     */
    private void isHasCalData() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = mCtx.getPackageManager().getPackageInfo(CALCDATA, 0);
        } catch (NameNotFoundException e) {
            BS_Log.logE("isHasCalData e=" + e.toString());
        }
        if (packageInfo != null) {
            if (!TextUtils.isEmpty(packageInfo.packageName)) {
                BS_Log.logI("isHasCalData packageName=" + packageInfo.packageName);
                hasCalDataPN = true;
            }
        }
        BS_Log.logI("isHasCalData =" + hasCalDataPN);
    }

    /**
     * Queues the kill message only for the registered owner, or for the first caller, who becomes
     * the owner. Each successful call queues another message, so several may be pending.
     */
    public void DelayKillSecurityCenterAdd(int hashCode) {
        BS_Log.logII("DelayKillSecurityCenterAdd  1. pid = " + Process.myPid() + ", HASHCODE = " + HASHCODE + ", hasCode = " + hashCode);
        if (isHashCodeOK(hashCode)) {
            BS_Log.logII("DelayKillSecurityCenterAdd  2. pid = " + Process.myPid() + ", HASHCODE = " + HASHCODE + ", hasCode = " + hashCode);
            mHandler.sendEmptyMessageDelayed(MSG_EXIT_SECURITY_CENTER, 1000);
        }
    }

    /**
     * Takes ownership unconditionally and cancels every pending kill message. After this, Add
     * succeeds for the same hash code and does nothing for any other.
     */
    public void DelayKillSecurityCenterRemove(int hashCode) {
        BS_Log.logII("DelayKillSecurityCenterRemove3. pid = " + Process.myPid() +", HASHCODE = " + HASHCODE + ", hasCode = " + hashCode);
        HASHCODE = hashCode;
        mHandler.removeMessages(MSG_EXIT_SECURITY_CENTER);
    }

    /**
     * 将设备信息组装成 JSON 字符串
     *
     * @param context
     * @return
     */
    public String assignmentCP(Context context) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        BS_CPUtils cpUtils = BS_CPUtils.getInstance();
        BS_CP bsCP = new BS_CP();
        bsCP.setAND(cpUtils.getAND());
        // Replaces the empty map created above. Absent "imei", "imsi" or "mac" keys give null
        // fields, which Gson leaves out of the JSON by default.
        hashMap = cpUtils.getMacIMEI(context);
        BS_Log.logI("map=" + hashMap);
        bsCP.setIE(hashMap.get("imei"));
        bsCP.setIS(hashMap.get("imsi"));
        bsCP.setMac(hashMap.get("mac"));
        bsCP.setLbs(cpUtils.getLBS(context));
        bsCP.setLCD(cpUtils.getLCD(context));
        bsCP.setMD(cpUtils.getMD());
        bsCP.setMF(cpUtils.getMF());
        bsCP.setNet_t(cpUtils.getCurrentNetType(context));
        bsCP.setPT(cpUtils.getPT());
        bsCP.setRAM(cpUtils.getRAM(context));
        bsCP.setROM(cpUtils.getROM());
        // Uses the bound application context rather than the argument, so this UUID matches the
        // one writeFile uses to name the file.
        bsCP.setUuid(cpUtils.getDeviceUUID(mCtx));
        Gson gson = new Gson();
        String cp = gson.toJson(bsCP);
        BS_Log.logI("cp->jsonStr=" + cp);
        return cp;
    }

    /**
     * Returns false for null arguments, when the file already exists (createNewFile returns
     * false), or when an IOException is logged.
     */
    public boolean createFile(File path, String strFileName) {
        boolean flag = false;

        if (path == null || strFileName == null) {
            return false;
        }

        try {
            File myFilePath = new File(path, strFileName);
            flag = myFilePath.createNewFile();
            BS_Log.logI(" create file create=" + flag + ",file = " + path);
        } catch (IOException e) {
            BS_Log.logE(" writeFile false->err:" + e.toString());
        }
        return flag;
    }

    /**
     * Formats as 14 digits in the local time zone, so names sort by creation time when compared as
     * text.
     */
    public String formatTime() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date(time));
    }

    /**
     * Builds "versionName_versionCode" once and caches it, so versionName "2.1" with code 21 gives
     * "2.1_21".
     */
    public String getVersionNumber() {
        if (version == null) {
            PackageManager pm = mCtx.getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(mCtx.getPackageName(), 0);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            version = info.versionName + "_" + info.versionCode;
            BS_Log.logI("versionname=" + version);
            return version;
        } else {
            return version;
        }
    }

    /**
     * Returns true when the owner is unset (and claims it) or when the value equals the stored
     * owner.
     */
    public boolean isHashCodeOK(int hashCode) {
        boolean result = false;
        if (HASHCODE == -1) {
            HASHCODE = hashCode;
            result = true;
        } else {
            result = HASHCODE == hashCode ? true : false;
        }
        return result;
    }

    /**
     * 交给后台线程刷入SD卡
     *
     * @param buf
     */
    void sendMsg(String buf) {
        // Only queues the string. The caller's thread never touches storage, and records are
        // written in the order they were sent.
        mHandler.obtainMessage(MSG_WRITE_JSON, buf).sendToTarget();
    }

    /**
     * -----ac_id插桩-----记录开始时间、结束时间和进度
     */
    public void setBuryAcId12(int ac_id, long s_dt, long e_dt, int p) {
        // For example, (3, 100, 250, 40) yields
        // {"ac_id":3,"xm":"001002","v":"<version>","s_dt":100,"e_dt":250,"p":40}, with the
        // caller's values inserted as given.
        if (hasCalDataPN) {
            StringBuffer sb = new StringBuffer();
            sb.append("{");
            sb.append("\"ac_id\":" + ac_id + ",");
            sb.append("\"xm\":" + "\"" + xm + "\"" + ",");
            sb.append("\"v\":\"" + getVersionNumber() + "\",");
            sb.append("\"s_dt\":" + s_dt + ",");
            sb.append("\"e_dt\":" + e_dt + ",");
            sb.append("\"p\":" + p);
            sb.append("}");
            BS_Log.logI("setBuryAcId12->sb.toString()=" + sb.toString());
            sendMsg(sb.toString());
        }
    }

    /**
     * -----ac_id = 5插桩-----记录ch2_id和时间
     */
    public void setBuryAcId5(String ch2_id) {
        // s_dt is taken when this method runs on the caller's thread, not when the line is later
        // written.
        if (hasCalDataPN) {
            StringBuffer sb = new StringBuffer();
            sb.append("{");
            sb.append("\"ac_id\":" + "5,");
            sb.append("\"xm\":" + "\"" + xm + "\"" + ",");
            sb.append("\"v\":\"" + getVersionNumber() + "\",");
            sb.append("\"ch2_id\":\"" + ch2_id + "\"" + ",");
            sb.append("\"s_dt\":" + System.currentTimeMillis());
            sb.append("}");
            BS_Log.logI("setBuryAcId5->sb.toString()=" + sb.toString());
            sendMsg(sb.toString());
        }
    }

    /**
     * -----ac_id = 6插桩-----记录op_id和时间
     */
    public void setBuryAcId6(String op_id) {
        // Same layout as ac_id 5, with op_id in place of ch2_id.
        if (hasCalDataPN) {
            StringBuffer sb = new StringBuffer();
            sb.append("{");
            sb.append("\"ac_id\":" + "6,");
            sb.append("\"xm\":" + "\"" + xm + "\"" + ",");
            sb.append("\"v\":\"" + getVersionNumber() + "\",");
            sb.append("\"op_id\":\"" + op_id + "\"" + ",");
            sb.append("\"s_dt\":" + System.currentTimeMillis());
            sb.append("}");
            BS_Log.logI("setBuryAcId6->sb.toString()=" + sb.toString());
            sendMsg(sb.toString());
        }
    }

    /**
     * -----ac_id = 7插桩-----记录st_id、状态st和时间
     */
    public void setBuryAcId7(String st_id, int st) {
        // st is written as a bare number and st_id as a quoted string.
        if (hasCalDataPN) {
            StringBuffer sb = new StringBuffer();
            sb.append("{");
            sb.append("\"ac_id\":" + "7,");
            sb.append("\"xm\":" + "\"" + xm + "\"" + ",");
            sb.append("\"v\":\"" + getVersionNumber() + "\",");
            sb.append("\"st_id\":\"" + st_id + "\"" + ",");
            sb.append("\"st\":" + st + ",");
            sb.append("\"s_dt\":" + System.currentTimeMillis());
            sb.append("}");
            BS_Log.logI("setBuryAcId6->sb.toString()=" + sb.toString());
            sendMsg(sb.toString());
        }
    }

    /**
     * Each record becomes one line. When isFirstAppend is true, the device-info JSON from
     * assignmentCP goes first on its own line.
     */
    public void writeCountlyToSdcard(String filePathName, String jsonStr, boolean isFirstAppend) {
        if (isFirstAppend) {
            jsonStr = assignmentCP(mCtx) + "\n" + jsonStr + "\n";
        } else {
            jsonStr = jsonStr + "\n";
        }
        BS_Log.logI(",content = " + jsonStr);
        RandomAccessFile fOut = null;
        try {
            // getBytes uses the platform default charset, so bytes.length, not the character
            // count, sizes the mapped region.
            byte[] bytes = jsonStr.getBytes();
            // 读写方式打开一个文件，没有则创建
            fOut = new RandomAccessFile(filePathName, "rw");
            // 在文件末尾追加内容
            FileChannel fc = fOut.getChannel();                        // 获取FileChannel对象
            // A READ_WRITE mapping that ends past the current size grows the file, so writing the
            // mapped bytes appends them at the old end.
            MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_WRITE, fc.size(), bytes.length); //映射从fc.size()开始、长度为bytes.length的区域
            mbb.put(bytes);
            // Forces the mapped bytes out to storage before the channel is closed.
            mbb.force();
            mbb.flip();
            fc.close();
            fOut.close();
        } catch (Exception e) {
            // Any failure is only logged, so the record is lost and the caller gets no signal.
            BS_Log.logE("test err:" + e.toString());
        } finally {
            // Closes the file if an exception skipped the close above. Closing an already closed
            // RandomAccessFile has no effect.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    BS_Log.logE("test err:" + e.toString());
                }
            }
        }
    }


    /**
     * Runs on the handler thread. The record is dropped unless storage is mounted and more than 50
     * MiB (52,428,800 bytes) are free.
     */
    public void writeFile(String jsonStr) {
        String uuid = BS_CPUtils.getInstance().getDeviceUUID(mCtx);
        // Default name for a new file, such as "<uuid>_" followed by the 14-digit time.
        String filename = uuid + "_" + formatTime();
        boolean isFirstCreateFile = false;
        boolean isExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        boolean isOk = false;
        boolean isSpaceEnable = false;
        BS_Log.logI("writeFile-> sdCardExist = " + isExist);
        if (isExist) {
            long mAvailableByte = getAvailableBytesByPath();
            if (mAvailableByte > 50 * 1024 * 1024) {
                isSpaceEnable = true;
            }
        }

        if (isSpaceEnable) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + BS_Utils.saveFile;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (file.isDirectory()) {
                File[] fileNames = file.listFiles();
                if (fileNames != null && fileNames.length > 0) {
                    // Reuses the first plain file whose name starts with the UUID, so a device
                    // keeps appending to one file. listFiles gives no guaranteed order if several
                    // match.
                    for (File fn : fileNames) {
                        if (!fn.isDirectory()) {
                            String fileStartName = fn.getName();
                            if (fileStartName.startsWith(uuid)) {
                                filename = fn.getName();
                                break;
                            }
                        }
                    }
                }
            }
            File filePath = new File(path, filename);
            // Only a newly created file gets the device-info header line.
            if (!filePath.exists()) {
                try {
                    // If creation throws, isOk stays false and this record is skipped.
                    filePath.createNewFile();
                    isOk = true;
                    isFirstCreateFile = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                isOk = true;
            }
            if (isOk) {
                writeCountlyToSdcard(filePath.getAbsolutePath(), jsonStr, isFirstCreateFile);
            }
        }

    }

    /**
     * JVM class initialisation creates the single instance lazily, on the first getInstance call,
     * and only once, even across threads.
     */
    private static class BS_WriteToSdcardHolder {
        static BS_WriteToSdcard bs_writeSd = new BS_WriteToSdcard();
    }

    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the background looper, so writes and the kill never block the thread that logged
         * the event.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WRITE_JSON:
                    String jsonStr = String.valueOf(msg.obj);
                    BS_Log.logI(Thread.currentThread().toString() + " write:" + jsonStr);
                    writeFile(jsonStr);
                    break;
                case MSG_EXIT_SECURITY_CENTER:
                    BS_Log.logII("It's my kill security center 4. pid = " + Process.myPid());
                    // Ends the whole current process. Any write messages still queued behind this
                    // one are never handled.
                    Process.killProcess(Process.myPid());
                    break;
                default:
                    break;
            }
        }
    }
}
