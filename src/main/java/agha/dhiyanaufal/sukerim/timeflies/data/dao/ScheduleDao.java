/*
 * Room DAO that adds and removes rows of the schedule table, one Schedule at a time.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.model.Schedule;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;

@Dao
public interface ScheduleDao {

    /**
     * A schedule_id of 0 gets a new key.
     */
    @Insert
    void insertSchedule(Schedule schedule);

    /**
     * The row is matched by schedule_id.
     */
    @Delete
    void deleteSchedule(Schedule schedule);
}
