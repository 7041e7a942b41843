/*
 * Server page addresses, each built by appending a fixed path to one base address.
 */
package com.brasavex.whatworse.util;

public class URLs {

    public static final String SERVER_BASE = "http://app-server.example/";

    public static final String FAQ = SERVER_BASE + "faq/";

    public static final String PRIVACY_POLICY = SERVER_BASE + "privacy-policy/";

}
