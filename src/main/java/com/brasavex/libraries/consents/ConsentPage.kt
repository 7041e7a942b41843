package com.brasavex.libraries.consents

import androidx.annotation.StringRes

/**
 * One page of the consents screen: the consent it stores and the text it shows. A page that
 * asks for the date of birth is shown by DetailedUserAgeFragment, the others as yes/no pages.
 */
class ConsentPage(val consentKey: String, @StringRes val text: Int, val asksForAge: Boolean = false)
