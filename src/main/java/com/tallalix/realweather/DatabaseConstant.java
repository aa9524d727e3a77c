/*
 * Collects the database file name and the names of its six tables as string constants, so each
 * name is spelled in one place.
 */
package com.tallalix.realweather;

public class DatabaseConstant {
	public static final String DATABASE_NAME = "weather.db";
	public static final String AREA_TABLE = "area";
	public static final String CITY_LIST_TABLE = "city_list";
	public static final String ATTENT_CITY_TABLE = "attent_city";
	public static final String WEATHER_INFO_TABLE = "weather_info";
	public static final String WEATHER_TYPE_TABLE = "weather_type";
	public static final String LIFE_DATA_TABLE = "life_data";
}
