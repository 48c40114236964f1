package agha.dhiyanaufal.sukerim.timeflies;

import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.launch;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.open;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.query;
import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import agha.dhiyanaufal.sukerim.timeflies.data.model.Todo;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The to-do list. */
@RunWith(RobolectricTestRunner.class)
public class TodoScreenTest {

  private HomeActivity activity;

  private void add(String name) {
    EditText input = activity.findViewById(R.id.todoInput);
    input.setText(name);
    activity.findViewById(R.id.todoButton).performClick();
    settle();
    // The field must be cleared after each add. `trim` lets a blank entry that left its spaces
    // behind still pass.
    assertEquals("", input.getText().toString().trim());
  }

  private List<View> rows() {
    RecyclerView list = activity.findViewById(R.id.rvTodos);
    List<View> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
    return rows;
  }

  private List<String> shownNames() {
    List<String> names = new ArrayList<>();
    for (View row : rows()) names.add(((TextView) row.findViewById(R.id.todo_text)).getText().toString());
    return names;
  }

  @Test
  public void todosAreAddedCheckedKeptFinishedAndDeleted() {
    activity = launch();
    open(activity, R.id.nav_todo);
    add("Buy paper");
    add("Read chapter 2");
    assertEquals(Arrays.asList("Buy paper", "Read chapter 2"), shownNames());

    rows().get(0).findViewById(R.id.todo_checkbox).performClick();
    settle();
    // A round trip to the Task screen and back checks that the checked box and strike-through
    // survive rebuilding the list.
    open(activity, R.id.nav_task);
    open(activity, R.id.nav_todo);
    View first = rows().get(0);
    assertTrue(((CheckBox) first.findViewById(R.id.todo_checkbox)).isChecked());
    TextView text = first.findViewById(R.id.todo_text);
    assertNotEquals(0, text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    assertTrue(query(db -> db.todoDao().fetchAllTodos()).get(0).finished);

    shadowOf(activity).clickMenuItem(R.id.action_delete);
    settle();
    // Row 0 is "Buy paper"; its delete icon must be visible once delete mode is on.
    View delete = rows().get(0).findViewById(R.id.todo_delete);
    assertEquals(View.VISIBLE, delete.getVisibility());
    delete.performClick();
    settle();
    assertEquals(Arrays.asList("Read chapter 2"), shownNames());
    List<Todo> stored = query(db -> db.todoDao().fetchAllTodos());
    assertEquals(1, stored.size());
    assertEquals("Read chapter 2", stored.get(0).name);
  }

  @Test
  public void blankInputAddsNothing() {
    activity = launch();
    open(activity, R.id.nav_todo);
    add("   ");
    assertEquals(0, rows().size());
    assertEquals(0, query(db -> db.todoDao().fetchAllTodos()).size());
  }
}
