/*
 * Robolectric tests of the main settings screen: the home setup card and live editor, the tabs,
 * and the rows that start other screens. Every test uses the one controller field, first through
 * start() and then through recreate(). Both of these idle the main looper so that posted work has
 * run before views are read. installKeyboard changes the system input method list and the secure
 * default setting, and a following recreate makes the screen read that state again. Screens that a
 * row starts are checked through the next intent the shadow activity recorded.
 */
package com.tortera.kboard.settings;

import static com.tortera.kboard.Screens.find;
import static com.tortera.kboard.Screens.tap;
import static com.tortera.kboard.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.keyman.engine.KeyboardPickerActivity;
import com.tortera.kboard.AndroidKeyStoreStandIn;
import com.tortera.kboard.ime.KboardInputMethodService;
import com.tortera.kboard.media.MediaActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.KeyboardHeight;
import unnamed.KeyboardSettings;
import unnamed.KeyboardWidth;
import unnamed.Provider;
import unnamed.ProviderSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The activity is built once per test but not created here. start() sets it up and recreate()
	 * reuses the same controller, so recreation goes through saved instance state.
	 */
	private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);


	@Before
	public void installKeyStore() {
		// Runs before every test, so it is in place before any activity is created.
		AndroidKeyStoreStandIn.install();
	}


	private MainActivity start() {
		controller.setup();
		// setup() brings the activity to resumed. Idling then runs anything it posted to the main
		// thread.
		ShadowLooper.idleMainLooper();
		return controller.get();
	}


	private MainActivity recreate() {
		controller.recreate();
		ShadowLooper.idleMainLooper();
		return controller.get();
	}


	/** Enables the keyboard in the system list and, when asked, makes it the default too. */
	private void installKeyboard(boolean makeDefault) {
		String service = KboardInputMethodService.class.getName();
		// This only puts the service in the enabled list. It is not made the default unless
		// makeDefault is set.
		InputMethodInfo info = new InputMethodInfo(context.getPackageName(), service, "Kboard", null);
		shadowOf(context.getSystemService(InputMethodManager.class))
				.setEnabledInputMethodInfoList(Collections.singletonList(info));
		if (makeDefault) {
			// The default input method is stored as the package name, a slash, and the service
			// class name.
			Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
					context.getPackageName() + "/" + service);
		}
	}


	private Intent nextStarted(MainActivity activity) {
		// Each call removes the intent it returns, so a later call sees the next start, not the
		// same one again.
		return shadowOf(activity).getNextStartedActivity();
	}


	private void openTab(MainActivity activity, int page) {
		// page is a view id, and clicking that view switches tabs. In these tests, id 2 brings up
		// the Layout section and id 3 the Privacy notice row.
		activity.findViewById(page).performClick();
		ShadowLooper.idleMainLooper();
	}


	@Test
	public void homeShowsSetupUntilTheKeyboardIsActiveThenTheLiveEditor() {
		MainActivity activity = start();
		// With nothing installed, the home shows the setup card and not the editor.
		assertTrue(texts(activity).contains("Keyboard not active"));
		assertNotNull(find(activity.getWindow().getDecorView(), "Set up"));
		assertNull(find(activity.getWindow().getDecorView(), "Try it"));

		// The keyboard is now both enabled and default. Recreating makes the home read the new
		// state and swap the setup card for the editor.
		installKeyboard(true);
		activity = recreate();
		assertTrue(texts(activity).contains("Keyboard active"));
		assertNotNull(find(activity.getWindow().getDecorView(), "Try it"));
		assertNull(find(activity.getWindow().getDecorView(), "Set up"));
	}


	@Test
	public void setupOpensSystemSettingsThenOffersThePicker() {
		MainActivity activity = start();
		tap(activity, "Enable keyboard");
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted(activity).getAction());

		// Enabled but not default: the first step now reads Enabled and the picker step appears.
		// Tapping the Enabled step still opens system settings.
		installKeyboard(false);
		activity = recreate();
		assertTrue(texts(activity).contains("Enabled"));
		assertNotNull(find(activity.getWindow().getDecorView(), "Choose keyboard"));
		tap(activity, "Enabled");
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted(activity).getAction());
	}


	@Test
	public void liveEditorDraftSurvivesRecreationAndClears() {
		installKeyboard(true);
		MainActivity activity = start();
		EditText editor = findEditor(activity);
		// Text typed before recreation must come back in the new activity's editor.
		editor.setText("hello there");
		activity = recreate();
		editor = findEditor(activity);
		assertEquals("hello there", editor.getText().toString());
		// Clear empties the editor. The editor is looked up again after the tap.
		tap(activity, "Clear");
		assertEquals("", findEditor(activity).getText().toString());
	}


	private static EditText findEditor(MainActivity activity) {
		// Only touchable views are searched. If there are several EditTexts, the first in
		// touchables order wins.
		for (android.view.View view : activity.getWindow().getDecorView().getTouchables()) {
			if (view instanceof EditText) {
				return (EditText) view;
			}
		}
		throw new AssertionError("no editor");
	}


	@Test
	public void chosenTabSurvivesRecreation() {
		MainActivity activity = start();
		// The Privacy notice row shows the privacy tab is on screen, both before and after
		// recreation.
		openTab(activity, 3);
		assertNotNull(find(activity.getWindow().getDecorView(), "Privacy notice"));
		activity = recreate();
		assertNotNull(find(activity.getWindow().getDecorView(), "Privacy notice"));
		// Switching tabs still works after recreation.
		openTab(activity, 2);
		assertNotNull(find(activity.getWindow().getDecorView(), "Layout"));
	}


	@Test
	public void heightAndAlignmentAreSavedAndShownAgain() {
		MainActivity activity = start();
		openTab(activity, 2);
		// Tall and Left belong to the height and alignment choices. After recreation they show
		// selected, Standard does not, and KeyboardSettings reads back the same values.
		tap(activity, "Tall");
		tap(activity, "Left");
		activity = recreate();
		assertTrue(find(activity.getWindow().getDecorView(), "Tall").isSelected());
		assertTrue(find(activity.getWindow().getDecorView(), "Left").isSelected());
		assertFalse(find(activity.getWindow().getDecorView(), "Standard").isSelected());
		KeyboardSettings settings = new KeyboardSettings(activity);
		assertEquals(KeyboardHeight.TALL, settings.loadHeight());
		assertEquals(KeyboardWidth.LEFT, settings.loadWidth());
	}


	@Test
	public void switchTurnedOffStaysOff() {
		MainActivity activity = start();
		openTab(activity, 2);
		tap(activity, "Glide typing");
		activity = recreate();
		// The label's grandparent is the row, and the switch is its second child.
		LinearLayout row = (LinearLayout) find(activity.getWindow().getDecorView(), "Glide typing").getParent().getParent();
		assertFalse(((CompoundButton) row.getChildAt(1)).isChecked());
		// Both reads default to true. Glide typing must therefore be stored as false, and
		// autocorrect must not have been turned off by the same tap.
		assertFalse(new KeyboardSettings(activity).preferences.getBoolean("glide_typing", true));
		assertTrue(new KeyboardSettings(activity).preferences.getBoolean("autocorrect", true));
	}


	@Test
	public void keyboardTabRowsOpenTheirScreens() {
		MainActivity activity = start();
		openTab(activity, 2);
		// Languages and keyboards is absent until the keyboard is enabled and default. After that
		// it opens the engine's picker.
		assertNull(find(activity.getWindow().getDecorView(), "Languages and keyboards"));
		tap(activity, "Personal typing");
		assertEquals(PersonalTypingActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		tap(activity, "System keyboard settings");
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted(activity).getAction());

		installKeyboard(true);
		activity = recreate();
		tap(activity, "Languages and keyboards");
		assertEquals(KeyboardPickerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}


	@Test
	public void privacyTabOpensAgentControlsAndDocuments() throws Exception {
		MainActivity activity = start();
		openTab(activity, 3);
		// The version text is matched exactly, as one string.
		assertTrue(texts(activity).contains("Tortera · Version 0.9.18"));
		tap(activity, "Agent controls");
		assertEquals(AgentControlsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		// Each pair holds a row label and an asset name under legal/. The dialog must show that
		// file's whole text.
		String[][] documents = {{"Privacy notice", "PRIVACY"}, {"Security notes", "SECURITY"}, {"Third-party notices", "THIRD_PARTY_NOTICES"}};
		for (String[] document : documents) {
			tap(activity, document[0]);
			ShadowLooper.idleMainLooper();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(texts(dialog.getWindow().getDecorView()).contains(asset("legal/" + document[1] + ".txt")));
			// Each dialog is dismissed before the next row is tapped.
			dialog.dismiss();
		}
	}


	private String asset(String path) throws java.io.IOException {
		// Reads the whole asset as UTF-8 so it can be compared with the dialog's text.
		try (java.io.InputStream in = context.getAssets().open(path)) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}


	@Test
	public void actionRowsShowTheConnectionAndOpenTheirScreens() {
		MainActivity activity = start();
		// With no saved connection, the Models row says Not connected.
		assertTrue(texts(activity).contains("Not connected"));
		tap(activity, "Models");
		assertEquals(ProviderHubActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		tap(activity, "Flows");
		assertEquals(WorkflowHubActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		tap(activity, "Media");
		assertEquals(MediaActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		Provider openRouter = Provider.OPENROUTER;
		// The default model shows under its display name. A model id with a slash, vendor/model-x,
		// shows only the part after the slash, model-x. Each recreate() makes the home read the
		// connection again.
		new ProviderSettings(activity).saveConnection(openRouter, openRouter.defaultBaseUrl, openRouter.defaultModel, "sk-test", true);
		assertTrue(texts(recreate()).contains("OpenRouter · Free model"));
		new ProviderSettings(activity).saveConnection(openRouter, openRouter.defaultBaseUrl, "vendor/model-x", "sk-test", true);
		assertTrue(texts(recreate()).contains("OpenRouter · model-x"));
	}

}
