/*
 * Checks single service behaviours on KboardInputMethodService: phrase expansion on a bare input
 * connection, saving and applying the width choice, letter keys committing text, and the top row
 * listing the enabled workflows. Each test builds its own service with Robolectric; only the
 * typing test starts input.
 */
package com.tortera.kboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.tortera.kboard.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BuiltinAction;
import unnamed.KeyboardSettings;
import unnamed.KeyboardWidth;
import unnamed.WorkflowRepository;

@RunWith(RobolectricTestRunner.class)
public class KboardInputMethodServiceTest {

	private static KboardInputMethodService service() {
		return Robolectric.buildService(KboardInputMethodService.class).create().get();
	}

	@Test
	public void aliasBeforeTheCursorExpandsToThePhrase() {
		KboardInputMethodService service = service();
		// Phrases are stored as a JSON object that maps each alias to its text.
		service.getSharedPreferences("kboard_personal", Context.MODE_PRIVATE).edit()
				.putString("phrases", "{\"addr\":\"12 Harbour Road\"}").commit();
		EditText field = new EditText(service);
		InputConnection connection = field.onCreateInputConnection(new EditorInfo());
		// The text goes straight into the connection without starting input, so expandPhrase reads
		// ";;addr" from just before the cursor.
		connection.commitText("Send to ;;addr", 1);

		assertTrue(service.expandPhrase(connection));

		// The alias, with its ";;" prefix, is replaced by the phrase plus a trailing space.
		assertEquals("Send to 12 Harbour Road ", field.getText().toString());
	}

	@Test
	public void widthChoiceIsSavedAndApplied() {
		KboardInputMethodService service = service();
		// The view is created before the width is chosen, so applying the choice has a view to
		// pad.
		View view = service.onCreateInputView();

		KboardInputMethodService.chooseWidth(service, KeyboardWidth.LEFT);

		assertEquals(KeyboardWidth.LEFT, new KeyboardSettings(service).loadWidth());
		// LEFT shows up as right padding on the view.
		assertTrue(view.getPaddingRight() > 0);
	}

	/** The system starts input on an editor field and shows the keyboard's view; the field is returned. */
	private static EditText startInput(KboardInputMethodService service) {
		return Screens.startInput(service, new EditText(service));
	}

	@Test
	public void basicKeyboardKeysCommitLettersToTheEditor() {
		KboardInputMethodService service = service();
		View keyboard = service.onCreateInputView();
		EditText field = startInput(service);

		Screens.tap(keyboard, "h");
		Screens.tap(keyboard, "i");

		assertEquals("hi", field.getText().toString());
	}

	@Test
	public void topRowListsTheEnabledWorkflows() {
		KboardInputMethodService service = service();
		View view = service.onCreateInputView();

		for (BuiltinAction workflow : new WorkflowRepository(service).getEnabledWorkflows()) {
			// The workflow's name is the failure message, so a missing one is named in the report.
			assertTrue(workflow.name, Screens.find(view, workflow.name) != null);
		}
	}
}
