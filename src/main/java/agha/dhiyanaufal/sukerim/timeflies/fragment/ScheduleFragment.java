/*
 * Loads each day together with its schedule slots into a list. A dialog adds a slot, and a toggled
 * delete mode removes one. The form takes a day from a spinner and start and end times from time
 * pickers, then stores the day as spinner position plus one. After inserting the Schedule it
 * reloads days with their schedules. All database calls go through AsyncTask's serial default
 * executor, so each insert or delete finishes before the reload queued after it. The database is
 * built per view and closed in onDestroyView.
 */
package agha.dhiyanaufal.sukerim.timeflies.fragment;

import agha.dhiyanaufal.sukerim.timeflies.R;
import agha.dhiyanaufal.sukerim.timeflies.adapter.ScheduleAdapter;
import agha.dhiyanaufal.sukerim.timeflies.data.MyDatabase;
import agha.dhiyanaufal.sukerim.timeflies.data.model.DayWithSchedules;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Schedule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements the adapter's ClickListener; the adapter calls back into deleteClicked with the
 * Schedule to remove.
 */
public class ScheduleFragment extends Fragment implements ScheduleAdapter.ClickListener {

    @BindView(R.id.rvSchedules) RecyclerView rvSchedules;
    @BindView(R.id.fab_schedule) FloatingActionButton fab;
    @BindView(R.id.txtTanggal)
    TextView txtTanggal;

    private Context context;
    /**
     * Built in onCreateView on the "app_db" file with destructive fallback, so a schema version
     * change with no migration discards stored rows; onDestroyView queues its close.
     */
    private MyDatabase myDatabase;
    private ScheduleAdapter adapter;

    private ArrayList<Schedule> scheduleArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        ButterKnife.bind(this, view);
        // Needed for the options menu callbacks below to reach this fragment.
        setHasOptionsMenu(true);

        // Inisialisasi context
        context = getContext();

        // Inisialisasi database
        myDatabase =
                Room
                        .databaseBuilder(context, MyDatabase.class, "app_db")
                        .fallbackToDestructiveMigration()
                        .build();

        // Setup adapter & its layout
        adapter = new ScheduleAdapter(context, this);
        rvSchedules.setLayoutManager(new LinearLayoutManager(context));
        rvSchedules.setAdapter(adapter);

        //get timenow
        Calendar cal = Calendar.getInstance();

        int thnNow = cal.get(Calendar.YEAR);
        // MONTH is zero-based, hence the +1 in the heading format.
        int bulanNow = cal.get(Calendar.MONTH);
        int tglNow = cal.get(Calendar.DAY_OF_MONTH);

        txtTanggal.setText(String.format(Locale.getDefault(), "%02d-%02d-%02d", tglNow, bulanNow+1, thnNow));
        return view;
    }

    @Override
    public void onResume() {
        // Reloads on every resume, including the first time the fragment is shown.
        super.onResume();

        // Load schedules
        loadAllSchedule();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Queued behind this screen's database work, which runs on the same serial executor.
        AsyncTask.execute(myDatabase::close);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.setting,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Toggles delete mode in the adapter; returning false leaves the item unconsumed.
            adapter.setDeleteVisible(!adapter.isDeleteVisible());
        }
        return false;
    }

    /**
     * Bound by ButterKnife to the add button; every tap builds a new dialog.
     */
    @OnClick(R.id.fab_schedule) void fabClicked() {
        // Show form dialog
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.form_schedule);

        // Find all fields from dialog
        final Spinner day = dialog.findViewById(R.id.schedule_day);
        final EditText startTime = dialog.findViewById(R.id.schedule_start_time);
        final EditText endTime = dialog.findViewById(R.id.schedule_end_time);
        Button btn = dialog.findViewById(R.id.schedule_button);

        //setup spinner
        final ArrayAdapter<CharSequence> spinner = ArrayAdapter.createFromResource(context, R.array.days_array,
                android.R.layout.simple_spinner_item);
        // The spinner lists R.array.days_array in resource order, and that order decides the day
        // number saved below.
        spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        day.setAdapter(spinner);

        // Setup default data
        Calendar c = Calendar.getInstance();
        // The current hour and minute fill both fields and are the starting values of both
        // pickers, whatever the fields hold when a picker opens.
        int hourNow = c.get(Calendar.HOUR_OF_DAY);
        int minNow = c.get(Calendar.MINUTE);

        startTime.setText(
                String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        hourNow, minNow)
        );

        endTime.setText(
                String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        hourNow, minNow)
        );

        // Form dialog: Show time dialogs
        startTime.setOnClickListener(v -> new TimePickerDialog(
                context,
                (view, hourOfDay, minute) -> startTime.setText(
                        String.format(
                                Locale.getDefault(),
                                "%02d:%02d",
                                hourOfDay, minute)
                ),
                hourNow, minNow, true
        ).show());

        endTime.setOnClickListener(v -> new TimePickerDialog(
                context,
                (view, hourOfDay, minute) -> endTime.setText(
                        String.format(
                                Locale.getDefault(),
                                "%02d:%02d",
                                hourOfDay, minute)
                ),
                hourNow, minNow, true
        ).show());

        // Form dialog: Button clicked
        btn.setOnClickListener(v -> {

            Schedule schedule = new Schedule();
            // Position plus one, so the first entry stores 1 and the third stores 3.
            // DayWithSchedules lists a schedule only under the Day whose day_id equals this
            // number.
            schedule.day = day.getSelectedItemPosition() + 1;
            schedule.startTime = startTime.getText().toString();
            schedule.endTime = endTime.getText().toString();

            // Insert and reload are queued in this order on the serial executor, so the reload
            // sees the new row. The dialog is dismissed without waiting for either.
            insertSchedule(schedule);

            loadAllSchedule();
            dialog.dismiss();
        });
        dialog.show();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadAllSchedule() {
        Log.d("DAYS", "Get from database");

        // Room fills each DayWithSchedules with its Day row and matching schedules on a worker
        // thread; onPostExecute passes the list to the adapter on the main thread.
        new AsyncTask<Void, Void, List<DayWithSchedules>>() {
            @Override
            protected List<DayWithSchedules> doInBackground(Void... voids) {
                return myDatabase.dayWithSchedulesDao().getDaysWithSchedules();
            }

            @Override
            protected void onPostExecute(List<DayWithSchedules> daysWithSchedules) {
                // Serializes the whole result with Gson for the debug log on every load.
                Log.d("DAYS", new Gson().toJson(daysWithSchedules));
                adapter.updateScheduleList(daysWithSchedules);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void insertSchedule(Schedule schedule) {
        // onPostExecute only calls super; the list is refreshed by the loadAllSchedule call queued
        // after this task.
        new AsyncTask<Schedule, Void, Void>() {

            @Override
            protected Void doInBackground(Schedule... schedules) {
                myDatabase.scheduleDao().insertSchedule(schedules[0]);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute(schedule);
    }

    @SuppressLint("StaticFieldLeak")
    private void deleteSchedule(Schedule schedule) {
        // Like insertSchedule, it leaves the refresh to the reload queued after it.
        new AsyncTask<Schedule, Void, Void>() {

            @Override
            protected Void doInBackground(Schedule... schedules) {
                myDatabase.scheduleDao().deleteSchedule(schedules[0]);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute(schedule);
    }

    @Override
    public void deleteClicked(Schedule schedule) {
        Log.d("MY_CLICK", schedule.startTime + " - " + schedule.endTime);
        // The delete is queued ahead of the reload, so the reloaded list no longer holds this
        // slot.
        deleteSchedule(schedule);
        loadAllSchedule();
    }
}
