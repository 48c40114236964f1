package agha.dhiyanaufal.sukerim.timeflies.data;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

/**
 * Stores java.util.Date columns as epoch-millisecond Longs; null stays null both ways.
 */
public class Converters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
