package com.tallalix.updateself.helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

import lombok.SneakyThrows;

/**
 * Network Helper Class. Provides some shortcut to do network tasks.
 */
public final class NetworkHelper
{
    /**
     * Mobile network proxy host and port.
     */
    public static String CONNECTION_MOBILE_DEFAULT_HOST = "10.0.0.172";
    public static int CONNECTION_MOBILE_DEFAULT_PORT = 80;

    /**
     * Timeout(millisecond): Default http connection timeout is 10s. Default read timeout is 30s.
     */
    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int CONNECTION_SO_TIMEOUT = 30000;

    /**
     * Default wifi MAC address.
     */
    public static final String DEFAULT_WIFI_MAC = "TYDTECHDEFAULTWIFIMAC";

    /**
     * No network available.
     */
    public static final int NETWORK_DISABLE = 0;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_UNKNOWN = 5;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_WIMAX = 4;
    /**
     * 联通3G上网数据设置
     */
    private static final String CHN_UNICOM_3GWAP = "3gwap";
    private static final String CHN_UNICOM_WAP = "uniwap";
    public static final int TYPE_CHN_UNICOM_WAP = 3;
    private static final String TAG = NetworkHelper.class.getSimpleName();
    public static String sWifiMac = NetworkHelper.DEFAULT_WIFI_MAC;
    private ConnectivityManager mConnectManager;
    private Context mContext;

