/*
 * Schedules local notifications as wall-clock alarms whose broadcasts go to AlarmReceiver with
 * channel, title and text extras, and cancels them again. A static counter numbers the alarms:
 * schedule increments it and uses it as the PendingIntent request code, while cancelAll walks
 * codes 1 to the counter, cancels each one, clears shown notifications and resets the counter.
 */
package com.ixdero;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

class NotificationScheduler {
  private static void log(String msg) {
  }

  private static int alarmCount;

  public void cancelAll() {
    Activity act = ActivityTracker.getInstance().getActivity();
    int i = 1;
    while (i <= this.alarmCount) {
      log("AlarmManager Cancel: " + Integer.toString(i));
      Intent intent = new Intent(act, AlarmReceiver.class);
      // Rebuilt intents match the scheduled ones by target and request code; extras play no part
      // in PendingIntent matching.
      PendingIntent sender = PendingIntent.getBroadcast(act, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      AlarmManager am = (AlarmManager)act.getSystemService(Context.ALARM_SERVICE);
      am.cancel(sender);
      i = i + 1;
    }
    NotificationManager nm = (NotificationManager)act.getSystemService(Context.NOTIFICATION_SERVICE);
    nm.cancelAll();
    this.alarmCount = 0;
  }

  public void schedule(String title, String text, int seconds, String channel) {
    // A new request code per alarm keeps earlier pending alarms from being replaced.
    this.alarmCount = this.alarmCount + 1;
    Activity act = ActivityTracker.getInstance().getActivity();
    Intent intent = new Intent(act, AlarmReceiver.class);
    intent.putExtra("NotificationChannel", channel);
    intent.putExtra("NotificationTitle", title);
    intent.putExtra("NotificationText", text);
    PendingIntent sender = PendingIntent.getBroadcast(act, this.alarmCount, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    long now = System.currentTimeMillis();
    // The 1000L literal keeps the multiply in long: 3000000 seconds is 3000000000 ms, past the int
    // range.
    long deliver = now + seconds * 1000L;
    AlarmManager am = (AlarmManager)act.getSystemService(Context.ALARM_SERVICE);
    am.set(AlarmManager.RTC_WAKEUP, deliver, sender);
    log("Notification ID:" + Integer.toString(this.alarmCount) + ", Time:" + Integer.toString(seconds) + " = " + text);
  }
}
