/*
 * Declares event-table operations: listing all events sorted by date, inserting one event and
 * returning its row id, and deleting a given event.
 */
package agha.dhiyanaufal.sukerim.timeflies.data.dao;

import agha.dhiyanaufal.sukerim.timeflies.data.model.Event;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface EventDao {

    @Query("SELECT * FROM event ORDER BY date")
    List<Event> fetchAllEvents();

    @Insert
    long insertEvent(Event event);

    @Delete
    void deleteEvent(Event event);
}
