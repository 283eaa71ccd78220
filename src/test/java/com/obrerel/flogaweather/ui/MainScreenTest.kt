/*
 * Launches the main activity under Robolectric with a stored location and compares what it shows
 * against the rows the app saved in Room. launchAndLoad waits until the header, today's details
 * and both lists are filled. stored then reads those rows back, so the expected texts come from
 * the same data the screen used. The tests cover default units, US units with Beaufort wind,
 * expanding and collapsing the details header and weekly rows, and the no-connection dialog with
 * its retry.
 */
package com.obrerel.flogaweather.ui

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.obrerel.flogaweather.AppTest
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.internal.utilities.helper_interfaces.WeatherUnitConverter
import com.obrerel.flogaweather.model.db.ForecastDatabase
import com.obrerel.flogaweather.ui.activities.MainActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import net.cachapa.expandablelayout.ExpandableLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/** Jobs 4-7: the main screen against the server stand-in, as a user past the intro sees it. */
class MainScreenTest : AppTest() {

    /**
     * Set by launchAndLoad, or directly by a test, before any helper reads views.
     */
    private lateinit var a: MainActivity
    private val hm = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * t reads a view's text, res gives the resource id a drawable was made from, row gives the
     * first child of a list, and rowText reads a text inside that row.
     */
    private fun t(id: Int) = a.requireViewById<TextView>(id).text.toString()
    private fun res(v: ImageView) = shadowOf(v.drawable).createdFromResId
    private fun row(rcv: Int) = a.requireViewById<RecyclerView>(rcv).getChildAt(0)
    private fun rowText(rcv: Int, id: Int) = row(rcv).requireViewById<TextView>(id).text.toString()

    /** Starts the main activity and waits until the screen, today's details and both lists are filled. */
    private fun launchAndLoad() {
        a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil {
            // "--" and the loading string are placeholders. The wait ends only when all three
            // texts and the first weekly row's weekday hold real values and the hourly list has a
            // child.
            listOf(R.id.location, R.id.current_temp_main, R.id.today_sunsetTime).none { t(it) in listOf("--", context.getString(R.string.loading)) } &&
                a.requireViewById<RecyclerView>(R.id.hourlyWeatherRCV).childCount > 0 && rowText(R.id.weekly_forecast_rcv, R.id.weekday) != "--"
        }
    }

    /** The current, hourly and weekly rows that the app stored in Room. */
    private fun stored() = ForecastDatabase(context).run {
        // The !! fails the test if any of the three rows is missing.
        runBlocking { Triple(currentWeatherDao().getCurrentWeather()!!, hourWeatherDao().getHourlyWeather()!!, weekDayWeatherDao().getWeeklyWeather()!!) }
    }

    @Test
    fun mainScreenShowsTheStoredLocationsWeatherFromTheServer() {
        storeCurrentLocation()
        launchAndLoad()
        val (c, h, w) = stored()
        val z = ZoneId.of(w.timezone)
        val d = w.daily[0] // the server's first day is today in the location's zone
        // Precipitation uses the current hour's rain, then the day's rain, then "N/A". Wind has
        // one decimal in km/h, and sunrise and sunset are HH:mm in the stored time zone.
        assertEquals(listOf("London", "${c.current.temp.roundToInt()}", c.current.weather[0].main,
            SimpleDateFormat("E dd MMM", Locale.ENGLISH).format(Date(c.current.dt * 1000)),
            (c.current.rain?.`1h` ?: d.rain)?.let { "$it mm" } ?: "N/A",
            "${d.temp.max.roundToInt()}° | ${d.temp.min.roundToInt()}°", "${d.feels_likeInfo.eve.roundToInt()}° | ${d.feels_likeInfo.night.roundToInt()}°",
            "%.1f km/h".format(d.wind_speed), "${d.uvi.roundToInt()}", d.rain?.let { "$it mm" } ?: "--", "${d.clouds}%", "${d.humidity}%",
            "${d.pressure.roundToInt()} hPa", Instant.ofEpochSecond(d.sunrise).atZone(z).format(hm), Instant.ofEpochSecond(d.sunset).atZone(z).format(hm)),
            listOf(R.id.location, R.id.current_temp_main, R.id.current_weather_summary_text, R.id.current_weather_date,
                R.id.current_weather_precip_text, R.id.today_lowHighTemp, R.id.today_feelsLike, R.id.today_windSpeed, R.id.today_uvIndex,
                R.id.today_precipProb, R.id.today_cloudCover, R.id.today_humidity, R.id.today_pressure, R.id.today_sunriseTime, R.id.today_sunsetTime).map(::t))
        // There are 48 hourly entries. The first row's temperature is rounded with a degree sign,
        // and its hour is formatted in the location's zone.
        assertEquals(listOf(48, "${h.hourly[0].temp.roundToInt()}°", Instant.ofEpochSecond(h.hourly[0].dt).atZone(z).format(hm)),
            listOf(a.requireViewById<RecyclerView>(R.id.hourlyWeatherRCV).adapter!!.itemCount,
                rowText(R.id.hourlyWeatherRCV, R.id.temperature), rowText(R.id.hourlyWeatherRCV, R.id.hour)))
        val e = w.daily[1] // the weekly list starts with tomorrow
        // Seven weekly rows, each headed by the full weekday name and then max and min
        // temperature.
        assertEquals(listOf(7, Instant.ofEpochSecond(e.dt).atZone(z).format(DateTimeFormatter.ofPattern("cccc")), "${e.temp.max.roundToInt()}° | ${e.temp.min.roundToInt()}°"),
            listOf(a.requireViewById<RecyclerView>(R.id.weekly_forecast_rcv).adapter!!.itemCount,
                rowText(R.id.weekly_forecast_rcv, R.id.weekday), rowText(R.id.weekly_forecast_rcv, R.id.weekday_header_temp_low_high)))
    }

