/*
 * Hosts the main navigation screen once the intro is done. onCreate applies the theme and the Koin
 * fragment factory before super.onCreate, so the window and any restored fragments use them. A
 * first launch is sent to IntroActivity and this activity finishes. Otherwise onCreate inflates
 * the layout, hands billing this activity's lifecycleScope, prepares the billing client, and can
 * jump straight to place search one time.
 */
package com.obrerel.flogaweather.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.databinding.MainActivityBinding
import com.obrerel.flogaweather.internal.utilities.BillingHandler
import com.obrerel.flogaweather.internal.utilities.OPEN_SEARCH_PAGE_AFTER_INTRO_PREF_KEY
import com.obrerel.flogaweather.model.network.providers.PreferenceProvider
import com.obrerel.flogaweather.ui.intro.IntroActivity
import com.obrerel.flogaweather.ui.weather.MainFragmentDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.fragment.android.setupKoinFragmentFactory

class MainActivity : AppCompatActivity() {

    lateinit var binding: MainActivityBinding
    private val preferenceProvider: PreferenceProvider by inject()
    private val billingHandler: BillingHandler by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        preferenceProvider.setThemeBasedOnThemeSettings(this)
        setupKoinFragmentFactory()
        super.onCreate(savedInstanceState)
        val prefs = preferenceProvider.prefs(this)
        // A missing key counts as a first launch, so a fresh install goes to the intro; binding is
        // never set on that path.
        if (prefs.getBoolean(getString(R.string.pref_is_first_launch), true)) {
            startActivity(Intent(this, IntroActivity::class.java))
            finish()
            return
        }
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backBtn.setOnClickListener { onBackPressed() }
        billingHandler.setLifecycleScope(lifecycleScope)
        billingHandler.prepareClient()
        if (prefs.getBoolean(OPEN_SEARCH_PAGE_AFTER_INTRO_PREF_KEY, false)) {
            // The flag is cleared before navigating, so the jump to search happens only on the
            // first start after the intro and not on later recreations.
            prefs.edit().putBoolean(OPEN_SEARCH_PAGE_AFTER_INTRO_PREF_KEY, false).apply()
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .navController.navigate(MainFragmentDirections.actionMainFragmentToPlaceSearchFragment())
        }
    }

    /**
     * Usable only after onCreate has passed the first-launch check, because binding is assigned
     * there.
     */
    fun setUpPlaceSearchToolbar() {
        binding.toolbar.visibility = View.VISIBLE
        binding.toolbarTitle.text = getString(R.string.search)
    }
}
