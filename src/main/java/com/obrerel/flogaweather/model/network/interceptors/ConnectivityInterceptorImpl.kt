/*
 * Gates every outgoing HTTP call on device connectivity: intercept asks isConnectionAvailable
 * first, which reads the active network's capabilities from the system ConnectivityManager through
 * the application context, and only then passes the request down the chain.
 */
package com.obrerel.flogaweather.model.network.interceptors

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.obrerel.flogaweather.internal.exceptions.NoConnectionException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Throws NoConnectionException (a subclass of IOException) before the request proceeds
 * when no WiFi, cellular or VPN network is available.
 */
class ConnectivityInterceptorImpl(
    val context: Context
) : ConnectivityInterceptor {

    /**
     * Holds the application context, not the passed one, so a shorter-lived context such as an
     * Activity is not kept alive by the interceptor.
     */
    private val appContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        // Throwing before chain.proceed means the request is never sent, and the caller gets the
        // exception instead of a Response.
        if (!isConnectionAvailable())
            throw NoConnectionException("No internet available!")
        return chain.proceed(chain.request())
    }

    private fun isConnectionAvailable(): Boolean {
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        // Only these three transports count, so an active network on any other transport returns
        // false.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
