/*
 * Receives the alarms armed by NotificationHelper and routes them by their EXTRA_REQUEST_CODE
 * value: an event alarm posts one reminder at once, while the daily task alarm hands off to
 * NotificationService, which reads tasks off the main thread. Broadcasts without that extra, or
 * with another code, are ignored.
 */
package agha.dhiyanaufal.sukerim.timeflies.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MY_SERVICE", "NotificationListener.onReceive() called");
        if (intent.hasExtra(NotificationHelper.EXTRA_REQUEST_CODE)) {
            int requestCode = intent.getIntExtra(NotificationHelper.EXTRA_REQUEST_CODE, 0);
            Log.d("MY_SERVICE", "requestCode: " + requestCode);
            if (requestCode == NotificationHelper.REQUEST_CODE_EVENT) {
                String body = "";
                // A missing mode reads as -1 and, like any value outside 0 to 3, keeps the body
                // blank; modes 0 and 1 share one text.
                switch(intent.getIntExtra(NotificationHelper.EXTRA_EVENT_MODE, -1)) {
                    case 0:
                        body = "Event upcoming tomorrow, check out";
                        break;
                    case 1:
                        body = "Event upcoming tomorrow, check out";
                        break;
                    case 2:
                        body = "Event upcoming today!";
                        break;
                    case 3:
                        body = "Event upcoming 1 hour again!!!";
                        break;
                    default:
                        break;
                }
                // The fixed id 1010 means a newer event reminder replaces an older one still on
                // screen.
                NotificationHelper.showEventNotification(context, "Event Reminder", body, 1010);
            } else if (requestCode == NotificationHelper.REQUEST_CODE_TASK) {
                Log.d("MY_SERVICE", "starting service");
                context.startService(new Intent(context, NotificationService.class));
            }
        }
    }
}
