/*
 * Runs MainActivity under Robolectric against a MockWebServer and checks what the main screen and
 * its hourly and weekly lists show. Before each test startWeb points the weather.api.url system
 * property at the server and stores a location; every request then gets the current code and body,
 * which serve fills with an answer built around now. launch fills ctl, and tests change
 * preferences or the answer, pause and resume ctl, and wait through await for the screen to match.
 * stopWeb shuts the server and resets Glide after each test.
 */
package com.obrerel.flogaweather.ui.weather

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.obrerel.flogaweather.AppTest
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.model.db.ForecastDatabase
import com.obrerel.flogaweather.model.repository.SearchRepository
import com.obrerel.flogaweather.ui.activities.MainActivity
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

/** MainFragment's rules and the lists' unit and theme branches, against small One Call answers held here. */
class MainFragmentTest : AppTest() {

    private val web = MockWebServer()
    /**
     * The dispatcher reads code and body on each request, so reassigning them changes every later
     * answer, even after launch.
     */
    private var code = 200
    private var body = ""
    /**
     * Epoch seconds taken once per test instance, so current, hourly and the default days all
     * start from one instant.
     */
    private val now = System.currentTimeMillis() / 1000
    /**
     * Filled by launch; t, row and the pause and resume steps need launch first.
     */
    private lateinit var ctl: ActivityController<MainActivity>

    @Before
    fun startWeb() {
        web.dispatcher = object : Dispatcher() {
            // Every request gets the same answer, whatever its path.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(code).setBody(body)
        }
        web.start()
        // Set before any activity is launched, so requests made from launch on go to this server.
        System.setProperty("weather.api.url", web.url("/").toString())
        storeCurrentLocation()
    }

    @After
    fun stopWeb() {
        web.shutdown()
        // Glide.tearDown drops the Glide instance, so the request listener that one test installs
        // with Glide.init does not carry over into the next.
        Glide.tearDown()
    }

    /**
     * A one-element weather array in which only description and icon vary.
     */
    private fun w(description: String, icon: String) = """[{"main":"M","description":"$description","icon":"$icon"}]"""

    /** Answers in zone [tz]: now and its one hour at 10 °C in light rain; a clear night at each of [days], the k-th at 10k..10k+10 °C with [rain] mm. */
    private fun serve(tz: String = "UTC", days: List<Long> = List(8) { now + it * 86400L }, rain: Double? = null) {
        // For day k the minimum is 10k and the maximum 10k + 10, feels-like night 10k and eve 10k
        // + 5, and sunrise and sunset equal dt; for k = 1 that is 10 to 20 °C, night 10, eve 15. A
        // null rain is written as "rain":null.
        body = """{"timezone":"$tz","current":{"dt":$now,"temp":10,"weather":${w("light rain", "10n")}},
            "hourly":[{"dt":$now,"temp":10,"weather":${w("light rain", "10n")}}],"daily":[${days.mapIndexed { k, dt -> """{"dt":$dt,
            "sunrise":$dt,"sunset":$dt,"temp":{"min":${10 * k},"max":${10 * k + 10}},"feels_like":{"night":${10 * k},"eve":${10 * k + 5}},
            "pressure":1000,"humidity":50,"wind_speed":20,"rain":$rain,"weather":${w("clear sky", "01n")},"clouds":20,"uvi":1}""" }.joinToString(",")}]}"""
    }

