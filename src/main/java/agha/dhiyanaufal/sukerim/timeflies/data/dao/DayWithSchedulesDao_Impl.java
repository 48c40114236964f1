/*
 * Loads every day with its schedules in two passes. The day query builds one DayWithSchedules per
 * row and registers an empty schedule list per day_id in an ArrayMap. The relationship method then
 * queries the schedule table by its day column and appends each row to the list for that id. The
 * results hold the same lists the second pass fills, so they are complete only once that call
 * returns.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.model.Day;
import agha.dhiyanaufal.sukerim.timeflies.data.model.DayWithSchedules;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Schedule;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DayWithSchedulesDao_Impl implements DayWithSchedulesDao {
  private final RoomDatabase __db;

  public DayWithSchedulesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<DayWithSchedules> getDaysWithSchedules() {
    final String _sql = "SELECT * FROM day";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Keyed by day_id, this map collects the day ids to look up and holds the list each result
      // shares.
      final ArrayMap<Long, ArrayList<Schedule>> _collectionSchedule = new ArrayMap<Long, ArrayList<Schedule>>();
      final int _cursorIndexOfDayId = _cursor.getColumnIndexOrThrow("day_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<DayWithSchedules> _result = new ArrayList<DayWithSchedules>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Day _item;
        final int _tmpDay_id;
        final String _tmpName;
        // The Day is null only when both day_id and name are NULL; otherwise it is built with
        // whatever the columns hold.
        if (!(_cursor.isNull(_cursorIndexOfDayId) && _cursor.isNull(_cursorIndexOfName))) {
          _item = new Day();
          _tmpDay_id = _cursor.getInt(_cursorIndexOfDayId);
          _item.day_id = _tmpDay_id;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _item.name = _tmpName;
        }  else  {
          _item = null;
        }
        final DayWithSchedules _item_1;
        _item_1 = new DayWithSchedules();
        // A NULL day_id leaves schedules unassigned and the row out of the lookup.
        if (!_cursor.isNull(_cursorIndexOfDayId)) {
          final Long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfDayId);
          // Rows sharing a day_id share one list, so a schedule with day 2 appears in every result
          // whose day_id is 2.
          ArrayList<Schedule> _tmpSchedulesCollection = _collectionSchedule.get(_tmpKey);
          if (_tmpSchedulesCollection == null) {
            _tmpSchedulesCollection = new ArrayList<Schedule>();
            _collectionSchedule.put(_tmpKey, _tmpSchedulesCollection);
          }
          _item_1.schedules = _tmpSchedulesCollection;
        }
        _item_1.day = _item;
        _result.add(_item_1);
      }
      // This runs after all day rows are read, so one pass covers every key, split only by the
      // bind limit.
      __fetchRelationshipscheduleAsaghaDhiyanaufalSukerimTimefliesDataModelSchedule(_collectionSchedule);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills the lists in _map with schedule rows whose day column matches one of the map's keys. It
   * works only by adding to those lists.
   */
  private void __fetchRelationshipscheduleAsaghaDhiyanaufalSukerimTimefliesDataModelSchedule(
      ArrayMap<Long, ArrayList<Schedule>> _map) {
    Set<Long> __mapKeySet = null;
    __mapKeySet = _map.keySet();
    // With no keys there is nothing to fill, so no query is sent.
    if(__mapKeySet.isEmpty()) {
      return;
    }
    // Split into batches so a single query never exceeds SQLite's bind parameter limit
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Keys go into chunks of at most MAX_BIND_PARAMETER_CNT, each handled by a recursive call
      // that takes the single-query path. The chunks share the caller's list objects, so filling
      // them fills _map's lists. With a limit of 3 and 7 keys, the calls get 3, 3 and 1 keys.
      ArrayMap<Long, ArrayList<Schedule>> _tmpInnerMap = new ArrayMap<Long, ArrayList<Schedule>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipscheduleAsaghaDhiyanaufalSukerimTimefliesDataModelSchedule(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<Schedule>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // This flushes the leftover partial chunk, and is skipped when the key count divides evenly
      // by the limit.
      if (_tmpIndex > 0) {
        __fetchRelationshipscheduleAsaghaDhiyanaufalSukerimTimefliesDataModelSchedule(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The schedule table's day column holds the day_id values used as keys, so the IN list matches
    // on it.
    _stringBuilder.append("SELECT `schedule_id`,`day`,`startTime`,`endTime` FROM `schedule` WHERE `day` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      // Without a day column no row can be matched to a list, so the method returns, and the
      // finally block still closes the cursor.
      final int _itemKeyIndex = _cursor.getColumnIndex("day");
      if(_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfScheduleId = _cursor.getColumnIndexOrThrow("schedule_id");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      ArrayList<Schedule> _tmpRelation = null;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Schedule rows whose day is not a key in this map are ignored.
          _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Schedule _item_1;
            _item_1 = new Schedule();
            final int _tmpSchedule_id;
            _tmpSchedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
            _item_1.schedule_id = _tmpSchedule_id;
            final int _tmpDay;
            // The same day column is read twice: once as the Long lookup key and once as the int
            // field on Schedule.
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            _item_1.day = _tmpDay;
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item_1.startTime = _tmpStartTime;
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item_1.endTime = _tmpEndTime;
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
