/*
 * Room query result that pairs one embedded Day row with the Schedule rows whose day column equals
 * its day_id.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.model;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import java.util.List;

public class DayWithSchedules {

    @Embedded
    public Day day;

    @Relation(parentColumn = "day_id", entityColumn = "day")
    public List<Schedule> schedules;

}
