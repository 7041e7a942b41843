/*
 * Package-private contract for sending a named analytics event, optionally with a Bundle of
 * parameters.
 */
package com.brasavex.whatworse.domain.analytics;

import android.os.Bundle;

interface AnalyticsHelper {

    void logEvent(final String eventName);

    void logEvent(final String eventName, Bundle bundle);

}
