/*
 * Covers typing on the keyboard: autocorrect, glide typing, spelling suggestions and dictation.
 * The field initialisers give each test a fresh service and input view. A test starts input on an
 * EditText, then taps keys found by their text or sends touch events to an activity that hosts the
 * view. Booleans in the "kboard_keyboard" preferences turn a feature off between the two halves of
 * a test. Two shadows replace the platform spell checker and keep its listener, so a test can
 * deliver suggestions itself. Robolectric's speech recognizer shadow delivers dictation events.
 */
package com.tortera.kboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.EditText;

import com.tortera.kboard.R;
import com.tortera.kboard.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ImeTypingTest.PlatformSpellChecker.class, ImeTypingTest.SpellCheckerSessionShadow.class})
public class ImeTypingTest {

	/** A platform spell checker: the text services manager opens a session and keeps its listener. */
	@Implements(TextServicesManager.class)
	public static class PlatformSpellChecker {
		/**
		 * Static, so a test can read the listener that the service's call stored. Tests that read
		 * it set it to null first; null afterwards means no session was opened.
		 */
		static SpellCheckerSession.SpellCheckerSessionListener listener;

		@Implementation
		protected SpellCheckerSession newSpellCheckerSession(Bundle bundle, Locale locale, SpellCheckerSession.SpellCheckerSessionListener sessionListener, boolean referToSettings) {
			listener = sessionListener;
			// The null arguments are never used, because the shadowed constructor below has an
			// empty body.
			return new SpellCheckerSession(null, null, sessionListener, null);
		}
	}

	/** Its session, which answers through the listener only. */
	@Implements(SpellCheckerSession.class)
	public static class SpellCheckerSessionShadow {
		@Implementation
		protected void __constructor__(SpellCheckerInfo info, TextServicesManager manager, SpellCheckerSession.SpellCheckerSessionListener listener, Executor executor) {
		}

		@Implementation
		protected void getSentenceSuggestions(TextInfo[] textInfos, int limit) {
		}
	}

	private final KboardInputMethodService service = Robolectric.buildService(KboardInputMethodService.class).create().get();

	/** The keyboard's view, shown on screen and laid out. */
	private final View keyboard = service.onCreateInputView();

	private void setPref(String key, boolean value) {
		// commit() writes the value at once, so the next startInput sees the changed setting.
		service.getSharedPreferences("kboard_keyboard", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	/** The system starts input on a text field and shows the keyboard; the field is returned. */
	private EditText startInput() {
		return Screens.startInput(service, new EditText(service));
	}

	private void type(String text) {
		for (char key : text.toCharArray()) {
			if (key == ' ') {
				ArrayList<View> keys = new ArrayList<>();
				// The space key is matched by content description, using the same string resource
				// the keyboard uses.
				keyboard.findViewsWithText(keys, service.getString(R.string.basic_space), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
				keys.get(0).performClick();
			} else {
				Screens.tap(keyboard, String.valueOf(key));
			}
		}
	}

	@Test
	public void autocorrectTakesTheClosestLexiconWordButSparesPersonalWordsAndStopsWhenOff() {
		// "kboard" is saved as a personal word, so autocorrect leaves it alone even though it is
		// not in the lexicon.
		service.getSharedPreferences("kboard_personal", Context.MODE_PRIVATE).edit()
				.putStringSet("words", new HashSet<>(Arrays.asList("kboard"))).commit();
		EditText field = startInput();
		// "beleive" becomes "believe" and "tommorow" becomes "tomorrow", while "its" and "kboard"
		// stay. The trailing space lets the last word be checked too.
		type("i beleive its tommorow kboard ");
		assertEquals("i believe its tomorrow kboard ", field.getText().toString());

		setPref("autocorrect", false);
		// Input starts on a new field after autocorrect is switched off; the same misspelling must
		// now stay as typed.
		field = startInput();
		type("tommorow ");
		assertEquals("tommorow ", field.getText().toString());
	}

	/** Drags a finger over the keys' centres, as the screen delivers it. */
	private void drag(View screen, String keys) {
		// Every event shares start as its down time, and each later event adds 5 ms, so the
		// gesture arrives as one timed stroke.
		long start = SystemClock.uptimeMillis();
		float[] from = null;
		int step = 0;
		for (char key : keys.toCharArray()) {
			View view = Screens.find(keyboard, String.valueOf(key));
			int[] at = new int[2];
			view.getLocationInWindow(at);
			// The key's centre in window coordinates; these match the decor view's own
			// coordinates, which is where the events are sent.
			float[] to = {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
			// Between two key centres it sends four evenly spaced moves; from x 100 to x 300, that
			// gives 150, 200, 250 and 300. The loop is skipped for the first key, while from is
			// still null.
			for (int i = 1; from != null && i <= 4; i++) {
				float x = from[0] + (to[0] - from[0]) * i / 4, y = from[1] + (to[1] - from[1]) * i / 4;
				screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 5 * ++step, MotionEvent.ACTION_MOVE, x, y, 0));
			}
			if (from == null) {
				// Only the first key gets the ACTION_DOWN, at its centre.
				screen.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, to[0], to[1], 0));
			}
			from = to;
		}
		// For "hello", four gaps of four moves make 16 steps, so ACTION_UP comes at step 17, at
		// start + 85 ms, over the last key's centre.
		screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 5 * ++step, MotionEvent.ACTION_UP, from[0], from[1], 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void glideThroughTheKeysCommitsTheWordOnlyWhileGlideIsOn() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// Putting the keyboard in an activity gives it a window, so key positions and touch
		// dispatch through the decor view work.
		screen.setContentView(keyboard);
		ShadowLooper.idleMainLooper();
		EditText field = startInput();
		drag(screen.getWindow().getDecorView(), "hello");
		// A glide commits the word followed by a space.
		assertEquals("hello ", field.getText().toString());

		setPref("glide_typing", false);
		field = startInput();
		drag(screen.getWindow().getDecorView(), "hello");
		// With glide off, the same stroke types nothing, not even the keys it passed over.
		assertEquals("", field.getText().toString());
	}

