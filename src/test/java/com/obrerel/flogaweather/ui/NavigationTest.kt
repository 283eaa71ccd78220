/*
 * Walks the nav graph from the main screen to search and settings and back, checking the toolbar
 * at each step. go waits for the start destination, clicks, waits for the target, then expects the
 * toolbar hidden when no title is given and shown with that title otherwise.
 */
package com.obrerel.flogaweather.ui

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.obrerel.flogaweather.AppTest
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class NavigationTest : AppTest() {

    @Test
    fun mainOpensSearchAndSettingsAndTheBackButtonsReturn() {
        storeCurrentLocation()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The host fragment's NavController, whose current destination is polled.
        val nav = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val bar = main.binding
        fun go(from: Int, click: () -> Unit, to: Int, title: String?) {
            idleUntil { nav.currentDestination?.id == from }
            click()
            idleUntil { nav.currentDestination?.id == to }
            assertEquals(if (title == null) View.GONE else View.VISIBLE, bar.toolbar.visibility)
            if (title != null) assertEquals(title, bar.toolbarTitle.text.toString())
        }
        go(R.id.mainFragment, { main.requireViewById<View>(R.id.search_container).performClick() }, R.id.placeSearchFragment, "Search")
        go(R.id.placeSearchFragment, { bar.backBtn.performClick() }, R.id.mainFragment, null)
        go(R.id.mainFragment, { main.requireViewById<View>(R.id.settings_container).performClick() }, R.id.settingsFragment, main.getString(R.string.settings_title))
        go(R.id.settingsFragment, { bar.backBtn.performClick() }, R.id.mainFragment, null)
        // Settings is opened a second time so the system back, rather than the toolbar button, can
        // be checked.
        go(R.id.mainFragment, { main.requireViewById<View>(R.id.settings_container).performClick() }, R.id.settingsFragment, main.getString(R.string.settings_title))
        go(R.id.settingsFragment, { main.onBackPressedDispatcher.onBackPressed() }, R.id.mainFragment, null)
    }
}
