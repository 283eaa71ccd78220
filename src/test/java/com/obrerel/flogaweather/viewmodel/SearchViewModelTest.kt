/*
 * Tests SearchViewModel against the SearchRepository from Koin and the Room tables. history seeds
 * three weather_location rows with fixed ids, call runs one view model call on the IO dispatcher
 * and returns what it threw or null, and rows reads back each row's name and type id in id order.
 * Type ids read -1 for normal, 0 for previous and 1 for current, as the first check shows.
 */
package com.obrerel.flogaweather.viewmodel

import com.obrerel.flogaweather.AppTest
import com.obrerel.flogaweather.internal.exceptions.AttemptToDeleteCurrentLocationException
import com.obrerel.flogaweather.internal.exceptions.LocationIsAlreadySelectedException
import com.obrerel.flogaweather.internal.utilities.CURRENT_WEATHER_LOCATION_ID
import com.obrerel.flogaweather.internal.utilities.NORMAL_WEATHER_LOCATION_ID
import com.obrerel.flogaweather.internal.utilities.PREVIOUS_WEATHER_LOCATION_ID
import com.obrerel.flogaweather.model.db.ForecastDatabase
import com.obrerel.flogaweather.model.db.entity.WeatherLocation
import com.obrerel.flogaweather.model.repository.SearchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get

class SearchViewModelTest : AppTest() {

    /**
     * Lazy, so the view model is made at its first use within a test.
     */
    private val viewModel by lazy { SearchViewModel(get(SearchRepository::class.java)) }

    /** Runs [block] off the main thread while the main looper turns, as the app's callbacks need. */
    private fun call(block: suspend () -> Unit): Throwable? {
        var result: Result<Unit>? = null
        // The block runs on an IO thread while idleUntil waits for its result; a refused call
        // gives its exception, a successful one null.
        GlobalScope.launch(Dispatchers.IO) { result = runCatching { block() } }
        idleUntil { result != null }
        return result!!.exceptionOrNull()
    }

    /** Stores Berlin (normal), Paris (previous) and London (current), as history rows with ids 1-3. */
    private fun history() = listOf(
        "Berlin" to NORMAL_WEATHER_LOCATION_ID, "Paris" to PREVIOUS_WEATHER_LOCATION_ID, "London" to CURRENT_WEATHER_LOCATION_ID
    ).mapIndexed { i, (name, type) ->
        WeatherLocation(0.0, 0.0, name, "place_$name").apply { id = i + 1; locationTypeId = type }
    }.onEach { runBlocking { ForecastDatabase(context).weatherLocationDao().upsert(it) } }

    /**
     * Room refuses queries on the main thread, so the raw query runs on IO; use closes the cursor.
     */
    private fun rows() = runBlocking(Dispatchers.IO) {
        ForecastDatabase(context).query("SELECT name, locationTypeId FROM weather_location ORDER BY id", null)
            .use { c -> List(c.count) { c.moveToNext(); c.getString(0) to c.getInt(1) } }
    }

    @Test
    fun updatingRefusesTheCurrentLocationAndShiftsCurrentToPreviousAndPreviousToNormal() {
        val (berlin, _, london) = history()
        // A refused update leaves all three rows as they were; updating Berlin then makes it
        // current, London previous and Paris normal.
        assertTrue(call { viewModel.updateCurrentLocation(london) } is LocationIsAlreadySelectedException)
        assertEquals(listOf("Berlin" to -1, "Paris" to 0, "London" to 1), rows())
        assertEquals(null, call { viewModel.updateCurrentLocation(berlin) })
        assertEquals(listOf("Berlin" to 1, "Paris" to -1, "London" to 0), rows())
    }

    @Test
    fun deletingRefusesTheCurrentLocationAndRemovesOthers() {
        val (berlin, _, london) = history()
        // The current location cannot be deleted; deleting Berlin removes only its row.
        assertTrue(call { viewModel.deleteLocation(london) } is AttemptToDeleteCurrentLocationException)
        assertEquals(null, call { viewModel.deleteLocation(berlin) })
        assertEquals(listOf("Paris" to 0, "London" to 1), rows())
    }

    @Test
    fun storingTheDevicesPlaceRefusesTheCurrentOneAndShiftsTheOthers() {
        history()
        // The refused store adds no row.
        assertTrue(call { viewModel.storeCurrentLocation(51.5074, -0.1278, false) } is LocationIsAlreadySelectedException)
        assertEquals(3, rows().size)
        // For premium the duplicate check counts current-type rows (the DAO's given SQL), so a
        // place that is only in the history is stored again.
        assertEquals(null, call { viewModel.storeCurrentLocation(48.8566, 2.3522, true) })
        // The new place is added as a fourth, current row, while London moves to previous and
        // Paris to normal.
        assertEquals(listOf("Berlin" to -1, "Paris" to -1, "London" to 0, "Paris" to 1), rows())
    }
}
