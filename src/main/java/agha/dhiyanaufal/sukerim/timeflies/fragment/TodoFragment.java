/*
 * Lists to-do items from the Room database and lets the user add, tick and delete them.
 * onCreateView binds the views and builds the database and adapter, and onResume loads the list.
 * The add button and the adapter's callbacks queue inserts, updates and deletes. Each database
 * step is an AsyncTask on the shared serial executor, so a write followed by loadAllTodos is
 * already visible to the reload.
 */
package agha.dhiyanaufal.sukerim.timeflies.fragment;

import agha.dhiyanaufal.sukerim.timeflies.R;
import agha.dhiyanaufal.sukerim.timeflies.adapter.TodoAdapter;
import agha.dhiyanaufal.sukerim.timeflies.data.MyDatabase;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Todo;

import android.annotation.SuppressLint;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TodoFragment extends Fragment implements TodoAdapter.ClickListener {

  @BindView(R.id.rvTodos)
  RecyclerView rvTodos;

  @BindView(R.id.todoInput)
  EditText todoEdit;

  @BindView(R.id.todoButton)
  Button todoButton;

  @BindView(R.id.txtTanggal)
  TextView txtTanggal;

  private TodoAdapter adapter;
  private Context context;
  private MyDatabase myDatabase;

  @Nullable
  @Override
  public View onCreateView(
          @NonNull LayoutInflater inflater,
          @Nullable ViewGroup container,
          @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_todo, container, false);
    ButterKnife.bind(this, rootView);
    setHasOptionsMenu(true);
    context = getContext();
    // Each fragment builds its own handle on the app_db file; fallbackToDestructiveMigration
    // recreates the tables, losing stored rows, when the schema changes without a migration.
    myDatabase = Room.databaseBuilder(context, MyDatabase.class, "app_db")
            .fallbackToDestructiveMigration()
            .build();
    adapter = new TodoAdapter(context, this);
    rvTodos.setLayoutManager(new LinearLayoutManager(context));
    rvTodos.setAdapter(adapter);

    Calendar cal = Calendar.getInstance();
    int tahun = cal.get(Calendar.YEAR);
    int bulan = cal.get(Calendar.MONTH);
    int tanggal = cal.get(Calendar.DATE);

    // Calendar.MONTH is zero-based, so month index 0 appears as 01 in the dd-MM-yyyy label.
    txtTanggal.setText(String.format(Locale.getDefault(), "%02d-%02d-%02d",
        tanggal, bulan + 1, tahun));

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    loadAllTodos();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Queued behind this screen's database work, which runs on the same serial executor.
    AsyncTask.execute(myDatabase::close);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.setting, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_delete) {
      adapter.setDeleteVisible(!adapter.isDeleteVisible());
    }
    return false;
  }

  @OnClick(R.id.todoButton)
  void todoAddClick() {
    // The name is trimmed, and an empty result adds nothing and leaves the field untouched.
    String todoName = todoEdit.getText().toString().trim();
    if(!todoName.isEmpty()) {
      Todo todo = new Todo();
      todo.name = todoName;
      todo.finished = false;
      insertTodo(todo);
      // The reload queues behind the insert on the serial executor, so it sees the new row even
      // though neither has run yet.
      loadAllTodos();
      // Clearing and refocusing the field lets the user type the next item right away.
      todoEdit.setText("");
      todoEdit.requestFocus();
    }
  }

  @SuppressLint("StaticFieldLeak")
  private void loadAllTodos() {
    new AsyncTask<String, Void, List<Todo>>() {
      @Override
      protected List<Todo> doInBackground(String... strings) {
        return myDatabase.todoDao().fetchAllTodos();
      }

      @Override
      protected void onPostExecute(List<Todo> todos) {
        // Runs on the main thread, where the adapter is given the fresh list.
        adapter.updateTodoList(todos);
      }
    }.execute();
  }

  @SuppressLint("StaticFieldLeak")
  private void insertTodo(Todo todo) {
    new AsyncTask<Todo, Void, Void>() {
      @Override
      protected Void doInBackground(Todo... todos) {
        myDatabase.todoDao().insertTodo(todos[0]);
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
      }
    }.execute(todo);
  }

  @SuppressLint("StaticFieldLeak")
  private void updateRow(Todo todo) {
    new AsyncTask<Todo, Void, Integer>() {
      @Override
      protected Integer doInBackground(Todo... todos) {
        // The count of updated rows is ignored, and no reload follows.
        return myDatabase.todoDao().updateTodo(todos[0]);
      }

      @Override
      protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
      }
    }.execute(todo);
  }

  @SuppressLint("StaticFieldLeak")
  private void deleteTodo(Todo todo) {
    new AsyncTask<Todo, Void, Void>() {
      @Override
      protected Void doInBackground(Todo... todos) {
        myDatabase.todoDao().deleteTodo(todos[0]);
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
      }
    }.execute(todo);
  }

  @Override public void checkClick(Todo todo, boolean isChecked) {
    todo.finished = isChecked;
    updateRow(todo);
  }

  @Override public void deleteClick(Todo todo) {
    deleteTodo(todo);
    // As with adding, the reload runs after the delete because both share the serial executor.
    loadAllTodos();
  }
}
