/*
 * Room's concrete database. createOpenHelper builds the SQLite open helper, whose callback
 * creates, drops and opens the schema. createInvalidationTracker names the six tables watched for
 * changes, and clearAllTables empties them. The eight DAO getters each build their DAO on first
 * call and cache it in a volatile field, so all callers share one DAO per type bound to this
 * database. Room calls both factory methods itself while it sets up the database.
 */
package agha.dhiyanaufal.sukerim.timeflies.data;

import agha.dhiyanaufal.sukerim.timeflies.data.dao.DateDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.DateDao_Impl;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.DateWithTasksDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.DateWithTasksDao_Impl;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.DayDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.DayDao_Impl;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.DayWithSchedulesDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.DayWithSchedulesDao_Impl;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.EventDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.EventDao_Impl;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.ScheduleDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.ScheduleDao_Impl;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.TaskDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.TaskDao_Impl;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.TodoDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.TodoDao_Impl;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomMasterTable;
import android.arch.persistence.room.RoomOpenHelper;

/**
 * Room implementation of MyDatabase; creates the schema and hands out one instance of each DAO.
 */
public class MyDatabase_Impl extends MyDatabase {
  /**
   * volatile, so a DAO published by one thread under the lock is seen fully built by other threads
   * that read it without the lock.
   */
  private volatile EventDao _eventDao;

  private volatile ScheduleDao _scheduleDao;

  private volatile DayDao _dayDao;

  private volatile DayWithSchedulesDao _dayWithSchedulesDao;

  private volatile DateDao _dateDao;

  private volatile DateWithTasksDao _dateWithTasksDao;

  private volatile TaskDao _taskDao;

  private volatile TodoDao _todoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate carries schema version 1. The two strings after it are the schema hashes that
    // the helper checks an existing database against, and the first equals the one stored in
    // createAllTables. A mismatch on open throws.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`event_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `date` INTEGER, `startTime` TEXT, `endTime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule` (`schedule_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `day` INTEGER NOT NULL, `startTime` TEXT, `endTime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `day` (`day_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `date` (`date_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER)");
        // This line has no IF NOT EXISTS because createAllTables runs only on a fresh or
        // just-dropped database. The unique index makes a second date row with the same timestamp
        // violate the index.
        _db.execSQL("CREATE UNIQUE INDEX `index_date_date` ON `date` (`date`)");
        // date_id is NOT NULL, but no foreign key is declared, so SQLite does not check that it
        // names an existing date row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`task_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_id` INTEGER NOT NULL, `name` TEXT, `dayNeeded` TEXT, `subject` TEXT, `startDate` INTEGER, `endDate` INTEGER, `finished` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `todo` (`todo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `finished` INTEGER NOT NULL, `name` TEXT)");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // RoomOpenHelper compares this stored hash with the one it was given when the database
        // is opened.
        _db.execSQL(RoomMasterTable.createInsertQuery("9b2d3aaf2ed8d4774399975605b54680"));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when the stored version cannot be migrated and destructive fallback is allowed, as
        // HomeActivity's builder sets. Room then calls createAllTables again, and all rows are
        // lost.
        _db.execSQL("DROP TABLE IF EXISTS `event`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule`");
        _db.execSQL("DROP TABLE IF EXISTS `day`");
        _db.execSQL("DROP TABLE IF EXISTS `date`");
        _db.execSQL("DROP TABLE IF EXISTS `task`");
        _db.execSQL("DROP TABLE IF EXISTS `todo`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the database builder and is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised, and the tracker then
        // sets up its change tracking on this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Version 1 has no migrations, so there is nothing to validate.
      }
    }, "9b2d3aaf2ed8d4774399975605b54680", "c08eed1ece55012abcc592707f365d0d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder's configuration builds the helper. The database file is opened
    // later, on first use, and only then does the callback run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these tables are watched, so a table missing from this list would not notify observers
    // when it is written.
    return new InvalidationTracker(this, "event","schedule","day","date","task","todo");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so callers must run this on a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six DELETEs share one transaction: either every table is emptied or, if one throws,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `event`");
      _db.execSQL("DELETE FROM `schedule`");
      _db.execSQL("DELETE FROM `day`");
      _db.execSQL("DELETE FROM `date`");
      _db.execSQL("DELETE FROM `task`");
      _db.execSQL("DELETE FROM `todo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM reclaim the space of the deleted rows; VACUUM cannot run
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If an outer transaction is still open on this connection, VACUUM is skipped and the file
      // keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EventDao eventDao() {
    // Fast path without the lock. The null check is repeated inside synchronized, so two threads
    // racing on first use still create only one EventDao_Impl. Every getter below follows the same
    // pattern.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public ScheduleDao scheduleDao() {
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        if(_scheduleDao == null) {
          _scheduleDao = new ScheduleDao_Impl(this);
        }
        return _scheduleDao;
      }
    }
  }

  @Override
  public DayDao dayDao() {
    if (_dayDao != null) {
      return _dayDao;
    } else {
      synchronized(this) {
        if(_dayDao == null) {
          _dayDao = new DayDao_Impl(this);
        }
        return _dayDao;
      }
    }
  }

  @Override
  public DayWithSchedulesDao dayWithSchedulesDao() {
    if (_dayWithSchedulesDao != null) {
      return _dayWithSchedulesDao;
    } else {
      synchronized(this) {
        if(_dayWithSchedulesDao == null) {
          _dayWithSchedulesDao = new DayWithSchedulesDao_Impl(this);
        }
        return _dayWithSchedulesDao;
      }
    }
  }

  @Override
  public DateDao dateDao() {
    if (_dateDao != null) {
      return _dateDao;
    } else {
      synchronized(this) {
        if(_dateDao == null) {
          _dateDao = new DateDao_Impl(this);
        }
        return _dateDao;
      }
    }
  }

  @Override
  public DateWithTasksDao dateWithTasksDao() {
    if (_dateWithTasksDao != null) {
      return _dateWithTasksDao;
    } else {
      synchronized(this) {
        if(_dateWithTasksDao == null) {
          _dateWithTasksDao = new DateWithTasksDao_Impl(this);
        }
        return _dateWithTasksDao;
      }
    }
  }

  @Override
  public TaskDao taskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  @Override
  public TodoDao todoDao() {
    if (_todoDao != null) {
      return _todoDao;
    } else {
      synchronized(this) {
        if(_todoDao == null) {
          _todoDao = new TodoDao_Impl(this);
        }
        return _todoDao;
      }
    }
  }
}
