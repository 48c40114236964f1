/*
 * Fires alarms as the system would and checks the notifications that follow. The event alarm is
 * delivered straight to NotificationListener, while the daily task alarm makes the listener start
 * NotificationService, which the test then runs by hand. Tasks and events are added through the
 * real forms, with helpers from TaskScreenTest and EventScreenTest.
 */
package agha.dhiyanaufal.sukerim.timeflies;

import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.*;
import static agha.dhiyanaufal.sukerim.timeflies.EventScreenTest.saveEvent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import agha.dhiyanaufal.sukerim.timeflies.notification.NotificationHelper;
import agha.dhiyanaufal.sukerim.timeflies.notification.NotificationListener;
import agha.dhiyanaufal.sukerim.timeflies.notification.NotificationService;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The event reminder and the daily reminder of unfinished tasks due today. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

  @Test
  public void theEventAlarmPostsTheReminderOfItsModeThatOpensTheApp() {
    HomeActivity activity = launch();
    open(activity, R.id.nav_event);
    Object[][] modes = {{R.id.event_radio_1, "Event upcoming tomorrow, check out"},
        {R.id.event_radio_2, "Event upcoming tomorrow, check out"},
        {R.id.event_radio_3, "Event upcoming today!"},
        {R.id.event_radio_4, "Event upcoming 1 hour again!!!"}};
    // Each round saves a new event and fires its alarm, and the count stays 1 across the rounds,
    // so each reminder replaces the one posted before. Modes 1 and 2 share the text for tomorrow.
    for (Object[] mode : modes) {
      saveEvent(activity, "Concert", day(9), (Integer) mode[0]);
      fire(NotificationHelper.REQUEST_CODE_EVENT);
      List<Notification> posted = notifications();
      assertEquals(1, posted.size());
      assertEquals("Event Reminder", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
      assertEquals(mode[1], posted.get(0).extras.getString(Notification.EXTRA_TEXT));
      // Tapping the notification must start HomeActivity, not a broadcast or a service.
      PendingIntent tap = posted.get(0).contentIntent;
      assertTrue(shadowOf(tap).isActivityIntent());
      assertEquals(HomeActivity.class.getName(),
          shadowOf(tap).getSavedIntent().getComponent().getClassName());
    }
  }

  @Test
  public void theDailyAlarmRemindsOfEachUnfinishedTaskDueToday() {
    HomeActivity activity = launch();
    open(activity, R.id.nav_task);
    // Essay and Lab report are due today with no days needed, and Project is due in 10 days. After
    // Lab report is checked as finished, only Essay should be reminded of.
    addTask(activity, "Essay", 0, 0);
    addTask(activity, "Lab report", 0, 0);
    addTask(activity, "Project", 10, 2);
    for (TextView name : find(activity.findViewById(R.id.rv_task_parent), TextView.class)) {
      if (name.getText().toString().equals("Lab report")) {
        ((View) name.getParent()).findViewById(R.id.task_child_checkbox).performClick();
      }
    }
    settle();

    fire(NotificationHelper.REQUEST_CODE_TASK);
    // The listener does not post the task reminder itself. It starts NotificationService, which
    // the test must create and run, and the service stops itself once its work has run.
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
    NotificationService service =
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1).get();
    settle();
    assertTrue(shadowOf(service).isStoppedBySelf());

    List<Notification> posted = notifications();
    assertEquals(1, posted.size());
    assertEquals("Task Reminder", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Your task named Essay is not finished yet.",
        posted.get(0).extras.getString(Notification.EXTRA_TEXT));
  }

  /** Delivers the alarm's intent as the system would when the alarm goes off. */
  private static void fire(int requestCode) {
    // Calls onReceive with the saved intent of the scheduled alarm, and alarm() fails if more than
    // one alarm carries the request code.
    Intent intent = shadowOf(alarm(requestCode).operation).getSavedIntent();
    new NotificationListener().onReceive(context(), intent);
    settle();
  }

  private static List<Notification> notifications() {
    return new ArrayList<>(
        shadowOf(context().getSystemService(NotificationManager.class)).getAllNotifications());
  }

  private static void addTask(HomeActivity activity, String name, int daysAhead, int daysNeeded) {
    // Uses reminder radio 1 with the deadline daysAhead days from today, then sets the days needed
    // on the seek bar before saving.
    Dialog form = TaskScreenTest.fill(activity, name, R.id.task_radio_1, day(daysAhead));
    ((SeekBar) form.findViewById(R.id.seek_task_days_needed)).setProgress(daysNeeded);
    TaskScreenTest.save(form);
  }
}
