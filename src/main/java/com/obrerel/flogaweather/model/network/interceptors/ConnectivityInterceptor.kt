/*
 * Contract for an OkHttp interceptor that checks network connectivity before requests go out.
 */
package com.obrerel.flogaweather.model.network.interceptors

import okhttp3.Interceptor

interface ConnectivityInterceptor : Interceptor
