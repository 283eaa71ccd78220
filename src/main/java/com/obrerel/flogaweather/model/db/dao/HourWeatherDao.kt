/*
 * Keeps the hourly forecast as one row. Insert replaces any row with the same id, deleteAll clears
 * the table, and the read returns row id 0 or null.
 */
package com.obrerel.flogaweather.model.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obrerel.flogaweather.model.db.entity.HourlyWeather

@Dao
interface HourWeatherDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(hourlyWeather: HourlyWeather)

    @Query("DELETE FROM hourly_weather")
    suspend fun deleteAll()

    @Query("SELECT * FROM hourly_weather WHERE id = 0")
    suspend fun getHourlyWeather():HourlyWeather?
}
