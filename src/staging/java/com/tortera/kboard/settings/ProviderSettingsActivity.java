package com.tortera.kboard.settings;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder: no provider settings screen is in the build yet. */
public class ProviderSettingsActivity extends AppCompatActivity {
	public static Object openCredentialPortalAction(ProviderSettingsActivity activity, String url) {
		throw new UnsupportedOperationException("ProviderSettingsActivity is not in the build yet");
	}
}
