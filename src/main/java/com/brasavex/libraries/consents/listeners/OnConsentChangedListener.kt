/*
 * Callback that receives a consent's key and its newly stored Int answer.
 */
package com.brasavex.libraries.consents.listeners

fun interface OnConsentChangedListener {
    fun onConsentChanged(key: String, value: Int)
}
