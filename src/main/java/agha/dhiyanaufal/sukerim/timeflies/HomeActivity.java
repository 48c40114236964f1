package agha.dhiyanaufal.sukerim.timeflies;

import agha.dhiyanaufal.sukerim.timeflies.data.MyDatabase;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Day;
import agha.dhiyanaufal.sukerim.timeflies.fragment.EventFragment;
import agha.dhiyanaufal.sukerim.timeflies.fragment.ScheduleFragment;
import agha.dhiyanaufal.sukerim.timeflies.fragment.TaskFragment;
import agha.dhiyanaufal.sukerim.timeflies.fragment.TodoFragment;
import agha.dhiyanaufal.sukerim.timeflies.notification.NotificationHelper;

import android.annotation.SuppressLint;
import android.arch.persistence.room.Room;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: switches among the four screens, sets the daily task alarm, and makes sure the
 * seven day rows exist.
 */
public class HomeActivity extends AppCompatActivity {

  private MyDatabase myDatabase;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);
    myDatabase = Room.databaseBuilder(this, MyDatabase.class, "app_db")
        .fallbackToDestructiveMigration()
        .build();
    // Queued before any fragment's first load, so the schedule screen finds the days.
    insertDays(getResources().getStringArray(R.array.days_array));
    NotificationHelper.setTaskNotification(this);

    BottomNavigationView navigation = findViewById(R.id.navigation);
    navigation.setOnNavigationItemSelectedListener(item -> {
      switch (item.getItemId()) {
        case R.id.nav_schedule:
          showFragment(new ScheduleFragment());
          break;
        case R.id.nav_event:
          showFragment(new EventFragment());
          break;
        case R.id.nav_todo:
          showFragment(new TodoFragment());
          break;
        default:
          showFragment(new TaskFragment());
      }
      return true;
    });
    if (savedInstanceState == null) {
      showFragment(new TaskFragment());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Queued behind insertDays, which runs on the same serial executor.
    AsyncTask.execute(myDatabase::close);
  }

  private void showFragment(Fragment fragment) {
    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
  }

  /**
   * Inserts one day row per name when the table is empty; the rows get day_id 1 to 7 in the order
   * of the names, which is the order of ScheduleFragment's spinner.
   */
  @SuppressLint("StaticFieldLeak")
  private void insertDays(String[] names) {
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        if (myDatabase.dayWithSchedulesDao().getDaysWithSchedules().isEmpty()) {
          List<Day> dayList = new ArrayList<>();
          for (String name : names) {
            Day day = new Day();
            day.name = name;
            dayList.add(day);
          }
          myDatabase.dayDao().insertDayList(dayList);
        }
        return null;
      }
    }.execute();
  }
}
