/*
 * Turns the purchase service's ApiResponse results into plain returns or exceptions. Success gives
 * the data, an HTTP error status throws APIResponseErrorException carrying that status, and a
 * transport exception is rethrown.
 */
package com.obrerel.flogaweather.model.repository

import com.obrerel.flogaweather.internal.exceptions.APIResponseErrorException
import com.obrerel.flogaweather.model.helpermodels.PremiumPurchaseInfo
import com.obrerel.flogaweather.model.network.api.SupabaseApiService
import com.skydoves.sandwich.ApiResponse

class SupabaseRepositoryImpl(
    private val supabaseApiService: SupabaseApiService
) : SupabaseRepository {

    override suspend fun storePurchaseToServerDB(purchase: PremiumPurchaseInfo) {
        // As in the other repositories, an error status becomes APIResponseErrorException and a
        // thrown exception is rethrown unchanged.
        when (val response = supabaseApiService.storePurchase(purchase)) {
            is ApiResponse.Success -> Unit
            is ApiResponse.Failure.Error -> throw APIResponseErrorException(response.statusCode)
            is ApiResponse.Failure.Exception -> throw response.exception
        }
    }

    /**
     * Returns whole PremiumPurchaseInfo rows, not bare ids; callers such as the tests filter them
     * by orderId.
     */
    override suspend fun getOrderIds(): List<PremiumPurchaseInfo> {
        return when (val response = supabaseApiService.getPurchases()) {
            is ApiResponse.Success -> response.data
            is ApiResponse.Failure.Error -> throw APIResponseErrorException(response.statusCode)
            is ApiResponse.Failure.Exception -> throw response.exception
        }
    }
}
