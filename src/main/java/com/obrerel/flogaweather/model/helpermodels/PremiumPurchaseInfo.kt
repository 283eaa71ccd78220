package com.obrerel.flogaweather.model.helpermodels

/**
 * One row of the purchases table; the field names are its column names.
 */
data class PremiumPurchaseInfo(
    val isAcknowledged: Boolean,
    val orderId: String,
    val originalJson: String,
    val packageName: String,
    val purchaseToken: String,
    val purchaseState: Int,
    val purchaseTime: String,
    val quantity: Int,
    val signature: String
)
