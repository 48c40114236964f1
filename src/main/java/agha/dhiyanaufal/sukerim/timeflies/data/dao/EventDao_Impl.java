/*
 * Runs the event table's SQL for EventDao: an insert that returns the new row id, a delete by
 * primary key, and a query that reads every event in date order. The insert and the delete each
 * run in their own transaction on the shared RoomDatabase. All three map the date field through
 * Converters between java.util.Date and epoch milliseconds.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.Converters;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Event;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of EventDao; event dates are stored as timestamps through Converters.
 */
public class EventDao_Impl implements EventDao {
  private final RoomDatabase __db;

  /**
   * Both adapters are built once here and reuse one compiled statement on each call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEvent;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an event_id of 0 into NULL so SQLite assigns the next id. An Event
        // with id 0 gets a new key, while one with id 5 is stored as row 5. OR ABORT makes a
        // duplicate key throw and undoes the statement.
        return "INSERT OR ABORT INTO `event`(`event_id`,`name`,`date`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Placeholders are bound in the insert's column order: id, name, date, startTime, endTime.
        stmt.bindLong(1, value.event_id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.startTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.endTime);
        }
      }
    };
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `event` WHERE `event_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Only event_id is bound, so the other fields of the passed Event are ignored, and an id
        // with no row deletes nothing.
        stmt.bindLong(1, value.event_id);
      }
    };
  }

  @Override
  public long insertEvent(Event event) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEvent.insertAndReturnId(event);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvent(Event event) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Event> fetchAllEvents() {
    // date holds epoch milliseconds, so this orders events chronologically, with NULL dates sorted
    // first.
    final String _sql = "SELECT * FROM event ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        final int _tmpEvent_id;
        _tmpEvent_id = _cursor.getInt(_cursorIndexOfEventId);
        _item.event_id = _tmpEvent_id;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final Long _tmp;
        // isNull is checked first because getLong reads NULL as 0, which would become a Date at
        // the epoch instead of null.
        _tmp = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate);
        _item.date = Converters.fromTimestamp(_tmp);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _item.endTime = _tmpEndTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
