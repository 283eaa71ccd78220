/*
 * Runs the intro as a ViewPager2 of three pages. The pages are built from constructor references,
 * so each page is a new fragment created only when the adapter asks for it.
 */
package com.obrerel.flogaweather.ui.intro

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.obrerel.flogaweather.R

/**
 * Shows the intro pages one after the other; PermissionsFragment starts MainActivity.
 */
class IntroActivity : AppCompatActivity() {

    private val pages = listOf(::WelcomeFragment, ::PermissionsDescriptionFragment, ::PermissionsFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.intro_activity)
        findViewById<ViewPager2>(R.id.introViewPager).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            // position runs from 0 to pages.size - 1; for example, 1 builds a
            // PermissionsDescriptionFragment.
            override fun createFragment(position: Int): Fragment = pages[position]()
        }
    }
}
