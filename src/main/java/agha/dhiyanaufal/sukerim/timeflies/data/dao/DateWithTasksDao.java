/*
 * Declares read queries that pair each date row with its tasks. One returns every date sorted by
 * date, and the other returns only rows equal to the given date.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.model.DateWithTasks;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface DateWithTasksDao {

    @Query("SELECT * FROM date ORDER BY date")
    List<DateWithTasks> getDatesWithTasks();

    @Query("SELECT * FROM date WHERE date = :date ORDER BY date")
    List<DateWithTasks> getDatesWithTasksByDate(java.util.Date date);
}
