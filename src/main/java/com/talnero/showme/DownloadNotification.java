/*
 * Shows and clears one download-progress notification. A single static builder is kept across
 * calls, so each progress update reposts the same notification id instead of adding a new one.
 * showProgress creates the builder on first use, and cancelProgress removes the notification and
 * drops the builder, so the next showProgress starts fresh.
 */
package com.talnero.showme;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.text.NumberFormat;

public class DownloadNotification {
	private static NotificationCompat.Builder builder = null;
	
	public static void showProgress(Context context, float progress, int remindNum) {
		if(builder == null)
		{
			builder = new NotificationCompat.Builder(context)
	        .setSmallIcon(android.R.drawable.stat_sys_download)
	        .setOngoing(true)
	        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), android.R.drawable.stat_sys_download_done))
	        .setContentTitle(context.getResources().getString(R.string.downloading))
	        .setTicker(context.getResources().getString(R.string.downloading));

			// Tapping opens the class of the context passed on the first call, single-top so an
			// instance already on top is reused.
			Intent intent = new Intent(context, context.getClass());
    		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    		
    		builder.setContentIntent(pendingIntent);
   		}

        // progress is a 0 to 1 fraction, so 0.42 gives bar position 420 of 1000 and the text 42%.
        builder.setProgress(1000, (int)(progress * 1000), false);
        builder.setContentText(context.getResources().getString(R.string.downloaded, (int)(progress * 100)) + "%");
        
        // Only a positive count sets the content info, so a later zero leaves the previous count
        // on the retained builder.
        if(remindNum > 0)
        {
        	builder.setContentInfo(NumberFormat.getIntegerInstance().format(remindNum));
        }

        // send notification
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(123456789, builder.build());
	}
	
	public static void cancelProgress(Context context)
	{
		if (builder != null) {
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(123456789);
		}

		builder = null;
	}

}
