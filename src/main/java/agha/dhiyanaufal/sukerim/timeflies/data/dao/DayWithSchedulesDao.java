/*
 * Declares one query that returns every day row together with the schedules linked to it, with no
 * ORDER BY.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.model.DayWithSchedules;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface DayWithSchedulesDao {

    @Query("SELECT * FROM day")
    List<DayWithSchedules> getDaysWithSchedules();
}
