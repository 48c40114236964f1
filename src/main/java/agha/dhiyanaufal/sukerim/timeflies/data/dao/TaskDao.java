package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.model.Task;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface TaskDao {

    @Insert
    void insertTask(Task task);

    /**
     * Returns the number of rows updated, matched by task_id.
     */
    @Update
    int updateTask(Task task);

    @Delete
    void deleteTask(Task task);

    /**
     * Today's tasks at date: started on or before it, with a deadline (a midnight) that day or later.
     */
    @Query("SELECT * FROM task WHERE startDate <= :date AND endDate > :date - 86400000")
    List<Task> selectByDate(java.util.Date date);
}
