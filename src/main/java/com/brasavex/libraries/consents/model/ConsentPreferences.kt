package com.brasavex.libraries.consents.model

import android.content.Context
import com.brasavex.libraries.consents.ConsentsConfig

/**
 * The stored answer of each consent, one Int per key, in the part's own preferences file.
 */
class ConsentPreferences(context: Context) {

    private val preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun updateConsent(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    /** The stored answer, or NOT_ANSWERED. */
    fun getConsentAnswer(key: String): Int = preferences.getInt(key, NOT_ANSWERED)

    fun isConsentGiven(key: String): Boolean = getConsentAnswer(key) == YES

    fun isAllConsentsAnswered(): Boolean = ConsentsConfig.pages.all { preferences.contains(it.consentKey) }

    companion object {
        private const val FILE_NAME = "consents"
        const val NOT_ANSWERED = -1
        const val NO = 0
        const val YES = 1
    }
}
