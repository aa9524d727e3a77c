/*
 * Builds app widget provider metadata for a broadcast receiver from its manifest entry and from
 * the XML resource named by its android.appwidget.provider meta-data. The receiver entry supplies
 * provider, label and icon, and the XML's root element supplies minimum size, update period,
 * initial layout and preview image. Sizes are read through a context for the provider's package,
 * so dimension units convert with that package's resources. Parse and I/O failures are printed and
 * leave those fields at their defaults, while a missing package or receiver throws
 * NameNotFoundException to the caller.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TallalixAppWidgetProviderInfo extends AppWidgetProviderInfo {
    private static final String TAG = "TallalixAppWidgetProviderInfo";
    private static final boolean DEBUG = false;
    public static final String SERVICE_META_DATA = "android.appwidget.provider";

    /**
     * Context of the provider's package, whose resources resolve the size attributes.
     */
    private Context foreignCtx = null;

    public TallalixAppWidgetProviderInfo(Context context, ComponentName componentName)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        XmlResourceParser resParser = null;
        Log.d("WidgetDebug", "==========componentName===============" + componentName);
        // GET_META_DATA is needed so that loadXmlMetaData below can find the provider XML.
        final ActivityInfo info = pm.getReceiverInfo(componentName, PackageManager.GET_META_DATA);
        provider = componentName;
        // Concatenation turns the loaded CharSequence label into a String.
        label = info.loadLabel(context.getPackageManager()) + "";
        icon = info.getIconResource();

        foreignCtx = context.createPackageContext(provider.getPackageName(), Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        try {
            resParser = info.loadXmlMetaData(pm, SERVICE_META_DATA);
            if (resParser == null) {
                // A missing meta-data resource is routed to the XmlPullParserException handler, so
                // construction still succeeds with only provider, label and icon set.
                throw new XmlPullParserException("null");
            } else {
                int type;
                do {
                    type = resParser.next();
                    // Only the first start tag, the root element, is read; the loop breaks after
                    // it.
                    if (type == XmlPullParser.END_DOCUMENT || type == XmlPullParser.START_TAG) {
                        // The namespace of the root's first attribute is used for every by-name
                        // lookup below.
                        String nameSpace = resParser.getAttributeNamespace(0);
                        int minWidthAttrId = resParser.getAttributeResourceValue(nameSpace, "minWidth", -1);
                        int minHeightAttrId = resParser.getAttributeResourceValue(nameSpace, "minHeight", -1);
                        TypedArray widthArr = foreignCtx.getResources().obtainAttributes(resParser, new int[] {android.R.attr.minWidth});
                        // getDimension returns pixels, truncated to int, or 0 when the attribute
                        // is absent; for example 40dp at density 2.0 gives 80.
                        minWidth = (int) widthArr.getDimension(0, 0);
                        widthArr.recycle();
                        TypedArray heightArr = foreignCtx.getResources().obtainAttributes(resParser, new int[] {android.R.attr.minHeight});
                        minHeight = (int) heightArr.getDimension(0, 0);
                        heightArr.recycle();
                        // Each lookup falls back to -1 when its attribute is missing.
                        updatePeriodMillis = resParser.getAttributeIntValue(nameSpace, "updatePeriodMillis", -1);
                        initialLayout = resParser.getAttributeResourceValue(nameSpace, "initialLayout", -1);
                        previewImage = resParser.getAttributeResourceValue(nameSpace, "previewImage", -1);

                        Log.d(TAG, "minWidth = " + minWidth);
                        Log.d(TAG, "minHeight = " + minHeight);
                        Log.v(TAG, "initialLayout = " + initialLayout);
                        break;
                    }
                } while (type != XmlPullParser.END_DOCUMENT);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (resParser != null) {
                // The parser is closed whether parsing succeeded or failed.
                resParser.close();
            }

        }
    }

    /**
     * Builds the ComponentName from the resolved receiver's package and class name, so
     * info.activityInfo must be non-null.
     */
    public TallalixAppWidgetProviderInfo(Context context, ResolveInfo info) throws PackageManager.NameNotFoundException {
        this(context, new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }

}
