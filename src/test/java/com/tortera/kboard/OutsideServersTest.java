package com.tortera.kboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.tortera.kboard.ime.KboardInputMethodService;
import com.tortera.kboard.settings.ProviderSettingsActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import servers.StandIns;
import unnamed.AiTextClient;
import unnamed.ModelsSuccess;
import unnamed.Provider;
import unnamed.ProviderSettings;

/** The app's jobs that reach outside servers, run against the stand-ins of stubs/servers. */
@RunWith(RobolectricTestRunner.class)
public class OutsideServersTest {

	/** Where a custom provider is pointed: the stand-in answers https://localhost. */
	private static final String CUSTOM_BASE_URL = "https://localhost/v1";

	@Before
	public void startStandIns() throws Exception {
		StandIns.start();
	}

	private static ProviderSettingsActivity settingsScreen(Provider provider) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProviderSettingsActivity.class)
				.putExtra(ProviderSettingsActivity.EXTRA_PROVIDER, provider.id);
		return Robolectric.buildActivity(ProviderSettingsActivity.class, intent).setup().get();
	}

	/** Fills in the provider's settings screen as a user does (the custom one's base URL and model too) and taps Done. */
	private static void connect(Provider provider, String key) {
		ProviderSettingsActivity screen = settingsScreen(provider);
		List<EditText> fields = new ArrayList<>();
		collectFields(screen.getWindow().getDecorView(), fields);
		if (provider.custom) {
			fields.get(0).setText(CUSTOM_BASE_URL);
			fields.get(1).setText("local-chat");
		}
		fields.get(fields.size() - 1).setText(key);
		Screens.tap(screen, "Done");
	}

	private static void collectFields(View view, List<EditText> fields) {
		if (view instanceof EditText) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectFields(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

	/** Selects the text in a field, taps Polish on the keyboard and returns what the keyboard then shows. */
	private static List<String> polish(String text) throws Exception {
		KboardInputMethodService service = Robolectric.buildService(KboardInputMethodService.class).create().get();
		View keyboard = service.onCreateInputView();
		EditText field = new EditText(service);
		field.setText(text);
		field.selectAll();
		EditorInfo info = new EditorInfo();
		((InputMethod) service.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
		service.onStartInputView(info, false);
		Screens.tap(keyboard, "Polish");
		service.getExecutor().submit(() -> { }).get();
		ShadowLooper.idleMainLooper();
		return Screens.texts(keyboard);
	}

	@Test
	public void polishOnASelectionShowsTheResultOfEachProvider() throws Exception {
		String[][] keys = {{"OPENROUTER", "sk-or-v1-a"}, {"OPENAI", "sk-proj-b"}, {"ANTHROPIC", "sk-ant-c"}, {"GEMINI", "AIzaD"}, {"CUSTOM", "local"}};
		for (String[] key : keys) {
			connect(Provider.valueOf(key[0]), key[1]);
			List<String> shown = polish("  the meeting   moves to friday ");
			assertTrue(key[0] + ": " + shown, shown.contains("The meeting moves to friday."));
		}
	}

	@Test
	public void aKeyTheProviderRefusesShowsTheMapped401Message() throws Exception {
		connect(Provider.ANTHROPIC, "sk-c");
		List<String> shown = polish("the meeting moves");
		assertTrue(shown.toString(), shown.contains("Anthropic rejected the API key (401). Use a developer API key, not a chat subscription login."));
	}

	@Test
	public void signInWithOpenRouterSavesTheKeyItsCodeIsExchangedFor() throws Exception {
		ProviderSettingsActivity screen = settingsScreen(Provider.OPENROUTER);
		Screens.tap(screen, "Sign in with OpenRouter");
		// The browser opens the sign-in page and follows its redirect to the app's callback.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(screen).getNextStartedActivity().getDataString()).openConnection();
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		new URL(page.getHeaderField("Location")).openStream().readAllBytes();
		ProviderSettings settings = new ProviderSettings(screen);
		for (int i = 0; i < 500 && settings.getConnection(Provider.OPENROUTER).apiKey.isEmpty(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(settings.getConnection(Provider.OPENROUTER).apiKey.startsWith("sk-or-v1-"));
	}

	@Test
	public void eachProvidersModelListHoldsItsChatModels() {
		String[][] expected = {
			{"OPENROUTER", "sk-or-v1-a", "meta-llama/llama-3.3-70b-instruct:free", "openai/gpt-4o-mini"},
			{"OPENAI", "sk-proj-b", "gpt-4o-mini", "gpt-4o"},
			{"ANTHROPIC", "sk-ant-c", "claude-3-5-haiku-latest", "claude-3-7-sonnet-latest"},
			{"GEMINI", "AIzaD", "gemini-2.0-flash", "gemini-1.5-pro"},
			{"CUSTOM", "local", "local-chat"}};
		ProviderSettings settings = new ProviderSettings(RuntimeEnvironment.getApplication());
		for (String[] provider : expected) {
			connect(Provider.valueOf(provider[0]), provider[1]);
			assertEquals(new ModelsSuccess(Arrays.asList(provider).subList(2, provider.length)),
					new AiTextClient().fetchModels(settings.getConnection(Provider.valueOf(provider[0]))));
		}
	}
}
