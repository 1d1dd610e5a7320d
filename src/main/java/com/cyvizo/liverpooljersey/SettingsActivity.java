/*
 * Settings screen built from R.xml.prefs; the two key constants are the names MainActivity uses to
 * read the saved jersey name and number.
 */
package com.cyvizo.liverpooljersey;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity {

	public static final String PREF_KEY_NAME = "pref_key_name";
	public static final String PREF_KEY_NUMBER = "pref_key_number";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
		setTitle("");
	}
}
