/*
 * Loads dates together with their tasks in two passes. The first query reads the date table,
 * builds one DateWithTasks per row and registers an empty task list per date_id in an ArrayMap.
 * The relationship method then queries the task table and appends each task to the matching list.
 * Both public methods follow this path and differ only in the WHERE filter. The lists placed in
 * the results are the same objects the second pass fills, so results are complete only after that
 * call returns.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.Converters;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Date;
import agha.dhiyanaufal.sukerim.timeflies.data.model.DateWithTasks;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Task;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DateWithTasksDao_Impl implements DateWithTasksDao {
  private final RoomDatabase __db;

  public DateWithTasksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<DateWithTasks> getDatesWithTasks() {
    final String _sql = "SELECT * FROM date ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Keyed by date_id, this map collects the date_ids the task query needs and holds the list
      // each result will share.
      final ArrayMap<Long, ArrayList<Task>> _collectionTask = new ArrayMap<Long, ArrayList<Task>>();
      final int _cursorIndexOfDateId = _cursor.getColumnIndexOrThrow("date_id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final List<DateWithTasks> _result = new ArrayList<DateWithTasks>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Date _item;
        final int _tmpDate_id;
        Long _item_1;
        // The Date object is null only when both columns are NULL; if just one is NULL it is still
        // built.
        if (!(_cursor.isNull(_cursorIndexOfDateId) && _cursor.isNull(_cursorIndexOfDate))) {
          _item = new Date();
          _tmpDate_id = _cursor.getInt(_cursorIndexOfDateId);
          _item.date_id = _tmpDate_id;
          // A NULL date column is turned into a null Long first, so fromTimestamp receives null
          // rather than 0.
          _item_1 = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate);
          _item.date = Converters.fromTimestamp(_item_1);
        }  else  {
          _item = null;
        }
        final DateWithTasks _item_2;
        _item_2 = new DateWithTasks();
        // A row with a NULL date_id gets no list assigned and is not looked up in the task pass.
        if (!_cursor.isNull(_cursorIndexOfDateId)) {
          final Long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfDateId);
          // If two rows share date_id 5, both get the one list stored under 5, so every task with
          // date_id 5 shows up in both results.
          ArrayList<Task> _tmpTasksCollection = _collectionTask.get(_tmpKey);
          if (_tmpTasksCollection == null) {
            _tmpTasksCollection = new ArrayList<Task>();
            _collectionTask.put(_tmpKey, _tmpTasksCollection);
          }
          _item_2.tasks = _tmpTasksCollection;
        }
        _item_2.date = _item;
        _result.add(_item_2);
      }
      // This runs only after all rows are read, so every key is known and the tasks load in as few
      // queries as the bind limit allows.
      __fetchRelationshiptaskAsaghaDhiyanaufalSukerimTimefliesDataModelTask(_collectionTask);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DateWithTasks> getDatesWithTasksByDate(java.util.Date date) {
    final String _sql = "SELECT * FROM date WHERE date = ? ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = Converters.dateToTimestamp(date);
    if (_tmp == null) {
      // A null date binds NULL, which matches no row, so the result list is empty and the task
      // pass returns early.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<Long, ArrayList<Task>> _collectionTask = new ArrayMap<Long, ArrayList<Task>>();
      final int _cursorIndexOfDateId = _cursor.getColumnIndexOrThrow("date_id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final List<DateWithTasks> _result = new ArrayList<DateWithTasks>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Date _item;
        final int _tmpDate_id;
        Long _item_1;
        if (!(_cursor.isNull(_cursorIndexOfDateId) && _cursor.isNull(_cursorIndexOfDate))) {
          _item = new Date();
          _tmpDate_id = _cursor.getInt(_cursorIndexOfDateId);
          _item.date_id = _tmpDate_id;
          _item_1 = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate);
          _item.date = Converters.fromTimestamp(_item_1);
        }  else  {
          _item = null;
        }
        final DateWithTasks _item_2;
        _item_2 = new DateWithTasks();
        if (!_cursor.isNull(_cursorIndexOfDateId)) {
          final Long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfDateId);
          ArrayList<Task> _tmpTasksCollection = _collectionTask.get(_tmpKey);
          if (_tmpTasksCollection == null) {
            _tmpTasksCollection = new ArrayList<Task>();
            _collectionTask.put(_tmpKey, _tmpTasksCollection);
          }
          _item_2.tasks = _tmpTasksCollection;
        }
        _item_2.date = _item;
        _result.add(_item_2);
      }
      __fetchRelationshiptaskAsaghaDhiyanaufalSukerimTimefliesDataModelTask(_collectionTask);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills the lists stored in _map with task rows whose date_id is one of the map's keys. It
   * returns nothing and works only by adding to those lists.
   */
  private void __fetchRelationshiptaskAsaghaDhiyanaufalSukerimTimefliesDataModelTask(
      ArrayMap<Long, ArrayList<Task>> _map) {
    Set<Long> __mapKeySet = null;
    __mapKeySet = _map.keySet();
    // With no keys there is nothing to fill, so no query is run.
    if(__mapKeySet.isEmpty()) {
      return;
    }
    // Split into batches so a single query never exceeds SQLite's bind parameter limit
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Keys are copied into chunks of at most MAX_BIND_PARAMETER_CNT, and each chunk recurses
      // into the single-query path below. The chunks hold the same list objects as _map, so
      // filling a chunk fills the caller's lists. For example, with a limit of 3 and 7 keys, the
      // calls get 3, 3 and 1 keys.
      ArrayMap<Long, ArrayList<Task>> _tmpInnerMap = new ArrayMap<Long, ArrayList<Task>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiptaskAsaghaDhiyanaufalSukerimTimefliesDataModelTask(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<Task>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // This flushes the final partial chunk. It is skipped when the key count is an exact
      // multiple of the limit.
      if (_tmpIndex > 0) {
        __fetchRelationshiptaskAsaghaDhiyanaufalSukerimTimefliesDataModelTask(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `task_id`,`date_id`,`name`,`dayNeeded`,`subject`,`startDate`,`endDate`,`finished` FROM `task` WHERE `date_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder is appended per key, giving IN (?,?,?) for three keys.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order, one per placeholder; order has no effect on an IN
    // match.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // Without a date_id column no row can be matched to a list, so the method returns, and the
      // finally block still closes the cursor.
      final int _itemKeyIndex = _cursor.getColumnIndex("date_id");
      if(_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfDateId = _cursor.getColumnIndexOrThrow("date_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDayNeeded = _cursor.getColumnIndexOrThrow("dayNeeded");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("finished");
      ArrayList<Task> _tmpRelation = null;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A task whose date_id is not a key in this map is skipped.
          _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Task _item_1;
            _item_1 = new Task();
            final int _tmpTask_id;
            _tmpTask_id = _cursor.getInt(_cursorIndexOfTaskId);
            _item_1.task_id = _tmpTask_id;
            final long _tmpDate_id;
            _tmpDate_id = _cursor.getLong(_cursorIndexOfDateId);
            _item_1.date_id = _tmpDate_id;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item_1.name = _tmpName;
            final String _tmpDayNeeded;
            _tmpDayNeeded = _cursor.getString(_cursorIndexOfDayNeeded);
            _item_1.dayNeeded = _tmpDayNeeded;
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _item_1.subject = _tmpSubject;
            final Long _tmp;
            _tmp = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
            _item_1.startDate = Converters.fromTimestamp(_tmp);
            final Long _tmp_1;
            _tmp_1 = _cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate);
            _item_1.endDate = Converters.fromTimestamp(_tmp_1);
            final boolean _tmpFinished;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFinished);
            // finished is stored as an integer, and any non-zero value reads as true.
            _tmpFinished = _tmp_2 != 0;
            _item_1.finished = _tmpFinished;
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
