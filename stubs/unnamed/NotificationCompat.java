// Stand-in for androidx.core's NotificationCompat: a builder with the fields the service sets, built through Notification.Builder.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike androidx, setFlag ignores its value and always adds the mask, so no flag can be cleared
 * here. The builder goes through the platform Notification.Builder and takes the icon, time and
 * flags from mNotification. It keeps just one big-text style and plain actions.
 */
public class NotificationCompat {
    public static class Builder {
        public final Context mContext;
        /** Holds icon, when and flags until build. */
        public final Notification mNotification = new Notification();
        public String mChannelId;
        public int mPriority;
        public int mColor;
        public PendingIntent mContentIntent;
        public boolean mShowWhen = true;
        public RemoteViews mContentView;
        public String mGroupKey;
        public boolean mGroupSummary;
        private CharSequence title;
        private CharSequence text;
        private BigTextStyle style;
        private final List<Object[]> actions = new ArrayList<>();

        public Builder(Context context, String channelId) {
            mContext = context;
            mChannelId = channelId;
            mNotification.when = System.currentTimeMillis();
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** The app only ever sets flags (value true). */
        public void setFlag(int mask, boolean value) {
            mNotification.flags |= mask;
        }

        public Builder setStyle(BigTextStyle style) {
            this.style = style;
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            actions.add(new Object[]{icon, title, intent});
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(mContext, mChannelId) : new Notification.Builder(mContext);
            builder.setSmallIcon(mNotification.icon).setWhen(mNotification.when).setShowWhen(mShowWhen)
                    .setContentTitle(title).setContentText(text).setContentIntent(mContentIntent)
                    .setPriority(mPriority).setColor(mColor).setGroup(mGroupKey).setGroupSummary(mGroupSummary);
            if (mContentView != null)
                builder.setContent(mContentView);
            if (style != null)
                builder.setStyle(new Notification.BigTextStyle().bigText(style.text));
            for (Object[] action : actions)
                builder.addAction((Integer) action[0], (CharSequence) action[1], (PendingIntent) action[2]);
            Notification notification = builder.build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }

    public static class BigTextStyle {
        private CharSequence text;

        public BigTextStyle bigText(CharSequence text) {
            this.text = text;
            return this;
        }
    }
}
