/*
 * Shows a screen that explains the location permission and lets the user request coarse location
 * access from a button. The permission launcher is registered when the fragment attaches, and
 * clicks on the button in the view start it. When the user answers, a denial shows a snackbar and
 * a grant hides the button. The binding exists only between onCreateView and onDestroyView.
 */
package com.obrerel.flogaweather.ui.intro

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.obrerel.flogaweather.databinding.IntroFragmentPermissionsDescriptionBinding

class PermissionsDescriptionFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold on to a
     * destroyed view hierarchy.
     */
    private var binding: IntroFragmentPermissionsDescriptionBinding? = null

    /** [ActivityResultLauncher] that requests the coarse location permission. */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration happens in onAttach because result launchers must be registered before the
        // fragment is started. The actual launch happens later, from the button click.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (!isGranted) {
                Snackbar.make(
                    requireView(),
                    "You must grant location permissions in order to use your current location.",
                    Snackbar.LENGTH_SHORT
                ).show()
            } else {
                // Once access is granted the button is hidden, so it cannot be used to request
                // again.
                binding?.grantPermsBtn?.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IntroFragmentPermissionsDescriptionBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion cannot fail here.
        binding!!.grantPermsBtn.setOnClickListener {
            requestPermissionLauncher.launch(ACCESS_COARSE_LOCATION)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
