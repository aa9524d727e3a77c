package com.tallalix.updateself.helper;

import android.util.Log;

/**
 * Custom {@link android.util.Log android.util.Log}.
 */
public final class Logcat
{

    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;
    private static final String APP_TAG = "updateSelf";
    private static final boolean LOGGABLE = true;
    private static final int PRIORITY = 2;
    private static String LOG_APP = "";

    /**
     * Prevent construction.
     */
    private Logcat()
    {
    }

    /**
     * Send a {@link android.util.Log#DEBUG Log.DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void d(String tag, String msg, Throwable tr)
    {
        Logcat.log(Logcat.DEBUG, tag, msg, tr);
    }

    /**
     * Send a {@link android.util.Log#DEBUG Log.DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *            activity where the log call occurs.
     * @param tr  An exception to log
     */
    public static void d(String tag, Throwable tr)
    {
        Logcat.log(Logcat.DEBUG, tag, "", tr);
    }

    public static void d(String... strs)
    {
        Logcat.log(Logcat.DEBUG, strs.length > 0 ? strs[0] : "", strs.length > 1 ? strs[1] : "", null);
    }

    /**
     * Send an {@link android.util.Log#ERROR Log.ERROR} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void e(String tag, String msg, Throwable tr)
    {
        Logcat.log(Logcat.ERROR, tag, msg, tr);
    }

    /**
     * Send an {@link android.util.Log#ERROR Log.ERROR} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *            activity where the log call occurs.
     * @param tr  An exception to log
     */
    public static void e(String tag, Throwable tr)
    {
        Logcat.log(Logcat.ERROR, tag, "", tr);
    }

    public static void e(String... strs)
    {
        Logcat.log(Logcat.ERROR, strs.length > 0 ? strs[0] : "", strs.length > 1 ? strs[1] : "", null);
    }

    /**
     * Send a {@link android.util.Log#INFO Log.INFO} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void i(String tag, String msg, Throwable tr)
    {
        Logcat.log(Logcat.INFO, tag, msg, tr);
    }

    /**
     * Send a {@link android.util.Log#INFO Log.INFO} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *            activity where the log call occurs.
     * @param tr  An exception to log
     */
    public static void i(String tag, Throwable tr)
    {
        Logcat.log(Logcat.INFO, tag, "", tr);
    }

    public static void i(String... strs)
    {
        Logcat.log(Logcat.INFO, strs.length > 0 ? strs[0] : "", strs.length > 1 ? strs[1] : "", null);
    }

    /**
     * Printer method for Simple Logger.
     *
     * @param priority The priority class of the message.
     * @param tag      Used to identify the source of a log message.  It usually identifies the class or
     *                 activity where the log call occurs.
     * @param msg      The message you would like logged.
     * @param tr       An exception to log
     * @see android.util.Log#println(int, String, String)
     */
    private static void log(int priority, String tag, String msg, Throwable tr)
    {
        if (!Logcat.LOGGABLE)
        {
            return;
        }

        String mergedTagMsg = Logcat.mergeTagMsgExp(tag, msg, tr);

        if (priority >= Logcat.PRIORITY)
        {
            Log.println(priority, Logcat.APP_TAG + "/" + Logcat.LOG_APP, mergedTagMsg);
        }
    }

    /**
     * Merge log messages include:
     * <ul>
     * <li>Class Name(tag).</li>
     * <li>File name, line number and method name of the caller.</li>
     * <li>Message from custom definition.</li>
     * <li>Exception stack trace({@code null} checked).</li>
     * </ul>
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     * @return Merged message string.
     */
    private static String mergeTagMsgExp(String tag, String msg, Throwable tr)
    {
        StackTraceElement[] ste = new Throwable().getStackTrace();
        StringBuilder logger = new StringBuilder();

        logger.append('[');
        if (tag.length() > 0)
        {
            logger.append(tag).append(':');
        }
        logger.append(ste[3].getFileName()).append(':')
              .append(ste[3].getLineNumber()).append(':')
              .append(ste[3].getMethodName()).append("()")
              .append(']')
              .append(" ooo ").append(msg);

        if (tr != null)
        {
            logger.append('\n').append(Log.getStackTraceString(tr));
        }
        return logger.toString();
    }

    public static void setAppLog(String appName)
    {
        LOG_APP = appName;
    }

    /**
     * Send a {@link android.util.Log#VERBOSE Log.VERBOSE} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void v(String tag, String msg, Throwable tr)
    {
        Logcat.log(Logcat.VERBOSE, tag, msg, tr);
    }

    /**
     * Send a {@link android.util.Log#VERBOSE Log.VERBOSE} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *            activity where the log call occurs.
     * @param tr  An exception to log
     */
    public static void v(String tag, Throwable tr)
    {
        Logcat.log(Logcat.VERBOSE, tag, "", tr);
    }

    public static void v(String... strs)
    {
        Logcat.log(Logcat.VERBOSE, strs.length > 0 ? strs[0] : "", strs.length > 1 ? strs[1] : "", null);
    }

    /**
     * Send a {@link android.util.Log#WARN Log.WARN} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void w(String tag, String msg, Throwable tr)
    {
        Logcat.log(Logcat.WARN, tag, msg, tr);
    }

    /**
     * Send a {@link android.util.Log#WARN Log.WARN} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *            activity where the log call occurs.
     * @param tr  An exception to log
     */
    public static void w(String tag, Throwable tr)
    {
        Logcat.log(Logcat.WARN, tag, "", tr);
    }

    public static void w(String... strs)
    {
        Logcat.log(Logcat.WARN, strs.length > 0 ? strs[0] : "", strs.length > 1 ? strs[1] : "", null);
    }
}
