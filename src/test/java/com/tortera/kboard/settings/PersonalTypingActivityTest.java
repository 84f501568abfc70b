/*
 * Robolectric tests of the personal typing screen, which lists words and phrases, each phrase with
 * an alias. Tests add and edit entries through save(): it taps a row, fills the dialog's text
 * fields in tree order, and taps Save. Results are read with between(), which returns the texts
 * between a heading and the row after its list. The last test also reads the stored entries
 * through PersonalTypingRepository on the application, to show that the screen's saves reach the
 * keyboard side.
 */
package com.tortera.kboard.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tortera.kboard.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.PersonalTypingRepository;

@RunWith(RobolectricTestRunner.class)
public class PersonalTypingActivityTest {

	/**
	 * JUnit makes a new instance for each test, so every test gets a freshly set-up activity.
	 */
	private final ActivityController<PersonalTypingActivity> controller =
			Robolectric.buildActivity(PersonalTypingActivity.class).setup();

	@Test
	public void wordsAreAddedEditedDeletedAndSorted() {
		// Words are listed lowercased and sorted: Zebra shows as zebra, after apple.
		save("Add word", "Zebra");
		save("Add word", "apple");
		assertEquals(Arrays.asList("apple", "zebra"), between("Words", "Add word"));
		// Tapping an existing word opens it for editing. Saving mango replaces zebra instead of
		// adding a third word.
		save("zebra", "mango");
		assertEquals(Arrays.asList("apple", "mango"), between("Words", "Add word"));
		tap("apple");
		tapInDialog("Delete");
		assertEquals(Collections.singletonList("mango"), between("Words", "Add word"));
	}

	@Test
	public void phrasesAreAddedEditedDeletedAndSortedByAlias() {
		// The alias is shown with a leading ;; whether or not it was typed. Phrases sort by alias,
		// ;;addr before ;;sig, and each alias is followed by its text.
		save("Add phrase", ";;sig", "Best regards");
		save("Add phrase", "addr", "1 Main Street");
		assertEquals(Arrays.asList(";;addr", "1 Main Street", ";;sig", "Best regards"), between("Phrases", "Add phrase"));
		// Editing ;;sig to ;;bye replaces it. Deleting ;;addr then leaves only the edited phrase.
		save(";;sig", ";;bye", "See you");
		tap(";;addr");
		tapInDialog("Delete");
		assertEquals(Arrays.asList(";;bye", "See you"), between("Phrases", "Add phrase"));
	}

	@Test
	public void invalidInputKeepsTheDialogOpenWithTheError() {
		// An empty word is refused: the dialog stays open and shows the word error.
		save("Add word", "");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(ShadowDialog.getLatestDialog()).contains(string(com.tortera.kboard.R.string.personal_word_error)));
		ShadowDialog.getLatestDialog().dismiss();

		save("Add phrase", "sig", "Best regards");
		// An alias that differs only in case, SIG after sig, is refused with the phrase error.
		save("Add phrase", "SIG", "Other text");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(ShadowDialog.getLatestDialog()).contains(string(com.tortera.kboard.R.string.personal_phrase_error)));
		ShadowDialog.getLatestDialog().dismiss();

		// A phrase text made only of spaces also keeps the dialog open.
		save("Add phrase", "empty", "   ");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void entriesSurviveReopeningAndReachTheKeyboard() {
		save("Add word", "kboard");
		save("Add phrase", "addr", "1 Main Street");
		controller.recreate();
		assertEquals(Collections.singletonList("kboard"), between("Words", "Add word"));
		assertEquals(Arrays.asList(";;addr", "1 Main Street"), between("Phrases", "Add phrase"));
		PersonalTypingRepository repository = new PersonalTypingRepository(RuntimeEnvironment.getApplication());
		// The repository holds the word, and the phrase under its alias without the ;; prefix.
		assertEquals(Collections.singleton("kboard"), repository.words());
		Map<String, String> phrases = new TreeMap<>();
		phrases.put("addr", "1 Main Street");
		assertEquals(phrases, repository.phrases());
	}

	/** Taps the row, fills the dialog's fields in order and taps Save. */
	private void save(String row, String... values) {
		tap(row);
		List<EditText> fields = new ArrayList<>();
		// Fields are collected depth-first, so values fill the fields in layout order.
		fields(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fields);
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
		}
		tapInDialog("Save");
	}

	private void tap(String text) {
		Screens.tap(controller.get(), text);
		// Idling runs work the tap posted, such as showing a dialog.
		ShadowLooper.idleMainLooper();
	}

	private void tapInDialog(String text) {
		Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		ShadowLooper.idleMainLooper();
	}

	/** The texts the screen shows after one heading and before the row that follows its list. */
	private List<String> between(String heading, String end) {
		List<String> texts = Screens.texts(controller.get());
		// If end is missing, its index is -1 and subList throws. If the heading is missing, the
		// list starts at the first text.
		return texts.subList(texts.indexOf(heading) + 1, texts.indexOf(end));
	}

	private static List<String> texts(Dialog dialog) {
		return Screens.texts(dialog.getWindow().getDecorView());
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Collects every EditText under view, depth-first and in child order.
	 */
	private static void fields(View view, List<EditText> fields) {
		if (view instanceof EditText) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				fields(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

}
