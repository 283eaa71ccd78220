/*
 * Room database holding current, hourly and weekly weather plus saved locations, with one DAO per
 * table. Callers get it through the companion, e.g. ForecastDatabase(context), which builds it on
 * first use and returns the same instance afterwards.
 */
package com.obrerel.flogaweather.model.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obrerel.flogaweather.model.db.dao.CurrentWeatherDao
import com.obrerel.flogaweather.model.db.dao.HourWeatherDao
import com.obrerel.flogaweather.model.db.dao.WeatherLocationDao
import com.obrerel.flogaweather.model.db.dao.WeekDayWeatherDao
import com.obrerel.flogaweather.model.db.entity.CurrentWeather
import com.obrerel.flogaweather.model.db.entity.HourlyWeather
import com.obrerel.flogaweather.model.db.entity.WeatherLocation
import com.obrerel.flogaweather.model.db.entity.WeeklyWeather
import com.obrerel.flogaweather.model.network.typeconverters.Converters

@Database(
    entities = [CurrentWeather::class, HourlyWeather::class, WeeklyWeather::class,WeatherLocation::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class ForecastDatabase : RoomDatabase() {
    abstract fun currentWeatherDao(): CurrentWeatherDao;
    abstract fun hourWeatherDao(): HourWeatherDao;
    abstract fun weekDayWeatherDao(): WeekDayWeatherDao;
    abstract fun weatherLocationDao(): WeatherLocationDao;

    companion object {
        /**
         * Volatile so a thread that skips the lock still sees an instance another thread has
         * written.
         */
        @Volatile
        private var instance: ForecastDatabase? = null
        private val LOCK = Any()

        operator fun invoke(context: Context) = instance
            ?: synchronized(LOCK) {
                instance
                    ?: buildDatabase(context).also {
                        instance = it
                    }
            }


        private fun buildDatabase(context: Context): ForecastDatabase {
            // Uses the application context so the kept instance holds no Activity. A schema
            // version change without a migration drops and recreates the tables.
            return Room.databaseBuilder(
                context.applicationContext,
                ForecastDatabase::class.java, "forecast.db"
            )
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
