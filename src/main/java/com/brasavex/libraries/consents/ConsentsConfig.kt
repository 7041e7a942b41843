package com.brasavex.libraries.consents

import com.brasavex.libraries.consents.listeners.OnConsentChangedListener

/**
 * The consents the app asks for, in the order they are shown, and who hears of each answer.
 */
object ConsentsConfig {
    var isPremium = false
    var onConsentChangedListener: OnConsentChangedListener? = null

    val pages = listOf(
        ConsentPage("ANALYTICS_CONSENT", R.string.consent_analytics),
        ConsentPage("QUESTIONS_CONSENT", R.string.consent_questions),
        ConsentPage("DETAILED_USER_AGE_CONSENT", R.string.consent_age, asksForAge = true)
    )
}
