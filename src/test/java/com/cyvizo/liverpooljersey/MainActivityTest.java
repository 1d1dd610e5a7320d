/*
 * Robolectric tests drive MainActivity as a user would and check what it shows, what toasts it
 * raises and what activities it starts. The setup method builds the activity and keeps its
 * controller, so a test can later pause and resume it to make it read saved settings again. The
 * helpers read the resource id behind a view's image, look up text views, select an options-menu
 * item by its title and commit values through the settings screen's preferences.
 */
package com.cyvizo.liverpooljersey;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvizo.liverpooljersey.objects.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		// setup() takes the activity through create, start and resume. The controller is kept for
		// the pause and resume calls in the settings test.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Running the tasks queued on the main looper lets work posted during startup finish
		// before any test asserts on the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int shown(int id) {
		// getCreatedFromResId gives the drawable resource the image was loaded from, so it can be
		// compared directly with R.drawable constants.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private TextView text(int id) {
		return (TextView) activity.findViewById(id);
	}

	/**
	 * A new RoboMenu is filled by the activity's own menu code, and every item whose title matches
	 * is dispatched. A title that matches nothing does nothing, so a typo shows up only as a
	 * failed assertion afterwards.
	 */
	private void choose(String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().equals(title))
				activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		}
	}

	@Test
	public void launchShowsFirstKitWithDefaultsInAssetFont() {
		assertTrue(activity.getApplication() instanceof App);
		assertEquals(6, activity.getSupportActionBar().getNavigationItemCount());
		assertEquals(R.drawable.home_ss_front, shown(R.id.jersey_front));
		assertEquals(R.drawable.home_ss_back, shown(R.id.jersey_back));
		assertEquals(Color.WHITE, text(R.id.jersey_name).getCurrentTextColor());
		assertEquals("Dalglish", text(R.id.jersey_name).getText().toString());
		assertEquals("7", text(R.id.jersey_number).getText().toString());
		assertNotNull(App.getFont());
		assertSame(App.getFont(), text(R.id.jersey_number).getTypeface());
		// The action bar container is found by its framework id, and its background is read from
		// the private mBackground field. This ties the check to framework internals.
		View bar = activity.getWindow().getDecorView().findViewById(
				activity.getResources().getIdentifier("action_bar_container", "id", "android"));
		ColorDrawable background = ReflectionHelpers.getField(bar, "mBackground");
		assertEquals(Color.parseColor("#D3171E"), background.getColor());
	}

	@Test
	public void kitListShowsChosenKitAndTextColour() {
		// Selecting list entry 3 only takes effect after the looper is idled. That entry should
		// show the away long-sleeve pair with black name and number.
		activity.getSupportActionBar().setSelectedNavigationItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.away_ls_front, shown(R.id.jersey_front));
		assertEquals(R.drawable.away_ls_back, shown(R.id.jersey_back));
		assertEquals(Color.BLACK, text(R.id.jersey_name).getCurrentTextColor());
		assertEquals(Color.BLACK, text(R.id.jersey_number).getCurrentTextColor());

		activity.getSupportActionBar().setSelectedNavigationItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.third_ss_back, shown(R.id.jersey_back));
		assertEquals(Color.WHITE, text(R.id.jersey_name).getCurrentTextColor());
	}

	@Test
	public void shareSavesJpegAndOpensChooserOnlyWhenStorageIsMounted() throws Exception {
		// Before storage is marked mounted, sharing must fail with an "Oops!" toast and start no
		// activity.
		choose("Share");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oops!"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// mkdirs returns true only if it creates the folder, so this also asserts that the folder
		// was absent beforehand.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Download").mkdirs());
		choose("Share");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Congratulations!"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		File file = new File(stream.getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Download"), file.getParentFile());
		assertTrue(file.getName().startsWith("liverpool_jersey_"));
		assertFalse("FAT storage refuses colons", file.getName().contains(":"));
		try (FileInputStream in = new FileInputStream(file)) {
			// A JPEG begins with the bytes 0xFF 0xD8, so checking them confirms the file was
			// encoded as JPEG.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
	}

	@Test
	public void settingsEditsNameAndNumberShownOnReturn() {
		choose("Settings");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();

		enter(settings, "Smith", "8");
		// Pausing and resuming is what makes MainActivity show the newly saved name and number.
		controller.pause().resume();
		assertEquals("Smith", text(R.id.jersey_name).getText().toString());
		assertEquals("8", text(R.id.jersey_number).getText().toString());

		// An empty number is dropped by NumberPreference.setText, so the saved 8 stays on screen.
		enter(settings, "Smith", "");
		controller.pause().resume();
		assertEquals("8", text(R.id.jersey_number).getText().toString());

		enter(settings, "Jones", "11");
		controller.pause().resume();
		assertEquals("Jones", text(R.id.jersey_name).getText().toString());
		assertEquals("11", text(R.id.jersey_number).getText().toString());
	}

	@SuppressWarnings("deprecation")
	private void enter(SettingsActivity settings, String name, String number) {
		for (String[] entry : new String[][] {{SettingsActivity.PREF_KEY_NAME, name}, {SettingsActivity.PREF_KEY_NUMBER, number}}) {
			EditTextPreference preference = (EditTextPreference) settings.findPreference(entry[0]);
			preference.getEditText().setText(entry[1]);
			preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
			preference.onDismiss(null);
		}
	}
}
