/*
 * Covers the intro pages and the first-launch route from MainActivity into IntroActivity under
 * Robolectric. page switches the pager and waits for the resumed fragment of the wanted type.
 * answer replies to the last coarse-location request by calling onRequestPermissionsResult
 * directly, and nextStarted pops the next activity intent the context recorded. Tests check the
 * snackbar for each refusal or failure, what is stored in prefs and Room once a location is
 * chosen, and where MainActivity lands afterwards.
 */
package com.obrerel.flogaweather.ui.intro

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.obrerel.flogaweather.AppTest
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.model.db.ForecastDatabase
import com.obrerel.flogaweather.ui.activities.MainActivity
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class IntroTest : AppTest() {

    private fun intro() = Robolectric.buildActivity(IntroActivity::class.java).setup().get()

    /** Turns the intro to page [index] and returns its fragment once it is the resumed one. */
    private fun <T : Fragment> IntroActivity.page(index: Int, type: Class<T>): T {
        // false turns the page without smooth scrolling.
        requireViewById<ViewPager2>(R.id.introViewPager).setCurrentItem(index, false)
        var page: T? = null
        // Only the resumed instance counts, so a fragment of the type that exists but is not the
        // current page is skipped.
        idleUntil { page = supportFragmentManager.fragments.filterIsInstance(type).firstOrNull { it.isResumed }; page != null }
        return page!!
    }

    /** Answers the activity's last permission request, which must be for the coarse location. */
    private fun Activity.answer(granted: Boolean) {
        val request = shadowOf(this).lastRequestedPermission
        // Fails if the last request asked for anything but the coarse location.
        assertEquals(listOf(ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(if (granted) PERMISSION_GRANTED else PERMISSION_DENIED))
    }

    private fun nextStarted(): Intent? = shadowOf(context).nextStartedActivity

    @Test
    fun firstLaunchOpensTheIntroWhoseGrantButtonFollowsTheAnswer() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With no first-launch pref stored, MainActivity finishes itself and starts IntroActivity.
        assertTrue(main.isFinishing)
        assertEquals(IntroActivity::class.java.name, nextStarted()?.component?.className)
        val intro = intro()
        // Page 0's animation view must be on screen.
        assertTrue(intro.page(0, WelcomeFragment::class.java).requireView().requireViewById<View>(R.id.lottieAnimView).isShown)
        val description = intro.page(1, PermissionsDescriptionFragment::class.java)
        val grant = description.requireView().requireViewById<View>(R.id.grantPermsBtn)
        grant.performClick()
        // A refusal shows one snackbar and leaves the grant button visible for another try;
        // consent hides it.
        intro.answer(false)
        assertTrue(intro.snackbars().single().startsWith("You must grant location permissions"))
        assertEquals(View.VISIBLE, grant.visibility)
        grant.performClick()
        intro.answer(true)
        assertEquals(View.GONE, grant.visibility)
        val last = intro.page(2, PermissionsFragment::class.java).requireView()
        // The last page offers both the device location and a custom place.
        assertTrue(last.requireViewById<View>(R.id.currentLocBtn).isShown && last.requireViewById<View>(R.id.customLocBtn).isShown)
    }

    @Test
    fun currentLocationIsGeocodedStoredAndShownOnTheMainScreen() {
        val intro = intro()
        val button = intro.page(2, PermissionsFragment::class.java).requireView().requireViewById<View>(R.id.currentLocBtn)
        val firstLaunch = context.getString(R.string.pref_is_first_launch)
        button.performClick()
        // A refusal here points the user to the settings page.
        intro.answer(false)
        assertTrue(intro.snackbars().contains("You have to enable the location permission from the settings page!"))
        button.performClick()
        // Granted on the shadow as well, since answer only delivers the callback.
        shadowOf(context).grantPermissions(ACCESS_COARSE_LOCATION)
        intro.answer(true)
        // GPS is still off, so the fetch fails and the first-launch pref stays unset.
        assertTrue(intro.snackbars().contains("Failed to fetch location, please enable your gps!"))
        assertFalse(prefs.contains(firstLaunch))
        val device = shadowOf(intro.getSystemService(LocationManager::class.java))
        device.setProviderEnabled(GPS_PROVIDER, true)
        // The device's last GPS fix, which the app names Paris below.
        device.setLastKnownLocation(GPS_PROVIDER, Location(GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.34; time = 1 })
        shadowOf(context).clearNextStartedActivities() // the permission requests' intents
        button.performClick()
        var started: Intent? = null
        // Polled, because the start comes only after the lookup finishes.
        idleUntil { started = nextStarted(); started != null }
        assertEquals(MainActivity::class.java.name, started!!.component?.className)
        // The first-launch flag is now written false.
        assertFalse(prefs.getBoolean(firstLaunch, true))
        val stored = runBlocking { ForecastDatabase(context).weatherLocationDao().getCurrentWeatherLocation() }!!
        assertEquals(listOf("Paris", 48.85, 2.34), listOf(stored.name, stored.latitude, stored.longitude))
        // Launching MainActivity with that intent must show the stored place's name.
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        idleUntil { main.findViewById<TextView>(R.id.location)?.text?.toString() == "Paris" }
    }

    @Test
    fun customLocationOpensTheSearchPageOnceAndClearsTheFlag() {
        intro().page(2, PermissionsFragment::class.java).requireView().requireViewById<View>(R.id.customLocBtn).performClick()
        // The !! requires that the custom button started an activity at once, with no waiting.
        val started = nextStarted()!!
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The new main task replaces the intro task, and the search-page flag tells MainActivity
        // where to go.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
        assertTrue(prefs.getBoolean("SHOULD_OPEN_SEARCH_PAGE", false))
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        idleUntil { nav.currentDestination?.id == R.id.placeSearchFragment }
        assertEquals(View.VISIBLE, main.binding.toolbar.visibility)
        assertEquals("Search", main.binding.toolbarTitle.text.toString())
        // The flag is cleared once used, so the second launch below opens the main fragment
        // instead.
        assertFalse(prefs.getBoolean("SHOULD_OPEN_SEARCH_PAGE", true))
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { (again.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id == R.id.mainFragment }
    }

    @Test
    fun currentLocationThatCannotBeNamedIsNotStoredAndTheSnackbarSaysSo() {
        val web = MockWebServer()
        // Two queued replies, one per attempt: a 500, then an empty list of places.
        web.enqueue(MockResponse().setResponseCode(500))
        web.enqueue(MockResponse().setBody("[]"))
        // Points the API URL at this server so that both lookups reach it.
        System.setProperty("weather.api.url", web.url("/").toString())
        shadowOf(context).grantPermissions(ACCESS_COARSE_LOCATION)
        val device = shadowOf(context.getSystemService(LocationManager::class.java))
        device.setProviderEnabled(GPS_PROVIDER, true)
        device.setLastKnownLocation(GPS_PROVIDER, Location(GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.34; time = 1 })
        repeat(2) { // an error status, then no place at all
            val intro = intro()
            intro.page(2, PermissionsFragment::class.java).requireView().requireViewById<View>(R.id.currentLocBtn).performClick()
            idleUntil { "Something went wrong! Please try again." in intro.snackbars() }
        }
        // Exactly one request per attempt, and neither attempt left a location in Room.
        assertEquals(2, web.requestCount)
        assertNull(runBlocking { ForecastDatabase(context).weatherLocationDao().getCurrentWeatherLocation() })
        web.shutdown()
    }
}