    private fun launch() {
        ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun t(id: Int) = ctl.get().requireViewById<TextView>(id).text.toString()
    /**
     * The first row of the list, or null when it has none; callers then read the text "null", and
     * await keeps waiting.
     */
    private fun <T : View> row(rcv: Int, id: Int) = ctl.get().requireViewById<RecyclerView>(rcv).getChildAt(0)?.findViewById<T>(id)
    /**
     * Robolectric's shadow records the resource id the ImageView's drawable was made from; another
     * view type throws ClassCastException.
     */
    private fun icon(v: View) = shadowOf((v as ImageView).drawable).createdFromResId

    /** Waits until [actual] gives [expected], then compares them. */
    private fun <T> await(expected: T, actual: () -> T) {
        // runCatching drops any failure of idleUntil, so the assertEquals below reports the
        // expected and actual values instead.
        runCatching { idleUntil { actual() == expected } }
        assertEquals(expected, actual())
    }

    @Test
    fun todayIsTheDailyEntryDatedTodayInTheLocationsZone() {
        // The device zone is set to UTC and restored in finally, so later tests keep the original
        // one.
        val device = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            val z = ZoneId.of("Etc/GMT-12") // UTC+12
            // The epoch second of the location's midnight today.
            val start = LocalDate.now(z).atStartOfDay(z).toEpochSecond()
            // Today's entry lies in the location's today but not in the device's, where a neighbour lies instead.
            val today = start + 3600 * if (start < LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond()) 6 else 18
            // Days run from yesterday to six days ahead, so today's entry has k = 1 and must show
            // 20° | 10°, with its sunrise at its own dt written in the location's zone.
            serve("Etc/GMT-12", (-1..6).map { today + it * 86400L })
            launch()
            await(listOf("20° | 10°", Instant.ofEpochSecond(today).atZone(z).format(DateTimeFormatter.ofPattern("HH:mm")))) {
                listOf(t(R.id.today_lowHighTemp), t(R.id.today_sunriseTime))
            }
        } finally {
            TimeZone.setDefault(device)
        }
    }

    @Test
    fun unitSystemAndBeaufortPickTheirBranchesOnScreenAndInBothLists() {
        serve()
        launch()
        // Both rows assume serve()'s answer: current and hourly 10 °C, today's entry k = 0 at 0 to
        // 10 °C with feels-like eve 5 and night 0, the weekly list's first row the k = 1 day at 10
        // to 20 °C, and wind 20 shown as 12.4 mph or 4.0 Bft; in us units 10 °C reads 50° and 0 °C
        // reads 32°.
        for ((unit, bft, expected) in listOf(
            Triple("us", false, listOf("50", R.drawable.ic_fahrenheit, "50° | 32°", "41° | 32°", "12.4 mph", "50°", "68° | 50°", "12.4 mph")),
            Triple("si", true, listOf("10", R.drawable.ic_celsius, "10° | 0°", "5° | 0°", "4.0 Bft", "10°", "20° | 10°", "4.0 Bft")))) {
            // commit writes synchronously, so the values are stored before the resume reads them.
            prefs.edit().putString("UNIT_SYSTEM", unit).putBoolean(context.getString(R.string.use_bft_key), bft).commit()
            ctl.pause().resume() // back from the settings
            await(expected) {
                listOf(t(R.id.current_temp_main), icon(ctl.get().requireViewById(R.id.unitSystemImg)), t(R.id.today_lowHighTemp),
                    t(R.id.today_feelsLike), t(R.id.today_windSpeed), row<TextView>(R.id.hourlyWeatherRCV, R.id.temperature)?.text.toString(),
                    row<TextView>(R.id.weekly_forecast_rcv, R.id.weekday_header_temp_low_high)?.text.toString(),
                    row<TextView>(R.id.weekly_forecast_rcv, R.id.weekday_wind_speed_value)?.text.toString())
            }
        }
    }

    @Test
    fun aDryDayAfterARefreshShowsNoRainInTheWeeklyRowThatShowedRain() {
        // Every day gets 3.2 mm of rain in the first answer.
        serve(rain = 3.2)
        launch()
        await("3.2 mm") { row<TextView>(R.id.weekly_forecast_rcv, R.id.weekday_precip_value)?.text.toString() }
        // From here on the answer has "rain":null; after the new location is stored and ctl
        // resumes, the row that showed 3.2 mm must read N/A.
        serve()
        runBlocking { get<SearchRepository>(SearchRepository::class.java).storeCurrentLocation("Paris", 48.85, 2.35) }
        ctl.pause().resume()
        await("N/A") { row<TextView>(R.id.weekly_forecast_rcv, R.id.weekday_precip_value)?.text.toString() }
    }

