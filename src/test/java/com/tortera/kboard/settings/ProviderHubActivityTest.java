package com.tortera.kboard.settings;

import static com.tortera.kboard.Screens.tap;
import static com.tortera.kboard.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tortera.kboard.AndroidKeyStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.Provider;
import unnamed.ProviderSettings;

@RunWith(RobolectricTestRunner.class)
public class ProviderHubActivityTest {

	@Test
	public void unconnectedProviderOpensItsSettingsAndConnectedOneBecomesActive() {
		AndroidKeyStoreStandIn.install();
		ActivityController<ProviderHubActivity> controller = Robolectric.buildActivity(ProviderHubActivity.class).setup();
		ProviderHubActivity hub = controller.get();
		tap(hub, "Anthropic");
		Intent started = shadowOf(hub).getNextStartedActivity();
		assertEquals(ProviderSettingsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("anthropic", started.getStringExtra(ProviderSettingsActivity.EXTRA_PROVIDER));

		ProviderSettings settings = new ProviderSettings(hub);
		settings.saveConnection(Provider.OPENAI, Provider.OPENAI.defaultBaseUrl, "gpt-4o-mini", "sk-a", true);
		settings.saveConnection(Provider.ANTHROPIC, Provider.ANTHROPIC.defaultBaseUrl, "claude", "sk-b", true);
		controller.pause().resume();
		assertTrue(texts(hub).contains("In use · Ready to test"));
		tap(hub, "OpenAI");
		assertEquals(Provider.OPENAI, settings.getActiveProvider());
	}

}
