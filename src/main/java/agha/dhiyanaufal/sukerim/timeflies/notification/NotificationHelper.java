/*
 * Schedules and shows the app's reminders through AlarmManager and NotificationManager. Both
 * scheduling methods first cancel the alarm for their request code, then register a broadcast
 * PendingIntent aimed at NotificationListener that carries the same code in EXTRA_REQUEST_CODE, so
 * the listener can tell an event alarm (11) from the daily task alarm (21). The listener then
 * calls back into the two show methods, which post on the shared "default" channel a notification
 * that opens HomeActivity when tapped. Because the request code is also the PendingIntent
 * identity, each kind has at most one pending alarm.
 */
package agha.dhiyanaufal.sukerim.timeflies.notification;

import agha.dhiyanaufal.sukerim.timeflies.HomeActivity;
import agha.dhiyanaufal.sukerim.timeflies.R;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;

public class NotificationHelper {
    /**
     * Extra keys written here and read back by NotificationListener when the alarm fires.
     */
    public static final String EXTRA_REQUEST_CODE = "extra_request_code";
    public static final String EXTRA_EVENT_MODE = "extra_event_mode";
    /**
     * Each value serves both as the PendingIntent request code and as the EXTRA_REQUEST_CODE
     * value, so the alarm kind is recognised by this number alone.
     */
    public static final int REQUEST_CODE_EVENT = 11;
    public static final int REQUEST_CODE_TASK = 21;

    /**
     * Arms a one-shot alarm at cal's time, with mode carried in EXTRA_EVENT_MODE;
     * NotificationListener turns values 0 to 3 into the reminder text. A second call replaces the
     * first, so only the latest event time is kept.
     */
    public static void setEventNotification(Context context, Calendar cal, int mode) {
        cancelAlarm(context, REQUEST_CODE_EVENT);
        Intent intent = new Intent(context, NotificationListener.class);
        intent.putExtra(EXTRA_REQUEST_CODE, REQUEST_CODE_EVENT);
        intent.putExtra(EXTRA_EVENT_MODE, mode);
        // If a matching PendingIntent still exists, FLAG_UPDATE_CURRENT replaces its extras, so
        // the new mode rather than a stale one reaches the listener.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
            REQUEST_CODE_EVENT, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; on newer Android
            // versions set() does not promise exact delivery.
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Arms a repeating alarm at 04:00 today that fires about once a day; each firing makes the
     * listener start NotificationService.
     */
    public static void setTaskNotification(Context context) {
        Log.d("MY_SERVICE", "setTaskNotification() called");
        cancelAlarm(context, REQUEST_CODE_TASK);
        Calendar cal = Calendar.getInstance();
        // Only hour, minute and second change, so the date stays today; called at 09:30, the first
        // trigger lies five and a half hours in the past, which AlarmManager delivers right away
        // before the daily repeats.
        cal.set(Calendar.HOUR_OF_DAY, 4);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Log.d("MY_SERVICE", "cal: " + cal.getTimeInMillis());

        Intent intent = new Intent(context, NotificationListener.class);
        intent.putExtra(EXTRA_REQUEST_CODE, REQUEST_CODE_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
            REQUEST_CODE_TASK, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Log.d("MY_SERVICE", "setInexactRepeating() called");
            // Inexact repeating lets the system batch firings, so actual delivery can drift from
            // 04:00.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Rebuilds the PendingIntent from request code and target class alone; PendingIntent matching
     * ignores extras, so this finds the one made by either set method and cancels its alarm. With
     * no matching alarm, cancel simply removes nothing.
     */
    public static void cancelAlarm(Context context, int requestCode) {
        AlarmManager alarmManager =
            (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent sender =
            PendingIntent.getBroadcast(context, requestCode, new Intent(context, NotificationListener.class), 0);
        if (alarmManager != null) {
            alarmManager.cancel(sender);
        }
    }

    /**
     * Posts a high-importance notification with the default sound; tapping opens HomeActivity and
     * auto-cancel dismisses it. Posting again with the same id replaces the one on screen.
     */
    public static void showEventNotification(Context context, String title, String body, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Channels exist only from Android O; the id "default" must match the builder's channel
        // id, and re-creating an existing channel does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                new NotificationChannel("default", "Default Channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // Request code REQUEST_CODE_EVENT keeps this tap intent separate from the task reminder's
        // one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
            REQUEST_CODE_EVENT, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notif = new NotificationCompat.Builder(context, "default")
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentIntent(pendingIntent)
                .build();
        notificationManager.notify(id, notif);
    }

    /**
     * Same as showEventNotification except that the tap PendingIntent uses REQUEST_CODE_TASK;
     * callers pass a distinct id per task so several can show at once.
     */
    public static void showTaskNotification(Context context, String title, String body, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                new NotificationChannel("default", "Default Channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
            REQUEST_CODE_TASK, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notif = new NotificationCompat.Builder(context, "default")
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentIntent(pendingIntent)
                .build();
        notificationManager.notify(id, notif);
    }
}
