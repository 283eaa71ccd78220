package com.obrerel.flogaweather.model.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obrerel.flogaweather.model.db.entity.WeatherLocation

@Dao
interface WeatherLocationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(weatherLocation: WeatherLocation)

    @Query("SELECT * FROM weather_location WHERE locationTypeId = 0")
    suspend fun getPreviousWeatherLocation(): WeatherLocation?

    @Query("SELECT * FROM weather_location WHERE locationTypeId = 1")
    suspend fun getCurrentWeatherLocation(): WeatherLocation?

    @Delete
    suspend fun deleteWeatherLocation(weatherLocation: WeatherLocation)


    /**
     * Counts only type-1 rows with an exact name match, and returns 0 when none are stored.
     */
    @Query(" SELECT Count(*) FROM weather_location Where name = :name AND locationTypeId = 1")
    suspend fun getNumberOfEntriesWithName(name: String): Int


    @Query("SELECT * FROM weather_location WHERE locationTypeId = 1")
    suspend fun getAllWeatherLocationEntries(): List<WeatherLocation>
}
