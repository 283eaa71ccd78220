package com.obrerel.flogaweather.model.network.response

/**
 * Subclasses ArrayList so the whole response is one list of items.
 */
class ReverseGeocodingResponse: ArrayList<ReverseGeocodingResponseItem>(){
    override val size: Int
        get() = super.size

    /**
     * Forwards to removeAt, so it removes by index and returns the removed item.
     * Its JVM name differs because removeAt already compiles to remove(int).
     */
    @JvmName("removeItem")
    fun remove(i: Int): ReverseGeocodingResponseItem {
        return removeAt(i)
    }

    override fun removeAt(index: Int): ReverseGeocodingResponseItem {
        return super.removeAt(index)
    }
}
