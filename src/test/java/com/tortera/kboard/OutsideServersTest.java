package com.tortera.kboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.tortera.kboard.ime.KboardInputMethodService;
import com.tortera.kboard.media.MediaActivity;
import com.tortera.kboard.settings.ProviderSettingsActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import servers.StandIns;
import unnamed.AiTextClient;
import unnamed.ModelsSuccess;
import unnamed.Provider;
import unnamed.ProviderSettings;
import unnamed.Validators;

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
		Screens.startInput(service, field);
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

	/** Waits for the media screen's worker, then runs what it posted to the main thread. */
	private static void settle(MediaActivity activity) throws Exception {
		activity.getWorker().submit(() -> { }).get();
		ShadowLooper.idleMainLooper();
	}

	private static void tapLabel(MediaActivity activity, String label) throws Exception {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(found.size() - 1).performClick();
		settle(activity);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void timestampIsPendingUntilRefreshConfirmsItAndSaveProofWritesTheProof() throws Exception {
		MediaActivity activity = Robolectric.buildActivity(MediaActivity.class).setup().get();
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri image = Uri.parse("content://com.example.photos/1");
		shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
		Screens.tap(activity, "Choose an image");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(image));
		settle(activity);
		Screens.tap(activity, "Export");
		settle(activity);

		tapLabel(activity, "Timestamp");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(activity);
		assertTrue(Screens.texts(activity).contains("Timestamp pending"));
		tapLabel(activity, "Refresh");
		assertTrue(Screens.texts(activity).contains("Timestamp confirmed"));

		tapLabel(activity, "Save proof");
		File saved = new File(activity.getCacheDir(), "saved.ots");
		Uri document = Uri.parse("content://com.example.docs/saved");
		shadowOf(activity.getContentResolver()).registerOutputStream(document, new FileOutputStream(saved));
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(document));
		settle(activity);
		assertTrue(Validators.verifyDigest(Files.readAllBytes(saved.toPath()), activity.getExportItem().sha256));
	}
}
