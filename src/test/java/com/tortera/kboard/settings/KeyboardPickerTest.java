/*
 * Opens the keyboard locale settings for the system keyboard type, builds the engine's
 * KeyboardPickerActivity from the intent that call started, and checks that its list contains the
 * English basic QWERTY keyboard.
 */
package com.tortera.kboard.settings;

import static com.tortera.kboard.Screens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.keyman.engine.KeyboardPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.KeyboardLocaleSettings;
import unnamed.KeyboardType;

@RunWith(RobolectricTestRunner.class)
public class KeyboardPickerTest {

	@Test
	public void languagePickerListsTheEngineKeyboards() {
		Application app = RuntimeEnvironment.getApplication();
		KeyboardLocaleSettings.open(app, KeyboardType.KEYBOARD_TYPE_SYSTEM);
		// open() only asks for an activity to start. The test takes that intent and builds the
		// picker from it, so the picker gets the same extras.
		Intent started = Shadows.shadowOf(app).getNextStartedActivity();
		KeyboardPickerActivity picker = Robolectric.buildActivity(KeyboardPickerActivity.class, started).setup().get();
		// The full text list is the failure message, so a miss shows what was listed instead.
		assertTrue(texts(picker).toString(), texts(picker).contains("English: Basic QWERTY"));
	}

}
