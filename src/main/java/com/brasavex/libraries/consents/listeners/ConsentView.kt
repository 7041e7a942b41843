package com.brasavex.libraries.consents.listeners

/**
 * The host of the consent pages; a page calls nextPage once its answer is stored.
 */
interface ConsentView {
    fun nextPage()
}
