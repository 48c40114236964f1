/*
 * Implements the date-table operations against a RoomDatabase. One insertion adapter is built in
 * the constructor and reused for every insert, while each lookup acquires its own one-argument
 * query. Dates pass through Converters.dateToTimestamp before binding, so a null date binds SQL
 * NULL.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.Converters;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Date;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DateDao_Impl implements DateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDate;

  public DateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDate = new EntityInsertionAdapter<Date>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. OR IGNORE skips
        // a conflicting row instead of raising an error.
        return "INSERT OR IGNORE INTO `date`(`date_id`,`date`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Date value) {
        stmt.bindLong(1, value.date_id);
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.date);
        // bindLong takes a primitive, so a null timestamp needs the separate bindNull branch.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
  }

  @Override
  public long insertDate(Date date) {
    // The insert commits only if setTransactionSuccessful is reached. If the adapter throws,
    // endTransaction in the finally block rolls the insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDate.insertAndReturnId(date);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Date> getId(java.util.Date date) {
    final String _sql = "SELECT date_id FROM date WHERE date = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = Converters.dateToTimestamp(date);
    if (_tmp == null) {
      // SQL never treats date = NULL as true, so a null argument yields an empty list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDateId = _cursor.getColumnIndexOrThrow("date_id");
      final List<Date> _result = new ArrayList<Date>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Date _item;
        _item = new Date();
        // Only date_id is selected, so each returned object has just its id set and its date field
        // left unset.
        _item.date_id = _cursor.getInt(_cursorIndexOfDateId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally happens even when reading
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
