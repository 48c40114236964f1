/*
 * Runs ScheduleDao's insert and delete on the schedule table, each in its own transaction on the
 * shared RoomDatabase, through two reusable statement adapters built in the constructor.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.model.Schedule;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

/**
 * Room implementation of ScheduleDao; inserts fail on constraint conflicts.
 */
public class ScheduleDao_Impl implements ScheduleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSchedule;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSchedule;

  public ScheduleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSchedule = new EntityInsertionAdapter<Schedule>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a schedule_id of 0 into NULL, so SQLite assigns a new key. An id that
        // already exists makes OR ABORT throw and roll the statement back.
        return "INSERT OR ABORT INTO `schedule`(`schedule_id`,`day`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Schedule value) {
        stmt.bindLong(1, value.schedule_id);
        // day is bound without a null check and fills the NOT NULL day column. The start and end
        // times are text that may be null.
        stmt.bindLong(2, value.day);
        if (value.startTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.endTime);
        }
      }
    };
    this.__deletionAdapterOfSchedule = new EntityDeletionOrUpdateAdapter<Schedule>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `schedule` WHERE `schedule_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Schedule value) {
        stmt.bindLong(1, value.schedule_id);
      }
    };
  }

  @Override
  public void insertSchedule(Schedule schedule) {
    __db.beginTransaction();
    try {
      // insert discards the new row id, since insertSchedule returns nothing.
      __insertionAdapterOfSchedule.insert(schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSchedule(Schedule schedule) {
    __db.beginTransaction();
    try {
      // handle deletes the row whose schedule_id matches. An unknown id changes nothing and does
      // not throw.
      __deletionAdapterOfSchedule.handle(schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
