/*
 * Holds the app's URL constants, deriving the airport list address from the shared domain string.
 */
package com.valdato.android.airportmap.constant;

public class UrlsForApp {
	
	public static final String DOMAIN = "http://maps.example/";
	public static final String AIRPORTS_LIST = DOMAIN + "airport/init.html";

}
