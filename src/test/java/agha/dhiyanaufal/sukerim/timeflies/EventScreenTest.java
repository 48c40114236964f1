/*
 * Drives the event screen through its add form, date and time pickers, list and delete mode.
 * saveEvent fills and submits the form and is shared with ReminderTest. The tests check the list
 * on screen, the rows in the database and the one alarm scheduled under REQUEST_CODE_EVENT. They
 * also check that an incomplete form stays open and saves nothing.
 */
package agha.dhiyanaufal.sukerim.timeflies;

import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.*;
import static agha.dhiyanaufal.sukerim.timeflies.notification.NotificationHelper.REQUEST_CODE_EVENT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import agha.dhiyanaufal.sukerim.timeflies.notification.NotificationHelper;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Events are added with a reminder alarm, listed by date, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class EventScreenTest {

  @Test
  public void savedEventsAreListedByDateSetTheirAlarmAndCanBeDeleted() {
    HomeActivity activity = launch();
    open(activity, R.id.nav_event);
    Calendar later = day(20), sooner = day(5);
    saveEvent(activity, "Concert", later, R.id.event_radio_4);
    // Reminder mode 4 fires at 08:30 on the event day, one hour before the 09:30 start set in
    // saveEvent.
    assertEquals(at(later, 0, 8, 30), alarm(REQUEST_CODE_EVENT).getTriggerAtMs());
    saveEvent(activity, "Seminar", sooner, R.id.event_radio_3);

    SimpleDateFormat format = new SimpleDateFormat("MMM, dd yyyy", Locale.getDefault());
    String soonerDay = format.format(sooner.getTime()), laterDay = format.format(later.getTime());
    // Each event adds three texts: its date, its name and its time range. Seminar is listed first
    // because its date is sooner, although it was saved second.
    assertEquals(Arrays.asList(soonerDay, "Seminar", "09:30 - 11:00",
        laterDay, "Concert", "09:30 - 11:00"), shown(activity));

    // Delete mode shows one icon per event, so two ImageViews are expected and all must be
    // visible.
    shadowOf(activity).clickMenuItem(R.id.action_delete);
    settle();
    List<ImageView> icons = find(activity.findViewById(R.id.rvEvents), ImageView.class);
    assertEquals(2, icons.size());
    for (View icon : icons) assertEquals(View.VISIBLE, icon.getVisibility());
    icons.get(0).performClick();
    // runTasks, unlike settle, runs the delete and its result but leaves the list as it is, so the
    // second click lands on a stale row.
    runTasks();
    icons.get(1).performClick(); // the list has changed and is not laid out again yet: ignored
    settle();
    assertEquals(Arrays.asList(laterDay, "Concert", "09:30 - 11:00"), shown(activity));
    assertEquals("Concert", query(db -> db.eventDao().fetchAllEvents()).get(0).name);
    assertEquals(1, (int) query(db -> db.eventDao().fetchAllEvents().size()));

    // The other reminders: 07:00 and 19:00 the day before, 07:00 that day.
    int[][] modes = {{R.id.event_radio_1, -1, 7}, {R.id.event_radio_2, -1, 19},
        {R.id.event_radio_3, 0, 7}};
    // Each save schedules under the same request code, and alarm() asserts at most one match, so a
    // new event replaces the earlier alarm. For example, radio 2 on day(5) gives 19:00 on day(4).
    for (int[] mode : modes) {
      saveEvent(activity, "Exam", sooner, mode[0]);
      assertEquals(at(sooner, mode[1], mode[2], 0), alarm(REQUEST_CODE_EVENT).getTriggerAtMs());
    }
    // After the cancel, no alarm carries the request code, so alarm() returns null.
    NotificationHelper.cancelAlarm(activity, REQUEST_CODE_EVENT);
    assertNull(alarm(REQUEST_CODE_EVENT));
  }

  @Test
  public void theFormNeedsANameAndAReminder() {
    HomeActivity activity = launch();
    open(activity, R.id.nav_event);
    activity.findViewById(R.id.fab_event).performClick();
    Dialog form = ShadowDialog.getLatestDialog();
    // With the name empty, the error is set on the TextInputLayout and the reminder is not checked
    // yet.
    form.findViewById(R.id.event_button).performClick();
    assertEquals("Nama event harus diisi", String.valueOf(
        ((TextInputLayout) form.findViewById(R.id.layout_event_name)).getError()));

    ((EditText) form.findViewById(R.id.event_name)).setText("Concert");
    form.findViewById(R.id.event_button).performClick();
    settle();
    // Every reminder RadioButton carries the same error, and none is checked.
    for (RadioButton radio : find(form.findViewById(R.id.event_reminder), RadioButton.class)) {
      assertEquals("Mode Reminder harus dipilih", String.valueOf(radio.getError()));
    }
    // A rejected form stays open and writes nothing: no row, no listed text and no alarm.
    assertTrue(form.isShowing());
    assertTrue(query(db -> db.eventDao().fetchAllEvents()).isEmpty());
    assertTrue(shown(activity).isEmpty());
    assertNull(alarm(REQUEST_CODE_EVENT));
  }

  /**
   * clear() zeros the seconds and milliseconds so the result can equal a trigger time set to the
   * minute. dayShift is added after set, so -1 on the first of a month gives the last day of the
   * month before.
   */
  private static long at(Calendar date, int dayShift, int hour, int minute) {
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), hour, minute);
    c.add(Calendar.DATE, dayShift);
    return c.getTimeInMillis();
  }

  static void saveEvent(HomeActivity activity, String name, Calendar date, int radioId) {
    activity.findViewById(R.id.fab_event).performClick();
    Dialog form = ShadowDialog.getLatestDialog();
    ((EditText) form.findViewById(R.id.event_name)).setText(name);
    pickDate(form, R.id.event_date, date);
    pickTime(form, R.id.event_start_time, 9, 30);
    pickTime(form, R.id.event_end_time, 11, 0);
    form.findViewById(radioId).performClick();
    form.findViewById(R.id.event_button).performClick();
    settle();
    // The form closes only when the save passed its checks, so this also asserts that the input
    // was valid.
    assertFalse(form.isShowing());
  }

  /** The texts of the list's rows: date, name and time of each, top to bottom. */
  private static List<String> shown(HomeActivity activity) {
    // find walks the views in layout order, so the texts come out row by row from the top.
    List<String> texts = new ArrayList<>();
    for (TextView text : find(activity.findViewById(R.id.rvEvents), TextView.class)) {
      texts.add(text.getText().toString());
    }
    return texts;
  }
}
