package com.tortera.kboard.ime;

import static com.tortera.kboard.Screens.tap;
import static com.tortera.kboard.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.tortera.kboard.AndroidKeyStoreStandIn;
import com.tortera.kboard.settings.ProviderHubActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The operator panel of the keyboard, driven through its views as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ImeOperatorTest {

	private KboardInputMethodService service;
	private View keyboard;

	@Before
	public void startKeyboard() {
		AndroidKeyStoreStandIn.install();
		service = Robolectric.buildService(KboardInputMethodService.class).create().get();
		keyboard = service.onCreateInputView();
	}

	/** The system starts input on a field holding the text, with the given part selected. */
	private EditText startInput(String text, int selectionStart, int selectionEnd) {
		EditText field = new EditText(service);
		field.setText(text);
		field.setSelection(selectionStart, selectionEnd);
		EditorInfo info = new EditorInfo();
		InputConnection connection = field.onCreateInputConnection(info);
		((InputMethod) service.onCreateInputMethodInterface()).startInput(connection, info);
		service.onStartInputView(info, false);
		return field;
	}

	/** Types on the keyboard's own keys: letters by their text, space by its description. */
	private void type(String text) {
		for (char c : text.toCharArray()) {
			if (c == ' ') {
				ArrayList<View> keys = new ArrayList<>();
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
		tap(service.getKeyboardLayout(), "↵");
	}

	@Test
	public void withoutAProviderTheMessageOpensTheProviderHub() {
		startInput("Hello", 5, 5);
		askOnKeyboard("hi");

		assertTrue(texts(keyboard).contains("Not connected"));
		tap(keyboard, "AI providers");
		assertEquals(ProviderHubActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
	}
}
