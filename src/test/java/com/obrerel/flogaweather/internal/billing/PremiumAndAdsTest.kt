/*
 * Robolectric tests of premium status and ads on the main screen. A free user sees the banner only
 * once five seconds have passed after resume, and can still go from place search back to the main
 * page. An owned purchase reported by billing turns premium on and is stored on the server exactly
 * once, even when it is reported again. Premium also hides the banner and the premium settings and
 * enables all five theme entries. Helpers create MainActivity with a stored location, read the
 * page currently shown and tap views on the main screen.
 */
package com.obrerel.flogaweather.internal.billing

import android.os.Looper.getMainLooper
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obrerel.flogaweather.AppTest
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.internal.utilities.BillingHandler
import com.obrerel.flogaweather.model.repository.SupabaseRepository
import com.obrerel.flogaweather.ui.activities.MainActivity
import com.obrerel.flogaweather.ui.search.PlaceSearchFragment
import com.obrerel.flogaweather.ui.settings.SettingsFragment
import com.obrerel.flogaweather.ui.weather.MainFragment
import java.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

class PremiumAndAdsTest : AppTest() {

    private lateinit var main: MainActivity

    /** The main activity created, not yet resumed, which starts the banner's 5 s. */
    private fun createMain(): ActivityController<MainActivity> {
        storeCurrentLocation()
        // Only create() runs here, so each test decides when start and resume happen; main is kept
        // for the helpers.
        return Robolectric.buildActivity(MainActivity::class.java).create().also { main = it.get() }
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the page now shown.
     */
    private fun page() = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    /** Taps [button] on the main screen and returns the page it leads to. */
    private fun tap(button: Int): Any? {
        main.findViewById<View>(button)!!.performClick()
        shadowOf(getMainLooper()).idle()
        return page()
    }

    private fun bannerShown() = main.findViewById<View>(R.id.bannerAdMain)!!.visibility == View.VISIBLE

    @Test
    fun freeUserGetsTheBannerAfterFiveSecondsAndSearchGoesOnWithoutAFilledInterstitial() {
        createMain().start().resume()
        // At 4900 ms after resume the banner must still be hidden; the next 100 ms reach exactly 5
        // s and show it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertFalse(bannerShown())
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(bannerShown())
        val search = tap(R.id.search_container) as PlaceSearchFragment
        // Leaving search with no interstitial loaded must still land on MainFragment.
        search.navigateToMainFragment()
        shadowOf(getMainLooper()).idle()
        assertTrue(page() is MainFragment)
    }

    @Test
    fun anOwnedPurchaseAtStartTurnsPremiumOnIsStoredOnceAndDropsAdsAndPurchase() {
        val activity = createMain()
        val billing = get<BillingHandler>(BillingHandler::class.java)
        assertFalse(billing.doesUserOwnPremium())
        // nanoTime makes the order id unique per run, so the count below sees only rows from this
        // test even if the server keeps rows from earlier runs.
        val order = "GPA.owned-" + System.nanoTime()
        val owned = Purchase("""{"orderId":"$order","packageName":"com.obrerel.flogaweather","productId":"remove_ads",
            "purchaseTime":1700000000000,"purchaseState":1,"purchaseToken":"token-$order","quantity":1,"acknowledged":true}""", "signature")
        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        // Counts the server rows with this test's order id; 1 means the purchase was stored once.
        val stored = { runBlocking { get<SupabaseRepository>(SupabaseRepository::class.java).getOrderIds() }.count { it.orderId == order } }
        // Feeds billing the purchase as if the store had reported it at startup.
        billing.onQueryPurchasesResponse(ok, mutableListOf(owned))
        assertTrue(billing.doesUserOwnPremium())
        // The server calls run in the main activity's scope: wait until they are done
        val settled = { main.lifecycleScope.coroutineContext[Job]!!.children.none() }
        idleUntil(done = settled)
        assertTrue(stored() == 1 && prefs.getBoolean("purchase_already_stored", false))
        // The purchase is reported again with the flag set, then once more after the flag is
        // removed. The count must still be 1, so a duplicate row is kept out even without the
        // flag.
        billing.onQueryPurchasesResponse(ok, mutableListOf(owned))
        prefs.edit().remove("purchase_already_stored").commit()
        billing.onQueryPurchasesResponse(ok, mutableListOf(owned))
        idleUntil(done = settled)
        assertEquals(1, stored())

        activity.start().resume()
        // A full 5 s after resume, the banner a free user would get must stay hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(bannerShown())
        val settings = tap(R.id.settings_container) as SettingsFragment
        val pref = { key: Int -> settings.findPreference<Preference>(main.getString(key))!! }
        assertFalse(pref(R.string.purchase_premium).isVisible || pref(R.string.preview_prem_themes_pref_key).isVisible)
        pref(R.string.themes_pref_key).performClick()
        shadowOf(getMainLooper()).idle()
        // The themes dialog is the latest one shown; only the rows its RecyclerView has laid out
        // are counted.
        val themes = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        assertEquals(5, (0 until themes.childCount).count { themes.getChildAt(it).isEnabled })
    }
}
