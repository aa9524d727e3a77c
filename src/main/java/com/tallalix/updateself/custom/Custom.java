/*
 * Reads configuration for the update-self component from three sources: meta-data on the
 * UpdateSelfService manifest entry, a properties file named channel in assets, and a raw resource
 * of the same name. The customer and channel IDs prefer the asset properties and fall back to a
 * build property lookup through Util when the asset gives an empty result. Each reader catches its
 * expected failures, prints the stack trace, and returns null for meta-data or an empty string for
 * properties, so callers never see those exceptions.
 */
package com.tallalix.updateself.custom;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.tallalix.updateself.app.UpdateSelfService;
import com.tallalix.updateself.helper.Util;
import com.tallalix.util.CPResourceUtil;
import com.tallalix.updateself.util.StringUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Custom {
    private static String TAG = "Custom";

    /**
     * Property keys looked up in the channel properties file by getCustomID and getChannelID.
     */
    private static final String APP_ID = "td";
    private static final String CHANNEL_ID = "cp";

    //keys
    public static final String APK_NAME = "UPDATESELF_APKNAME";
    /**
     * These keys, with APK_NAME above, name meta-data entries on the UpdateSelfService manifest
     * entry and are read through getMeteData.
     */
    public static final String UPDATE_URL = "UPDATESELF_UPDATEURL";
    public static final String DOWNLOAD_PATH = "UPDATESELF_DOWNLOADPATH";


    public static final String UPDATE_DIR_PATH = "/TallalixUpdateSelf/";

    /**
     * A non-empty asset value wins; an empty one, whether from a missing key or a failed read,
     * falls through to the build property, with an empty default passed to Util.
     */
    public static String getCustomID(final Context context) {
        String custom = getProductData(context, APP_ID);
        if(!StringUtils.isEmpty(custom)){
            return custom;
        }else{
            custom = Util.getDefaultTheme(context, "ro.build.freemeos_customer_no", "");
            return custom;
        }
    }

    /**
     * Uses the same two-step lookup as getCustomID, keyed by the channel entry and the channel
     * build property.
     */
    public static String getChannelID(final Context context) {
        String channel = getProductData(context, CHANNEL_ID);
        if(!StringUtils.isEmpty(channel)){
            return channel;
        }else{
            channel = Util.getDefaultTheme(context, "ro.build.freemeos_channel_no", "");
            return channel;
        }
    }

    public static String getAPKName(final Context context){
        return getMeteData(context, APK_NAME);
    }

    public static String getUpdateQueryUrl(final Context context){
        return getMeteData(context, UPDATE_URL);
    }

    public static String getDownloadPtah(final Context context){
        return getMeteData(context, DOWNLOAD_PATH);
    }

    /**
     * Asks for the service's own entry with GET_META_DATA so that metaData is filled in; a missing
     * key gives null, and a service not found in the package gives null after logging.
     */
    private static String getMeteData(final Context context, final String key){
        String data = null;
        try {
            ComponentName comp = new ComponentName(context, UpdateSelfService.class);
            PackageItemInfo info = context.getPackageManager().getServiceInfo(comp,PackageManager.GET_META_DATA);
            data = info.metaData.getString(key);
            if(data == null){
                data = null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Reopens and reparses the asset on every call; a missing key returns the empty default, and a
     * missing or unreadable file also returns an empty string after logging.
     */
    public static String getProductData(final Context context, final String key){
        Properties mPropertiesValue = new Properties();
        AssetManager am = context.getResources().getAssets();
        DataInputStream is = null;

        try
        {
            is = new DataInputStream(am.open("channel"));
            mPropertiesValue.load(is);

            return mPropertiesValue.getProperty(key, "");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return "";
        }
        finally
        {
            // Runs whether load succeeded or failed; the null check covers am.open throwing before
            // the stream was assigned.
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException f)
                {
                    f.printStackTrace();
                }
            }
        }
    }

    /**
     * Works like getProductData but reads a raw resource whose id CPResourceUtil resolves from the
     * name channel; the NotFoundException that openRawResource throws for an unknown id is also
     * turned into an empty string.
     */
    public static String getRawData(final Context context, final String key) {
        Properties mPropertiesValue = new Properties();
        InputStream is = null;

        try {
            is = context.getResources().openRawResource(
                    CPResourceUtil.getRAWId(context, "channel"));
            mPropertiesValue.load(is);

            String strChannelID = mPropertiesValue.getProperty(key, "");

            return strChannelID;

        } catch (IOException | Resources.NotFoundException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException f) {
                    f.printStackTrace();
                }
            }
        }

    }
}
