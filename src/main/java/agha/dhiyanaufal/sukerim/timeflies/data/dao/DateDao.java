/*
 * Declares the database operations on the date table. It can insert a row, skipping it on
 * conflict, and it can look up row ids by an exact date value.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.model.Date;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface DateDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertDate(Date date);

    @Query("SELECT date_id FROM date WHERE date = :date")
    List<Date> getId(java.util.Date date);
}
