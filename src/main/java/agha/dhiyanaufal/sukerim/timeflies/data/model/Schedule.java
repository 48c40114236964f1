/*
 * Room entity for a weekly slot: DayWithSchedules matches its day number against Day.day_id, and
 * both times are plain text.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "schedule")
public class Schedule {

    @PrimaryKey(autoGenerate = true)
    public int schedule_id;

    public int day;
    public String startTime;
    public String endTime;

}
