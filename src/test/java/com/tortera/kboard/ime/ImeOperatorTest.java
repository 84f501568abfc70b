package com.tortera.kboard.ime;

import static com.tortera.kboard.Screens.find;
import static com.tortera.kboard.Screens.tap;
import static com.tortera.kboard.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.tortera.kboard.Screens;
import com.tortera.kboard.settings.AgentControlsActivity;
import com.tortera.kboard.settings.ProviderHubActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import servers.StandIns;
import unnamed.Provider;
import unnamed.ProviderSettings;

/** The operator panel of the keyboard, driven through its views as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ImeOperatorTest {

	private KboardInputMethodService service;
	private View keyboard;

	@Before
	public void startKeyboard() throws Exception {
		// Started again in every test, before the service or any request the panel sends.
		StandIns.start();
		service = Robolectric.buildService(KboardInputMethodService.class).create().get();
		// The root of the input view: panel buttons such as Ask… and Apply are looked up from
		// here, while letter, space and return keys come from getKeyboardLayout().
		keyboard = service.onCreateInputView();
	}

	/** The system starts input on a field holding the text, with the given part selected. */
	private EditText startInput(String text, int selectionStart, int selectionEnd) {
		EditText field = new EditText(service);
		field.setText(text);
		field.setSelection(selectionStart, selectionEnd);
		return Screens.startInput(service, field);
	}

	/** Types on the keyboard's own keys: letters by their text, space by its description. */
	private void type(String text) {
		for (char c : text.toCharArray()) {
			if (c == ' ') {
				ArrayList<View> keys = new ArrayList<>();
				// The space key has no text to match, so it is found by its content description;
				// only the first match is clicked.
				service.getKeyboardLayout().findViewsWithText(keys, "Space", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
				keys.get(0).performClick();
			} else {
				tap(service.getKeyboardLayout(), String.valueOf(c));
			}
		}
	}

	private void askOnKeyboard(String question) {
		tap(keyboard, "Ask…");
		type(question);
		// The return key of the keyboard layout submits what was typed into the Ask box.
		tap(service.getKeyboardLayout(), "↵");
	}

	/** Connects OpenAI with this key, as its settings screen saves it. */
	private void connect(String key) {
		// Calling this again with another key replaces the saved connection; the retry test relies
		// on that to go from a rejected key to an accepted one.
		new ProviderSettings(service).saveConnection(Provider.OPENAI, Provider.OPENAI.defaultBaseUrl, "gpt-4o-mini", key, true);
	}

	/** Waits for the provider's answer to reach the keyboard; returns what the keyboard then shows. */
	private List<String> answer() throws Exception {
		// Blocks on an empty task queued behind the request. Then it idles the main looper, so the
		// result the worker posted back is drawn into the panel before texts() reads it.
		service.getExecutor().submit(() -> { }).get();
		ShadowLooper.idleMainLooper();
		return texts(keyboard);
	}

	@Test
	public void askSendsTheQuestionTypedOnTheMiniKeyboard() throws Exception {
		connect("sk-proj-a");
		EditText field = startInput("", 0, 0);
		// The three spaces are three taps on the space key; the expected answer "Where is it."
		// differs from the typed text in case, spacing and the final full stop.
		askOnKeyboard("where   is it");

		assertTrue(answer().contains("Where is it."));
		tap(keyboard, "Apply");
		assertEquals("Where is it.", field.getText().toString());
	}

	@Test
	public void chosenModeIsMarkedAndRewriteReplacesTheSelection() throws Exception {
		connect("sk-proj-a");
		// Selection 8 to 14 of "see you monday" is "monday"; Apply swaps just that span for
		// "Monday.", which gives "see you Monday.".
		EditText field = startInput("see you monday", 8, 14);
		tap(keyboard, "Ask…");
		tap(keyboard, "Rewrite");
		assertTrue(find(keyboard, "Rewrite").isSelected());
		assertFalse(find(keyboard, "Ask").isSelected());
		// "later" is typed as the instruction, while the expected answer is built from the
		// selected word.
		type("later");
		tap(service.getKeyboardLayout(), "↵");

		assertTrue(answer().contains("Monday."));
		tap(keyboard, "Apply");
		assertEquals("see you Monday.", field.getText().toString());
	}

	@Test
	public void anErrorOffersRetryAndCloseHidesThePanel() throws Exception {
		connect("wrong");
		startInput("", 0, 0);
		askOnKeyboard("hi");
		List<String> shown = answer();
		// Passing the visible texts as the failure message shows what the panel displayed when the
		// error text is missing.
		assertTrue(shown.toString(), shown.contains("OpenAI rejected the API key (401). Use a developer API key, not a chat subscription login."));

		// Reconnecting with the accepted key before Retry makes the same question succeed, so
		// Retry must re-read the saved connection.
		connect("sk-proj-a");
		tap(keyboard, "Retry");
		assertTrue(answer().contains("Hi."));
		tap(keyboard, "Close");
		shown = texts(keyboard);
		// After Close, neither the answer nor the mode buttons are among the visible texts.
		assertFalse(shown.contains("Hi."));
		assertFalse(shown.contains("Rewrite"));
	}

	@Test
	public void aResultForAFieldLeftBehindIsDropped() throws Exception {
		connect("sk-proj-a");
		startInput("", 0, 0);
		askOnKeyboard("hi");
		// Input starts on a new field while the request is still pending. The panel must drop its
		// Working… state at once and later ignore the late answer.
		startInput("", 0, 0);
		assertFalse(texts(keyboard).contains("Working…"));

		assertFalse(answer().contains("Hi."));
	}

	@Test
	public void withoutAProviderTheMessageOpensTheProviderHub() {
		// No connect() call here, so no provider is saved and the panel falls back to its Not
		// connected message.
		startInput("Hello", 5, 5);
		askOnKeyboard("hi");

		assertTrue(texts(keyboard).contains("Not connected"));
		tap(keyboard, "AI providers");
		// The hub is started from the service context, so the service's shadow records the intent.
		assertEquals(ProviderHubActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
	}

	/** Taps Action plan on the keyboard; returns what the keyboard then shows. */
	private List<String> actionPlan() throws Exception {
		tap(keyboard, "Action plan");
		return answer();
	}

	/**
	 * Builds a new controls activity each time and opens its Activity tab. In that list, the line
	 * after an action's name starts with its outcome, such as "Approved · ".
	 */
	private static List<String> activityLog() {
		AgentControlsActivity controls = Robolectric.buildActivity(AgentControlsActivity.class).setup().get();
		tap(controls, "Activity");
		return texts(controls);
	}

	@Test
	public void actionPlanRunsTheApprovedActionAndSkipsTheOther() throws Exception {
		connect("sk-proj-a");
		// The cursor sits at 11, the end of "call   anna". The plan offers to insert a tidied
		// "Call anna." at the cursor and to copy the raw text.
		EditText field = startInput("call   anna", 11, 11);
		List<String> shown = actionPlan();
		assertTrue(shown.toString(), shown.contains("Insert text · Call anna."));
		assertTrue(shown.toString(), shown.contains("Copy text · call   anna"));

		tap(keyboard, "Run");
		tap(keyboard, "Skip");

		// The inserted text lands right after "anna" at the cursor, with no space between them.
		// Only the run action changed the field.
		assertEquals("call   annaCall anna.", field.getText().toString());
		List<String> log = activityLog();
		assertTrue(log.toString(), log.get(log.indexOf("Insert text") + 1).startsWith("Approved · "));
		assertTrue(log.toString(), log.get(log.indexOf("Copy text") + 1).startsWith("Skipped · "));
	}

	@Test
	public void anActionSwitchedOffInTheAgentControlsIsBlocked() throws Exception {
		connect("sk-proj-a");
		AgentControlsActivity controls = Robolectric.buildActivity(AgentControlsActivity.class).setup().get();
		// Tapping the Insert text switch on a separate controls screen turns that action off
		// before the plan is requested.
		tap(controls, "Insert text");
		EditText field = startInput("call anna", 9, 9);
		actionPlan();

		tap(keyboard, "Run");

		// The field is unchanged and the panel shows the blocked message instead; the log records
		// the attempt as Blocked.
		assertEquals("call anna", field.getText().toString());
		assertTrue(texts(keyboard).contains("This action is turned off in the agent controls."));
		List<String> log = activityLog();
		assertTrue(log.toString(), log.get(log.indexOf("Insert text") + 1).startsWith("Blocked · "));
	}
}
