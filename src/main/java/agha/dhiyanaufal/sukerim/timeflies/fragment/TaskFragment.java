/*
 * Shows the user's tasks grouped by date in a nested list, and lets them add, tick off and delete
 * tasks stored through a Room database. onCreateView binds the views and builds the database and
 * adapter, and onResume loads the list. The floating button opens a form dialog, and its deadline
 * and save clicks are routed to the static deadlineClicked and saveClicked. saveClicked validates
 * the form and hands a date row and a task to insertDateAndTask. All database work runs as
 * AsyncTasks on one serial executor, so calls queued in a row run in that order.
 */
package agha.dhiyanaufal.sukerim.timeflies.fragment;

import agha.dhiyanaufal.sukerim.timeflies.R;
import agha.dhiyanaufal.sukerim.timeflies.adapter.TaskChildAdapter;
import agha.dhiyanaufal.sukerim.timeflies.adapter.TaskParentAdapter;
import agha.dhiyanaufal.sukerim.timeflies.data.MyDatabase;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Date;
import agha.dhiyanaufal.sukerim.timeflies.data.model.DateWithTasks;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Task;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Passed to TaskParentAdapter in onCreateView as the listener that receives checkClick and
 * deleteClick for task rows.
 */
public class TaskFragment extends Fragment implements TaskChildAdapter.ClickListener {

  @BindView(R.id.rv_task_parent) RecyclerView rvTaskParent;
  @BindView(R.id.fab_task) FloatingActionButton fab;
  @BindView(R.id.txtTanggal) TextView txtTanggal;

