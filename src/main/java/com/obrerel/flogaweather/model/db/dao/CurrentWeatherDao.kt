/*
 * Reads and writes the single current-weather row: upsert replaces a row with the same id, and the
 * query returns null until one is saved.
 */
package com.obrerel.flogaweather.model.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obrerel.flogaweather.model.db.entity.CurrentWeather

@Dao
interface CurrentWeatherDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(currentWeatherEntry: CurrentWeather)

    @Query("SELECT * FROM current_weather WHERE id=0")
    suspend fun getCurrentWeather(): CurrentWeather?
}
