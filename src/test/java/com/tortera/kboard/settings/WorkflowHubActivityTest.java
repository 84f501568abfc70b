/*
 * Robolectric tests of the workflow hub. The hub lists built-in and user-made workflows, lets each
 * one be switched on or off, and edits user-made ones in an AlertDialog. The tests act on the
 * screen through helpers. hub() idles the looper and returns the decor view. switchOf and tapEdit
 * find a row's control by content description. openEditor, fill and save drive the editor dialog.
 * Results are checked against a new WorkflowRepository on the same activity, which reads what the
 * screen stored.
 */
package com.tortera.kboard.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.tortera.kboard.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActionKind;
import unnamed.BuiltinAction;
import unnamed.WorkflowRepository;

@RunWith(RobolectricTestRunner.class)
public class WorkflowHubActivityTest {

	/**
	 * Each test gets its own instance, and so a freshly set-up hub.
	 */
	private final ActivityController<WorkflowHubActivity> controller =
			Robolectric.buildActivity(WorkflowHubActivity.class).setup();

	@Test
	public void listSplitsBuiltInFromMineAndASwitchPersists() {
		List<String> texts = Screens.texts(hub());
		// Mine and its empty-state text come before the Built-in heading, and all five built-ins
		// come after it.
		int builtIn = texts.indexOf("Built-in");
		assertTrue(texts.indexOf("Mine") < texts.indexOf("No workflows of your own yet."));
		assertTrue(texts.indexOf("No workflows of your own yet.") < builtIn);
		for (String name : new String[]{"Polish", "Shorten", "Summarize", "Warm reply", "Action plan"}) {
			assertTrue(name, texts.indexOf(name) > builtIn);
		}

		// Turning off Shorten stores false under its key and leaves the other four enabled, in
		// their listed order.
		switchOf("Shorten").performClick();

		assertFalse(repository().prefs.getBoolean("enabled_builtin_shorten", true));
		assertEquals(List.of("builtin_polish", "builtin_summary", "builtin_warm_reply", "builtin_action_plan"), enabledIds());
	}

	@Test
	public void addRefusesABlankNameAndLocksSelectionForRewrite() {
		AlertDialog editor = openEditor();
		// Saving with no name keeps the dialog open. The error is set on the name field's
		// TextInputLayout, two levels above the EditText.
		save(editor);
		assertTrue(editor.isShowing());
		assertEquals("Enter a name.", String.valueOf(((TextInputLayout) fields(editor).get(0).getParent().getParent()).getError()));

		((Spinner) find(editor.getWindow().getDecorView(), Spinner.class).get(0)).setSelection(ActionKind.REWRITE.ordinal());
		ShadowLooper.idleMainLooper();
		CompoundButton requireSelection = (CompoundButton) Screens.find(editor.getWindow().getDecorView(), "Require selected text");
		assertTrue(requireSelection.isChecked());
		assertFalse(requireSelection.isEnabled());

		fill(editor, "Formal", "Make it formal.");
		save(editor);

		assertFalse(editor.isShowing());
		// The saved workflow is a rewrite that requires a selection, and it is listed under Mine,
		// above Built-in.
		BuiltinAction saved = repository().getCustomWorkflows().get(0);
		assertEquals(ActionKind.REWRITE, saved.action);
		assertTrue(saved.requireSelection);
		List<String> texts = Screens.texts(hub());
		assertTrue(texts.indexOf("Formal") < texts.indexOf("Built-in"));
	}

