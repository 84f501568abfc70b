/*
 * Checks the two answers to the dialog that DictationPermissionActivity shows. Each test presses
 * one button of the latest dialog, then checks which permission Robolectric recorded as requested
 * and whether the activity is finishing.
 */
package com.tortera.kboard.ime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DictationPermissionActivityTest {

	/**
	 * Each test instance gets its own activity, and setup() has already run it, so its dialog
	 * exists before press() looks it up.
	 */
	private final DictationPermissionActivity activity = Robolectric.buildActivity(DictationPermissionActivity.class).setup().get();

	private void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Runs whatever the click posted to the main thread before the assertions look.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void continueAsksForTheMicrophone() {
		press(DialogInterface.BUTTON_POSITIVE);
		assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void cancelCloses() {
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}
}
