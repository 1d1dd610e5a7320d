package com.cyvizo.liverpooljersey.objects;

import android.content.Context;
import android.preference.EditTextPreference;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Stores the entered number as an int, as MainActivity reads it with getInt. An empty entry is
 * not saved.
 */
public class NumberPreference extends EditTextPreference {

	public NumberPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setText(String text) {
		// Skipping empty text keeps the last saved number and means persistString never passes an
		// empty string to parseInt.
		if (!TextUtils.isEmpty(text))
			super.setText(text);
	}
	
	@Override
	protected boolean persistString(String value) {
		return persistInt(Integer.parseInt(value));
	}
	
	@Override
	protected String getPersistedString(String defaultReturnValue) {
		// An unsaved number reads back as 0, whatever default is passed.
		return String.valueOf(getPersistedInt(0));
	}
}
