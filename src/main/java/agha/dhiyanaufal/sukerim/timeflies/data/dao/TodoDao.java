package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.model.Todo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface TodoDao {

    /**
     * No ORDER BY, so the order of the todos is not fixed.
     */
    @Query("SELECT * FROM todo")
    List<Todo> fetchAllTodos();

    @Insert
    void insertTodo(Todo todo);

    /**
     * Returns the number of rows updated, matched by todo_id.
     */
    @Update
    int updateTodo(Todo todo);

    @Delete
    void deleteTodo(Todo todo);
}