    /**
     * Construct a Network Helper instance with passed context.
     */
    public NetworkHelper(Context context)
    {
        mContext = context;
        mConnectManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static HttpURLConnection createHttpConnection(Context context, String strURL) throws MalformedURLException
    {
        return NetworkHelper.createHttpConnection(context, strURL, NetworkHelper.CONNECTION_TIMEOUT, NetworkHelper.CONNECTION_SO_TIMEOUT);
    }

    @SneakyThrows
    public static HttpURLConnection createHttpConnection(Context context, String strURL, int connectionTimeout, int readTimeout) throws MalformedURLException
    {
        URL url = new URL(strURL);
        HttpURLConnection conn = null;
        Proxy proxy = NetworkHelper.getProxy(context);

        if (proxy != null)
        {
            conn = (HttpURLConnection)url.openConnection(proxy);
        }
        else
        {
            conn = (HttpURLConnection)url.openConnection();
        }

        conn.setConnectTimeout(connectionTimeout);
        conn.setReadTimeout(readTimeout);

        return conn;
    }

    public static int getAvailableNetworkType(Context context, Intent data)
    {
        try
        {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = (NetworkInfo)data.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
            boolean isTypeConnected = networkInfo.getState() == NetworkInfo.State.CONNECTED; // Connected(broadcast).
            NetworkInfo infoAvailable = cm.getActiveNetworkInfo(); // Default(active) data network
            boolean isHasNetwork = infoAvailable != null && infoAvailable.isAvailable() && infoAvailable.isConnected(); // And connected(available).

            if (isTypeConnected && isHasNetwork && networkInfo.getType() == infoAvailable.getType())
            {
                return infoAvailable.getType();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Get the WiFi's MAC Address. The value is cached once found.
     *
     * @param context The passed application context.
     * @return The string wifi MAC address if possible else {@link #DEFAULT_WIFI_MAC default string}.
     */
    public static String getLocalMacAddress(Context context)
    {
        if (!sWifiMac.equals(DEFAULT_WIFI_MAC))
        {
            return sWifiMac;
        }

        try
        {
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            if (wi.getMacAddress() != null)
            {
                sWifiMac = wi.getMacAddress();
            }
        }
        catch (Exception e)
        {
        }

        if (TextUtils.isEmpty(sWifiMac))
        {
            sWifiMac = DEFAULT_WIFI_MAC;
        }

        return sWifiMac;
    }

    /**
     * <ul>
     * <li>When the active network is not a mobile network, this method returns {@code null}.</li>
     * <li>When the active network is mobile and a system default proxy is set, this method returns it.</li>
     * </ul>
     *
     * @param context The activity context.
     * @return Proxy value, or {@code null}.
     */
    private static Proxy getProxy(Context context)
    {
        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        boolean isConnectedViaOperator = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        Proxy proxy = null;

        if (isConnectedViaOperator)
        {
            // Default host name and port.
            String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();

            // Check host name and port.
            if (!TextUtils.isEmpty(host) && port > 0)
            {
                InetSocketAddress proxyInet = new InetSocketAddress(host, port);
                proxy = new Proxy(Proxy.Type.HTTP, proxyInet);
            }
        }

        return proxy;
    }

    /**
     * 判断移动网络是否为WAP接入
     *
     * @return 是，返回true，否，返回false
     */
    public static boolean isWapConnection(Context context)
    {
        boolean isWapConnection = false;

        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (mobNetInfo != null && mobNetInfo.getState() == NetworkInfo.State.CONNECTED)
        {
            String extraInfo = mobNetInfo.getExtraInfo();

            if (extraInfo != null)
            {
                isWapConnection = mobNetInfo.getExtraInfo().contains("wap");
            }
            else
            {
                isWapConnection = false;
            }
        }

        return isWapConnection;
    }

    /**
     * Get active(available) data network connection data:
     *
     * <ul>
     * <li>NETWORK_DISABLE: No active available network.</li>
     * <li>TYPE_WIFI: WIFI.</li>
     * <li>TYPE_MOBILE: Mobile networks.</li>
     * <li>TYPE_WIMAX: WIMAX.</li>
     * <li>TYPE_CHN_UNICOM_WAP: Mobile UNICOM WAP (extraInfo="uniwap" || extraInfo="3gwap").</li>
     * <li>TYPE_UNKNOWN: Others.</li>
     * </ul>
     *
     * @return active data type in predefined constants.
     */
    public int getNetType()
    {
        NetworkInfo info = mConnectManager.getActiveNetworkInfo();
        int netType = NetworkHelper.NETWORK_DISABLE;

        if (info != null && info.isAvailable())
        {
            switch (info.getType())
            {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                String extraInfo = info.getExtraInfo();
                if (NetworkHelper.CHN_UNICOM_3GWAP.equals(extraInfo) || NetworkHelper.CHN_UNICOM_WAP.equals(extraInfo))
                {
                    netType = NetworkHelper.TYPE_CHN_UNICOM_WAP;
                    break;
                }

                netType = NetworkHelper.TYPE_MOBILE;
                break;

            case ConnectivityManager.TYPE_WIFI:
                netType = NetworkHelper.TYPE_WIFI;
                break;

            case ConnectivityManager.TYPE_WIMAX:
                netType = NetworkHelper.TYPE_WIMAX;
                break;

            default:
                netType = NetworkHelper.TYPE_UNKNOWN;
                break;
            }
        }

        return netType;
    }

    public String getNetTypeString()
    {
        String netType = "";
        switch (getNetType())
        {
        case NetworkHelper.NETWORK_DISABLE:
            netType = "none";
            break;
        case NetworkHelper.TYPE_MOBILE:
        case NetworkHelper.TYPE_CHN_UNICOM_WAP:
            netType = "mobile";
            break;
        case NetworkHelper.TYPE_WIFI:
            netType = "wifi";
            break;
        case NetworkHelper.TYPE_WIMAX:
            netType = "wimax";
            break;
        case TYPE_UNKNOWN:
        default:
            netType = "unknown";
            break;
        }
        return netType;
    }

    /**
     * China Unicom(联通) WAP.
     *
     * @return active state of UNICOM.
     *
     * @see android.net.NetworkInfo#getExtraInfo()
     */
    public boolean isChinaUnicomWap()
    {
        return getNetType() == TYPE_CHN_UNICOM_WAP;
    }

    /**
     * Mobile network (not UNICOM WAP).
     *
     * @return active state of Mobile.
     */
    public boolean isMobileActive()
    {
        return getNetType() == TYPE_MOBILE;
    }

    /**
     * Whether any network is active.
     *
     * @return boolean {@code true} if an available network is active, {@code false } if the network is off.
     */
    public boolean isNetEnable()
    {
        return getNetType() != NETWORK_DISABLE;
    }

    /**
     * WIFI connected.
     *
     * @return active state of WIFI.
     */
    public boolean isWifiActive()
    {
        return getNetType() == TYPE_WIFI;
    }
}
