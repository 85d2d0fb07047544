/*
 * Declares a configuration class with no fields or methods.
 */
package com.renrelix.android.wttwx.config;

public class ReservedConfig {
}
