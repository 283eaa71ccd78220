/*
 * Declares suspend calls that save a premium purchase to a server database and list the stored
 * purchases.
 */
package com.obrerel.flogaweather.model.repository

import com.obrerel.flogaweather.model.helpermodels.PremiumPurchaseInfo

interface SupabaseRepository {

    suspend fun storePurchaseToServerDB(purchase : PremiumPurchaseInfo)

    suspend fun getOrderIds(): List<PremiumPurchaseInfo>
}
