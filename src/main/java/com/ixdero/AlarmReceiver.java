package com.ixdero;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Posts a notification built from the channel, title and text extras of a received broadcast.
 */
public class AlarmReceiver extends BroadcastReceiver
{
	/**
	 * The id comes from the current time cast to int, so each call posts a separate notification
	 * instead of replacing the last one. FLAG_IMMUTABLE is required for PendingIntents on newer
	 * Android releases.
	 */
	private void showNotification(String channelId, String notificationTitle, String notificationText, Context context)
	{
		// Set the Intent that will execute when the Notification is touched
		Intent notificationIntent = new Intent(context, CerberusGame.class);

		// Clicking on the notification starts the app in a new, cleared task
		notificationIntent
		        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// Set the Intent to be executed when the user touches the
		// Notification; in our case, we will just run our Activity
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
		        notificationIntent,
		        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// Build the Notification using the NotificationCompat.Builder class
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
		        .setSmallIcon(R.drawable.notification_icon)
		        .setLargeIcon(BitmapFactory.decodeResource(context
		                .getResources(), R.drawable.notification_large_icon))
		        .setContentTitle(notificationTitle).setContentText(
		                notificationText).setPriority(NotificationCompat.PRIORITY_DEFAULT)
		        .setContentIntent(contentIntent).setAutoCancel(true);
		// This is what we do to deliver the Notification
		NotificationManagerCompat.from(context).notify((int) System.currentTimeMillis(), builder.build());
	}


	public static void logMessage(String text)
	{
		Log.i("[Cerberus]", "MagicNotification - ".concat(text));
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		logMessage("signal get");

		Bundle bundle = intent.getExtras();
		String notificationChannel = "";
		String notificationTitle = "";
		String notificationText = "";
		// A missing extra leaves the matching value as an empty string, so the builder never
		// receives null.
		if (bundle.getString("NotificationChannel") != null)
			notificationChannel = bundle.getString("NotificationChannel");
		if (bundle.getString("NotificationTitle") != null)
			notificationTitle = bundle.getString("NotificationTitle");
		if (bundle.getString("NotificationText") != null)
			notificationText = bundle.getString("NotificationText");
		// All three values are logged before the notification is built.
		logMessage("create notification here: " + notificationChannel + "," + notificationTitle + "," + notificationText);
		showNotification(notificationChannel, notificationTitle, notificationText, context);
	}
}
