/*
 * Holds static string tables for the navigation drawer and a list of five view names. The two
 * drawer tables have six rows of seven strings each and match cell for cell, except that the icon
 * paths end in _white_24dp or _black_24dp.
 */
package com.dorvevia.support.NavigationDrawer;

public class Array_Collection {
	
	/**
	 * The last column holds each row's identifier, USER through LOGOUT.
	 */
	public static String[][] drawerItem_white = new String[][] {
			{ "User",     "drawable/ic_account_circle_white_24dp",  "",  "true",  "main", "true",  "USER" },
			{ "Home",     "drawable/ic_home_white_24dp",            "3", "true",  "main", "false", "HOME" },
			{ "Update Data", "drawable/ic_update_white_24dp",          "", "true", "main", "false", "UPDATE" },
			{ "Settings", "drawable/ic_settings_white_24dp",        "3", "true",  "main", "false", "SETTINGS" },
			{ "About",    "drawable/ic_info_outline_white_24dp",    "",  "true",  "main", "false", "ABOUT" },
			{ "Exit",     "drawable/ic_power_settings_white_24dp",  "",  "true",  "main", "false", "LOGOUT" }
			
	};
	
	public static String[][] drawerItem_black = new String[][] {
			{ "User",     "drawable/ic_account_circle_black_24dp",  "",  "true",  "main", "true",  "USER" },
			{ "Home",     "drawable/ic_home_black_24dp",            "3", "true",  "main", "false", "HOME" },
			{ "Update Data", "drawable/ic_update_black_24dp",          "", "true", "main", "false", "UPDATE" },
			{ "Settings", "drawable/ic_settings_black_24dp",        "3", "true",  "main", "false", "SETTINGS" },
			{ "About",    "drawable/ic_info_outline_black_24dp",    "",  "true",  "main", "false", "ABOUT" },
			{ "Exit",     "drawable/ic_power_settings_black_24dp",  "",  "true",  "main", "false", "LOGOUT" }
			
	};
	
	/**
	 * Labels only: Table plus four chart types.
	 */
	public static String[] actions = new String[]{
			"Table", "Horizontal Bar Chart", "Vertical Bar Chart", "Line Chart", "Pie Chart"
	};
	
}
