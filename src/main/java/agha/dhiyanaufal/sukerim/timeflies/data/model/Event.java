/*
 * Room entity for the "event" table: a name, the event's day as a Date, and start and end times as
 * zero-padded hour:minute text.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "event")
public class Event {

    @PrimaryKey(autoGenerate = true)
    public int event_id;

    public String name;
    public java.util.Date date;
    public String startTime;
    public String endTime;

}
