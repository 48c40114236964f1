/*
 * Each start runs ProcessAsync: doInBackground opens the Room database, queries the tasks for the
 * current date and closes the database again, then onPostExecute on the main thread posts task
 * reminders through NotificationHelper.showTaskNotification and stops the service. The service and
 * its inner task share the database and context fields.
 */
package agha.dhiyanaufal.sukerim.timeflies.notification;

import agha.dhiyanaufal.sukerim.timeflies.data.MyDatabase;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Task;

import android.app.Service;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Started by the daily task alarm. Reads today's tasks, posts one notification for each
 * unfinished task, then stops itself.
 */
public class NotificationService extends Service {
    /**
     * Inside this class an unqualified NOTIFICATION_SERVICE means this string, not the Context
     * constant of the same name, so getSystemService calls here must write
     * Context.NOTIFICATION_SERVICE.
     */
    public static final String NOTIFICATION_SERVICE = "NotificationService";

    // DB
    private MyDatabase myDatabase;
    /**
     * Holds the service itself so the inner task can hand it to Room and NotificationHelper.
     */
    private Context context = this;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command, one per daily alarm, launches a fresh task; START_STICKY asks the
        // system to restart the service if it is killed before stopSelf.
        new ProcessAsync().execute();
        Log.d("MY_SERVICE", "NotificationService Started");
        return Service.START_STICKY;
    }

    private class ProcessAsync extends AsyncTask<Void, Void, List<Task>> {
        @Override
        protected List<Task> doInBackground(Void... params) {
            Date today = Calendar.getInstance().getTime();
            // The formatted string only feeds the log; the query receives the Date itself.
            String todayString = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(today);
            Log.d("MY_SERVICE", "today = " + todayString);
            // Room refuses main-thread queries by default, hence the work here; building and
            // closing per run holds no connection between alarms, and
            // fallbackToDestructiveMigration recreates the tables when the schema version changes
            // without a migration.
            myDatabase = Room.databaseBuilder(context, MyDatabase.class, "app_db")
                            .fallbackToDestructiveMigration().build();
            List<Task> tasks = myDatabase.taskDao().selectByDate(today);
            myDatabase.close();
            return tasks;
        }

        @Override
        protected void onPostExecute(List<Task> data) {
            Log.d("MY_SERVICE", "data size: " + data.size());
            // Ids count up from 1011 only for unfinished tasks, above 1010, the id event reminders
            // use, so the two never replace each other.
            int notificationId = 1011;
            // Example: three tasks with the second finished post ids 1011 and 1012; a finished
            // task uses no id.
            for (Task task : data) {
                if (!task.finished) {
                    String body = "Your task named " + task.name + " is not finished yet.";
                    NotificationHelper.showTaskNotification(context, "Task Reminder", body, notificationId);
                    notificationId++;
                }
            }
            // Ends the service once every reminder is posted, so it stays alive only for one run.
            stopSelf();
        }
    }
}
