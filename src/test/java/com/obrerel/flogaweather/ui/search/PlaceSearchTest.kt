/*
 * Exercises MainActivity's place search page: typed suggestions, the device-location button and
 * the premium location history. openSearch sets the pref that makes MainActivity open the search
 * page. showsWeatherOf waits until both the screen and the stored current weather reflect a place,
 * and current reads the current location's name from Room. The tests check that choosing the place
 * already in use is refused with a snackbar and that a new choice becomes the current location.
 */
package com.obrerel.flogaweather.ui.search

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obrerel.flogaweather.AppTest
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.internal.utilities.BillingHandler
import com.obrerel.flogaweather.internal.utilities.OPEN_SEARCH_PAGE_AFTER_INTRO_PREF_KEY
import com.obrerel.flogaweather.model.db.ForecastDatabase
import com.obrerel.flogaweather.model.repository.SearchRepository
import com.obrerel.flogaweather.ui.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class PlaceSearchTest : AppTest() {

    private fun openSearch(): ActivityController<MainActivity> {
        prefs.edit().putBoolean(OPEN_SEARCH_PAGE_AFTER_INTRO_PREF_KEY, true).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun Activity.showsWeatherOf(name: String, lat: Double) = idleUntil {
        // Waits for the name, a filled temperature and a stored forecast whose latitude is within
        // 1e-3 of the given one, so the weather really came for the new place.
        findViewById<TextView>(R.id.location)?.text?.toString() == name &&
            findViewById<TextView>(R.id.current_temp_main)?.text?.isNotEmpty() == true &&
            runBlocking { ForecastDatabase(context).currentWeatherDao().getCurrentWeather() }?.lat?.let { Math.abs(it - lat) < 1e-3 } == true
    }

    /**
     * Gives null when no current location is stored.
     */
    private fun current() = runBlocking { ForecastDatabase(context).weatherLocationDao().getCurrentWeatherLocation() }?.name

    @Test
    fun typingListsPlacesAndPickingOneOpensItsWeatherButNotTheCurrentOne() {
        storeCurrentLocation()
        val a = openSearch().get()
        val t = a.findViewById<AutoCompleteTextView>(R.id.autoCompleteTxt)!!
        val names = { (0 until t.adapter.count).map { (t.adapter.getItem(it) as AutocompletePrediction).getPrimaryText(null).toString() } }
        // Builds the view of the first suggestion row and clicks it, as a tap on the dropdown
        // would.
        val pickFirst = { t.adapter.getView(0, null, t.parent as ViewGroup).performClick() }
        t.setText("Lo")
        // A single idle pass; two letters give no suggestions.
        idleUntil { true }
        assertEquals(listOf<String>(), names())
        t.setText("lon")
        // Changed again before any answer for "lon" arrives, and the list must still end with
        // London alone.
        t.setText("lond") // before the first answer arrives
        idleUntil { names() == listOf("London") }
        // London is the stored current location, so picking it only shows a snackbar.
        pickFirst()
        idleUntil { "London is already being used as the current location!" in a.snackbars() }
        t.setText("Par")
        idleUntil { names() == listOf("Paris") }
        pickFirst()
        a.showsWeatherOf("Paris", 48.8566)
        assertEquals("Paris", current())
    }

    @Test
    fun currentLocationButtonAsksPermissionChecksGpsAndStoresTheDevicesPlace() {
        storeCurrentLocation()
        val a = openSearch().get()
        val lm = shadowOf(context.getSystemService(LocationManager::class.java))
        // GPS is off at first, so the permission alone must lead to the GPS snackbar.
        lm.setProviderEnabled(GPS_PROVIDER, false)
        val button = a.findViewById<View>(R.id.getCurrentLocBtn)!!
        button.performClick()
        idleUntil { shadowOf(a).lastRequestedPermission != null }
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())
        shadowOf(context).grantPermissions(ACCESS_COARSE_LOCATION)
        // The permission is granted on the shadow and then reported to the activity, as the system
        // would after its dialog.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        idleUntil { "Please enable your GPS manually in the settings." in a.snackbars() }
        lm.setProviderEnabled(GPS_PROVIDER, true)
        button.performClick()
        // With GPS on but no last known fix, the location error is shown.
        idleUntil { "Could not get location. Please try again." in a.snackbars() }
        // Latitude 91 lies outside the valid range of -90 to 90.
        lm.setLastKnownLocation(GPS_PROVIDER, Location(GPS_PROVIDER).apply { latitude = 91.0; longitude = 2.35; time = 1 })
        button.performClick() // the server can't name it
        idleUntil { "Something went wrong! Please try again." in a.snackbars() }
        lm.setLastKnownLocation(GPS_PROVIDER, Location(GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.35; time = 1 })
        button.performClick()
        a.showsWeatherOf("Paris", 48.85)
        assertEquals("Paris", current())
    }

    @Test
    fun premiumHistoryChipsListStoredLocationsAndKeepTheCurrentOne() {
        // Delivers a purchase of "remove_ads" to the billing handler as if the store had returned
        // it, which is what shows the history chips.
        get<BillingHandler>(BillingHandler::class.java).onQueryPurchasesResponse(
            BillingResult.newBuilder().build(),
            mutableListOf(Purchase("""{"orderId":"GPA.1","productId":"remove_ads","purchaseToken":"t"}""", ""))
        )
        storeCurrentLocation("Berlin", 52.52, 13.405)
        // Stored after Berlin, London is the only chip expected.
        runBlocking { get<SearchRepository>(SearchRepository::class.java).storeCurrentLocation("London", 51.5074, -0.1278) }
        val ctl = openSearch()
        val a = ctl.get()
        val group = a.findViewById<ChipGroup>(R.id.locationChipGroup)!!
        // The history lists what WeatherLocationDao.getAllWeatherLocationEntries selects (its
        // given SQL: the current-type rows).
        val chips = { group.children.map { it as Chip }.associateBy { it.text.toString() } }
        idleUntil { group.visibility == View.VISIBLE && chips().keys == setOf("London") }
        // Removing the chip of the current location is refused, and tapping it is refused too, so
        // London stays current.
        chips().getValue("London").performCloseIconClick()
        idleUntil { "London is active as your selected location! Please choose a different current location first." in a.snackbars() }
        chips().getValue("London").performClick()
        idleUntil { "London is already being used as the current location!" in a.snackbars() }
        assertEquals("London", current())
        // Rotated, the page shows the kept history again, then the history it fetches anew.
        val search = { (ctl.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.single() as PlaceSearchFragment }
        // Kept to compare by identity: after recreate, a different list object means the history
        // was fetched again.
        val shown = search().viewModel.locationHistory.value
        ctl.recreate()
        idleUntil { search().viewModel.locationHistory.value !== shown }
        // The refetched history still holds London alone.
        assertEquals(listOf("London"), ctl.get().findViewById<ChipGroup>(R.id.locationChipGroup)!!.children.map { (it as Chip).text.toString() }.toList())
    }
}
