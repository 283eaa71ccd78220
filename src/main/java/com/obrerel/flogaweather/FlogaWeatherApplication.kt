/*
 * Starts Koin with this application as its Android context, a Koin fragment factory and appModule,
 * then initializes the Places SDK with the key read from the "places.api.key" system property.
 */
package com.obrerel.flogaweather

import android.app.Application
import com.google.android.libraries.places.api.Places
import com.obrerel.flogaweather.internal.dimodules.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.context.startKoin

class FlogaWeatherApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@FlogaWeatherApplication)
            fragmentFactory()
            modules(appModule)
        }
        Places.initialize(this, System.getProperty("places.api.key", "YOUR_PLACES_API_KEY"))
    }
}