  private TaskParentAdapter adapter;
  private Context context;
  /**
   * Built per view in onCreateView and closed in onDestroyView; every background task below reads
   * it through this field.
   */
  private MyDatabase myDatabase;
  private ArrayList<DateWithTasks> dateList = new ArrayList<>();


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_task, container, false);
    ButterKnife.bind(this, rootView);
    setHasOptionsMenu(true);
    context = getContext();
    // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
    // version changes without a migration, losing stored tasks instead of failing to open.
    myDatabase = Room.databaseBuilder(context, MyDatabase.class, "app_db")
        .fallbackToDestructiveMigration()
        .build();
    adapter = new TaskParentAdapter(context, this);
    rvTaskParent.setLayoutManager(new LinearLayoutManager(context));
    rvTaskParent.setAdapter(adapter);

    Calendar cal = Calendar.getInstance();
    int tahun = cal.get(Calendar.YEAR);
    int bulan = cal.get(Calendar.MONTH);
    int tanggal = cal.get(Calendar.DATE);

    // Calendar.MONTH counts from 0, hence bulan + 1: day 7 of month index 2 shows as 07-03
    // followed by the four-digit year, the same dd-MM-yyyy shape that saveClicked parses.
    txtTanggal.setText(String.format(Locale.getDefault(), "%02d-%02d-%02d",
        tanggal, bulan + 1, tahun));

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Loading here instead of in onCreateView also refreshes the list each time the fragment comes
    // back to the foreground.
    loadAllTask();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Queued behind this screen's database work, which runs on the same serial executor.
    AsyncTask.execute(myDatabase::close);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.setting, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_delete) {
      // Flips the rows' delete controls on or off; returning false below does not consume the menu
      // event.
      adapter.setDeleteVisible(!adapter.isDeleteVisible());
      Log.d("MY_CLICK", "Visibility = " + adapter.isDeleteVisible());
    }
    return false;
  }

  @OnClick(R.id.fab_task) void fabClicked() {
    // A new dialog and new listeners are built on every click; the form's views are locals that
    // reach the save step only through the listener objects.
    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.form_task);

    TextInputLayout layoutTaskName;
    EditText taskName;
    EditText taskDeadline;
    EditText txtDaysNeeded;
    SeekBar seekDaysNeeded;
    Button taskButton;

    RadioGroup taskSubject;
    RadioButton taskRadio1;
    RadioButton taskRadio2;
    RadioButton taskRadio3;
    RadioButton taskRadio4;
    RadioButton taskRadio5;
    RadioButton taskRadio6;

    layoutTaskName = dialog.findViewById(R.id.layout_task_name);
    taskName = dialog.findViewById(R.id.task_name);
    taskDeadline = dialog.findViewById(R.id.task_deadline);
    txtDaysNeeded = dialog.findViewById(R.id.task_days_needed);
    seekDaysNeeded = dialog.findViewById(R.id.seek_task_days_needed);
    taskButton = dialog.findViewById(R.id.task_button);
    taskSubject = dialog.findViewById(R.id.task_subject);
    taskRadio1 = dialog.findViewById(R.id.task_radio_1);
    taskRadio2 = dialog.findViewById(R.id.task_radio_2);
    taskRadio3 = dialog.findViewById(R.id.task_radio_3);
    taskRadio4 = dialog.findViewById(R.id.task_radio_4);
    taskRadio5 = dialog.findViewById(R.id.task_radio_5);
    taskRadio6 = dialog.findViewById(R.id.task_radio_6);

    Calendar cal = Calendar.getInstance();
    int tahun = cal.get(Calendar.YEAR);
    int bulan = cal.get(Calendar.MONTH);
    int tanggal = cal.get(Calendar.DATE);
    // The deadline is prefilled with today's date, so saving without touching it gives a task due
    // today.
    taskDeadline.setText(String.format(Locale.getDefault(), "%02d-%02d-%02d",
        tanggal, bulan + 1, tahun));


    seekDaysNeeded.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The text box mirrors the bar, but saveClicked derives the start date from the bar's
        // progress and stores the box's text only as dayNeeded.
        txtDaysNeeded.setText(String.format(Locale.getDefault(), "%d", progress));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    // The picker opens on today's date captured above, not on whatever the field currently holds.
    taskDeadline.setOnClickListener(
        new TaskDeadlineClickListener(this, taskDeadline, tahun, bulan, tanggal));

    taskButton.setOnClickListener(new TaskSaveClickListener(this, taskName, layoutTaskName,
        taskSubject, taskRadio1, taskRadio2, taskRadio3, taskRadio4, taskRadio5, taskRadio6, dialog,
        taskDeadline, txtDaysNeeded, seekDaysNeeded));
    dialog.show();
  }

  /**
   * The deadline field's click, through TaskDeadlineClickListener.
   */
  static void deadlineClicked(TaskFragment fragment, EditText taskDeadline, int tahun,
      int bulan, int tanggal, View v) {
    // The picker's month is zero-based like Calendar's, so month + 1 keeps the dd-MM-yyyy form:
    // month index 11 on day 1 writes 01-12 and the year.
    new DatePickerDialog(fragment.context, (view, year, month, dayOfMonth) -> taskDeadline.setText(
        String.format(Locale.getDefault(), "%02d-%02d-%02d", dayOfMonth, month + 1, year)), tahun,
        bulan, tanggal).show();
  }

  /**
   * The save button's click, through TaskSaveClickListener.
   */
  static void saveClicked(TaskFragment fragment, EditText taskName,
      TextInputLayout layoutTaskName, RadioGroup taskSubject, RadioButton taskRadio1,
      RadioButton taskRadio2, RadioButton taskRadio3, RadioButton taskRadio4,
      RadioButton taskRadio5, RadioButton taskRadio6, Dialog dialog, EditText taskDeadline,
      EditText txtDaysNeeded, SeekBar seekDaysNeeded, View v) {
    // A blank or whitespace-only name stops the save, shows an error on the layout and keeps the
    // dialog open; a valid name clears any earlier error.
    if(taskName.getText().toString().trim().isEmpty()) {
      layoutTaskName.setError("Nama task harus diisi");
      taskName.requestFocus();
      return;
    } else {
      layoutTaskName.setError(null);
    }

    final int selectedRadioId = taskSubject.getCheckedRadioButtonId();
    // getCheckedRadioButtonId returns -1 when no subject is checked; the error goes on all six
    // buttons, and a later valid save clears it from all six.
    if(selectedRadioId == -1) {
      taskRadio1.setError("Subject harus dipilih");
      taskRadio2.setError("Subject harus dipilih");
      taskRadio3.setError("Subject harus dipilih");
      taskRadio4.setError("Subject harus dipilih");
      taskRadio5.setError("Subject harus dipilih");
      taskRadio6.setError("Subject harus dipilih");
      taskSubject.requestFocus();
      return;
    } else {
      taskRadio1.setError(null);
      taskRadio2.setError(null);
      taskRadio3.setError(null);
      taskRadio4.setError(null);
      taskRadio5.setError(null);
      taskRadio6.setError(null);
    }

    // The pattern matches what fabClicked and deadlineClicked write; if parsing fails, the stack
    // trace is printed, nothing is stored and the dialog stays open.
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    try {
      RadioButton radioButton = dialog.findViewById(selectedRadioId);
      final Date date = new Date();
      date.date = dateFormat.parse(taskDeadline.getText().toString());

      final Task task = new Task();
      task.name = taskName.getText().toString();
      task.finished = false;
      task.dayNeeded = txtDaysNeeded.getText().toString();
      // The stored subject is the checked button's label in lower case, so the label text decides
      // the value saved.
      task.subject = radioButton.getText().toString().toLowerCase();

      task.endDate = date.date;
      Calendar tempCal = Calendar.getInstance();
      tempCal.setTime(date.date);
      // The start date is the deadline moved back by the bar's progress in days: a deadline of
      // 10-03 with progress 3 gives 07-03, and Calendar carries the change across month and year
      // starts.
      tempCal.add(Calendar.DATE, -seekDaysNeeded.getProgress());
      task.startDate = tempCal.getTime();

      // The insert only queues background work, so the dialog closes before the task is actually
      // stored.
      fragment.insertDateAndTask(date, task);

      dialog.dismiss();
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  @SuppressLint("StaticFieldLeak")
  private void loadAllTask() {
    // The query runs off the main thread; onPostExecute then hands the rows to the adapter on the
    // main thread.
    new AsyncTask<Void, Void, List<DateWithTasks>>() {
      @Override
      protected List<DateWithTasks> doInBackground(Void... voids) {
        return myDatabase.dateWithTasksDao().getDatesWithTasks();
      }

      @Override
      protected void onPostExecute(List<DateWithTasks> dates) {
        Log.d("DATES", new Gson().toJson(dates));
        adapter.updateDatesList(dates);
      }
    }.execute();
  }

  @SuppressLint("StaticFieldLeak")
  private void insertDateAndTask(Date date, Task task) {
    new AsyncTask<Date, Void, Void>() {

      @Override
      protected Void doInBackground(Date... dates) {
        // The date row is stored first so the task can carry its date_id; the chain is date
        // insert, an optional id lookup, the task insert, then a reload.
        long date_id = myDatabase.dateDao().insertDate(dates[0]);
        Log.d("DATES", "date_id = " + date_id);
        // -1 means the date already exists, so look up its id instead
        if (date_id == -1) {
          // Started from the background thread, this lookup queues behind the current task on the
          // serial executor, and its onPostExecute starts the task insert once the id is known.
          new AsyncTask<java.util.Date, Void, List<Date>>() {
            @Override
            protected List<Date> doInBackground(java.util.Date... dates) {
              return myDatabase.dateDao().getId(dates[0]);
            }

            @Override
            protected void onPostExecute(List<Date> dates) {
              Log.d("DATES", "date_id = " + dates.get(0).date_id);
              // The id comes from the first row the lookup returns for this date.
              task.date_id = dates.get(0).date_id;
              new AsyncTask<Task, Void, Void>() {
                @Override
                protected Void doInBackground(Task... tasks) {
                  myDatabase.taskDao().insertTask(tasks[0]);
                  return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                  super.onPostExecute(aVoid);
                  Log.d("MYLOAD", "onPostExecute: loadAllTask()");
                  // The reload is started only after the task insert completes, so the new task is
                  // in the rows it reads.
                  loadAllTask();
                }
              }.execute(task);
            }
          }.execute(dates[0].date);
        } else {
          // Any result other than -1 is the new date row's id and is used directly.
          task.date_id = date_id;
          new AsyncTask<Task, Void, Void>() {
            @Override
            protected Void doInBackground(Task... tasks) {
              myDatabase.taskDao().insertTask(tasks[0]);
              return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
              super.onPostExecute(aVoid);
              Log.d("MYLOAD", "onPostExecute: loadAllTask()");
              loadAllTask();
            }
          }.execute(task);
        }
        return null;
      }
    }.execute(date);
  }

  @SuppressLint("StaticFieldLeak")
  private void updateRow(Task task) {
    new AsyncTask<Task, Void, Integer>() {
      @Override
      protected Integer doInBackground(Task... tasks) {
        // The returned count of updated rows goes unused, and no reload follows.
        return myDatabase.taskDao().updateTask(tasks[0]);
      }

      @Override
      protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
      }
    }.execute(task);
  }

  @SuppressLint("StaticFieldLeak")
  private void deleteTask(Task task) {
    new AsyncTask<Task, Void, Void>() {

      @Override
      protected Void doInBackground(Task... tasks) {
        myDatabase.taskDao().deleteTask(tasks[0]);
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
      }
    }.execute(task);
  }

  @Override
  public void checkClick(Task task, boolean finished) {
    // The flag is set on the Task passed in before it is written, so that object and the stored
    // row agree.
    task.finished = finished;
    updateRow(task);
  }

  @Override
  public void deleteClick(Task task) {
    deleteTask(task);
    // The reload queues right after the delete on the same serial executor, so it reads the table
    // only after the row is removed.
    loadAllTask();
  }
}
