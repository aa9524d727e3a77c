/*
 * Notification builder that shows a custom RemoteViews layout with an icon, a title, a text and
 * one button. All resources are looked up by name in the app's package through CPResourceUtil. The
 * setters write into both the RemoteViews and the standard Notification.Builder fields. Because
 * build and getNotification attach the RemoteViews only at that point, setters called earlier in
 * any order all reach the final notification. The icon-background helpers resolve their color and
 * padding through reflection on com.android.internal resources and fall back to local values when
 * that fails.
 */
package com.tallalix.updateself.widget;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.RemoteViews;

import com.tallalix.util.CPResourceUtil;
import com.tallalix.util.RClassUtils;

public class NotificationEndButton {
    public static class Builder extends Notification.Builder {
        private int mColor = 0;
        private Context mContext;
        private RemoteViews mRemoteViews;

        public Builder(Context context) {
            super(context);
            this.mContext = context;
            // The layout is looked up by name once, and every later setter edits this same
            // RemoteViews instance.
            this.mRemoteViews = new RemoteViews(this.mContext.getPackageName(), CPResourceUtil.getLayoutId(this.mContext, "updateself_notification_endbutton"));
        }

        private void applyLargeIconBackground(RemoteViews contentView) {
            contentView.setInt(android.R.id.icon, "setBackgroundResource", CPResourceUtil.getDrawableId(this.mContext, "notification_icon_legacy_bg"));
            contentView.setDrawableTint(android.R.id.icon, true, resolveColor(), PorterDuff.Mode.SRC_ATOP);
            int padding;
            try {
                // Reflection on com.android.internal.R$dimen can fail on any platform build. On
                // failure the fixed value 11 is used, and the next step treats it like a resolved
                // dimension id.
                padding = RClassUtils.getDimenByName("com.android.internal", "notification_large_icon_circle_padding");
            } catch (Exception e) {
                padding = 11;
            }
            // This turns the dimension resource id into a pixel size, which is then applied as
            // equal padding on all four sides.
            padding = this.mContext.getResources().getDimensionPixelSize(padding);
            contentView.setViewPadding(android.R.id.icon, padding, padding, padding, padding);
        }

        private int resolveColor() {
            this.mColor = 0;
            int backgroundColor;
            if (this.mColor == 0) {
                // The color id is taken from internal platform resources first. If that fails, an
                // app resource with the same name is used. Either way the id is then resolved to
                // an ARGB value.
                try {
                    backgroundColor = RClassUtils.getColorByName("com.android.internal", "notification_icon_bg_color");
                } catch (Exception e) {
                    backgroundColor = CPResourceUtil.getColorId(this.mContext, "notification_icon_bg_color");
                }
                backgroundColor = this.mContext.getResources().getColor(backgroundColor);
            } else {
                backgroundColor = this.mColor;
            }
            return backgroundColor;
        }

        @Override
        public Notification build() {
            // The custom view is set just before building, so it holds every text and intent given
            // through the setters.
            setContent(this.mRemoteViews);
            return super.build();
        }

        @Override
        public Notification getNotification() {
            setContent(this.mRemoteViews);
            return super.getNotification();
        }

        public Builder setButtonIntent(PendingIntent pi) {
            // setButtonIntent and setButtonText both target the view named "button" in the layout.
            this.mRemoteViews.setOnClickPendingIntent(CPResourceUtil.getId(this.mContext, "button"), pi);
            return this;
        }

        public Builder setButtonText(CharSequence text) {
            this.mRemoteViews.setTextViewText(CPResourceUtil.getId(this.mContext, "button"), text);
            return this;
        }

        @Override
        public Builder setColor(int argb) {
            this.mColor = argb;
            // Notification.Builder.setColor exists only from API 21, so on older systems the value
            // is only kept in mColor.
            if (Build.VERSION.SDK_INT >= 21) {
                super.setColor(argb);
            }
            return this;
        }

        @Override
        public Builder setContentIntent(PendingIntent intent) {
            super.setContentIntent(intent);
            return this;
        }

        @Override
        public Builder setContentText(CharSequence text) {
            // The text goes into the custom layout's "text" view and into the standard field, so
            // both copies match.
            this.mRemoteViews.setTextViewText(CPResourceUtil.getId(this.mContext, "text"), text);
            super.setContentText(text);
            return this;
        }

        @Override
        public Builder setContentTitle(CharSequence title) {
            this.mRemoteViews.setTextViewText(CPResourceUtil.getId(this.mContext, "title"), title);
            super.setContentTitle(title);
            return this;
        }

        @Override
        public Builder setPriority(int pri) {
            // On API 16 and below the priority is silently dropped.
            if (Build.VERSION.SDK_INT > 16) {
                super.setPriority(pri);
            }
            return this;
        }

        @Override
        public Builder setSmallIcon(int icon) {
            // The layout icon always shows the application's own icon. The icon argument reaches
            // only the superclass, as the small icon.
            this.mRemoteViews.setImageViewResource(android.R.id.icon, this.mContext.getApplicationInfo().icon);
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public Builder setTicker(CharSequence tickerText) {
            super.setTicker(tickerText);
            return this;
        }
    }
}
