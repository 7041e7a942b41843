/*
 * Wraps a caught Throwable so callers can report it and pick a user-facing message resource for
 * it.
 */
package com.brasavex.whatworse.domain;

import android.database.SQLException;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public class ErrorInfo {

    private static final String TAG = ErrorInfo.class.getName();
    private Throwable throwable;

    public ErrorInfo(@NonNull Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * Passes the throwable to CrashlyticsHelper.logException and also writes it, with the message,
     * through LogHelper.d.
     */
    public void log(String message) {
        CrashlyticsHelper.logException(throwable);
        LogHelper.d(TAG, message, throwable);
    }

    @StringRes
    public int getMessage() {
        // Checks run in this order and instanceof also matches subclasses, so the first match
        // wins. An HttpException counts as a connection problem here, and anything not listed
        // falls through to error_unexpected.
        if (throwable instanceof UnknownHostException || throwable instanceof HttpException) {
            return R.string.error_check_internet_and_try_again;
        }
        if (throwable instanceof SQLException) {
            return R.string.error_database_exception;
        }
        if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
            return R.string.error_timeout;
        }
        return R.string.error_unexpected;
    }
}
