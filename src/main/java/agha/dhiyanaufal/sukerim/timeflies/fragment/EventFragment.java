/*
 * Shows stored events in a list under today's date. It lets the user add an event through a
 * dialog, delete rows in a toggled delete mode, and set a reminder for each new event. The form
 * checks the name first and then the reminder choice, parses the dd-MM-yyyy date into an Event,
 * inserts it and reloads the list, then turns the chosen reminder into a time for
 * NotificationHelper. Every database call runs on AsyncTask's serial default executor, so an
 * insert or delete queued before a reload finishes before that reload reads.
 */
package agha.dhiyanaufal.sukerim.timeflies.fragment;

import agha.dhiyanaufal.sukerim.timeflies.R;
import agha.dhiyanaufal.sukerim.timeflies.adapter.EventAdapter;
import agha.dhiyanaufal.sukerim.timeflies.data.MyDatabase;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Event;
import agha.dhiyanaufal.sukerim.timeflies.notification.NotificationHelper;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements the adapter's ClickListener; the adapter calls back into deleteClicked with the Event
 * to remove.
 */
public class EventFragment extends Fragment implements EventAdapter.ClickListener {

    @BindView(R.id.rvEvents) RecyclerView rvEvents;
    @BindView(R.id.fab_event) FloatingActionButton fabEvent;
    /**
     * Heading that shows today's date as dd-MM-yyyy; it is set once per view in onCreateView, so
     * it does not advance if the view stays open past midnight.
     */
    @BindView(R.id.txtTanggal)
    TextView txtTanggal;

    private Context context;
    /**
     * Built for each view in onCreateView on the "app_db" file with destructive fallback, so a
     * schema version change with no migration drops stored rows. Every AsyncTask below goes
     * through it until onDestroyView queues its close.
     */
    private MyDatabase myDatabase;
    private EventAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        // Binding must run before the bound fields are used below; it fills rvEvents, fabEvent and
        // txtTanggal and wires the add button.
        ButterKnife.bind(this, view);
        // Without this flag the options menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);

        // Initialize context
        context = getContext();

        // Initialize database
        myDatabase =
                Room
                        .databaseBuilder(context, MyDatabase.class, "app_db")
                        .fallbackToDestructiveMigration()
                        .build();

        // Setup adapter & its layout
        adapter = new EventAdapter(context, this);
        rvEvents.setLayoutManager(new LinearLayoutManager(context));
        rvEvents.setAdapter(adapter);

        //get timenow
        Calendar cal = Calendar.getInstance();

        int thnNow = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, which is why the format adds one: month index 2 prints
        // as 03.
        int bulanNow = cal.get(Calendar.MONTH);
        int tglNow = cal.get(Calendar.DAY_OF_MONTH);

