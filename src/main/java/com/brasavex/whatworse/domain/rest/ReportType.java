/*
 * String values for the type field of RestApi.reportQuestion, one for each report reason.
 */
package com.brasavex.whatworse.domain.rest;

public class ReportType {
    public static final String BUG = "bug";
    public static final String ALREADY_IN = "already";
    public static final String INAPPROPRIATE = "inappropriate";
}
