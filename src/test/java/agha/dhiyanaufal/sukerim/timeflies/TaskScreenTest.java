/*
 * Drives the Task screen. `fill` opens the add dialog and sets the name, subject radio and
 * deadline, and `save` presses its button. The first test checks that tasks are grouped under
 * "dd-MM-yyyy" deadline titles and that checkbox tints follow the subject. It also checks the
 * stored start and end dates, striking out on finish, and delete mode. The second test checks that
 * validation errors keep the dialog open and store nothing. `views` and `texts` filter the views
 * returned by `find` by id, in `find`'s order, and `stored` looks tasks up by name through
 * `query`.
 */
package agha.dhiyanaufal.sukerim.timeflies;

import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.day;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.find;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.launch;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.open;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.pickDate;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.query;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.settle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import agha.dhiyanaufal.sukerim.timeflies.data.model.DateWithTasks;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Task;

import android.app.Dialog;
import android.graphics.Paint;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The Task screen. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreenTest {

  @Test
  public void addedTasksAreListedByDeadlineTintedCheckedAndDeleted() {
    HomeActivity activity = launch();
    open(activity, R.id.nav_task);
    // Two deadlines, so the tasks fall into two groups, with `soon` expected first.
    Calendar soon = day(2);
    Calendar later = day(9);
    Dialog form = fill(activity, "Lab report", R.id.task_radio_1, soon);
    ((SeekBar) form.findViewById(R.id.seek_task_days_needed)).setProgress(3);
    assertEquals("3", ((TextView) form.findViewById(R.id.task_days_needed)).getText().toString());
    save(form);
    assertFalse(form.isShowing());
    save(fill(activity, "Algebra", R.id.task_radio_2, soon));
    save(fill(activity, "Essay", R.id.task_radio_6, later));

    RecyclerView list = activity.findViewById(R.id.rv_task_parent);
    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    assertEquals(asList(format.format(soon.getTime()), format.format(later.getTime())),
        texts(list, R.id.task_title));
    int name = R.id.task_child_textview;
    assertEquals(asList("Lab report", "Algebra"), texts(list.getChildAt(0), name));
    assertEquals(asList("Essay"), texts(list.getChildAt(1), name));
    // The colours line up with the boxes in list order: Lab report (radio 1), Algebra (radio 2),
    // Essay (radio 6).
    int[] colours = {R.color.colorScience, R.color.colorMath, R.color.colorOther};
    List<AppCompatCheckBox> boxes = views(list, AppCompatCheckBox.class, R.id.task_child_checkbox);
    for (int i = 0; i < 3; i++) {
      assertEquals(activity.getResources().getColor(colours[i]),
          boxes.get(i).getSupportButtonTintList().getDefaultColor());
    }

    Task lab = stored("Lab report");
    assertEquals(soon.getTime(), lab.endDate);
    // The start date is the deadline minus the days needed. With a deadline of `day(2)` and 3 days
    // needed, that gives `day(2 - 3)`, which is `day(-1)`.
    assertEquals(day(2 - 3).getTime(), lab.startDate);

    // Box 0 belongs to Lab report. Checking it must strike out its name and set `finished` in
    // storage.
    boxes.get(0).performClick();
    settle();
    TextView labText = views(list, TextView.class, name).get(0);
    assertTrue((labText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    assertTrue(stored("Lab report").finished);

    // Delete icons stay `GONE` until the delete menu action is clicked.
    for (View icon : views(list, View.class, R.id.task_delete)) {
      assertEquals(View.GONE, icon.getVisibility());
    }
    shadowOf(activity).clickMenuItem(R.id.action_delete);
    settle();
    List<View> icons = views(list, View.class, R.id.task_delete);
    for (View icon : icons) assertEquals(View.VISIBLE, icon.getVisibility());
    icons.get(1).performClick();
    AppDriver.runTasks();
    icons.get(2).performClick();
    settle();
    // Only Algebra is gone, both from the list and from storage.
    assertEquals(asList("Lab report", "Essay"), texts(list, name));
    assertNull(stored("Algebra"));
  }

  @Test
  public void formRefusesAnEmptyNameAndAMissingSubject() {
    HomeActivity activity = launch();
    open(activity, R.id.nav_task);
    // An empty name with a subject set and no deadline: the name layout shows its error and the
    // dialog stays open.
    Dialog form = fill(activity, "", R.id.task_radio_1, null);
    save(form);
    assertEquals("Nama task harus diisi",
        ((TextInputLayout) form.findViewById(R.id.layout_task_name)).getError().toString());
    assertTrue(form.isShowing());

    // A `radioId` of 0 makes `fill` skip the radio click, so every subject radio must carry the
    // error.
    form = fill(activity, "Essay", 0, null);
    save(form);
    for (RadioButton radio : find(form.findViewById(R.id.task_subject), RadioButton.class)) {
      assertEquals("Subject harus dipilih", radio.getError().toString());
    }
    assertTrue(form.isShowing());
    // Neither refused attempt may have stored a task.
    assertTrue(query(db -> db.dateWithTasksDao().getDatesWithTasks()).isEmpty());
  }

  /** Opens the form, types the name, checks the radio (if any), picks the deadline (if any). */
  static Dialog fill(HomeActivity activity, String name, int radioId, Calendar deadline) {
    activity.findViewById(R.id.fab_task).performClick();
    Dialog form = ShadowDialog.getLatestDialog();
    ((EditText) form.findViewById(R.id.task_name)).setText(name);
    // 0 and null are the "leave unset" values that the validation test relies on.
    if (radioId != 0) form.findViewById(radioId).performClick();
    if (deadline != null) pickDate(form, R.id.task_deadline, deadline);
    return form;
  }

  static void save(Dialog form) {
    form.findViewById(R.id.task_button).performClick();
    settle();
  }

  private static Task stored(String name) {
    for (DateWithTasks date : query(db -> db.dateWithTasksDao().getDatesWithTasks())) {
      // Returns the first task with a matching name across all dates, or null when there is none;
      // the deletion check expects that null.
      for (Task task : date.tasks) if (task.name.equals(name)) return task;
    }
    return null;
  }

  private static <V extends View> List<V> views(View root, Class<V> type, int id) {
    List<V> found = new ArrayList<>();
    for (V v : find(root, type)) if (v.getId() == id) found.add(v);
    return found;
  }

  private static List<String> texts(View root, int id) {
    List<String> texts = new ArrayList<>();
    for (TextView v : views(root, TextView.class, id)) texts.add(v.getText().toString());
    return texts;
  }
}
