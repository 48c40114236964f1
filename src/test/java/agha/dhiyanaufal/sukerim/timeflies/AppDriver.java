package agha.dhiyanaufal.sukerim.timeflies;

import static org.robolectric.Shadows.shadowOf;

import agha.dhiyanaufal.sukerim.timeflies.data.MyDatabase;
import agha.dhiyanaufal.sukerim.timeflies.notification.NotificationHelper;
import agha.dhiyanaufal.sukerim.timeflies.notification.NotificationListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/** Drives the app as a user does: starts it from the launcher and waits for its AsyncTasks. */
final class AppDriver {
  private AppDriver() {}

  static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  static Intent launcherIntent() {
    return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
  }

  /** Starts HomeActivity with the launcher's intent, and lets its first loads finish. */
  static HomeActivity launch() {
    HomeActivity activity =
        Robolectric.buildActivity(HomeActivity.class, launcherIntent()).setup().get();
    settle();
    return activity;
  }

  static void open(HomeActivity activity, int navItemId) {
    ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(navItemId);
    settle();
  }

  /** Midnight of the day that is daysAhead from today. */
  static Calendar day(int daysAhead) {
    Calendar now = Calendar.getInstance();
    now.add(Calendar.DATE, daysAhead);
    return new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
        now.get(Calendar.DATE));
  }

  /** Clicks a form's date field and picks the date in the picker that it opens. */
  static void pickDate(Dialog form, int fieldId, Calendar date) {
    form.findViewById(fieldId).performClick();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle(); // the date picker's button reports through the main looper
  }

  /** Clicks a form's time field and picks the time in the picker that it opens. */
  static void pickTime(Dialog form, int fieldId, int hour, int minute) {
    form.findViewById(fieldId).performClick();
    TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateTime(hour, minute);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle();
  }

  /** The one alarm, if any, whose intent carries requestCode; it must go to NotificationListener. */
  static ScheduledAlarm alarm(int requestCode) {
    ScheduledAlarm found = null;
    for (ScheduledAlarm alarm :
        shadowOf(context().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
      Intent intent = shadowOf(alarm.operation).getSavedIntent();
      if (intent.getIntExtra(NotificationHelper.EXTRA_REQUEST_CODE, 0) != requestCode) continue;
      assertNull("one alarm per request code", found);
      assertEquals(NotificationListener.class.getName(), intent.getComponent().getClassName());
      found = alarm;
    }
    return found;
  }

  /**
   * Runs the AsyncTask queue and the main looper in turn until both are empty; an onPostExecute
   * may queue the next task.
   */
  static void settle() {
    for (int i = 0; i < 8; i++) runTasks();
  }

  /**
   * Runs the queued AsyncTasks and then what the main looper has due now: their onPostExecute,
   * but not the layout pass that a list change asks for, which waits for the next frame.
   */
  static void runTasks() {
    CountDownLatch latch = new CountDownLatch(1);
    AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
    try {
      latch.await(10, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Reads the app's database off the main thread, where Room allows it. */
  static <T> T query(Function<MyDatabase, T> read) {
    MyDatabase db = Room.databaseBuilder(context(), MyDatabase.class, "app_db")
        .fallbackToDestructiveMigration().build();
    ExecutorService background = Executors.newSingleThreadExecutor();
    try {
      return background.submit(() -> read.apply(db)).get();
    } catch (Exception e) {
      throw new AssertionError(e);
    } finally {
      background.shutdown();
    }
  }

  /** Every view under root of the given class, in layout order. */
  static <V extends View> List<V> find(View root, Class<V> type) {
    List<V> found = new ArrayList<>();
    if (type.isInstance(root)) found.add(type.cast(root));
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) found.addAll(find(group.getChildAt(i), type));
    }
    return found;
  }
}
