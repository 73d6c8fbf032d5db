/*
 * Posts and cancels system notifications described by a NotificationConfig. showNotification
 * builds the base notification from the config's HTML texts, URIs and defaults. It then uses
 * layoutType to swap in a custom collapsed layout (1) or add an expanded picture layout (2), and
 * posts the result under config.id. Each custom layout needs a loaded image or extra text. When
 * these are missing, or when building one throws, the standard layout stays. If the notification
 * service is missing or a URI is malformed, nothing is posted.
 */
package com.talnero.showme;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.widget.RemoteViews;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationHelper implements NotificationProvider {
    @Override
    public void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // getSystemService can return null; then there is nothing to cancel.
        if (null != manager) {
            manager.cancel(id);
        }
    }

    @Override
    public void showNotification(Context context, NotificationConfig config) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (null == manager) {
            return;
        }

        NotificationCompat.Builder builder = buildNotification(context, config);
        // Null means a content or delete URI failed to parse, so the notification is dropped
        // rather than posted without its actions.
        if (builder == null) {
            return;
        }
        Notification notification = builder.build();

        // 1 replaces the collapsed view, 2 adds an expanded one, and any other value keeps the
        // builder's layout.
        switch (config.layoutType) {
            case 1:
                applySmallView(context, notification, config);
                break;
            case 2:
                applyBigView(context, notification, config);
                break;
            default:
                break;
        }

        // This runs after the layout step, so it targets whichever content view is attached by
        // then.
        notification.contentView.setImageViewResource(android.R.id.icon,
                context.getApplicationInfo().icon);
        // OR keeps the builder's flags, such as auto-cancel, and adds the config's own.
        notification.flags = notification.flags | config.flags;

        // Posting again with an id that is already shown replaces that notification.
        manager.notify(config.id, notification);
    }

    private NotificationCompat.Builder buildNotification(Context context, NotificationConfig config) {
        Intent notifyIntent = null;
        Intent deleteIntent = null;

        // Both URIs are parsed before the builder is made, so one bad URI aborts the whole
        // notification.
        try {
            if (CommonUtils.isNotBlank(config.contentUri)) {
                notifyIntent = Intent.parseUri(config.contentUri, 0);
            }

            if (CommonUtils.isNotBlank(config.deleteUri)) {
                deleteIntent = Intent.parseUri(config.deleteUri, 0);
            }
        } catch (URISyntaxException e) {
            return null;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.drawable.ic_launcher);

        builder.setTicker(Html.fromHtml(config.ticker));
        builder.setContentTitle(Html.fromHtml(config.title));
        builder.setContentText(Html.fromHtml(config.text));
        builder.setWhen(System.currentTimeMillis());
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);
        // config.defaults carries Notification default flags such as sound, vibration and lights.
        builder.setDefaults(config.defaults);

        // 1: activity, 3: service, 2: broadcast
        if (deleteIntent == null) {
            // A blank URI sets no delete intent: PendingIntent takes no null intent.
        } else if (1 == config.deleteType) {
            // Request code id + 1 keeps the delete PendingIntent apart from the content one at id.
            // FLAG_UPDATE_CURRENT on one then cannot overwrite the other, even for equal intents.
            // For id 7, content uses 7 and delete uses 8.
            builder.setDeleteIntent(PendingIntent.getActivity(context, config.id + 1, deleteIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        } else if (3 == config.deleteType) {
            builder.setDeleteIntent(PendingIntent.getService(context, config.id + 1, deleteIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        } else if (2 == config.deleteType) {
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, config.id + 1, deleteIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // Uses the same type codes as the delete intent. Any other value leaves the notification
        // with no tap action, as does a blank URI.
        if (notifyIntent == null) {
            // PendingIntent takes no null intent.
        } else if (1 == config.contentType) {
            builder.setContentIntent(PendingIntent.getActivity(context, config.id, notifyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        } else if (3 == config.contentType) {
            builder.setContentIntent(PendingIntent.getService(context, config.id, notifyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        } else if (2 == config.contentType) {
            builder.setContentIntent(PendingIntent.getBroadcast(context, config.id, notifyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }

        return builder;
    }

    @SuppressLint("NewApi")
    private void applyBigView(Context context, Notification notification, NotificationConfig config) {
        // Any exception, including a failed image load, leaves the standard layout in place.
        try {
            if (!CommonUtils.isEmpty(config.imageUrl)) {
                Bitmap bigImage = AdFileLoader.loadBitmap(config);

                // bigContentView exists only from Jelly Bean on, which is what the NewApi
                // suppression relies on.
                if (bigImage != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    RemoteViews contentView = new RemoteViews(context.getPackageName(),
                            R.layout.notification_big_content);

                    contentView.setImageViewBitmap(R.id.big_ad_img, bigImage);

                    if (CommonUtils.isNotEmpty(config.title)) {
                        contentView.setTextViewText(R.id.big_ad_title, Html.fromHtml(config.title));
                    }

                    if (CommonUtils.isNotEmpty(config.text)) {
                        contentView.setTextViewText(R.id.big_ad_content, Html.fromHtml(config.text));
                    }

                    // Shows the posting day as a two-digit year, month and day.
                    SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());
                    Date today = new Date();
                    String todayString = sdf.format(today);

                    contentView.setTextViewText(R.id.big_ad_when, todayString);

                    notification.bigContentView = contentView;
                    // Maximum priority is set only when the picture layout was attached.
                    notification.priority = Notification.PRIORITY_MAX;
                }
            }
        } catch (Exception e) {
        }
    }

    private void applySmallView(Context context, Notification notification, NotificationConfig config) {
        try {
            // This layout is used only when there is extra text for expanded_text; without it the
            // standard view stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                    && !CommonUtils.isEmpty(config.bigContent)) {
                RemoteViews contentView = new RemoteViews(context.getApplicationContext()
                        .getPackageName(), R.layout.notification_small_content);

                if (CommonUtils.isNotEmpty(config.imageUrl)) {
                    try {
                        // A ThumbnailException falls back to the launcher icon, as an empty image
                        // URL does below.
                        Bitmap image = AdFileLoader.loadBitmap(config);
                        contentView.setImageViewBitmap(R.id.notification_image, image);
                    } catch (ThumbnailException e) {
                        contentView.setImageViewResource(R.id.notification_image,
                                R.drawable.ic_launcher);
                    }
                } else {
                    contentView.setImageViewResource(R.id.notification_image,
                            R.drawable.ic_launcher);
                }

                if (CommonUtils.isNotEmpty(config.title)) {
                    contentView.setTextViewText(R.id.notification_title,
                            Html.fromHtml(config.title));
                }

                if (CommonUtils.isNotEmpty(config.text)) {
                    contentView.setTextViewText(R.id.notification_text, Html.fromHtml(config.text));
                }

                contentView.setTextViewText(R.id.expanded_text, Html.fromHtml(config.bigContent));

                // This replaces the builder's collapsed view, so the icon that showNotification
                // sets afterwards lands in this layout.
                notification.contentView = contentView;
            }
        } catch (Exception e) {
        }
    }
}
