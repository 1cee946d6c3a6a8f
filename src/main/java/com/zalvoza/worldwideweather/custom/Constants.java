/*
 * Defines four int colour constants for clock, text, widget background and weather info, where
 * clock and weather info share one value.
 */
package com.zalvoza.worldwideweather.custom;

public class Constants {
	
	public static final int CONSTANT_COLOR_VALUE_FOR_DIGITAL_CLOCK=0xF9C7FFFF;
	public static final int CONSTANT_COLOR_VALUE_FOR_TEXT=0xE6BBEEFF;
	public static final int CONSTANT_COLOR_VALUE_FOR_WIDGET_BACKGROUND=0x2F5BFFFF;
	public static final int CONSTANT_COLOR_VALUE_FOR_WEATHER_INFO=0xF9C7FFFF;
	
}
