/*
 * Converts a Play Services Task into a coroutine Deferred that completes with its result or fails
 * with its exception.
 */
package com.obrerel.flogaweather.internal.utilities

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

fun <T> Task<T>.asDeferredAsync(): Deferred<T> {
    val deferred = CompletableDeferred<T>()
    addOnFailureListener { deferred.completeExceptionally(it) }
    addOnSuccessListener { deferred.complete(it) }
    return deferred
}