	@Test
	public void editedAndDisabledWorkflowsSurviveRecreationAndDeleteAsksFirst() {
		add("Formal", "Make it formal.");
		add("Brief", "Make it brief.");
		tapEdit("Formal");
		AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
		fill(editor, "Very formal", "Make it very formal.");
		save(editor);
		switchOf("Brief").performClick();
		switchOf("Polish").performClick();

		// Recreation must keep the rename, the order, and every switch state.
		controller.recreate();
		ShadowLooper.idleMainLooper();

		List<String> texts = Screens.texts(hub());
		assertTrue(texts.indexOf("Very formal") < texts.indexOf("Brief"));
		// The renamed workflow replaces Formal and keeps its place before Brief.
		assertFalse(texts.contains("Formal"));
		List<String> shownOn = new ArrayList<>();
		for (BuiltinAction workflow : repository().getAllWorkflows()) {
			if (switchOf(workflow.name).isChecked()) {
				shownOn.add(workflow.id);
			}
		}
		assertEquals(shownOn, enabledIds());
		// Two custom plus five built-in make seven workflows. Switching off Brief and Polish
		// leaves five on.
		assertEquals(5, shownOn.size());

		tapEdit("Brief");
		editor = (AlertDialog) ShadowDialog.getLatestDialog();
		// The neutral button asks for confirmation first. Until it is confirmed, both custom
		// workflows remain.
		editor.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, repository().getCustomWorkflows().size());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(1, repository().getCustomWorkflows().size());
		assertNull(Screens.find(hub(), "Brief"));
	}

	@Test
	public void addStopsAtEightWorkflows() {
		WorkflowRepository repository = repository();
		for (int i = 0; i < 8; i++) {
			// Eight custom workflows are saved straight to the repository. Resuming the hub makes
			// it redraw with Add workflow disabled.
			repository.saveCustomWorkflow(new BuiltinAction("custom_" + i, "Flow " + i, ActionKind.ASK, "Answer.", false, false, true));
		}
		controller.pause().resume();

		assertFalse(Screens.find(hub(), "Add workflow").isEnabled());
		// The repository itself refuses a ninth, and the count stays at eight.
		assertThrows(IllegalArgumentException.class, () -> repository.saveCustomWorkflow(
				new BuiltinAction("custom_9", "Flow 9", ActionKind.ASK, "Answer.", false, false, true)));
		assertEquals(8, repository.getCustomWorkflows().size());
	}

	private View hub() {
		// Idles first, so any pending redraw has happened before views are read.
		ShadowLooper.idleMainLooper();
		return controller.get().getWindow().getDecorView();
	}

	private WorkflowRepository repository() {
		return new WorkflowRepository(controller.get());
	}

	private List<String> enabledIds() {
		List<String> ids = new ArrayList<>();
		for (BuiltinAction workflow : repository().getEnabledWorkflows()) {
			ids.add(workflow.id);
		}
		return ids;
	}

	private CompoundButton switchOf(String name) {
		for (View view : find(hub(), CompoundButton.class)) {
			// Switches are matched by content description, which holds the workflow name.
			if (name.contentEquals(view.getContentDescription())) {
				return (CompoundButton) view;
			}
		}
		throw new AssertionError("No switch for " + name);
	}

	private void tapEdit(String name) {
		for (View view : find(hub(), View.class)) {
			// Edit buttons are described as Edit followed by the name. String.valueOf turns a
			// missing description into text, so contentEquals is never handed null.
			if (("Edit " + name).contentEquals(String.valueOf(view.getContentDescription()))) {
				view.performClick();
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("No edit button for " + name);
	}

	private AlertDialog openEditor() {
		Screens.tap(hub(), "Add workflow");
		ShadowLooper.idleMainLooper();
		AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(editor);
		return editor;
	}

	private void add(String name, String instructions) {
		AlertDialog editor = openEditor();
		fill(editor, name, instructions);
		save(editor);
		assertFalse(editor.isShowing());
	}

	private static void fill(Dialog editor, String name, String instructions) {
		List<EditText> fields = fields(editor);
		// The first field is the name and the second the instructions, in tree order.
		fields.get(0).setText(name);
		fields.get(1).setText(instructions);
	}

	private static void save(AlertDialog editor) {
		editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static List<EditText> fields(Dialog editor) {
		List<EditText> fields = new ArrayList<>();
		for (View view : find(editor.getWindow().getDecorView(), EditText.class)) {
			fields.add((EditText) view);
		}
		return fields;
	}

	/**
	 * Depth-first with the root included, so results follow layout order.
	 */
	private static List<View> find(View root, Class<?> type) {
		List<View> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
