/*
 * Lets the user pick the place whose weather is shown in one of three ways: typing a city into an
 * autocomplete field, tapping a chip from the saved location history, or using the device's
 * position. Each path hands the place to SearchViewModel. That call may throw for a place that is
 * already selected or already stored; the fragment catches these and shows them in a Snackbar, and
 * on success it navigates to the main fragment, possibly after an interstitial ad. The
 * device-position path runs as a chain: permission check or request, then a location-settings
 * check that may launch the system dialog, then a last-known-location read. Premium status from
 * BillingHandler decides whether history chips appear and whether an ad is loaded and shown.
 */
package com.obrerel.flogaweather.ui.search

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.databinding.FragmentPlaceSearchBinding
import com.obrerel.flogaweather.internal.adapters.PlacesAutoCompleteSuggestionsAdapter
import com.obrerel.flogaweather.internal.exceptions.AttemptToDeleteCurrentLocationException
import com.obrerel.flogaweather.internal.exceptions.LocationAlreadyExistsException
import com.obrerel.flogaweather.internal.exceptions.LocationIsAlreadySelectedException
import com.obrerel.flogaweather.internal.utilities.BillingHandler
import com.obrerel.flogaweather.model.db.entity.WeatherLocation
import com.obrerel.flogaweather.ui.activities.MainActivity
import com.obrerel.flogaweather.viewmodel.SearchViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlaceSearchFragment : Fragment() {

    /**
     * Tag for the Log.e calls made when a places request or the settings dialog fails.
     */
    val logTag = "PlaceSearchFragment"

    internal val viewModel: SearchViewModel by viewModel()
    /**
     * Set only by the load callback. It stays null for premium users, while loading, or after a
     * failed load, and in those cases navigation proceeds without an ad.
     */
    private var searchInterstitialAd: InterstitialAd? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that land outside that
     * window reach it through safe calls, so their view updates do nothing.
     */
    var binding: FragmentPlaceSearchBinding? = null
    /**
     * Assigned in onCreateView, which runs before any click can reach fetchCurrentLocation.
     */
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Activity-result launchers must be registered before the fragment reaches the created state,
     * so both are set in onAttach rather than when first needed.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var showLocationServiceSystemDialogLauncher: ActivityResultLauncher<IntentSenderRequest>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForPermissionsResult()
        registerForGpsDialogIntentResult()
    }

    /**
     * Receives the outcome of the system "turn on location" dialog. OK continues the chain with
     * fetchCurrentLocation, cancel explains that location must be enabled, and any other code
     * shows a generic message.
     */
    private fun registerForGpsDialogIntentResult() {
        showLocationServiceSystemDialogLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
                when (it.resultCode) {
                    Activity.RESULT_OK -> {
                        lifecycleScope.launch {
                            fetchCurrentLocation()
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        Snackbar.make(
                            requireView(),
                            "You must enable your GPS in order to get your current location!",
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    else -> {
                        Snackbar.make(
                            requireView(),
                            "Something went wrong! Please try again.",
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
    }

    /**
     * Outcome of the coarse-location request. A grant moves on to the settings check; a refusal
     * only shows the rationale and stops the chain.
     */
    private fun registerForPermissionsResult() {
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                if (isGranted) {
                    showEnableLocationServicesSystemDialog()
                } else {
                    showLocationPermissionRationale()
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created first because every setup step below reaches views through it.
        binding = FragmentPlaceSearchBinding.inflate(inflater, container, false)
        initFusedLocationProvider()
        setCurrentLocBtnListener()
        setUpPlacesAutocompleteTextView()
        loadSearchInterstitialAdIfNeeded()
        setUpToolbar()
        setRootLayoutListener()
        setUpLocationHistoryIfNeeded()
        return binding?.root
    }

    /**
     * History chips are premium-only. For other users the method returns before fetching, so the
     * chip group keeps the visibility set in the layout.
     */
    private fun setUpLocationHistoryIfNeeded() {
        val billingHandler by inject<BillingHandler>()
        if (!billingHandler.doesUserOwnPremium()) {
            return
        }
        viewModel.fetchLocationHistory()
        binding?.locationChipGroup?.isVisible = true
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed, and
        // a null list is ignored.
        viewModel.locationHistory.observe(viewLifecycleOwner) { locationHistory ->
            locationHistory?.let {
                populateChipGroup(it)
            }
        }
    }

    private fun populateChipGroup(locationHistory: List<WeatherLocation>) {
        // Each emitted list replaces the chips, so a replayed and a refetched list don't add up.
        binding?.locationChipGroup?.removeAllViews()
        locationHistory.forEach { location ->
            val chipInstance = createCustomChipForLocation(location)
            binding?.locationChipGroup?.addView(chipInstance)
        }
    }

    /**
     * Each chip shows the location's name. Its close icon deletes that location and tapping its
     * body selects it.
     */
    private fun createCustomChipForLocation(location: WeatherLocation): Chip {
        val chip = Chip(requireContext())
        chip.text = location.name
        setChipStyling(chip)
        setChipListeners(chip, location)
        return chip
    }

    private fun setChipListeners(
        chip: Chip,
        location: WeatherLocation
    ) {
        // The chip fades out only after deleteLocation returns. If the view model refuses to
        // delete the current location, the chip stays and the message is shown; `it` is the
        // clicked chip itself.
        chip.setOnCloseIconClickListener {
            lifecycleScope.launch {
                try {
                    viewModel.deleteLocation(location)
                    removeChipFromGroupWithAnimation(it as Chip)
                } catch (e: AttemptToDeleteCurrentLocationException) {
                    notifyUserAboutError(e.message)
                }
            }
        }
        // Making the chip's location current and leaving the screen happen in order; either
        // exception keeps the user here with a message instead.
        chip.setOnClickListener {
            lifecycleScope.launch {
                try {
                    viewModel.updateCurrentLocation(location)
                    navigateToMainFragment()
                } catch (e: LocationIsAlreadySelectedException) {
                    notifyUserAboutError(e.message)
                } catch (e: LocationAlreadyExistsException) {
                    notifyUserAboutError(e.message)
                }
            }
        }
    }

    private fun setChipStyling(chip: Chip) {
        chip.apply {
            isCloseIconVisible = true
            setChipBackgroundColorResource(R.color.white)
            // Chip stroke width is given in pixels, so this is 2 px whatever the screen density.
            chipStrokeWidth = 2f
            setChipStrokeColorResource(R.color.btn_bg)
        }
    }

    /**
     * Fades from fully opaque to transparent over 250 ms. The chip is removed only in
     * onAnimationEnd, so the fade is seen first, and removal is skipped if the binding is already
     * gone.
     */
    internal fun removeChipFromGroupWithAnimation(chip: Chip) {
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = 250
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                binding?.locationChipGroup?.removeView(chip)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        chip.startAnimation(animation)
    }

    /**
     * The cast requires the fragment to be hosted by MainActivity; any other host throws
     * ClassCastException here.
     */
    private fun setUpToolbar() {
        (requireActivity() as MainActivity).setUpPlaceSearchToolbar()
    }

    private fun setRootLayoutListener() {
        // A tap on empty space around the controls dismisses the keyboard and the highlighted
        // search style.
        binding?.root?.setOnClickListener {
            hideKeyboardAndResetAutoCompleteTextView()
        }
    }

    private fun hideKeyboardAndResetAutoCompleteTextView() {
        binding?.autoCompleteTxt?.clearFocus()
        resetAutoCompleteTextViewBg()
        hideKeyboard()
    }

    private fun hideKeyboard() {
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With the binding gone the window token is null, so there is no window to hide the
        // keyboard from.
        imm.hideSoftInputFromWindow(binding?.autoCompleteTxt?.windowToken, 0)
    }

    private fun requestLocationPermission() {
        // Only coarse location is asked for, matching what hasLocationPermission checks.
        requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun setUpPlacesAutocompleteTextView() {
        // The adapter is handed this callback along with a place id. An empty id is reported
        // rather than sent to the view model, and premium status is read at selection time and
        // passed along with the id.
        val onPlaceSelected: (String) -> Unit = { placeId ->
            lifecycleScope.launch {
                val billingHandler by inject<BillingHandler>()
                if (placeId.isNullOrEmpty()) {
                    notifyUserAboutError("Couldn't get selected location! Try again.")
                    return@launch
                }
                try {
                    val doesUserOwnPremium = billingHandler.doesUserOwnPremium()
                    viewModel.storePlaceLocation(placeId, requireContext(), doesUserOwnPremium)
                    navigateToMainFragment()
                } catch (e: LocationIsAlreadySelectedException) {
                    notifyUserAboutError(e.message)
                } catch (e: LocationAlreadyExistsException) {
                    notifyUserAboutError(e.message)
                }
            }
        }
        // This list is shared with the adapter. The success listener below changes it in place and
        // then notifies the adapter, so it must stay the same list instance.
        val autoCompleteItems = arrayListOf<AutocompletePrediction>()
        val placesAutoCompleteAdapter = PlacesAutoCompleteSuggestionsAdapter(
            requireContext(),
            R.layout.place_search_dropdown_item,
            autoCompleteItems,
            onPlaceSelected
        )

        binding?.autoCompleteTxt?.setAdapter(placesAutoCompleteAdapter)

        binding?.autoCompleteTxt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val query = s.toString()
                // For example, "Pa" sends no request, while "Par" and then "Pari" each send their
                // own.
                if (query.length >= 3) { // Fetch suggestions only if user has typed at least 3 characters
                    // Each keystroke of three or more characters gets a new session token and a
                    // new request; each answer replaces the list, so earlier answers don't add up.
                    val sessionToken = AutocompleteSessionToken.newInstance()
                    val request = FindAutocompletePredictionsRequest.builder()
                        .setTypeFilter(TypeFilter.CITIES)
                        .setSessionToken(sessionToken)
                        .setQuery(query)
                        .build()
                    // A fresh PlacesClient is built for every qualifying keystroke.
                    val placesClient = Places.createClient(requireContext())
                    val task = placesClient.findAutocompletePredictions(request)
                    task.addOnSuccessListener { response ->
                        autoCompleteItems.clear()
                        for (autoCompletePrediction in response.autocompletePredictions) {
                            autoCompleteItems.add(autoCompletePrediction)
                        }
                        (binding?.autoCompleteTxt?.adapter as PlacesAutoCompleteSuggestionsAdapter?)?.notifyDataSetChanged()
                        // Arriving suggestions switch the field to its highlighted background;
                        // resetAutoCompleteTextViewBg restores the plain one.
                        setAutoCompleteTextViewBgOnClick()
                    }
                    // Only ApiException failures are logged. Any other failure passes silently,
                    // and in both cases the dropdown keeps its earlier items.
                    task.addOnFailureListener { exception ->
                        if (exception is ApiException) {
                            Log.e(logTag, "Place not found: " + exception.statusCode)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    internal fun notifyUserAboutError(msg: String) {
        // Focus and keyboard are cleared first, so the long Snackbar is not hidden behind the soft
        // keyboard.
        hideKeyboardAndResetAutoCompleteTextView()
        Snackbar.make(requireView(), msg, Snackbar.LENGTH_LONG).show()
    }

    internal fun setAutoCompleteTextViewBgOnClick() {
        binding?.autoCompleteTxt?.setBackgroundResource(R.drawable.search_view_bg_clicked)
    }

    private fun resetAutoCompleteTextViewBg() {
        binding?.autoCompleteTxt?.setBackgroundResource(R.drawable.search_view_bg)
    }

    private fun initFusedLocationProvider() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
            requireActivity()
        )
    }

    private fun showEnableLocationServicesSystemDialog() {
        // High accuracy with a 30 s interval and a 5 s fastest interval. The request is used only
        // to check settings here; no updates are subscribed to.
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 30000
            fastestInterval = 5000
        }
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        builder.setAlwaysShow(true) // this is the key ingredient to show dialog always when GPS is off

        val settingsClient = LocationServices.getSettingsClient(requireActivity())
        val task = settingsClient.checkLocationSettings(builder.build())
        task.addOnCompleteListener { locationSettingsResponseTask ->
            try {
                val response: LocationSettingsResponse =
                    locationSettingsResponseTask.getResult(ApiException::class.java)
                // Continues only when the response reports GPS as present; a false value ends the
                // chain with no message.
                if (checkNotNull(response.locationSettingsStates?.isGpsPresent)) {
                    // GPS is on
                    fetchCurrentLocation()
                }
            } catch (exception: ApiException) {
                // Status codes other than the two handled below end the chain without any
                // feedback.
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            // Cast to a resolvable exception.
                            val resolvable: ResolvableApiException =
                                exception as ResolvableApiException
                            // Show the dialog through the launcher; its result is handled
                            // in registerForGpsDialogIntentResult().
                            val locationSettingsRequestResult =
                                IntentSenderRequest.Builder(resolvable.resolution).build()
                            showLocationServiceSystemDialogLauncher.launch(locationSettingsRequestResult)
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                            Log.e(logTag, e.toString())
                        } catch (e: ClassCastException) {
                            // Ignore, should be an impossible error.
                            e.printStackTrace()
                            Log.e(logTag, e.toString())
                        }
                    }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Snackbar.make(
                            requireView(),
                            "Please enable your GPS manually in the settings.",
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    private fun setCurrentLocBtnListener() {
        // With permission already granted, the flow skips straight to the settings check.
        // Otherwise the rationale may be shown, and the request is launched in either case; its
        // answer comes back through registerForPermissionsResult.
        binding?.getCurrentLocBtn?.setOnClickListener {
            if (hasLocationPermission()) {
                showEnableLocationServicesSystemDialog()
            } else {
                // should show rationale when request is denied for the first time
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    showLocationPermissionRationale()
                }
                requestLocationPermission()
            }
        }
    }

    /**
     * Shown both after a refusal and before a repeated request.
     */
    private fun showLocationPermissionRationale() {
        Snackbar.make(
            requireView(),
            "Please grant location permission in order to use your current location for weather details!",
            Snackbar.LENGTH_SHORT
        ).show()
    }

    @SuppressLint("MissingPermission") // because permission was granted
    internal fun fetchCurrentLocation() {
        // lastLocation returns a cached fix, which can be null when the device has none yet. In
        // that case the user gets an indefinite Snackbar whose Dismiss action only closes it.
        fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
            if (location == null) {
                Snackbar.make(
                    requireView(),
                    "Could not get location. Please try again.",
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction("Dismiss") {/*Do nothing*/ }.show()
                return@addOnSuccessListener
            }
            // Built here but shown inside the coroutine. On success it is dismissed; on failure
            // the error Snackbar replaces it, since Snackbars are displayed one at a time.
            val snackbar =
                Snackbar.make(
                    requireView(),
                    "Gathering location details...",
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction("Dismiss") {/*Do nothing*/ }
            storeLocationAndNavigateToMainFragment(snackbar, location)
        }
    }

    private fun storeLocationAndNavigateToMainFragment(snackbar: Snackbar, location: Location) {
        // Premium status is read again at this point and passed so the view model can treat the
        // stored location accordingly.
        lifecycleScope.launch {
            val billingHandler by inject<BillingHandler>()
            try {
                snackbar.show()
                val doesUserOwnPremium = billingHandler.doesUserOwnPremium()
                viewModel.storeCurrentLocation(
                    location.latitude,
                    location.longitude,
                    doesUserOwnPremium
                )
                snackbar.dismiss()
                navigateToMainFragment()
            } catch (e: LocationIsAlreadySelectedException) {
                notifyUserAboutError(e.message)
            } catch (e: LocationAlreadyExistsException) {
                notifyUserAboutError(e.message)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The device's place could not be named (a failed or empty reverse geocoding
                // lookup), so nothing is stored.
                notifyUserAboutError("Something went wrong! Please try again.")
            }
        }
    }

    /**
     * The ad is shown just before navigating, so it appears over the activity while the main
     * fragment is being opened.
     */
    internal fun navigateToMainFragment() {
        showInterstitialAd()
        findNavController().navigate(PlaceSearchFragmentDirections.actionPlaceSearchFragmentToMainFragment())
    }

    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Loads only for non-premium users. The ad arrives asynchronously, and until onAdLoaded runs a
     * navigation finds the field null and shows nothing.
     */
    private fun loadSearchInterstitialAdIfNeeded() {
        val billingHandler by inject<BillingHandler>()
        if (billingHandler.doesUserOwnPremium()) {
            return
        }
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            requireContext(),
            "YOUR_SEARCH_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The callback is qualified with the fragment so the field is set on the
                    // fragment rather than on the callback object.
                    this@PlaceSearchFragment.searchInterstitialAd = interstitialAd

                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    this@PlaceSearchFragment.searchInterstitialAd = null
                }
            })
    }

    /**
     * Premium status is checked again at show time, so a purchase made after the ad loaded still
     * suppresses it.
     */
    private fun showInterstitialAd() {
        val billingHandler by inject<BillingHandler>()
        val doesUserOwnPremium = billingHandler.doesUserOwnPremium()
        if (searchInterstitialAd != null && !doesUserOwnPremium) {
            searchInterstitialAd?.show(requireActivity())
        }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed view be released while the fragment instance
        // lives on.
        super.onDestroyView()
        binding = null
    }
}
