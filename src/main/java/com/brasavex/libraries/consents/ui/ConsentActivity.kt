/*
 * Moves pageIndex through ConsentsConfig.pages. Each Accept or Decline click stores YES or NO
 * under the current page's key, tells the configured listener, then advances. showPage either
 * fills the shared yes/no question or hides it and places a DetailedUserAgeFragment for the age
 * page in the container. pageIndex lives only in a field, so each new instance of the activity
 * starts again at the first page.
 */
package com.brasavex.libraries.consents.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brasavex.libraries.consents.ConsentsConfig
import com.brasavex.libraries.consents.R
import com.brasavex.libraries.consents.listeners.ConsentView
import com.brasavex.libraries.consents.model.ConsentPreferences

/**
 * Shows the consent pages one after the other and closes with RESULT_OK after the last one.
 */
class ConsentActivity : AppCompatActivity(), ConsentView {

    private lateinit var preferences: ConsentPreferences
    private var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent)
        preferences = ConsentPreferences(this)
        findViewById<Button>(R.id.bConsentAccept).setOnClickListener { answer(ConsentPreferences.YES) }
        findViewById<Button>(R.id.bConsentDecline).setOnClickListener { answer(ConsentPreferences.NO) }
        showPage()
    }

    private fun answer(value: Int) {
        // The key is read before nextPage moves pageIndex, so the answer is stored for the page
        // the user actually saw.
        val key = ConsentsConfig.pages[pageIndex].consentKey
        preferences.updateConsent(key, value)
        ConsentsConfig.onConsentChangedListener?.onConsentChanged(key, value)
        nextPage()
    }

    override fun nextPage() {
        // With three pages, answering index 2 makes this 3, which is not below the size 3, so the
        // activity finishes with RESULT_OK.
        pageIndex++
        if (pageIndex < ConsentsConfig.pages.size) {
            showPage()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun showPage() {
        val page = ConsentsConfig.pages[pageIndex]
        val question = findViewById<View>(R.id.llConsentQuestion)
        if (page.asksForAge) {
            // The yes/no question is hidden while the age page is shown in the fragment.
            question.visibility = View.GONE
            val fragment = DetailedUserAgeFragment()
            fragment.consentPage = page
            supportFragmentManager.beginTransaction().replace(R.id.consentContainer, fragment).commit()
        } else {
            question.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvConsentPageText).setText(page.text)
        }
    }
}
