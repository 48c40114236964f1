/*
 * Runs TaskDao's SQL on the task table. Insert, delete and update each handle one Task in its own
 * transaction. selectByDate finds the tasks whose start-to-deadline window covers a given day.
 * Date fields go through Converters as epoch milliseconds and finished is stored as 0 or 1, so
 * each bind method must list its values in the column order of its own SQL.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.Converters;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Task;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of TaskDao; startDate and endDate are stored as timestamps through
 * Converters.
 */
public class TaskDao_Impl implements TaskDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTask;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTask;

  /**
   * Delete and update share EntityDeletionOrUpdateAdapter, whose handle returns the number of rows
   * the statement changed.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTask;

  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // As for events, nullif turns a task_id of 0 into NULL and SQLite assigns a new key. A
        // duplicate id throws under OR ABORT.
        return "INSERT OR ABORT INTO `task`(`task_id`,`date_id`,`name`,`dayNeeded`,`subject`,`startDate`,`endDate`,`finished`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        stmt.bindLong(1, value.task_id);
        stmt.bindLong(2, value.date_id);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.dayNeeded == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.dayNeeded);
        }
        if (value.subject == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.subject);
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.startDate);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.endDate);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final int _tmp_2;
        // finished is stored as 1 or 0, and selectByDate reads any nonzero value as true.
        _tmp_2 = value.finished ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
      }
    };
    this.__deletionAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `task` WHERE `task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        stmt.bindLong(1, value.task_id);
      }
    };
    this.__updateAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // Every column is set from the passed Task, so fields left unset in it overwrite what the
        // row held.
        return "UPDATE OR ABORT `task` SET `task_id` = ?,`date_id` = ?,`name` = ?,`dayNeeded` = ?,`subject` = ?,`startDate` = ?,`endDate` = ?,`finished` = ? WHERE `task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        stmt.bindLong(1, value.task_id);
        stmt.bindLong(2, value.date_id);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.dayNeeded == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.dayNeeded);
        }
        if (value.subject == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.subject);
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.startDate);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.endDate);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.finished ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        // The ninth parameter is the WHERE key, so the row is matched by its current task_id.
        stmt.bindLong(9, value.task_id);
      }
    };
  }

  @Override
  public void insertTask(Task task) {
    // With the transaction, the insert commits on its own or joins one the caller already opened.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTask.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTask(Task task) {
    __db.beginTransaction();
    try {
      // The row is matched by task_id only, and a task without a row is ignored.
      __deletionAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateTask(Task task) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // _total is 0 when no row has this task_id, and the transaction still commits.
      _total +=__updateAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A task matches when it started at or before date and its endDate is later than one day
   * (86,400,000 ms) before date. With date = 1,000,000,000, a task ending at 913,600,001 is
   * returned and one ending at 913,600,000 is not. A null date binds NULL, every comparison is
   * then NULL, and the list comes back empty. Rows with a null startDate or endDate never match.
   */
  @Override
  public List<Task> selectByDate(java.util.Date date) {
    // :date appears twice in the query, so the same timestamp is bound to both placeholders.
    final String _sql = "SELECT * FROM task WHERE startDate <= ? AND endDate > ? - 86400000";
    // acquire takes the statement from Room's pool with room for two arguments, and release in the
    // finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = Converters.dateToTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = Converters.dateToTimestamp(date);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfDateId = _cursor.getColumnIndexOrThrow("date_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDayNeeded = _cursor.getColumnIndexOrThrow("dayNeeded");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("finished");
      // Columns are found by name, so the order of SELECT * does not matter, and
      // getColumnIndexOrThrow throws if the table lacks one.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Task _item;
        _item = new Task();
        final int _tmpTask_id;
        _tmpTask_id = _cursor.getInt(_cursorIndexOfTaskId);
        _item.task_id = _tmpTask_id;
        final long _tmpDate_id;
        // date_id is read as a long, matching the NOT NULL column; a NULL cannot occur there, so
        // no isNull check is made.
        _tmpDate_id = _cursor.getLong(_cursorIndexOfDateId);
        _item.date_id = _tmpDate_id;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final String _tmpDayNeeded;
        _tmpDayNeeded = _cursor.getString(_cursorIndexOfDayNeeded);
        _item.dayNeeded = _tmpDayNeeded;
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.subject = _tmpSubject;
        final Long _tmp_2;
        // Checked for NULL first, since getLong would read a missing date as 0 and Converters
        // would turn that into the epoch.
        _tmp_2 = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
        _item.startDate = Converters.fromTimestamp(_tmp_2);
        final Long _tmp_3;
        _tmp_3 = _cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate);
        _item.endDate = Converters.fromTimestamp(_tmp_3);
        final boolean _tmpFinished;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = _tmp_4 != 0;
        _item.finished = _tmpFinished;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement goes back to the pool, even when reading a row
      // throws.
      _statement.release();
    }
  }
}
