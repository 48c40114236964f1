/*
 * Implements the day inserts with one insertion adapter created in the constructor and shared by
 * both methods. Each method runs its insert in a transaction that commits only if no exception
 * occurs.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.model.Day;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import java.util.List;

public class DayDao_Impl implements DayDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDay;

  public DayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDay = new EntityInsertionAdapter<Day>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets a day_id of 0 become an assigned rowid. OR ABORT makes a conflicting
        // row throw instead of being skipped.
        return "INSERT OR ABORT INTO `day`(`day_id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Day value) {
        stmt.bindLong(1, value.day_id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
      }
    };
  }

  @Override
  public long insertDay(Day day) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDay.insertAndReturnId(day);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDayList(List<Day> dayList) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any row throws, the rows already inserted
      // from that list are rolled back.
      __insertionAdapterOfDay.insert(dayList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
