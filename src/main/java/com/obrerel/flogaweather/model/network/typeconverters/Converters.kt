package com.obrerel.flogaweather.model.network.typeconverters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrerel.flogaweather.model.helpermodels.Current
import com.obrerel.flogaweather.model.helpermodels.Daily
import com.obrerel.flogaweather.model.helpermodels.FeelsLikeInfo
import com.obrerel.flogaweather.model.helpermodels.Hourly
import com.obrerel.flogaweather.model.helpermodels.Temp
import com.obrerel.flogaweather.model.helpermodels.Weather

/**
 * Room stores each nested model as one JSON text column. Each to/from pair must use the same type
 * so values round-trip through Gson.
 */
class Converters {
    /**
     * One Gson instance is shared by every converter on this object.
     */
    val gson = Gson()

    @TypeConverter
    fun weatherToString(weather: Weather): String = gson.toJson(weather)

    @TypeConverter
    fun weatherFromString(json: String): Weather = gson.fromJson(json, Weather::class.java)

    @TypeConverter
    fun tempToString(temp: Temp): String = gson.toJson(temp)

    @TypeConverter
    fun tempFromString(json: String): Temp = gson.fromJson(json, Temp::class.java)

    @TypeConverter
    fun hourlyToString(hourly: Hourly): String = gson.toJson(hourly)

    @TypeConverter
    fun hourlyFromString(json: String): Hourly = gson.fromJson(json, Hourly::class.java)

    @TypeConverter
    fun currentToString(current: Current): String = gson.toJson(current)

    @TypeConverter
    fun currentFromString(json: String): Current = gson.fromJson(json, Current::class.java)

    @TypeConverter
    fun dailyToString(daily: Daily): String = gson.toJson(daily)

    @TypeConverter
    fun dailyFromString(json: String): Daily = gson.fromJson(json, Daily::class.java)

    @TypeConverter
    fun feelsLikeInfoToString(feelsLikeInfo: FeelsLikeInfo): String =
        gson.toJson(feelsLikeInfo)

    @TypeConverter
    fun feelsLikeInfoFromString(json: String): FeelsLikeInfo =
        gson.fromJson(json, FeelsLikeInfo::class.java)


    /*
    This function is needed because converting Weather class is not sufficient When it
    was in the List so we needed to provide this function for converting the list it self to String
     */
    @TypeConverter
    fun fromWeatherList(value: List<Weather>): String {
        return gson.toJson(value)
    }

    /*
     This function is for converting json, that was previously saved in the room,
     back to the List of weather.
     */
    @TypeConverter
    fun toWeatherList(value: String): List<Weather> {
        /*
        token type object was needed to convert the generic types in the List.
        Without it gson does not know how to handle the generic type here <Weather>
         */
        val type = object : TypeToken<List<Weather>>() {}.type
        // Gson returns null for an empty string even though the declared return type is non-null.
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun fromDailyList(value: List<Daily>): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toDailyList(value: String): List<Daily> {
        // Without the TypeToken, erasure drops the Daily element type and Gson would build maps
        // instead of Daily objects.
        val type = object : TypeToken<List<Daily>>() {}.type
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun fromHourlyList(value: List<Hourly>): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toHourlyList(value: String): List<Hourly> {
        // Same TypeToken rule as above, for the Hourly element type.
        val type = object : TypeToken<List<Hourly>>() {}.type
        return gson.fromJson(value, type)
    }
}