    @Test
    fun aStorageErrorReadingTheLocationIsReportedLikeTheOthersNotThrown() {
        // Exceptions left uncaught on any thread are collected instead of ending the run; the old
        // handler is restored in finally.
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            // With the table dropped, reading the stored location fails once the activity is
            // launched.
            ForecastDatabase(context).openHelper.writableDatabase.execSQL("DROP TABLE weather_location")
            launch()
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            // The sleep gives work on other threads time to end, and idling then runs what it
            // posted to the main looper, before the list of uncaught exceptions must be empty.
            Thread.sleep(300)
            shadowOf(ctl.get().mainLooper).idle()
            assertEquals(listOf<Throwable>(), uncaught)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun themeStoredAsTheSettingsStoreItPicksTheListsIconSet() {
        val loaded = mutableMapOf<View, Any?>()
        // A global listener records, per view, the model Glide loaded into it, here the drawable
        // resource id picked for the row; stopWeb tears Glide down again.
        Glide.init(context, GlideBuilder().addGlobalRequestListener(object : RequestListener<Any> {
            // Returning false leaves Glide's usual handling of the result in place.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>?, first: Boolean) = false
            override fun onResourceReady(r: Any?, model: Any?, target: Target<Any>?, source: DataSource?, first: Boolean): Boolean {
                loaded[(target as ViewTarget<*, *>).view] = model
                return false
            }
        }))
        serve()
        launch()
        // The hourly row is light rain, the weekly row a clear night.
        for ((theme, icons) in listOf(
            R.string.theme_name_mountain_sunset to listOf(R.drawable.ic__cloudy_rain_color, R.drawable.ic__clear_night_color),
            R.string.theme_rainy_night_name to listOf(R.drawable.ic_rainy_night_rainy_cloud, R.drawable.ic_rainy_night_moon),
            R.string.lake_house_theme_key to listOf(R.drawable.ic_lake_theme_rain, R.drawable.ic_lake_theme_clear_night),
            R.string.space_theme_key to listOf(R.drawable.ic_space_theme_rain, R.drawable.ic_space_theme_clear_night),
            R.string.three_dimensional_theme_key to listOf(R.drawable.rain_heavy_3d, R.drawable.night_color_3d))) {
            // The theme is stored, the map is cleared so only loads after this resume count, and
            // the resume must bring both lists to the theme's icons.
            prefs.edit().putString("THEME", context.getString(theme)).commit()
            loaded.clear()
            ctl.pause().resume()
            await(icons) {
                // A missing row gives a null key and so a null entry, and await keeps waiting.
                listOf(loaded[row<View>(R.id.hourlyWeatherRCV, R.id.weatherIcon)], loaded[row<View>(R.id.weekly_forecast_rcv, R.id.weekday_summary_icon)])
            }
        }
    }

    @Test
    fun apiErrorShowsTheAlertDialogAndDismissClosesItWithoutRefetching() {
        // Every request now fails with 500 and this error body.
        code = 500
        body = """{"cod":500,"message":"Internal error"}"""
        launch()
        // Three requests must be made before the error dialog shows.
        idleUntil { web.requestCount == 3 && ShadowDialog.getLatestDialog()?.isShowing == true }
        // The sleep and idle let any late work finish before the dialog is read.
        Thread.sleep(300)
        shadowOf(ctl.get().mainLooper).idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // Lists each TextView's text and skips other views, so whole entries can be matched.
        fun texts(v: View): List<String> =
            if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        assertTrue(texts(dialog.view).toString(), texts(dialog.view).containsAll(listOf("Something went wrong!", "Error 500 : InternalServerError")))
        assertEquals(R.drawable.ic_alert_circle, icon(dialog.view.requireViewById(com.afollestad.materialdialogs.R.id.md_icon_title)))
        // Every showing dialog is closed with its negative button, since more than one may be
        // open.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { (it as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick() }
        Thread.sleep(300)
        shadowOf(ctl.get().mainLooper).idle()
        // No request may follow the dismissal, and no dialog may stay open.
        assertEquals(listOf(3, 0), listOf(web.requestCount, ShadowDialog.getShownDialogs().count { it.isShowing }))
    }
}
