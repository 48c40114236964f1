/*
 * Room query result that pairs one embedded Date row with every Task whose date_id equals that
 * row's date_id.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.model;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import java.util.List;

public class DateWithTasks {

    @Embedded
    public Date date;

    @Relation(parentColumn = "date_id", entityColumn = "date_id")
    public List<Task> tasks;

}
