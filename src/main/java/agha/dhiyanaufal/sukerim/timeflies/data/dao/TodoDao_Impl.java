package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.model.Todo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of TodoDao; finished is stored as 1 or 0.
 */
public class TodoDao_Impl implements TodoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTodo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTodo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTodo;

  public TodoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTodo = new EntityInsertionAdapter<Todo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `todo`(`todo_id`,`finished`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Todo value) {
        stmt.bindLong(1, value.todo_id);
        final int _tmp;
        _tmp = value.finished ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // A null name is stored as SQL NULL, and fetchAllTodos reads it back as null.
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
      }
    };
    this.__deletionAdapterOfTodo = new EntityDeletionOrUpdateAdapter<Todo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `todo` WHERE `todo_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Todo value) {
        stmt.bindLong(1, value.todo_id);
      }
    };
    this.__updateAdapterOfTodo = new EntityDeletionOrUpdateAdapter<Todo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `todo` SET `todo_id` = ?,`finished` = ?,`name` = ? WHERE `todo_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Todo value) {
        stmt.bindLong(1, value.todo_id);
        final int _tmp;
        _tmp = value.finished ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        // The fourth parameter is the WHERE key, so the row is matched by its current todo_id.
        stmt.bindLong(4, value.todo_id);
      }
    };
  }

  @Override
  public void insertTodo(Todo todo) {
    // setTransactionSuccessful is reached only if the insert does not throw; endTransaction in
    // finally commits in that case and rolls back otherwise.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTodo.insert(todo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTodo(Todo todo) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfTodo.handle(todo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateTodo(Todo todo) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfTodo.handle(todo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Todo> fetchAllTodos() {
    final String _sql = "SELECT * FROM todo";
    // The query has no parameters, hence 0 arguments. The statement and the cursor are both
    // released in finally, even if reading a row throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name, not per row, and this throws if a column is
      // missing.
      final int _cursorIndexOfTodoId = _cursor.getColumnIndexOrThrow("todo_id");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("finished");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      // An empty table gives an empty list, never null.
      final List<Todo> _result = new ArrayList<Todo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Todo _item;
        _item = new Todo();
        final int _tmpTodo_id;
        _tmpTodo_id = _cursor.getInt(_cursorIndexOfTodoId);
        _item.todo_id = _tmpTodo_id;
        final boolean _tmpFinished;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFinished);
        // Any nonzero value reads as true, the reverse of the 1 or 0 written by bind.
        _tmpFinished = _tmp != 0;
        _item.finished = _tmpFinished;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
