/*
 * Inflates the welcome layout and caps its Lottie animation with setMaxFrame(74), so playback
 * stops at frame 74 rather than running to the composition's last frame.
 */
package com.obrerel.flogaweather.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.obrerel.flogaweather.R

class WelcomeFragment : Fragment() {

    private lateinit var lottieAnim: LottieAnimationView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.intro_fragment_welcome, container, false)
        lottieAnim = view.findViewById(R.id.lottieAnimView)
        lottieAnim.setMaxFrame(74)
        return view
    }
}
