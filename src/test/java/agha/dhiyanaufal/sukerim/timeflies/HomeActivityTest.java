/*
 * Starts the app from the launcher and checks what the start sets up. The launcher opens
 * HomeActivity, each bottom navigation item puts its fragment in the container, and every screen
 * shows today's date and a visible delete action. The start also schedules a daily repeating alarm
 * at 04:00 and stores the day names. A second launch must leave exactly one row per name in
 * days_array, with ids running from 1.
 */
package agha.dhiyanaufal.sukerim.timeflies;

import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.launch;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import agha.dhiyanaufal.sukerim.timeflies.data.model.DayWithSchedules;
import agha.dhiyanaufal.sukerim.timeflies.fragment.EventFragment;
import agha.dhiyanaufal.sukerim.timeflies.fragment.ScheduleFragment;
import agha.dhiyanaufal.sukerim.timeflies.fragment.TaskFragment;
import agha.dhiyanaufal.sukerim.timeflies.fragment.TodoFragment;

import android.app.AlarmManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The start. Run alone, it is the app's start command (see README). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  @Test
  public void startShowsTheFourScreensSetsTheDailyAlarmAndTheSevenDays() {
    assertEquals(HomeActivity.class.getName(),
        AppDriver.launcherIntent().getComponent().getClassName());
    HomeActivity activity = launch();
    String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new java.util.Date());

    int[] items = {R.id.nav_task, R.id.nav_schedule, R.id.nav_event, R.id.nav_todo};
    Class<?>[] screens = {TaskFragment.class, ScheduleFragment.class, EventFragment.class,
        TodoFragment.class};
    for (int i = 0; i < items.length; i++) {
      // The first item is the screen shown at start, so it is checked without being selected.
      if (i > 0) open(activity, items[i]);
      assertEquals(screens[i], activity.getSupportFragmentManager()
          .findFragmentById(R.id.container).getClass());
      // The header shows today as dd-MM-yyyy on each of the screens.
      assertEquals(today, ((TextView) activity.findViewById(R.id.txtTanggal)).getText().toString());
      Toolbar actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
      assertTrue(actionBar.getMenu().findItem(R.id.action_delete).isVisible());
    }

    ShadowAlarmManager.ScheduledAlarm alarm =
        shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
    Calendar at = Calendar.getInstance();
    at.setTimeInMillis(alarm.getTriggerAtMs());
    // The alarm repeats once a day, and only its hour is checked, not its minutes.
    assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    assertEquals(4, at.get(Calendar.HOUR_OF_DAY));

    // After a second start, the ids must still run 1, 2, 3 and so on with no gaps, and the names
    // must match the resource array, so the days are not inserted again.
    launch();
    List<String> names = new ArrayList<>();
    for (DayWithSchedules day : AppDriver.query(db -> db.dayWithSchedulesDao().getDaysWithSchedules())) {
      assertEquals(names.size() + 1, day.day.day_id);
      names.add(day.day.name);
    }
    assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.days_array)), names);
  }
}
