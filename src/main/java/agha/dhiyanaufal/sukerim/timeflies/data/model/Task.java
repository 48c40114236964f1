/*
 * Room entity for the "task" table: a named task with a finished flag and a subject. Its date_id
 * is what DateWithTasks matches against Date.date_id, and it also holds day and start/end date
 * fields.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "task")
public class Task {

    @PrimaryKey(autoGenerate = true)
    public int task_id;

    public boolean finished;
    public String name;

    public String subject;

    /* ====== START: DATA ====== */
    public long date_id;
    public String dayNeeded;
    public java.util.Date startDate;
    public java.util.Date endDate;
    /* ======  END: DATA  ====== */
}
