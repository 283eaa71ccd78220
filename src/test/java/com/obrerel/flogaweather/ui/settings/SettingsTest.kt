/*
 * Drives the settings screen of MainActivity under Robolectric and checks what each preference
 * does: dialogs, started intents, snackbar, toasts, log lines, stored preferences and billing
 * outcomes. Each test first calls openSettings, which fills the lateinit activity and settings
 * fields by clicking the main screen's settings button and waiting until the navigation host shows
 * SettingsFragment. Preferences are then clicked through click, which idles the main looper so
 * that dialogs and intents exist before they are read. Dialog content is compared as one string
 * built by texts, and started intents are taken one at a time from the shadow context's queue.
 */
package com.obrerel.flogaweather.ui.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.R.id.snackbar_text
import com.obrerel.flogaweather.AppTest
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.internal.utilities.BillingHandler
import com.obrerel.flogaweather.model.repository.SupabaseRepository
import com.obrerel.flogaweather.ui.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {

    /**
     * Set by openSettings; read before that call, either field throws
     * UninitializedPropertyAccessException, so every test must open the settings first.
     */
    private lateinit var activity: MainActivity
    private lateinit var settings: SettingsFragment

    /** Opens the settings page as a user does: the main screen's settings button. */
    private fun openSettings() {
        // Runs before the activity is built, so a location is already stored when MainActivity
        // starts.
        storeCurrentLocation()
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.settings_container)!!.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The click navigates by work on the main looper, so the fragment is not the primary one
        // at once; casting before this wait would fail.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
    }

    /**
     * Looks a preference up by its key; the !! fails the test with a NullPointerException when no
     * preference has that key.
     */
    private fun pref(key: String) = settings.findPreference<Preference>(key)!!
    private fun pref(key: Int) = pref(context.getString(key))

    /**
     * An Int key is read as a string resource id and anything else is cast to String, so another
     * type throws ClassCastException; idling afterwards runs what the click posted, so the dialog,
     * intent or toast exists before the test looks.
     */
    private fun click(key: Any) {
        (if (key is Int) pref(key) else pref(key as String)).performClick()
        shadowOf(activity.mainLooper).idle()
    }

    /**
     * Walks the view tree depth-first and joins each group's children with "|"; views that are not
     * TextViews give empty text, so a group of TextView "A", an ImageView and TextView "B" gives
     * "A||B".
     */
    private fun texts(v: View): String =
        if (v is ViewGroup) (0 until v.childCount).joinToString("|") { texts(v.getChildAt(it)) }
        else (v as? TextView)?.text?.toString().orEmpty()

    /**
     * The cast fails when the newest dialog is not a MaterialDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog
    private fun dialogTexts() = texts(dialog().window!!.decorView)
    /**
     * Robolectric removes the intent it returns, so each call gives the next started activity, or
     * null when none is left.
     */
    private fun started() = shadowOf(context).nextStartedActivity

    @Test
    fun settingsItemsOpenTheirDialogsScreensLinksMailAndToast() {
        openSettings()
        click(R.string.about_info_pref)
        // The dialog text is also the assertion's message, so a failure shows what the dialog
        // held; the "|" means the version line and the message must be neighbouring text views.
        assertTrue(dialogTexts(), dialogTexts().contains("Weather v2.0.2|" + context.getString(R.string.about_dialog_msg)))
        click(R.string.changelog_setting_key)
        assertTrue(dialogTexts(), dialogTexts().contains("Changelog v.2.0.2|- Five themes"))
        click(R.string.licenses_pref_key)
        val licences = started()
        // The started intent must name its component, and only the licences screen's class is
        // accepted.
        assertEquals(OssLicensesMenuActivity::class.java.name, licences.component!!.className)
        // A screen built from that same intent must come up with the custom licences title.
        val screen = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, licences).setup().get()
        assertEquals(context.getString(R.string.custom_license_title), screen.title)
        // Each click must start an intent whose data string is exactly that link; started() takes
        // that click's intent, so one leftover intent would shift every later check.
        mapOf(R.string.privacy_policy_pref_key to R.string.privacy_policy_url, R.string.terms_pref_key to R.string.terms_url,
            R.string.preview_prem_themes_pref_key to R.string.theme_preview_url).forEach { (key, url) ->
            click(key)
            assertEquals(context.getString(url), started().dataString)
        }
        // Rate app: the analytics event (analytics runs, but collects nothing here), then the review
        // flow, requested from the Play Store, which is absent here
        click(R.string.rate_us_key)
        idleUntil { ShadowLog.getLogsForTag("PlayCore").any { it.msg.contains("requestInAppReview (com.obrerel.flogaweather)") } }

        // From here Robolectric throws ActivityNotFoundException for an intent that no activity
        // resolves, so the first bug report click, with no mail app, must end in the snackbar.
        shadowOf(context).checkActivities(true)
        click(R.string.bug_reportkey)
        assertEquals("No mailing apps available!", activity.findViewById<TextView>(snackbar_text)!!.text.toString())
        // A mail activity is then registered whose filter, SENDTO with the mailto scheme in the
        // default category, resolves the mail intents.
        val mailApp = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(context.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(context.packageManager).addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mailto")
        })
        // Address and subject are joined by a space, so the trailing space expected for the
        // contact mail means an empty subject; a missing subject would add "null" instead.
        mapOf(R.string.bug_reportkey to "bugs@example.com Bug report", R.string.mail_us_key to "contact@example.com ").forEach { (key, mail) ->
            click(key)
            val i = started()
            assertEquals(mail, i.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single() + " " + i.getStringExtra(Intent.EXTRA_SUBJECT))
        }

        // The first switch click must show the toast and the second must show none, so the toast
        // count stays 1.
        click("USE_DEVICE_LOCATION")
        assertEquals("Loc switch clicked!", ShadowToast.getTextOfLatestToast())
        click("USE_DEVICE_LOCATION")
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun themeDialogLocksPremiumThemesForFreeUsersAndSelectRestartsMainInTheTheme() {
        openSettings()
        click(R.string.themes_pref_key)
        val list = dialog().getRecyclerView()
        // For a free user the first two of the five theme rows are enabled and the last three
        // disabled.
        assertEquals(listOf(true, true, false, false, false), (0 until 5).map { list.getChildAt(it).isEnabled })
        // Row 1 is picked and confirmed, and the stored THEME value must then be the rainy night
        // name.
        list.getChildAt(1).performClick()
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(context.getString(R.string.theme_rainy_night_name), prefs.getString("THEME", null))
        // The ads stand-in has no fill, so Select goes straight on to the main screen
        val restart = started()
        // The restart intent names MainActivity, and a new activity built from it must come up in
        // the rainy theme's status bar colour, animation and panel colour.
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        assertEquals(ContextCompat.getColor(context, R.color.rainy_dark), main.window.statusBarColor)
        val lottie = main.findViewById<LottieAnimationView>(R.id.themeBackgroundLotie)
        // The animation's resource id is only held in a private field, so it is read by
        // reflection; a renamed field throws NoSuchFieldException.
        assertEquals(R.raw.rain_ill, LottieAnimationView::class.java.getDeclaredField("animationResId").apply { isAccessible = true }.get(lottie))
        val pill = main.findViewById<View>(R.id.ll_bg_panel)!!.background as GradientDrawable
        // GradientDrawable.getColor gives a ColorStateList, whose default colour is compared.
        assertEquals(ContextCompat.getColor(context, R.color.rainy_primary), pill.color!!.defaultColor)
    }

    @Test
    fun purchaseStartsBillingAndOnlyAPaidPurchaseIsAcknowledgedStoredAndThanked() {
        openSettings()
        // Both premium entries are visible while no purchase is stored.
        assertTrue(pref(R.string.purchase_premium).isVisible && pref(R.string.preview_prem_themes_pref_key).isVisible)
        click(R.string.purchase_premium)
        // Confirming the dialog starts billing; the test waits for a toast and expects the error
        // text with response code 3.
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Something went wrong, please try again! Response code 3", ShadowToast.getTextOfLatestToast())

        // The nanoTime suffix makes the order ids new, so the counts below see only rows written
        // for these purchases.
        val order = "GPA.paid-" + System.nanoTime()
        // Builds a Purchase from its JSON and a signature; by default it is a remove_ads purchase
        // with purchaseState 1, and the three below differ by state 4, by another product id, or
        // not at all.
        fun purchase(id: String, sku: String = "remove_ads", state: Int = 1) = Purchase("""{"orderId":"$id","packageName":"com.obrerel.flogaweather",
            "productId":"$sku","purchaseTime":1700000000000,"purchaseState":$state,"purchaseToken":"token-$id","quantity":1,"acknowledged":false}""", "signature")
        // Counts the repository's stored order ids equal to id; getOrderIds suspends, so
        // runBlocking waits for it.
        val stored = { id: String -> runBlocking { get<SupabaseRepository>(SupabaseRepository::class.java).getOrderIds() }.count { it.orderId == id } }
        // Calls the billing listener directly with an OK result and the three purchases, as the
        // billing library would after a purchase.
        get<BillingHandler>(BillingHandler::class.java).onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
            mutableListOf(purchase("$order-pending", state = 4), purchase("$order-other", sku = "other"), purchase(order)))
        // Only the plain remove_ads purchase may be stored, once, with one acknowledge log line
        // and one thank-you dialog; the pending one and the other product leave no row.
        idleUntil { stored(order) == 1 }
        assertEquals(0, stored("$order-pending") + stored("$order-other"))
        assertEquals(1, ShadowLog.getLogsForTag("BillingHandler").count { it.msg.startsWith("Purchase acknowledge") })
        assertEquals(1, ShadowDialog.getShownDialogs().count { texts(it.window!!.decorView).contains("Thank you!") })
    }
}
