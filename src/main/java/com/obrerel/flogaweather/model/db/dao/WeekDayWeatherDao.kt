/*
 * Keeps the daily forecast list as one row. Its id is set by the caller, and the read only finds a
 * row stored under id 0.
 */
package com.obrerel.flogaweather.model.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obrerel.flogaweather.model.db.entity.WeeklyWeather

@Dao
interface WeekDayWeatherDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(weeklyWeather: WeeklyWeather)

    @Query("DELETE FROM weekly_weather")
    suspend fun deleteAllEntries()

    @Query("SELECT * FROM weekly_weather WHERE id = 0")
    suspend fun getWeeklyWeather(): WeeklyWeather?
}
