/*
 * Asks the user for a date of birth with day, month and year spinners and turns it into an age
 * group stored as a consent value. Each spinner change is checked against a strict date parse, and
 * an impossible date resets the day spinner. Pressing confirm reads the three selections, computes
 * the age with getAge, and stores 5, 6 or 7 under "DETAILED_USER_AGE_CONSENT" in
 * ConsentPreferences. It then reports that value to ConsentsConfig's listener and asks the host's
 * ConsentView for the next page. onAttach must run before confirm, because the host activity is
 * only captured there.
 */
package com.brasavex.libraries.consents.ui

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.brasavex.libraries.consents.ConsentPage
import com.brasavex.libraries.consents.ConsentsConfig
import com.brasavex.libraries.consents.R
import com.brasavex.libraries.consents.listeners.ConsentView
import com.brasavex.libraries.consents.model.ConsentPreferences

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DetailedUserAgeFragment : Fragment(), AdapterView.OnItemSelectedListener {

    private lateinit var consentView: ConsentView
    lateinit var consentPage: ConsentPage
    private lateinit var preferences: ConsentPreferences
    private var tvConsentText: TextView? = null
    private var ivConsentImage: ImageView? = null
    private var bConfirm: Button? = null
    private var rootConsent: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onAttach has already run by now, so context is set; the preferences object lives for the
        // fragment, not just its view.
        preferences = ConsentPreferences(context!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_detailed_user_age, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wire up view references and interactions after the view is created
        bindViews(view)
        // The string resource is parsed as HTML, and LinkMovementMethod makes any links in it
        // clickable.
        tvConsentText?.text = Html.fromHtml(getString(R.string.consent_age))
        tvConsentText?.movementMethod = LinkMovementMethod.getInstance()
        ivConsentImage?.setImageResource(R.drawable.ic_user_age_24dp)
        setBackground()
        userVisibleHint = true
    }

    private fun bindViews(root: View) {
        rootConsent = root.findViewById(R.id.rootAdsConsent)
        tvConsentText = root.findViewById(R.id.tvConsentText)
        ivConsentImage = root.findViewById(R.id.ivConsentImage)
        bConfirm = root.findViewById(R.id.bConfirm)
        bConfirm?.setOnClickListener { onConfirmClick() }
        // requireView() returns the view from onCreateView, which is the same view as root at this
        // point, so all three spinners share this fragment as their listener.
        requireView().findViewById<Spinner>(R.id.spDay).onItemSelectedListener = this
        requireView().findViewById<Spinner>(R.id.spMonth).onItemSelectedListener = this
        requireView().findViewById<Spinner>(R.id.spYear).onItemSelectedListener = this
    }

    private fun setBackground() {
        if (context != null) {
            rootConsent?.setBackgroundColor(
                ContextCompat.getColor(context!!, R.color.consent_age)
            )
        }
    }

    fun getAge(day: Any, month: Any, year: Any): Int {
        // This formatter keeps SimpleDateFormat's default lenient parsing, unlike onItemSelected,
        // so a day out of range rolls into the next month instead of failing.
        val date = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse("$day-$month-$year")
        val today: Calendar = Calendar.getInstance()
        val dob: Calendar = Calendar.getInstance()

        if (date != null) {
            today.time = Date()
            dob.time = date

            // Both calendars hold full timestamps, and the parsed birth date falls at midnight, so
            // a birth date of today is not after now and gives age 0.
            if (dob.after(today)) {
                throw IllegalArgumentException("Can't be born in the future")
            }

            // For example, born 10-06-2010 and today 01-03-2024 gives 2024 - 2010 = 14.
            // March comes before June, so the result is 13. Month and day are compared rather than
            // the day of the year, which shifts by one after February in leap years.
            var age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)

            // Birthday not reached yet this year
            if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH) <
                dob.get(Calendar.MONTH) * 100 + dob.get(Calendar.DAY_OF_MONTH)) {
                // The day of the month never exceeds 31, so month * 100 + day orders dates by
                // month and then by day. With 0-based months, 10 June is 510 and 1 March is 201.
                age--
            }

            return age
        }
        return 0
    }

    private fun onConfirmClick() {
        val day = requireView().findViewById<Spinner>(R.id.spDay).selectedItem
        val month = requireView().findViewById<Spinner>(R.id.spMonth).selectedItem
        val year = requireView().findViewById<Spinner>(R.id.spYear).selectedItem
        // Any age of 0 or below, including the 0 returned when parsing gives null, falls into the
        // under-13 branch. A date after today toasts like an impossible one and stores nothing.
        val age = try {
            getAge(day, month, year)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(context, getString(R.string.date_incorrect), Toast.LENGTH_LONG).show()
            return
        }

        // Consent values: 5 = under 13, 6 = 13 to 17, 7 = over 17
        when {
            age < 13 -> {
                preferences.updateConsent(
                    "DETAILED_USER_AGE_CONSENT",
                    5
                )
                ConsentsConfig.onConsentChangedListener?.onConsentChanged(
                    "DETAILED_USER_AGE_CONSENT",
                    5
                )
            }
            13 <= age && 17 >= age -> {
                preferences.updateConsent("DETAILED_USER_AGE_CONSENT", 6)
                ConsentsConfig.onConsentChangedListener?.onConsentChanged(
                    "DETAILED_USER_AGE_CONSENT",
                    6
                )
            }
            else -> {
                preferences.updateConsent(
                    "DETAILED_USER_AGE_CONSENT",
                    7
                )
                ConsentsConfig.onConsentChangedListener?.onConsentChanged(
                    "DETAILED_USER_AGE_CONSENT",
                    7
                )
            }
        }

        // This is reached only after one of the three branches has stored a value. The early
        // return on a future date leaves the user on this page.
        consentView.nextPage()
    }

    /**
     * The selected position and view are ignored. All three spinners are reread, so a change to
     * any one of them rechecks the whole date.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, long: Long) {

        val day = requireView().findViewById<Spinner>(R.id.spDay).selectedItem
        val month = requireView().findViewById<Spinner>(R.id.spMonth).selectedItem
        val year = requireView().findViewById<Spinner>(R.id.spYear).selectedItem

        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        // A strict parse makes a day that does not exist in the chosen month, such as 31 in a
        // 30-day month, throw ParseException instead of rolling over.
        dateFormat.isLenient = false

        try {
            dateFormat.parse("$day-$month-$year")
        } catch (e: ParseException) {
            Toast.makeText(context, getString(R.string.date_incorrect), Toast.LENGTH_LONG).show()
            // Resetting only the day to its first entry is enough to leave an invalid day-month
            // combination.
            requireView().findViewById<Spinner>(R.id.spDay).setSelection(0)
        }

    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}

    override fun onAttach(context: Context) {
        // consentView is assigned only when the host activity implements ConsentView. Otherwise
        // the lateinit stays unset, and the confirm path would fail at nextPage.
        if (context is ConsentView) {
            consentView = context
        }
        super.onAttach(context)
    }

    override fun onDestroyView() {
        // The view fields are nullable so they can be cleared here. This keeps the fragment from
        // holding destroyed views while it outlives its view, and onViewCreated binds them again.
        tvConsentText = null
        ivConsentImage = null
        bConfirm = null
        rootConsent = null
        super.onDestroyView()
    }
}
