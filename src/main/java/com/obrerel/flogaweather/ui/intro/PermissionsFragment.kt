/*
 * Lets the user pick a first location during the intro, either the device's current coarse
 * location or a custom one chosen later. For the current location, a click checks the permission
 * and requests it if needed. It then reads the fused provider's last location, geocodes it off the
 * main thread, stores the name and coordinates through SearchRepository, marks the first launch
 * done and restarts MainActivity in a cleared task. For a custom location, a preference flag is
 * set so the main screen opens its search page, and then the same first-launch marking and restart
 * follow. The injected PreferenceProvider and SearchRepository serve both paths.
 */
package com.obrerel.flogaweather.ui.intro

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.databinding.IntroFragmentPermissionsBinding
import com.obrerel.flogaweather.internal.utilities.OPEN_SEARCH_PAGE_AFTER_INTRO_PREF_KEY
import com.obrerel.flogaweather.model.network.providers.PreferenceProvider
import com.obrerel.flogaweather.model.repository.SearchRepository
import com.obrerel.flogaweather.ui.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class PermissionsFragment : Fragment() {

    private var binding: IntroFragmentPermissionsBinding? = null
    /**
     * Resolved lazily from Koin on first access, so nothing is injected until one of the click
     * paths runs.
     */
    private val preferenceProvider: PreferenceProvider by inject()
    internal val searchRepository: SearchRepository by inject()

    /** FusedLocationProvider object with lateinit var, used to retrieve location. */
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    /** [ActivityResultLauncher] that requests the coarse location permission. */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A grant continues straight into fetchCurrentLocation. A denial shows the snackbar that
        // points the user to the settings page.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                fetchCurrentLocation()
            } else {
                showLocationPermissionRationale()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than at construction, because requireActivity needs the
        // fragment to be attached already.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IntroFragmentPermissionsBinding.inflate(inflater, container, false)

        binding!!.currentLocBtn.setOnClickListener {
            // This returns true after an earlier denial that did not block future prompts. The
            // snackbar is shown, but execution does not stop, so the permission check and request
            // below still run.
            if (shouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION)) {
                showLocationPermissionRationale()
            }
            // When the permission is already held, the system dialog is skipped and the location
            // is fetched directly.
            if (hasLocationPermission()) {
                fetchCurrentLocation()
            } else {
                requestPermissionLauncher.launch(ACCESS_COARSE_LOCATION)
            }
        }
        binding!!.customLocBtn.setOnClickListener() {
            requestCustomLocation()
        }

        return binding!!.root
    }

    /**
     * The search-page flag and the first-launch flag are written before MainActivity starts, so it
     * can read both when it opens. apply() updates the in-memory preferences at once and writes to
     * disk in the background.
     */
    fun requestCustomLocation() {
        preferenceProvider.prefs(requireContext()).edit()
            .putBoolean(OPEN_SEARCH_PAGE_AFTER_INTRO_PREF_KEY, true)
            .apply()
        updateIsFirstRun()
        startActivity(
            Intent(requireActivity(), MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    private fun updateIsFirstRun() {
        val sharedPreference = preferenceProvider.prefs(requireContext())
        // Stores false under the key named by the pref_is_first_launch string resource.
        sharedPreference.edit()
            .putBoolean(getString(R.string.pref_is_first_launch), false)
            .apply()
    }

    private fun showLocationPermissionRationale() {
        Snackbar.make(
            requireView(),
            "You have to enable the location permission from the settings page!",
            Snackbar.LENGTH_SHORT
        ).show()
    }

    private fun fetchCurrentLocation() {
        // lastLocation returns the last cached fix and does not request a new one. It can be null
        // when no fix is known, for example when location services are off.
        fusedLocationProviderClient.lastLocation.addOnSuccessListener { location: Location? ->
            if (location == null) {
                Snackbar.make(
                    requireView(),
                    "Failed to fetch location, please enable your gps!",
                    Snackbar.LENGTH_SHORT
                ).show()
                return@addOnSuccessListener
            }
            // The first launch is marked done in storeLocationToDB, once the location is stored.
            storeLocationToDB(location)
        }
    }

    private fun storeLocationToDB(location: Location) {

        // The lookup runs in an IO coroutine tied to the fragment's lifecycle, so it is cancelled
        // if that lifecycle is destroyed.
        val geocodingResponseDeferred = lifecycleScope.async(Dispatchers.IO) {
            searchRepository.getLocationNameFromLatLong(
                location.latitude,
                location.longitude
            )
        }

        // An exception thrown inside the async block is rethrown at await, which is why the catch
        // below also covers network failures.
        lifecycleScope.launch(Dispatchers.IO) {
            // Only the first geocoding result's name is stored with the coordinates. A failed
            // lookup, or one that names no place, stores nothing and asks the user to try again.
            val name = try {
                geocodingResponseDeferred.await()[0].name
            } catch (e: Exception) {
                // Snackbar views must be touched on the main thread, so the message is switched
                // there from the IO coroutine.
                withContext(Dispatchers.Main) {
                    Snackbar.make(requireView(), "Something went wrong! Please try again.", Snackbar.LENGTH_SHORT).show()
                }
                return@launch
            }
            // The stored coordinates come from the device Location, and only the name comes from
            // geocoding.
            searchRepository.storeCurrentLocation(
                name,
                location.latitude,
                location.longitude
            )
            updateIsFirstRun()
            // The task is cleared as in requestCustomLocation, so back does not return to the intro.
            startActivity(
                Intent(requireActivity(), MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }

    private fun hasLocationPermission(): Boolean {
        // This checks the current grant state each time and does not rely on the launcher's last
        // result.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
