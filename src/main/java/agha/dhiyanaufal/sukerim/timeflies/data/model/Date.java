package agha.dhiyanaufal.sukerim.timeflies.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * The unique index on date allows at most one row for each date value.
 */
@Entity(tableName = "date",
        indices = {@Index(value = "date", unique = true) })
public class Date {

    @PrimaryKey (autoGenerate = true)
    public int date_id;

    public java.util.Date date;

}
