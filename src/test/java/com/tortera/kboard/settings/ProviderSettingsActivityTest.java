package com.tortera.kboard.settings;

import static com.tortera.kboard.Screens.tap;
import static com.tortera.kboard.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tortera.kboard.AndroidKeyStoreStandIn;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The provider screens' jobs, driven from the hub as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ProviderSettingsActivityTest {

	private final ActivityController<ProviderHubActivity> hub = Robolectric.buildActivity(ProviderHubActivity.class);


	@Before
	public void installKeyStore() {
		AndroidKeyStoreStandIn.install();
		hub.setup();
	}


	@Test
	public void connectedProviderOpensFromTheHubAndDoneMakesItTheOneInUse() {
		connect("OpenAI", "sk-a");
		connect("Anthropic", "sk-b");
		assertTrue(texts(hub.get()).contains("In use · claude-3-5-haiku-latest · Ready to test"));
		ProviderSettingsActivity openAi = open("OpenAI");
		assertEquals("sk-a", field(openAi, "API key").getText().toString());
		tap(openAi, "Done");
		hub.pause().resume();
		assertTrue(texts(hub.get()).contains("In use · gpt-4o-mini · Ready to test"));
	}

	@Test
	public void getAKeyOpensTheProvidersKeyPage() {
		ProviderSettingsActivity screen = open("Google Gemini");
		tap(screen, "Get an API key");
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://aistudio.google.com/apikey", browser.getDataString());
	}

	@Test
	public void signInCallbackWithAnotherStateIsRefusedAndSavesNothing() throws Exception {
		ProviderSettingsActivity screen = open("OpenRouter");
		Uri auth = signIn(screen);
		String refused = "OpenRouter sign-in was refused or came from another request.";
		assertEquals(refused, get(auth.getQueryParameter("callback_url") + "?code=c0de&state=other"));
		waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", field(screen, "API key").getText().toString());
		assertTrue(texts(screen).contains("Not connected"));
	}


	/** Taps the provider on the hub and starts the screen that the tap asks for. */
	private ProviderSettingsActivity open(String provider) {
		tap(hub.get(), provider);
		Intent started = shadowOf(hub.get()).getNextStartedActivity();
		return Robolectric.buildActivity(ProviderSettingsActivity.class, started).setup().get();
	}

	private void connect(String provider, String key) {
		ProviderSettingsActivity screen = open(provider);
		field(screen, "API key").setText(key);
		tap(screen, "Done");
		assertTrue(screen.isFinishing());
		hub.pause().resume();
	}

	/** Taps sign-in and returns the browser's address, which names the challenge and state. */
	private static Uri signIn(ProviderSettingsActivity screen) {
		tap(screen, "Sign in with OpenRouter");
		Uri auth = shadowOf(screen).getNextStartedActivity().getData();
		assertEquals("S256", auth.getQueryParameter("code_challenge_method"));
		assertEquals(43, auth.getQueryParameter("state").length());
		return auth;
	}

	/** A plain GET on this machine, as the browser sends the sign-in callback. */
	private static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
		try (InputStream body = connection.getInputStream()) {
			return new String(body.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Runs the main thread until the worker's result has arrived. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static EditText field(ProviderSettingsActivity screen, String hint) {
		EditText found = field(screen.getWindow().getDecorView(), hint);
		if (found == null) {
			throw new AssertionError("No field hints \"" + hint + "\"");
		}
		return found;
	}

	private static EditText field(View view, String hint) {
		if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = field(((ViewGroup) view).getChildAt(i), hint);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

}
