/*
 * Holds the request server and stats endpoint addresses as mutable static strings.
 */
package com.renrelix.android.wttwx.config;

public class ServerConfig {
    public static String serverUrl = "http://card.example:3000/gact";
    public static String statsUrl = "http://as.stats.example/gact.aspx";
}
