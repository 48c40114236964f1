/*
 * Drives the Schedule screen through `HomeActivity`. It adds three schedules through the floating
 * button's dialog, then checks that the list on screen and the database agree. Both sides are
 * built as a `TreeMap` from day name to "HH:mm - HH:mm" strings by `shown` and `stored`. Because
 * of the `TreeMap`, the order of days does not matter, but the order of times within a day does.
 * It then turns on delete mode from the menu, removes one entry and compares both sides again.
 */
package agha.dhiyanaufal.sukerim.timeflies;

import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.find;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.launch;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.open;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.pickTime;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.query;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.settle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import agha.dhiyanaufal.sukerim.timeflies.data.model.DayWithSchedules;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Schedule;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The Schedule screen. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreenTest {

  @Test
  public void addedSchedulesAreListedUnderTheirDaysAndDeleted() {
    HomeActivity activity = launch();
    open(activity, R.id.nav_schedule);
    String[] days = activity.getResources().getStringArray(R.array.days_array);
    // The day argument is both the spinner position and the index into `days_array`. Example: day
    // 1 expects `days[1]`, and 8:00 to 9:30 must show as "08:00 - 09:30", zero-padded.
    add(activity, 1, 8, 0, 9, 30);
    add(activity, 1, 13, 15, 14, 45);
    add(activity, 4, 10, 5, 11, 0);

    RecyclerView list = activity.findViewById(R.id.rvSchedules);
    // `List` equality is order-sensitive, so day 1's times must come out as 08:00 before 13:15 on
    // screen and in storage.
    Map<String, List<String>> expected = new TreeMap<>();
    expected.put(days[1], asList("08:00 - 09:30", "13:15 - 14:45"));
    expected.put(days[4], asList("10:05 - 11:00"));
    assertEquals(expected, shown(list));
    assertEquals(expected, stored(days));

    // Before delete mode no row holds an `ImageView`; afterwards there is one per time entry, so
    // three.
    assertEquals(0, find(list, ImageView.class).size());
    shadowOf(activity).clickMenuItem(R.id.action_delete);
    settle();
    assertEquals(3, find(list, ImageView.class).size());
    for (ImageView icon : find(list, ImageView.class)) {
      // Picks the icon whose parent's first child reads "13:15 - 14:45". This assumes the time
      // text sits at index 0 beside its icon.
      if (((TextView) ((ViewGroup) icon.getParent()).getChildAt(0)).getText().toString()
          .equals("13:15 - 14:45")) {
        icon.performClick();
      }
    }
    settle();
    // Only day 1 loses an entry; day 4 keeps "10:05 - 11:00".
    expected.put(days[1], asList("08:00 - 09:30"));
    assertEquals(expected, shown(list));
    assertEquals(expected, stored(days));
  }

  private static void add(HomeActivity activity, int day, int startH, int startM, int endH,
      int endM) {
    activity.findViewById(R.id.fab_schedule).performClick();
    // The latest dialog is the form that the button click just opened.
    Dialog form = ShadowDialog.getLatestDialog();
    ((Spinner) form.findViewById(R.id.schedule_day)).setSelection(day);
    pickTime(form, R.id.schedule_start_time, startH, startM);
    pickTime(form, R.id.schedule_end_time, endH, endM);
    form.findViewById(R.id.schedule_button).performClick();
    settle();
  }

  /** Each day title on screen with the time texts listed under it. */
  private static Map<String, List<String>> shown(RecyclerView list) {
    Map<String, List<String>> shown = new TreeMap<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      List<String> times = new ArrayList<>();
      for (TextView time : find(row.findViewById(R.id.schedule_list_layout), TextView.class)) {
        times.add(time.getText().toString());
      }
      String day = ((TextView) row.findViewById(R.id.schedule_day)).getText().toString();
      // `put` returns the previous value for the key, so a non-null result would mean a day title
      // appeared in two rows.
      assertEquals(null, shown.put(day, times));
    }
    return shown;
  }

  /** The stored schedules by the name of the day they point to. */
  private static Map<String, List<String>> stored(String[] days) {
    Map<String, List<String>> stored = new TreeMap<>();
    for (DayWithSchedules day : query(db -> db.dayWithSchedulesDao().getDaysWithSchedules())) {
      // `day_id` is 1-based while `days` is 0-based: a stored `day_id` of 2 must carry the name
      // `days[1]`.
      assertEquals(days[day.day.day_id - 1], day.day.name);
      List<String> times = new ArrayList<>();
      for (Schedule s : day.schedules) times.add(s.startTime + " - " + s.endTime);
      // Days without schedules are left out. The maps can only be equal if the screen shows no row
      // for such a day either.
      if (!times.isEmpty()) stored.put(day.day.name, times);
    }
    return stored;
  }
}
