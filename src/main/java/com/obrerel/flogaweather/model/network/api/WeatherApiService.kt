/*
 * Declares Retrofit calls for current, hourly and weekly forecasts and for reverse geocoding. All
 * of them take lat and lon and return sandwich ApiResponse values. The three forecast paths differ
 * only in their exclude lists, so each response carries just the part its entity type maps. invoke
 * builds the client: an interceptor adds the key and metric units to every URL, the connectivity
 * interceptor runs next, and Gson plus the ApiResponse adapter turn response bodies into entities.
 */
package com.obrerel.flogaweather.model.network.api

import com.obrerel.flogaweather.model.db.entity.CurrentWeather
import com.obrerel.flogaweather.model.db.entity.HourlyWeather
import com.obrerel.flogaweather.model.db.entity.WeeklyWeather
import com.obrerel.flogaweather.model.network.interceptors.ConnectivityInterceptor
import com.obrerel.flogaweather.model.network.response.ReverseGeocodingResponse
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Each forecast call asks the one call endpoint for one part and excludes the others.
 */
interface WeatherApiService {

    /**
     * Keeps only the current block. For example, lat=51.5 and lon=-0.13 yield this path with
     * &lat=51.5&lon=-0.13 appended, and the interceptor then adds appid and units.
     */
    @GET("data/2.5/onecall?exclude=minutely,hourly,daily,alerts")
    suspend fun getCurrentWeatherAsync(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double
    ): ApiResponse<CurrentWeather>

    @GET("data/2.5/onecall?exclude=current,minutely,daily,alerts")
    suspend fun getHourlyWeatherAsync(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double
    ): ApiResponse<HourlyWeather>

    @GET("data/2.5/onecall?exclude=current,minutely,hourly,alerts")
    suspend fun getWeeklyWeatherAsync(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double
    ): ApiResponse<WeeklyWeather>

    /**
     * limit=1 asks for at most one place for the coordinate pair.
     */
    @GET("geo/1.0/reverse?limit=1")
    suspend fun getCityNameFromCoordsAsync(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double
    ): ApiResponse<ReverseGeocodingResponse>

    companion object {
        /**
         * The address and key are read from the "weather.api.url" and "weather.api.key" system
         * properties when the service is built; every request gets the key and metric units.
         */
        operator fun invoke(connectivityInterceptor: ConnectivityInterceptor): WeatherApiService {
            val apiKey = System.getProperty("weather.api.key", "YOUR_WEATHER_API_KEY")
            // Rewrites the URL rather than adding headers, so the query gains appid and
            // units=metric after the path's own parameters such as exclude.
            val requestInterceptor = Interceptor { chain ->
                val url = chain.request().url.newBuilder()
                    .addQueryParameter("appid", apiKey)
                    .addQueryParameter("units", "metric")
                    .build()
                // The original request is rebuilt so its method, headers and body are kept with
                // the new URL.
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(requestInterceptor)
                .addInterceptor(connectivityInterceptor)
                .build()
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("weather.api.url", "https://api.openweathermap.org/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
                .build()
                .create(WeatherApiService::class.java)
        }
    }
}
