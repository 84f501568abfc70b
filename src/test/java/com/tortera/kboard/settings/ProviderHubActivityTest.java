/*
 * Taps a provider with no saved connection on the hub and checks that this starts
 * ProviderSettingsActivity, with the provider's lowercase id, anthropic, in EXTRA_PROVIDER.
 */
package com.tortera.kboard.settings;

import static com.tortera.kboard.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tortera.kboard.AndroidKeyStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProviderHubActivityTest {

	@Test
	public void unconnectedProviderOpensItsSettings() {
		// Installed before the hub is built, so it is in place for everything the hub does on
		// creation.
		AndroidKeyStoreStandIn.install();
		ProviderHubActivity hub = Robolectric.buildActivity(ProviderHubActivity.class).setup().get();
		tap(hub, "Anthropic");
		Intent started = shadowOf(hub).getNextStartedActivity();
		assertEquals(ProviderSettingsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("anthropic", started.getStringExtra(ProviderSettingsActivity.EXTRA_PROVIDER));
	}

}
