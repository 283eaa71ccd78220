/*
 * Lists Places autocomplete predictions in a dropdown, each row showing a prediction's primary and
 * secondary text. Rows are inflated through view binding once, then reused by reading the holder
 * back from the view's tag. A tap clears the first-launch flag if it is still set, turns off the
 * device-location preference, then hands the place id to the callback.
 */
package com.obrerel.flogaweather.internal.adapters

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.annotation.LayoutRes
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.databinding.PlaceSearchDropdownItemBinding
import com.obrerel.flogaweather.internal.utilities.USE_DEVICE_LOCATION_KEY

class PlacesAutoCompleteSuggestionsAdapter(
    private val mContext: Context,
    @LayoutRes mResource: Int,
    private var data: ArrayList<AutocompletePrediction>,
    private val onPlaceSelected: (placeId: String) -> Unit,
) :
    ArrayAdapter<AutocompletePrediction>(mContext, mResource, data.toList()) {

    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext.applicationContext)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        // A recycled view already carries its holder in the tag, so only a null convertView
        // inflates a new binding, which is not attached to the parent.
        if (convertView == null) {
            val binding = PlaceSearchDropdownItemBinding.inflate(LayoutInflater.from(context), parent, false)
            view = binding.root
            holder = ViewHolder(binding)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        holder.binding.placeCity.text = data[position].getPrimaryText(null)
        holder.binding.placeCountry.text = data[position].getSecondaryText(null)

        // The listener is set again on every bind so that a reused row reports its current
        // position, not the one it was first built for.
        holder.binding.root.setOnClickListener {
            val placeId = data[position].placeId
            // A missing key reads as true, so the first selection ever also writes false.
            if (prefs.getBoolean(context.resources.getString(R.string.pref_is_first_launch), true)) {
                updateIsFirstRun()
            }
            disableIsUsingCurrentLoc()
            onPlaceSelected(placeId)
        }
        return view
    }

    private fun updateIsFirstRun() {
        val editor = prefs.edit()
        editor.putBoolean(context.resources.getString(R.string.pref_is_first_launch), false)
        editor.apply()
    }

    private fun disableIsUsingCurrentLoc() {
        PreferenceManager.getDefaultSharedPreferences(mContext.applicationContext).run {
            if (getBoolean(
                    USE_DEVICE_LOCATION_KEY, false
                )
            ) edit().putBoolean(USE_DEVICE_LOCATION_KEY, false).apply()
        }
    }

    /**
     * Count and items come from data, not from the copy handed to ArrayAdapter, so both stay in
     * step with getView.
     */
    override fun getCount() = data.size
    override fun getItem(position: Int) = data[position]

    private inner class ViewHolder(val binding: PlaceSearchDropdownItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