        txtTanggal.setText(String.format(Locale.getDefault(), "%02d-%02d-%02d", tglNow, bulanNow+1, thnNow));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Load events
        loadAllEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Queued behind this screen's database work, which runs on the same serial executor.
        AsyncTask.execute(myDatabase::close);
    }

    /*menambahkan menu di toolbar*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.setting,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /*Menangani hal yang terjadi jika items pada toolbar ditekan*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Flips the adapter's delete mode on or off; the method still returns false, so the
            // item is not reported as consumed.
            adapter.setDeleteVisible(!adapter.isDeleteVisible());
        }
        return false;
    }

    /**
     * Called through the generated binding, which wraps the tap in a debouncing listener; each tap
     * builds a fresh dialog and fresh listeners.
     */
    @OnClick(R.id.fab_event) void fabClicked() {
        // Show form dialog
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.form_event);

        // Find all fields from dialog
        final TextInputLayout layoutName = dialog.findViewById(R.id.layout_event_name);
        final EditText txtName = dialog.findViewById(R.id.event_name);
        final EditText txtDate = dialog.findViewById(R.id.event_date);
        final EditText txtStartTime = dialog.findViewById(R.id.event_start_time);
        final EditText txtEndTime = dialog.findViewById(R.id.event_end_time);
        Button btn = dialog.findViewById(R.id.event_button);

        final RadioGroup rgReminder = dialog.findViewById(R.id.event_reminder);
        final RadioButton rb1 = dialog.findViewById(R.id.event_radio_1);
        final RadioButton rb2 = dialog.findViewById(R.id.event_radio_2);
        final RadioButton rb3 = dialog.findViewById(R.id.event_radio_3);
        final RadioButton rb4 = dialog.findViewById(R.id.event_radio_4);

        // Setup default data
        Calendar c = Calendar.getInstance();

        // One snapshot of the current time supplies both the field defaults and the pickers'
        // starting values, so a picker always opens at this snapshot, not at the value already in
        // its field.
        int thnNow = c.get(Calendar.YEAR);
        int bulanNow = c.get(Calendar.MONTH);
        int tglNow = c.get(Calendar.DAY_OF_MONTH);
        int hourNow = c.get(Calendar.HOUR_OF_DAY);
        int minNow = c.get(Calendar.MINUTE);

        // This dd-MM-yyyy text, and the text written by the date picker, must keep the layout of
        // the parse pattern in the save handler, or saving throws ParseException.
        txtDate.setText(
                String.format(
                        Locale.getDefault(),
                        "%02d-%02d-%02d",
                        tglNow, bulanNow+1, thnNow)
        );

        // Times are zero-padded 24-hour text; setupNotification later splits the start time on the
        // colon and parses both halves as integers.
        txtStartTime.setText(
                String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        hourNow, minNow)
        );

        txtEndTime.setText(
                String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        hourNow, minNow)
        );

        // Form dialog: Show date dialog
        txtDate.setOnClickListener(v -> new DatePickerDialog(
                context,
                (dp, year, month, dayOfMonth) -> txtDate.setText(
                        String.format(
                                Locale.getDefault(),
                                "%02d-%02d-%02d",
                                dayOfMonth, month+1, year)
                ),
                thnNow, bulanNow, tglNow
        ).show());

        // Form dialog: Show time dialogs
        txtStartTime.setOnClickListener(v -> new TimePickerDialog(
                context,
                (view, hourOfDay, minute) -> txtStartTime.setText(
                        String.format(
                                Locale.getDefault(),
                                "%02d:%02d",
                                hourOfDay, minute)
                ),
                hourNow, minNow, true
        ).show());

        txtEndTime.setOnClickListener(v -> new TimePickerDialog(
                context,
                (view, hourOfDay, minute) -> txtEndTime.setText(
                        String.format(
                                Locale.getDefault(),
                                "%02d:%02d",
                                hourOfDay, minute)
                ),
                hourNow, minNow, true
        ).show());

        // Form dialog: Button clicked
        btn.setOnClickListener(v -> {
            // Checks run in order, name first and then reminder; on any failure the dialog stays
            // open and nothing is saved.
            if (txtName.getText().toString().trim().isEmpty()) {
                layoutName.setError("Nama event harus diisi");
                txtName.requestFocus();
            } else {
                layoutName.setError(null);
                final int radioId = rgReminder.getCheckedRadioButtonId();
                // -1 is what RadioGroup reports when no button is checked. The error is set on all
                // four buttons and cleared on all four once one is chosen.
                if (radioId == -1) {
                    rb1.setError("Mode Reminder harus dipilih");
                    rb2.setError("Mode Reminder harus dipilih");
                    rb3.setError("Mode Reminder harus dipilih");
                    rb4.setError("Mode Reminder harus dipilih");
                    rgReminder.requestFocus();
                } else {
                    rb1.setError(null);
                    rb2.setError(null);
                    rb3.setError(null);
                    rb4.setError(null);
                    // If the date text fails to parse, the exception is only printed: no event is
                    // inserted, no reminder is set and the dialog stays open.
                    try {
                        // Parse string date to Java date format
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

                        Event event = new Event();
                        event.name = txtName.getText().toString();
                        // The parsed Date falls at midnight of the chosen day in the default time
                        // zone, which setupNotification uses as its base time.
                        event.date = sdf.parse(txtDate.getText().toString());
                        event.startTime = txtStartTime.getText().toString();
                        event.endTime = txtEndTime.getText().toString();
                        // Insert and reload are both queued on AsyncTask's serial default
                        // executor, so the reload reads only after the insert has finished.
                        insertEvent(event);
                        loadAllEvents();

                        // Setup notification
                        RadioButton rb = dialog.findViewById(radioId);
                        // The button's label, lowercased, picks the case in setupNotification; a
                        // label that matches no case falls to the default branch.
                        setupNotification(rb.getText().toString().toLowerCase(), event);
                        dialog.dismiss();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        dialog.show();
    }

    /**
     * Turns a reminder label into a trigger time on a Calendar plus a notification id, then hands
     * both to NotificationHelper. The id depends only on the reminder kind, 0 to 3, and never on
     * the event.
     */
    private void setupNotification(String reminder, Event event) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        int id;

        switch (reminder) {
            // Example: an event at midnight on day 10 of a month gives 07:00:00 on day 9;
            // Calendar.add rolls back into the previous month when the event is on the first.
            case "morning before":
                id = 0;
                calendar.setTime(event.date);
                // Subtract 1 day
                calendar.add(Calendar.DATE, -1);
                calendar.set(Calendar.HOUR_OF_DAY, 7);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                break;
            // Same as the previous case, but at 19:00:00 on the day before the event.
            case "night before":
                id = 1;
                calendar.setTime(event.date);
                // Subtract 1 day
                calendar.add(Calendar.DATE, -1);
                calendar.set(Calendar.HOUR_OF_DAY, 19);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                break;
            case "morning":
                id = 2;
                calendar.setTime(event.date);

                calendar.set(Calendar.HOUR_OF_DAY, 7);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);

                break;
            // Sets the event's start time on its day, then steps back one hour. Start "14:30"
            // gives 13:30, and "00:15" gives 23:15 on the previous day because add carries into
            // the date.
            case "1 hour before":
                id = 3;
                calendar.setTime(event.date);
                String[] startHourMin = event.startTime.split(":");
                // Subtract 1 hour
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startHourMin[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(startHourMin[1]));
                calendar.set(Calendar.SECOND, 0);
                calendar.add(Calendar.HOUR_OF_DAY, -1);
                break;
            // An unmatched label leaves the calendar at the current moment and still passes id -1
            // to NotificationHelper.
            default:
                id = -1;
                break;
        }
        Log.d("CALENDAR", "setupNotification: " + calendar.getTimeInMillis());
        NotificationHelper.setEventNotification(context, calendar, id);
    }


    /*AsyncTask, menghandle fungsi-fungsi database agar tidak menghambat proses utama*/
    @SuppressLint("StaticFieldLeak")
    private void loadAllEvents() {
        // The DAO query runs on a worker thread, and onPostExecute hands the result to the adapter
        // on the main thread. Lint's warning about the anonymous task holding the fragment is
        // suppressed.
        new AsyncTask<String, Void, List<Event>>() {
            @Override
            protected List<Event> doInBackground(String... strings) {
                return myDatabase.eventDao().fetchAllEvents();
            }

            @Override
            protected void onPostExecute(List<Event> events) {
                adapter.updateEventList(events);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void insertEvent(Event event) {
        // Writes on a worker thread. onPostExecute only calls super, so the list is refreshed only
        // by the loadAllEvents call queued after this task.
        new AsyncTask<Event, Void, Void>() {

            @Override
            protected Void doInBackground(Event... events) {
                myDatabase.eventDao().insertEvent(events[0]);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute(event);
    }

    @SuppressLint("StaticFieldLeak")
    private void deleteEvent(Event event) {
        // Same shape as insertEvent: it has no refresh of its own and relies on the reload queued
        // after it.
        new AsyncTask<Event, Void, Void>() {

            @Override
            protected Void doInBackground(Event... events) {
                myDatabase.eventDao().deleteEvent(events[0]);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute(event);
    }

    @Override
    public void deleteClicked(Event event) {
        // The delete is queued ahead of the reload on the serial executor, so the reloaded list no
        // longer holds this event.
        deleteEvent(event);
        loadAllEvents();
    }
}
