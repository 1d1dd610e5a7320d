/*
 * Shows a jersey preview: the action-bar drop-down picks which jersey images and text colour to
 * show, and the printed name and number come from shared preferences that SettingsActivity edits.
 * Preferences are read in onCreate and again in onResume, so changes made on the settings screen
 * appear on return. The Share item renders the scroll view to a JPEG through ImageHelper, reports
 * the outcome in a toast and, on success, offers the file to a share chooser.
 */
package com.cyvizo.liverpooljersey;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyvizo.liverpooljersey.objects.App;
import com.cyvizo.liverpooljersey.objects.ImageSaveResult;
import com.cyvizo.liverpooljersey.utilities.ImageHelper;

public class MainActivity extends SherlockActivity implements ActionBar.OnNavigationListener {
	
	/**
	 * Holds the labels from R.array.jerseys, the same array that feeds the navigation adapter, so
	 * a navigation position indexes straight into it.
	 */
	private String[] jerseys;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		jerseys = getResources().getStringArray(R.array.jerseys);
		
		// The themed context gives the spinner rows the action bar's styling rather than the
		// activity's.
		Context context = getSupportActionBar().getThemedContext();
		ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(context, R.array.jerseys, R.layout.sherlock_spinner_item);
		list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		
		// Set nav list
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		// Registers this activity as the listener, so picking an entry calls
		// onNavigationItemSelected.
		getSupportActionBar().setListNavigationCallbacks(list, this);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D3171E")));
		
		// Set fonts
		TextView tv = (TextView) findViewById(R.id.jersey_name);
		// The font comes from App, which loads it in its own onCreate.
		tv.setTypeface(App.getFont());
		tv = (TextView) findViewById(R.id.jersey_number);
		tv.setTypeface(App.getFont());
		
		// Refresh preferences
		loadPreferences();
	}
	
	private void loadPreferences() {
		// Get preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// These defaults apply until the user saves a value: name "Dalglish", number 7.
		String name = prefs.getString(SettingsActivity.PREF_KEY_NAME, "Dalglish");
		int number = prefs.getInt(SettingsActivity.PREF_KEY_NUMBER, 7);
		
		// Update view
		TextView tv = (TextView) findViewById(R.id.jersey_name);
		tv.setText(name);
		tv = (TextView) findViewById(R.id.jersey_number);
		// Appending an empty string turns the int into text, because setText with a bare int would
		// treat it as a string resource id.
		tv.setText(number + "");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are created by title only, and onOptionsItemSelected tells them apart by that
		// title.
		menu.add("Share")
			.setIcon(android.R.drawable.ic_menu_share)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add("Settings")
			.setIcon(android.R.drawable.ic_menu_preferences)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle() == "Share") {
			// Save and share image
			View v = findViewById(R.id.root_scrollview);
			View h = findViewById(R.id.root_layout);
			
			// The size comes from the inner layout rather than the scroll view, so the whole
			// content is captured, not just the visible part.
			ImageSaveResult r = ImageHelper.saveImage(v, h.getWidth(), h.getHeight());
			String msg = "";
			
			if (r.Success) {
				msg = "Congratulations! Your jersey has been saved to /SDCard/Download/";
			}
			else {
				msg = "Oops! An error occurred.  Be sure you have a microSD card mounted on your device.";
			}
			
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			
			if (r.Success) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + r.Filename));
				startActivity(Intent.createChooser(share, "Share Jersey"));
			}
		}
		else if (item.getTitle() == "Settings") {
			// Show settings
			Intent i = new Intent(this, SettingsActivity.class);
			startActivity(i);
		}
			
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Refresh preferences
		loadPreferences();
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// All three stay 0 if the label matches none of the six names below.
		int back_resource = 0;
		int front_resource = 0;
		int color = 0;
		String selection = jerseys[itemPosition];
		
		// Matching is by label text, so renaming an entry in the jerseys array needs the same
		// change here.
		if (selection.equals("Home Short-Sleeve")) {
			front_resource = R.drawable.home_ss_front;
			back_resource = R.drawable.home_ss_back;
			// This is a colour resource id, resolved to an actual colour below; home and third
			// kits use white text, away kits black.
			color = R.color.white;
		}
		else if (selection.equals("Home Long-Sleeve")) {
			front_resource = R.drawable.home_ls_front;
			back_resource = R.drawable.home_ls_back;
			color = R.color.white;
		}
		else if (selection.equals("Away Short-Sleeve")) {
			front_resource = R.drawable.away_ss_front;
			back_resource = R.drawable.away_ss_back;
			color = R.color.black;
		}
		else if (selection.equals("Away Long-Sleeve")) {
			front_resource = R.drawable.away_ls_front;
			back_resource = R.drawable.away_ls_back;
			color = R.color.black;
		}
		else if (selection.equals("Third Short-Sleeve")) {
			front_resource = R.drawable.third_ss_front;
			back_resource = R.drawable.third_ss_back;
			color = R.color.white;
		}
		else if (selection.equals("Third Long-Sleeve")) {
			front_resource = R.drawable.third_ls_front;
			back_resource = R.drawable.third_ls_back;
			color = R.color.white;
		}
		
		// Set resources
		ImageView iv = (ImageView) findViewById(R.id.jersey_front);
		iv.setImageResource(front_resource);
		iv = (ImageView) findViewById(R.id.jersey_back);
		iv.setImageResource(back_resource);
		TextView tv = (TextView) findViewById(R.id.jersey_name);
		tv.setTextColor(getResources().getColor(color));
		tv = (TextView) findViewById(R.id.jersey_number);
		tv.setTextColor(getResources().getColor(color));
		
		return true;
	}

}
