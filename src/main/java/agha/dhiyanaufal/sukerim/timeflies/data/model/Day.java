package agha.dhiyanaufal.sukerim.timeflies.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Schedule.day holds a day_id from this table; see DayWithSchedules.
 */
@Entity(tableName = "day")
public class Day {

    @PrimaryKey(autoGenerate = true)
    public int day_id;

    public String name;

}
