/*
 * Checks the database rules directly, with no screen involved. Each test writes rows and reads
 * them back through AppDriver.query, which runs on a background thread against the app's own
 * database. The tests cover three rules: each day is stored once and dates list in order with
 * their tasks, schedules group under the day whose id they carry, and today's tasks are found by
 * day rather than by exact time.
 */
package agha.dhiyanaufal.sukerim.timeflies;

import static agha.dhiyanaufal.sukerim.timeflies.AppDriver.query;
import static org.junit.Assert.assertEquals;

import agha.dhiyanaufal.sukerim.timeflies.data.model.Date;
import agha.dhiyanaufal.sukerim.timeflies.data.model.DateWithTasks;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Day;
import agha.dhiyanaufal.sukerim.timeflies.data.model.DayWithSchedules;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Schedule;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The database rules that the screens and the daily reminder rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {

  /**
   * Clears the time of day first and then adds days, so midnightIn(-1) is 00:00 yesterday and two
   * calls for the same day give equal values.
   */
  private static java.util.Date midnightIn(int days) {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    cal.add(Calendar.DATE, days);
    return cal.getTime();
  }

  private static Date date(java.util.Date value) {
    Date date = new Date();
    date.date = value;
    return date;
  }

  private static Task task(String name, long dateId, java.util.Date start, java.util.Date end) {
    Task task = new Task();
    task.name = name;
    task.date_id = dateId;
    task.startDate = start;
    task.endDate = end;
    return task;
  }

  @Test
  public void aDateIsStoredOnceAndTasksComeUnderTheirDatesInOrder() {
    long later = query(db -> db.dateDao().insertDate(date(midnightIn(5))));
    long earlier = query(db -> db.dateDao().insertDate(date(midnightIn(2))));
    // A second insert for the same day returns -1 instead of a new id, so the existing id must be
    // read back through getId.
    assertEquals(-1L, (long) query(db -> db.dateDao().insertDate(date(midnightIn(5)))));
    assertEquals(later, query(db -> db.dateDao().getId(midnightIn(5))).get(0).date_id);

    query(db -> {
      db.taskDao().insertTask(task("Essay", later, midnightIn(3), midnightIn(5)));
      db.taskDao().insertTask(task("Quiz", earlier, midnightIn(1), midnightIn(2)));
      db.taskDao().insertTask(task("Slides", later, midnightIn(4), midnightIn(5)));
      return null;
    });
    List<DateWithTasks> dates = query(db -> db.dateWithTasksDao().getDatesWithTasks());
    // The earlier date comes first although it was inserted second, while the tasks under one date
    // keep their insertion order, Essay before Slides.
    assertEquals(2, dates.size());
    assertEquals(midnightIn(2), dates.get(0).date.date);
    assertEquals("Quiz", dates.get(0).tasks.get(0).name);
    assertEquals(1, dates.get(0).tasks.size());
    assertEquals(midnightIn(5), dates.get(1).date.date);
    assertEquals("Essay", dates.get(1).tasks.get(0).name);
    assertEquals("Slides", dates.get(1).tasks.get(1).name);
  }

  @Test
  public void schedulesComeUnderTheirDay() {
    List<DayWithSchedules> days = query(db -> {
      for (String name : Arrays.asList("Monday", "Tuesday", "Wednesday")) {
        Day day = new Day();
        day.name = name;
        db.dayDao().insertDay(day);
      }
      // The days were inserted into an empty table and so get ids 1, 2 and 3. Schedules for days
      // 3, 1 and 3 therefore give Monday one schedule, Tuesday none and Wednesday two, both
      // starting at "03:00".
      for (int dayId : new int[] {3, 1, 3}) {
        Schedule schedule = new Schedule();
        schedule.day = dayId;
        schedule.startTime = "0" + dayId + ":00";
        db.scheduleDao().insertSchedule(schedule);
      }
      return db.dayWithSchedulesDao().getDaysWithSchedules();
    });
    assertEquals("Monday", days.get(0).day.name);
    assertEquals(1, days.get(0).schedules.size());
    assertEquals(0, days.get(1).schedules.size());
    assertEquals("Wednesday", days.get(2).day.name);
    assertEquals(2, days.get(2).schedules.size());
    assertEquals("03:00", days.get(2).schedules.get(1).startTime);
  }

  @Test
  public void todaysTasksRunFromTheStartDayToTheDeadlineDay() {
    // 04:00 today lies after the midnight deadline of "due today", so that task is found only
    // because the match is made by day. The day before, "was due yesterday", is excluded, as is
    // the day after, "starts tomorrow".
    java.util.Date fourToday = new java.util.Date(midnightIn(0).getTime() + 4 * 3600 * 1000);
    List<Task> today = query(db -> {
      db.taskDao().insertTask(task("starts today", 1, midnightIn(0), midnightIn(3)));
      db.taskDao().insertTask(task("due today", 1, midnightIn(-2), midnightIn(0)));
      db.taskDao().insertTask(task("was due yesterday", 1, midnightIn(-2), midnightIn(-1)));
      db.taskDao().insertTask(task("starts tomorrow", 1, midnightIn(1), midnightIn(3)));
      return db.taskDao().selectByDate(fourToday);
    });
    assertEquals(2, today.size());
    assertEquals("starts today", today.get(0).name);
    assertEquals("due today", today.get(1).name);
  }
}
