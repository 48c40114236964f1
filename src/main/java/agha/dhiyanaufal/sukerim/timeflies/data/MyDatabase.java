/*
 * Declares the Room database with six entity tables at schema version 1 and exposes eight DAOs
 * through abstract getters that MyDatabase_Impl fills in. Converters is registered for the whole
 * database, so java.util.Date fields in the entities are stored as epoch-millisecond numbers.
 */
package agha.dhiyanaufal.sukerim.timeflies.data;

import agha.dhiyanaufal.sukerim.timeflies.data.dao.DateDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.DateWithTasksDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.DayDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.DayWithSchedulesDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.EventDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.ScheduleDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.TaskDao;
import agha.dhiyanaufal.sukerim.timeflies.data.dao.TodoDao;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Date;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Day;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Event;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Schedule;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Task;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Todo;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

/**
 * The app's single database, opened as "app_db"; MyDatabase_Impl is its Room implementation.
 */
@Database(entities = {Event.class, Schedule.class, Day.class, Date.class, Task.class, Todo.class},
        version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class MyDatabase extends RoomDatabase {

    // Each getter returns the same DAO instance on every call, because MyDatabase_Impl caches
    // them.
    public abstract EventDao eventDao();

    public abstract ScheduleDao scheduleDao();

    public abstract DayDao dayDao();

    public abstract DayWithSchedulesDao dayWithSchedulesDao();

    // Works on the table of the imported Date entity; in this file that name shadows
    // java.util.Date.
    public abstract DateDao dateDao();

    public abstract DateWithTasksDao dateWithTasksDao();

    public abstract TaskDao taskDao();

    public abstract TodoDao todoDao();
}
