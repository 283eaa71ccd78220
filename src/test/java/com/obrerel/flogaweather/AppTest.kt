package com.obrerel.flogaweather

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.obrerel.flogaweather.model.db.ForecastDatabase
import com.obrerel.flogaweather.model.db.entity.WeatherLocation
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests: the app as it starts (its Application with Koin's appModule), the server
 * stand-in from stubs/ on 127.0.0.1, and Koin and the database singleton let go after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        val serverUrl: String by lazy {
            val port = ServerSocket(0).use { it.localPort }
            val server = ProcessBuilder("java", "stubs/server/StubServer.java", "$port")
                .redirectErrorStream(true).start()
            Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
            server.inputStream.bufferedReader().readLine()
            "http://127.0.0.1:$port/"
        }
    }

    val context: FlogaWeatherApplication get() = ApplicationProvider.getApplicationContext()
    val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    @Before
    fun pointAtServer() {
        System.setProperty("weather.api.url", serverUrl)
        System.setProperty("supabase.api.url", serverUrl)
    }

    @After
    fun letGo() {
        stopKoin()
        ForecastDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper until [done] holds, while the app's background work goes on. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The texts of the snackbars that [this] activity shows, once the main looper has run. */
    fun Activity.snackbars(): List<String> {
        fun texts(v: View): List<String> = (if (v.id == com.google.android.material.R.id.snackbar_text) listOf((v as TextView).text.toString()) else listOf()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOf())
        shadowOf(Looper.getMainLooper()).idle()
        return texts(window.decorView)
    }

    /** A user past the intro, with [name] at [lat], [lon] stored as the current location. */
    fun storeCurrentLocation(name: String = "London", lat: Double = 51.5074, lon: Double = -0.1278) {
        prefs.edit().putBoolean(context.getString(R.string.pref_is_first_launch), false).commit()
        runBlocking {
            ForecastDatabase(context).weatherLocationDao().upsert(WeatherLocation(lat, lon, name, "place_" + name.lowercase()))
        }
    }
}