	@Test
	public void spellingSuggestionsShowInTheRowAndATapReplacesTheWord() {
		PlatformSpellChecker.listener = null;
		EditText field = startInput();
		type("wrold");
		// One sentence result with a single typo suggestion, "world", for offset 0 and length 5,
		// which covers all of "wrold".
		PlatformSpellChecker.listener.onGetSentenceSuggestions(new SentenceSuggestionsInfo[] {new SentenceSuggestionsInfo(
				new SuggestionsInfo[] {new SuggestionsInfo(SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO, new String[] {"world"})}, new int[] {0}, new int[] {5})});

		// The suggestion row shows "world" as a tappable view; tapping it replaces the typed word.
		Screens.tap(keyboard, "world");

		assertEquals("world", field.getText().toString());
	}

	@Test
	public void noSpellCheckerSessionWhileSuggestionsAreOff() {
		PlatformSpellChecker.listener = null;
		setPref("spelling_suggestions", false);
		startInput();
		assertNull(PlatformSpellChecker.listener);
	}

	private View microphone() {
		ArrayList<View> keys = new ArrayList<>();
		keyboard.findViewsWithText(keys, service.getString(R.string.voice_typing), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return keys.get(0);
	}

	@Test
	public void microphoneWithoutPermissionOpensThePermissionScreen() {
		startInput();
		microphone().performClick();
		// RECORD_AUDIO has not been granted, so the microphone key starts the permission activity;
		// the application shadow records that intent.
		assertEquals(DictationPermissionActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	private static Bundle results(String text) {
		Bundle bundle = new Bundle();
		// The recognizer's results key holds a list; here it has a single hypothesis.
		bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
		return bundle;
	}

	@Test
	public void dictationShowsThePartialTextAndCommitsTheFinalText() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		EditText field = startInput();
		microphone().performClick();
		ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
		recognizer.triggerOnReadyForSpeech(new Bundle());
		recognizer.triggerOnPartialResults(results("two"));
		// Partial text is shown as the listening label, a space, then the partial result.
		assertNotNull(Screens.find(keyboard, service.getString(R.string.voice_listening) + " two"));

		recognizer.triggerOnResults(results("two words"));
		// Only the final result is committed; the partial "two" never reached the field.
		assertEquals("two words", field.getText().toString());
	}

	@Test
	public void dictationErrorShowsItsMessage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		startInput();
		microphone().performClick();
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
		// The network error code maps to its own message string in the keyboard.
		assertNotNull(Screens.find(keyboard, service.getString(R.string.voice_network_error)));
	}
}
