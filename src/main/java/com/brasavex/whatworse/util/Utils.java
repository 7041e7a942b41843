/*
 * Static helpers that turn dates into and out of a compact year-to-second text form, collapse
 * spaces, measure time between dates and build a Gson that uses the same date form.
 */
package com.brasavex.whatworse.util;

import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.domain.rest.deserializers.QuestionDeserializer;
import com.brasavex.whatworse.model.Question;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Utils {

    public static Date stringToDate(String date) {
        // The pattern is 14 digits, year through second; on a parse failure the error is logged
        // and null is returned.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            CrashlyticsHelper.logException(e);
            LogHelper.d(Utils.class.getName(), "deserialize", e);
            return null;
        }
    }

    public static String dateToString(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
    }

    public static String removeMultipleSpaces(String text) {
        // Only runs of the space character collapse, so "a   b" becomes "a b"; tabs and newlines
        // stay.
        return text.replaceAll(" +", " ");
    }

    public static long datesDifference(Date firstDate, Date secondDate, TimeUnit unitOfTime) {
        // Positive when firstDate is later; convert truncates toward zero, so 90,000 ms in MINUTES
        // gives 1.
        long differenceInMilis = firstDate.getTime() - secondDate.getTime();
        return unitOfTime.convert(differenceInMilis, TimeUnit.MILLISECONDS);
    }

    public static Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Uses the same pattern as stringToDate, so JSON dates use that form; Question objects are
        // parsed by QuestionDeserializer.
        gsonBuilder.setDateFormat("yyyyMMddHHmmss");
        gsonBuilder.registerTypeAdapter(Question.class, new QuestionDeserializer());
        return gsonBuilder.create();
    }

}
