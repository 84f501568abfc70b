package com.tortera.kboard;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Reads and taps a screen the way a user does: by the text it shows. */
public final class Screens {

	private Screens() {
	}


	/** The texts of all shown views under the root, in order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}


	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}


	/** The shown text view whose text is exactly the given one. */
	public static TextView find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}


	/** Taps the nearest clickable view that holds the text. */
	public static void tap(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("No view shows \"" + text + "\" in " + texts(root));
		}
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}


	public static void tap(Activity activity, String text) {
		tap(activity.getWindow().getDecorView(), text);
	}


	/** The system starts input on a field through the given connection and shows the keyboard. */
	public static void startInput(InputMethodService service, InputConnection connection, EditorInfo info) {
		((InputMethod) service.onCreateInputMethodInterface()).startInput(connection, info);
		service.onStartInputView(info, false);
	}


	/** The same for an editor field; the field is returned. */
	public static EditText startInput(InputMethodService service, EditText field) {
		EditorInfo info = new EditorInfo();
		startInput(service, field.onCreateInputConnection(info), info);
		return field;
	}


	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

}
