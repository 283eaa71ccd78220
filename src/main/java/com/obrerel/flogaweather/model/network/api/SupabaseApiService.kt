/*
 * Declares the Retrofit calls that write one purchase row and read all purchase rows from the
 * purchases table. Each call returns a sandwich ApiResponse rather than throwing on an HTTP error.
 * The companion's invoke builds the client in this order: a header interceptor that adds the key,
 * then the connectivity interceptor, then the Gson converter and the ApiResponse call adapter.
 */
package com.obrerel.flogaweather.model.network.api

import com.obrerel.flogaweather.model.helpermodels.PremiumPurchaseInfo
import com.obrerel.flogaweather.model.network.interceptors.ConnectivityInterceptor
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The purchases table of the purchase server, one PremiumPurchaseInfo per row.
 */
interface SupabaseApiService {

    /**
     * Sends the purchase as a JSON body; the Unit result means no response body is read.
     */
    @POST("rest/v1/purchases")
    suspend fun storePurchase(@Body purchase: PremiumPurchaseInfo): ApiResponse<Unit>

    /**
     * select=* requests every column, so each row can fill all PremiumPurchaseInfo fields.
     */
    @GET("rest/v1/purchases?select=*")
    suspend fun getPurchases(): ApiResponse<List<PremiumPurchaseInfo>>

    companion object {
        /**
         * The address and key are read from the "supabase.api.url" and "supabase.api.key" system
         * properties when the service is built; every request carries the key in both headers.
         */
        operator fun invoke(connectivityInterceptor: ConnectivityInterceptor): SupabaseApiService {
            val apiKey = System.getProperty("supabase.api.key", "YOUR_SUPABASE_API_KEY")
            // Added before the connectivity interceptor, so that interceptor already sees a
            // request carrying both headers.
            val requestInterceptor = Interceptor { chain ->
                val request = chain.request().newBuilder()
                    .addHeader("apikey", apiKey)
                    .addHeader("Authorization", "Bearer $apiKey")
                    .build()
                chain.proceed(request)
            }
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(requestInterceptor)
                .addInterceptor(connectivityInterceptor)
                .build()
            // Retrofit requires the base URL to end in "/", and the relative paths above resolve
            // against it.
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("supabase.api.url", "https://YOUR_SUPABASE_PROJECT.supabase.co/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
                .build()
                .create(SupabaseApiService::class.java)
        }
    }
}
