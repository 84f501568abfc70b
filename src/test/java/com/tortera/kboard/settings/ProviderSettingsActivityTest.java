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
import android.widget.ListView;


import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servers.StandIns;

/** The provider screens' jobs, driven from the hub as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ProviderSettingsActivityTest {

	private final ActivityController<ProviderHubActivity> hub = Robolectric.buildActivity(ProviderHubActivity.class);


	@Before
	public void startStandIns() throws Exception {
		StandIns.start();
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
	public void chosenModelIsSavedAndShownOnTheHomeModelsRow() throws Exception {
		connect("OpenAI", "sk-a");
		tap(open("OpenAI"), "Choose a model");
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ListView list = view(picker, ListView.class, any -> true);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			shown.add((String) list.getItemAtPosition(i));
		}
		assertEquals(List.of("gpt-4o-mini", "gpt-4o"), shown);
		list.performItemClick(null, 1, 1);
		assertTrue(texts(Robolectric.buildActivity(MainActivity.class).setup().get()).contains("OpenAI · gpt-4o"));
		assertTrue(texts(hub.resume().get()).contains("In use · gpt-4o · Ready to test"));
	}

	@Test
	public void testShowsVerifiedForAGoodKeyAndNeedsAttentionWithTheReasonForARefusedOne() throws Exception {
		connect("OpenAI", "sk-a");
		ProviderSettingsActivity screen = open("OpenAI");
		tap(screen, "Test connection");
		waitFor(() -> texts(screen).contains("Verified"));
		field(screen, "API key").setText("wrong");
		tap(screen, "Test connection");
		String refused = "Needs attention · OpenAI rejected the API key (401). Use a developer API key, not a chat subscription login.";
		waitFor(() -> texts(screen).contains(refused));
		assertTrue(texts(hub.pause().resume().get()).contains("In use · gpt-4o-mini · Needs attention"));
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
		return view(screen.getWindow().getDecorView(), EditText.class, field -> hint.contentEquals(field.getHint()));
	}

	/** The first view of the type under the root that passes the test. */
	private static <T extends View> T view(View root, Class<T> type, Predicate<T> test) {
		List<View> views = new ArrayList<>(List.of(root));
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			if (type.isInstance(view) && test.test(type.cast(view))) {
				return type.cast(view);
			}
			for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) {
				views.add(((ViewGroup) view).getChildAt(j));
			}
		}
		throw new AssertionError("No such " + type.getSimpleName() + " in " + texts(root));
	}

}