    @Test
    fun usUnitsAndBeaufortChangeTheScreenAndBothLists() {
        storeCurrentLocation()
        // Written before launch, so the activity reads them when it first draws.
        prefs.edit().putString("UNIT_SYSTEM", "us").putBoolean(context.getString(R.string.use_bft_key), true).commit()
        launchAndLoad()
        val (c, h, w) = stored()
        val cv = get<WeatherUnitConverter>(WeatherUnitConverter::class.java)
        fun f(x: Double) = "${cv.convertToFahrenheit(x).roundToInt()}°"
        // One decimal and "Bft": a force of 3.0 shows as "3.0 Bft".
        fun bft(x: Double) = "%.1f Bft".format(cv.convertWindToBft(x))
        // d is today, and e is tomorrow, the first weekly row.
        val (d, e) = w.daily
        // The main temperature has no degree sign, hence dropLast(1) on f.
        assertEquals(listOf(f(c.current.temp).dropLast(1), "${f(d.temp.max)} | ${f(d.temp.min)}", "${f(d.feels_likeInfo.eve)} | ${f(d.feels_likeInfo.night)}",
            bft(d.wind_speed), f(h.hourly[0].temp), "${f(e.temp.max)} | ${f(e.temp.min)}", bft(e.wind_speed), R.drawable.ic_fahrenheit),
            listOf(t(R.id.current_temp_main), t(R.id.today_lowHighTemp), t(R.id.today_feelsLike), t(R.id.today_windSpeed),
                rowText(R.id.hourlyWeatherRCV, R.id.temperature), rowText(R.id.weekly_forecast_rcv, R.id.weekday_header_temp_low_high),
                rowText(R.id.weekly_forecast_rcv, R.id.weekday_wind_speed_value), res(a.requireViewById(R.id.unitSystemImg))))
    }

    @Test
    fun detailsHeaderAndWeeklyRowsExpandAndCollapse() {
        storeCurrentLocation()
        launchAndLoad()
        val header = a.requireViewById<View>(R.id.current_weather_details_header)
        val title = a.requireViewById<View>(R.id.hourlyWeatherTitle)
        fun state() = listOf(a.requireViewById<View>(R.id.today_windSpeed).visibility, res(a.requireViewById(R.id.iv_arrow)),
            (title.layoutParams as ConstraintLayout.LayoutParams).topToBottom)
        // The details start expanded. The first click hides the rows, turns the arrow down and
        // puts the hourly title under the low and high row. The second click restores them and
        // moves the title back under sunrise.
        header.performClick()
        assertEquals(listOf(View.GONE, R.drawable.ic_down_arrow, R.id.today_lowHighTemp), state())
        header.performClick()
        assertEquals(listOf(View.VISIBLE, R.drawable.ic_arrow_up_black, R.id.today_sunriseTime), state())

        val day = row(R.id.weekly_forecast_rcv)
        val details = day.requireViewById<ExpandableLayout>(R.id.expandable_layout)
        // Idling one second lets the expand and collapse animation finish before the state is
        // read.
        fun click() = day.performClick().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertEquals(listOf(false, View.GONE), listOf(details.isExpanded, details.visibility))
        click()
        // A height above zero shows the content was laid out, not only marked visible.
        assertEquals(listOf(true, View.VISIBLE, true), listOf(details.isExpanded, details.visibility, details.height > 0))
        click()
        assertEquals(listOf(false, View.GONE), listOf(details.isExpanded, details.visibility))
    }

    @Test
    fun noConnectionShowsTheErrorDialogAndRetryFetchesOnceConnected() {
        storeCurrentLocation()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        // Kept so the connection can be restored before the retry.
        val connected = cm.activeNetworkInfo
        // Cleared before launch, so the first fetch fails.
        shadowOf(cm).setActiveNetworkInfo(null)
        a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // Collects the text of every TextView in the dialog, descending through view groups.
        fun texts(v: View): List<String> =
            if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        assertTrue(texts(dialog.view).toString(), texts(dialog.view).containsAll(listOf("Something went wrong!", "No internet available!", "Retry", "Dismiss")))
        assertEquals(R.drawable.ic_wifi_off, res(dialog.view.requireViewById(com.afollestad.materialdialogs.R.id.md_icon_title)))
        // "--" stays in place, since nothing was loaded.
        assertEquals("--", t(R.id.current_temp_main))

        shadowOf(cm).setActiveNetworkInfo(connected)
        // Retry must close the dialog and fetch again, which fills the placeholders now that the
        // network is back.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        idleUntil { t(R.id.current_temp_main) != "--" && t(R.id.today_sunsetTime) != "--" }
    }
}
