package com.obrerel.flogaweather.ui

import android.widget.TextView
import com.obrerel.flogaweather.AppTest
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class MainScreenTest : AppTest() {

    @Test
    fun mainScreenShowsTheStoredLocationsWeatherFromTheServer() {
        storeCurrentLocation()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val temperature = { activity.findViewById<TextView>(R.id.current_temp_main)?.text?.toString().orEmpty() }
        idleUntil { temperature().isNotEmpty() }
        assertTrue(temperature(), temperature().matches(Regex("-?\\d+")))
    }
}
