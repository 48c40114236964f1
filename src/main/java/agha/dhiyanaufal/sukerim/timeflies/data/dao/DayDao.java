/*
 * Declares inserts into the day table: one day returning its row id, or a whole list at once.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.model.Day;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;

import java.util.List;

@Dao
public interface DayDao {

    @Insert
    void insertDayList(List<Day> dayList);

    @Insert
    long insertDay(Day day);
}
