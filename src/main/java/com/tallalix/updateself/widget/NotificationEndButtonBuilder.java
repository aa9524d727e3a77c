/*
 * Builds a notification whose body is a custom RemoteViews layout, found by name at runtime,
 * holding a title, a text line, the application icon and one clickable button. Each setter
 * override writes its value into that RemoteViews and, where it calls super, into the base builder
 * as well. build and getNotification attach the RemoteViews as content just before delegating, so
 * every setter must be called before either of them. Color and priority reach the base builder
 * only on newer API levels.
 */
package com.tallalix.updateself.widget;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.RemoteViews;

import com.tallalix.updateself.util.CPResourceUtil;
import com.tallalix.updateself.util.RClassUtils;

public class NotificationEndButtonBuilder extends Notification.Builder {

    /**
     * Kept for resource-id lookups by name in every setter and in the icon helpers.
     */
    private Context mContext = null;
    private RemoteViews mRemoteViews = null;
    private int mColor = 0;

    public NotificationEndButtonBuilder(Context context) {
        super(context);
        mContext = context;
        // The layout id is resolved by its string name through CPResourceUtil rather than a
        // compiled R constant.
        mRemoteViews = new RemoteViews(context.getPackageName(),
                    CPResourceUtil.getLayoutId(
                        mContext, "updateself_notification_endbutton"));
    }

    /**
     * Gives the icon view a background drawable tinted with resolveColor in SRC_ATOP mode, then
     * pads it evenly on all four sides.
     */
    private void applyLargeIconBackground(RemoteViews contentView) {
        contentView.setInt(android.R.id.icon, "setBackgroundResource",
            CPResourceUtil.getDrawableId(mContext, "notification_icon_legacy_bg"));
        contentView.setDrawableParameters(android.R.id.icon, true, -1,
                resolveColor(),
                PorterDuff.Mode.SRC_ATOP, -1);
        // padding holds a dimension resource id, not pixels; the internal id replaces this
        // starting value only when the reflective lookup succeeds.
        int padding = 11;
        try {
            padding = RClassUtils.getDimenByName(
                "com.android.internal", "notification_large_icon_circle_padding");
        } catch (Exception e) {}
        // Converts the chosen dimension id to pixels, so the same value is applied to all four
        // sides.
        int resId = mContext.getResources().getDimensionPixelSize(padding);
        contentView.setViewPadding(android.R.id.icon, resId, resId, resId, resId);
    }

    /**
     * Sets mColor to 0 first, so the lookup below always runs. It reads the internal notification
     * icon color by reflection and uses the application's own color resource of the same name when
     * that lookup throws.
     */
    private int resolveColor() {
        mColor = 0;
        int resolveColor = mColor;
        if (resolveColor == 0) {
            int colorId;
            try {
                colorId = RClassUtils.getColorByName("com.android.internal", "notification_icon_bg_color");
            } catch (Exception e) {
                colorId = CPResourceUtil.getColorId(mContext, "notification_icon_bg_color");
            }
            resolveColor = mContext.getResources().getColor(colorId);
        }
        return resolveColor;
    }

    @Override
    public Notification build() {
        // Setting the content here means the custom view is what the base builder turns into the
        // notification.
        setContent(mRemoteViews);
        return super.build();
    }

    @Override
    public Notification getNotification() {
        setContent(mRemoteViews);
        return super.getNotification();
    }

    /**
     * @param button pending intent fired when the button is clicked
     */
    public NotificationEndButtonBuilder setButtonIntent(PendingIntent button) {
        // setButtonIntent and setButtonText both address the view whose id is named "button", so
        // the click target and the label are the same view.
        mRemoteViews.setOnClickPendingIntent(CPResourceUtil.getId(mContext,"button"), button);
        return this;
    }

    /**
     * @param buttonText text shown on the button
     */
    public NotificationEndButtonBuilder setButtonText(CharSequence buttonText) {
        mRemoteViews.setTextViewText(CPResourceUtil.getId(mContext,"button"), buttonText);
        return this;
    }

    @Override
    public NotificationEndButtonBuilder setColor(int argb) {
        mColor = argb;
        // The color is forwarded to the base builder only from API 21 on. Below that it is only
        // stored in mColor.
        if (Build.VERSION.SDK_INT >= 21) {
            super.setColor(mColor);
        }
        return this;
    }

    @Override
    public NotificationEndButtonBuilder setContentIntent(PendingIntent intent) {
        super.setContentIntent(intent);
        return this;
    }

    /**
     * @param text set normal content
     */
    @Override
    public NotificationEndButtonBuilder setContentText(CharSequence text) {
        mRemoteViews.setTextViewText(CPResourceUtil.getId(mContext,"text"), text);
        super.setContentText(text);
        return this;
    }

    /**
     * @param title set normal title
     */
    @Override
    public NotificationEndButtonBuilder setContentTitle(CharSequence title) {
        mRemoteViews.setTextViewText(CPResourceUtil.getId(mContext,"title"), title);
        super.setContentTitle(title);
        return this;
    }

    @Override
    public NotificationEndButtonBuilder setPriority(int pri) {
        // Below this API level the priority is dropped and not stored anywhere.
        if (Build.VERSION.SDK_INT > 16) {
            super.setPriority(pri);
        }
        return this;
    }

    /**
     * @param icon small icon; the content view always shows the application icon
     */
    @Override
    public NotificationEndButtonBuilder setSmallIcon(int icon) {
        // The content view always shows the application icon from ApplicationInfo, whatever icon
        // id is passed in; only the base builder receives that id.
        mRemoteViews.setImageViewResource(android.R.id.icon, mContext.getApplicationInfo().icon);
        super.setSmallIcon(icon);
        return this;
    }

    /**
     * @param text set when first notice
     */
    @Override
    public NotificationEndButtonBuilder setTicker(CharSequence text) {
        super.setTicker(text);
        return this;
    }
}
