/*
 * Builds the app's settings screen from the settings_prefs XML and wires a click handler onto each
 * preference, mostly opening dialogs, links, email composers or the licenses screen. onCreate has
 * to run super.onCreate first, because PreferenceFragmentCompat inflates the hierarchy there
 * through onCreatePreferences, and every later findPreference call depends on that. Premium
 * ownership is read from the injected BillingHandler at creation time; it decides whether the
 * purchase and preview entries are shown and which themes can be picked. An interstitial ad is
 * loaded on creation and shared, through a nullable field, with the theme dialog's Select button.
 * The fragment listens for preference changes only while resumed, and it reacts only to the
 * device-location switch.
 */
package com.obrerel.flogaweather.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.internal.utilities.BillingHandler
import com.obrerel.flogaweather.internal.utilities.THEME_OPTION_KEY
import com.obrerel.flogaweather.internal.utilities.UNIT_SYSTEM_KEY
import com.obrerel.flogaweather.internal.utilities.USE_DEVICE_LOCATION_KEY
import com.obrerel.flogaweather.ui.activities.MainActivity
import org.koin.android.ext.android.inject

/**
 * Implements the change listener itself, so onResume and onPause register and unregister this same
 * instance.
 */
class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set by the load callback in loadInterstitialAd and read by the theme dialog's Select button;
     * it is null until an ad loads, after a load failure, and after the ad has been shown once.
     */
    var interstitialAd: InterstitialAd? = null
    private val logTag = "SettingsFragment"
    /**
     * Assigned in onCreate before any click can reach the rate listener that logs through it.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Resolved lazily by Koin on first access; both the premium check and the purchase flow go
     * through this one instance.
     */
    private val billingHandler: BillingHandler by inject()

    /**
     * The casts throw ClassCastException if the hosting activity is not MainActivity; the toolbar
     * is made visible and its title set to the settings title.
     */
    private fun setUpToolbar() {
        (requireActivity() as MainActivity).binding.toolbar.visibility = View.VISIBLE
        (requireActivity() as MainActivity).binding.toolbarTitle.text =
            this.resources.getString(R.string.settings_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: the superclass calls onCreatePreferences here, and the setUp calls
        // below would otherwise find no preferences and silently attach nothing.
        super.onCreate(savedInstanceState)
        // The ad is requested once per fragment creation, so only one interstitial is available
        // for each visit to this screen.
        loadInterstitialAd()
        setUpPremiumPreferences()
        setThemePreviewPreferenceListener()
        setUpThemeSelectionPreferenceListener()
        setUpLicensesPreferenceListener()
        setUpChangelogPreferenceListener()
        setUpInfoPreferenceListener()
        setUpUnitSystemSelectionPreferenceListener()
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        setUpRatePreferenceListener()
        setUpReportBugPreferenceListener()
        setUpEmailPreferenceListener()
        setUpPrivacyPolicyPreferenceListener()
        setUpTermsPreferenceListener()
        setUpToolbar()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_prefs, rootKey)
    }

    private fun setUpTermsPreferenceListener() {
        // A missing key leaves the preference null, and the safe call then skips attaching the
        // listener.
        val termsPref: Preference? = findPreference(resources.getString(R.string.terms_pref_key))
        termsPref?.setOnPreferenceClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(resources.getString(R.string.terms_url))
            startActivity(intent)
            return@setOnPreferenceClickListener true
        }
    }

    private fun setUpPrivacyPolicyPreferenceListener() {
        val privacyPolicy: Preference? =
            findPreference(resources.getString(R.string.privacy_policy_pref_key))
        privacyPolicy?.setOnPreferenceClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(resources.getString(R.string.privacy_policy_url))
            startActivity(intent)
            return@setOnPreferenceClickListener true
        }
    }

    private fun setUpEmailPreferenceListener() {
        // The subject is empty here, unlike the bug report, which passes a fixed subject string.
        val emailUsPref: Preference? = findPreference(resources.getString(R.string.mail_us_key))
        emailUsPref?.setOnPreferenceClickListener {
            val emailTo = resources.getStringArray(R.array.emailUsEmailAddr)
            composeEmail(emailTo, "")
            return@setOnPreferenceClickListener true
        }
    }

    private fun setUpReportBugPreferenceListener() {
        val bugReportPref: Preference? = findPreference(resources.getString(R.string.bug_reportkey))
        bugReportPref?.setOnPreferenceClickListener {
            val emailTo = resources.getStringArray(R.array.bugReportEmailAddr)
            val subject = getString(R.string.bug_report_mail_subject)
            composeEmail(emailTo, subject)
            return@setOnPreferenceClickListener true
        }
    }

    private fun setUpRatePreferenceListener() {
        val rateAppPref: Preference? = findPreference(getString(R.string.rate_us_key))
        // The manager is created once during setup and reused for every click.
        val reviewManager = ReviewManagerFactory.create(requireContext())
        rateAppPref?.setOnPreferenceClickListener {

            val eventBundle = Bundle().also {
                it.putString(FirebaseAnalytics.Param.ITEM_ID, "set_rev")
                it.putString(FirebaseAnalytics.Param.ITEM_NAME, "Rate app setting")
                it.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "setting")
            }
            // The event is logged before the review request, so it is recorded even when the
            // review flow fails.
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventBundle)
            // The request is asynchronous; the click handler returns true right away, and the
            // review is launched later from the completion callback.
            val requestReview = reviewManager.requestReviewFlow()

            requestReview.addOnCompleteListener {
                // The review flow is launched only when the request succeeds; a failed request is
                // dropped without any message, and the launch result is ignored.
                if (it.isSuccessful) {
                    val reviewInfo = it.result
                    val reviewFlow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo)
                    reviewFlow.addOnCompleteListener { _ -> }
                }
            }
            return@setOnPreferenceClickListener true
        }
    }

    private fun setUpUnitSystemSelectionPreferenceListener() {
        // The dialog writes straight into the hierarchy's SharedPreferences, the same store that
        // onResume registers the change listener on.
        val localSharedPreferences: SharedPreferences = preferenceManager.sharedPreferences
        val unitSystemPreference: Preference? =
            findPreference(resources.getString(R.string.unit_system_pref_key))

        unitSystemPreference?.setOnPreferenceClickListener {
            val savedSelectedUnitSystem: String? = localSharedPreferences.getString(
                UNIT_SYSTEM_KEY,
                "si"
            )

            // Read on each click, so the dialog preselects the value stored now; any value
            // other than "si" maps to index 1.
            val valueToBeSelected =
                if (savedSelectedUnitSystem == "si") 0 else 1

            val dialog = MaterialDialog(requireContext()).apply {

                title(text = null, res = R.string.unit_system_list_pref_title)
                listItemsSingleChoice(
                    res = R.array.unitSystemArray,
                    initialSelection = valueToBeSelected
                ) { _, index, _ ->
                    if (index == 0) {
                        // Index 0 stores "si" and index 1 stores "us"; any other index writes
                        // nothing.
                        localSharedPreferences.edit()
                            .putString(UNIT_SYSTEM_KEY, "si")
                            .apply()
                    } else if (index == 1) {
                        localSharedPreferences.edit()
                            .putString(UNIT_SYSTEM_KEY, "us")
                            .apply()
                    }
                }

                // The same corner radius and black positive-button text are applied to every
                // dialog on this screen.
                cornerRadius(10f)
                getActionButton(WhichButton.POSITIVE).updateTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.black,
                        null
                    )
                )
            }
            dialog.show()
            return@setOnPreferenceClickListener true
        }
    }

    private fun setUpInfoPreferenceListener() {
        val appInfoPreference: Preference? =
            findPreference(resources.getString(R.string.about_info_pref))
        val versionName = "2.0.2"

        appInfoPreference?.setOnPreferenceClickListener {
            val aboutAppInfoDialog = MaterialDialog(requireContext()).apply {

                // The version is appended directly to the title resource, for example the title
                // followed by "2.0.2" with no separator added here.
                title(text = getString(R.string.app_info_about_dialog_title) + versionName)
                message(text = getString(R.string.about_dialog_msg))
                cornerRadius(10f)
                getActionButton(WhichButton.POSITIVE).updateTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.black,
                        null
                    )
                )
            }
            aboutAppInfoDialog.show()

            return@setOnPreferenceClickListener true
        }
    }

    private fun setUpChangelogPreferenceListener() {
        val changeLogsPreference: Preference? =
            findPreference(resources.getString(R.string.changelog_setting_key))
        val versionName = "2.0.2"

        changeLogsPreference?.setOnPreferenceClickListener {
            val changeLogDialog = MaterialDialog(requireContext()).apply {
                // For example, the title text followed by " v." and then 2.0.2, so the suffix
                // reads "v.2.0.2".
                title(text = resources.getString(R.string.changelog_setting_title) + " v." + versionName)
                message(text = resources.getText(R.string.changelog_dialog_msg))
                cornerRadius(10f)
                getActionButton(WhichButton.POSITIVE).updateTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.black,
                        null
                    )
                )
            }
            changeLogDialog.show()

            return@setOnPreferenceClickListener true
        }
    }

    private fun setUpLicensesPreferenceListener() {
        val licensesPreference: Preference? =
            findPreference(resources.getString(R.string.licenses_pref_key))
        licensesPreference?.setOnPreferenceClickListener {
            // The title is set before the activity starts so the licenses menu opens with the
            // custom title.
            OssLicensesMenuActivity.setActivityTitle(getString(R.string.custom_license_title))
            startActivity(Intent(requireActivity(), OssLicensesMenuActivity::class.java))
            return@setOnPreferenceClickListener true
        }
    }

    private fun setUpThemeSelectionPreferenceListener() {
        // Ownership is read once here, so it stays fixed for this fragment instance; it controls
        // both the disabled items and whether the ad is shown.
        val userOwnsPremium = billingHandler.doesUserOwnPremium()
        val defaultTheme = R.string.theme_name_mountain_sunset
        val localSharedPreferences: SharedPreferences = preferenceManager.sharedPreferences
        val savedSelectedTheme = localSharedPreferences.getString(
            THEME_OPTION_KEY,
            getString(defaultTheme)
        )

        // Computed once at setup, so the dialog preselects the theme that was saved when the
        // fragment was created; an unknown or missing value falls back to index 0, the default
        // theme.
        val valueToBeSelected = when (savedSelectedTheme) {
            getString(defaultTheme) -> 0
            getString(R.string.theme_rainy_night_name) -> 1
            getString(R.string.lake_house_theme_key) -> 2
            getString(R.string.space_theme_key) -> 3
            getString(R.string.three_dimensional_theme_key) -> 4
            else -> 0
        }

        val themeSelectionPreference: Preference? =
            findPreference(resources.getString(R.string.themes_pref_key))

        themeSelectionPreference?.setOnPreferenceClickListener {

            // Premium themes stay disabled for users without premium
            val disabledItems = if (userOwnsPremium) intArrayOf() else intArrayOf(2, 3, 4)
            val dialog = MaterialDialog(requireContext()).apply {
                title(R.string.theme_selection_dialog_title)
                // The list order must match the when branches below: index 0 is the default theme,
                // then rainy night, lake house, space and three-dimensional at indices 1 to 4.
                listItemsSingleChoice(
                    res = R.array.premiumThemesArray,
                    disabledIndices = disabledItems,
                    initialSelection = valueToBeSelected
                ) { _, index, _ ->
                    when (index) {
                        // Each index stores that theme's string resource value, so it compares
                        // equal to the strings used in valueToBeSelected above.
                        0 -> localSharedPreferences.edit()
                            .putString(THEME_OPTION_KEY, getString(defaultTheme)).apply()
                        1 -> localSharedPreferences.edit()
                            .putString(THEME_OPTION_KEY, getString(R.string.theme_rainy_night_name))
                            .apply()
                        2 -> localSharedPreferences.edit()
                            .putString(THEME_OPTION_KEY, getString(R.string.lake_house_theme_key))
                            .apply()
                        3 -> localSharedPreferences.edit()
                            .putString(THEME_OPTION_KEY, getString(R.string.space_theme_key))
                            .apply()
                        4 -> localSharedPreferences.edit().putString(
                            THEME_OPTION_KEY,
                            getString(R.string.three_dimensional_theme_key)
                        ).apply()
                    }
                }
                cornerRadius(10f)
                positiveButton(res = R.string.select) {
                    // Free users with a loaded ad see it first; the dismissal callback set in
                    // loadInterstitialAd then starts MainActivity. Premium users, or free users
                    // once the ad is gone, restart MainActivity straight away so the chosen theme
                    // is applied.
                    if (interstitialAd != null && !userOwnsPremium) {
                        interstitialAd?.show(requireActivity())
                        // An ad shows once; a later Select starts MainActivity directly.
                        interstitialAd = null
                    } else {
                        startActivity(Intent(requireActivity(), MainActivity::class.java))
                    }
                }
                getActionButton(WhichButton.POSITIVE).updateTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.black,
                        null
                    )
                )
            }

            dialog.show()
            return@setOnPreferenceClickListener true
        }
    }

    /**
     * Uses the same key as the preview entry that setUpPremiumPreferences shows or hides, so this
     * link is reachable only for users without premium.
     */
    private fun setThemePreviewPreferenceListener() {
        val themePreference: Preference? =
            findPreference(resources.getString(R.string.preview_prem_themes_pref_key))
        themePreference?.setOnPreferenceClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(resources.getString(R.string.theme_preview_url))
            startActivity(intent)
            return@setOnPreferenceClickListener true
        }
    }

    /**
     * Runs once in onCreate, so a purchase made while the screen is open does not hide these
     * entries until the fragment is created again.
     */
    private fun setUpPremiumPreferences() {
        val previewPrefThemesPref: Preference? =
            findPreference(resources.getString(R.string.preview_prem_themes_pref_key))
        val purchasePremiumPreference: Preference? =
            findPreference(resources.getString(R.string.purchase_premium))
        if (!billingHandler.doesUserOwnPremium()) {
            showPremiumPrefs(purchasePremiumPreference, previewPrefThemesPref)
            purchasePremiumPreference?.setOnPreferenceClickListener {
                MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                    title(text = "Become a Premium user!")
                    cornerRadius(20f)
                    // The fragment's lifecycle scope is handed to the billing handler before
                    // startConnection is called, and the connection is tied to the current
                    // activity.
                    positiveButton(text = "Purchase") {
                        billingHandler.apply {
                            setLifecycleScope(this@SettingsFragment.lifecycleScope)
                            startConnection(requireActivity())
                        }
                    }
                    // The premium description comes from a layout resource shown inside the bottom
                    // sheet, not from the dialog message.
                    customView(
                        viewRes = R.layout.premium_details_dialog
                    )
                    getActionButton(WhichButton.POSITIVE).updateTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.black,
                            null
                        )
                    )
                    show()
                }
                return@setOnPreferenceClickListener true
            }
        } else {
            hidePremiumPrefs(purchasePremiumPreference, previewPrefThemesPref)
        }
    }

    /**
     * Both enabled and visible are set, so each entry is shown and also clickable.
     */
    private fun showPremiumPrefs(
        purchasePremiumPreference: Preference?,
        previewPrefThemesPref: Preference?
    ) {
        purchasePremiumPreference?.isEnabled = true
        purchasePremiumPreference?.isVisible = true
        previewPrefThemesPref?.isEnabled = true
        previewPrefThemesPref?.isVisible = true
    }

    /**
     * Both entries are disabled as well as hidden, the reverse of showPremiumPrefs.
     */
    private fun hidePremiumPrefs(
        purchasePremiumPreference: Preference?,
        previewPrefThemesPref: Preference?
    ) {
        purchasePremiumPreference?.isEnabled = false
        purchasePremiumPreference?.isVisible = false
        previewPrefThemesPref?.isEnabled = false
        previewPrefThemesPref?.isVisible = false
    }

    private fun loadInterstitialAd() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        // The callbacks run asynchronously; until one of them fires, interstitialAd stays null and
        // the Select button falls back to starting MainActivity directly.
        InterstitialAd.load(
            requireContext(),
            "ca-app-pub-0000000000000000/0000000000",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }

                override fun onAdLoaded(inAd: InterstitialAd) {
                    interstitialAd = inAd
                    inAd.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            // After the user closes the ad, MainActivity is restarted, which
                            // completes the theme change begun by the Select button.
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                startActivity(
                                    Intent(
                                        requireActivity(),
                                        MainActivity::class.java
                                    )
                                )
                            }
                        }
                }
            }
        )
    }

    /**
     * The addresses travel as a string array in EXTRA_EMAIL, and the subject is passed as given,
     * even when it is empty.
     */
    private fun composeEmail(addresses: Array<String>, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:") // only email apps should handle this
            putExtra(Intent.EXTRA_EMAIL, addresses)
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app can handle mailto, the ActivityNotFoundException is caught and a short
            // Snackbar is shown instead of the app crashing.
            Snackbar.make(requireView(), "No mailing apps available!", Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration in onResume and removal in onPause keep the listener active only while the
        // screen is in front, and balanced with each other.
        preferenceManager.sharedPreferences // Returns the SharedPreferences instance that the Preferences managed by this hierarchy will use.
            .registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        // Unregistering before super.onPause mirrors the registration, so no callback arrives once
        // the fragment begins to pause.
        preferenceManager.sharedPreferences
            .unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        // Only the device-location key is handled; theme and unit-system writes made by the
        // dialogs above pass through here without effect.
        if (key == USE_DEVICE_LOCATION_KEY) {
            val useDeviceLocation: Boolean? =
                sharedPreferences?.getBoolean(USE_DEVICE_LOCATION_KEY, false)
            // useDeviceLocation is null when sharedPreferences is null, and then nothing happens.
            when (useDeviceLocation) {
                // Switching on shows a long toast, and switching off only writes a debug log line.
                true -> Toast.makeText(requireContext(), "Loc switch clicked!", Toast.LENGTH_LONG).show()
                false -> Log.d(logTag, "USE_DEVICE_LOCATION is off")
                null -> {}
            }
        }
    }
}
