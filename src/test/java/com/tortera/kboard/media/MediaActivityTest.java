/*
 * Exercises the media activity from picking an image through editing, exporting, listing, deleting
 * and saving a copy. settle() waits for work handed to the activity's worker by queueing an empty
 * task, then idles the main looper. Native graphics mode gives real bitmap encoding for the picked
 * PNG and the export. Content URIs are served by registering streams on the content resolver
 * shadow. Picker and save results are fed back through the activity shadow.
 */
package com.tortera.kboard.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tortera.kboard.Screens;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CanvasView;
import unnamed.MediaItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaActivityTest {

	/**
	 * Each test gets a new activity with an empty history, as the first test checks.
	 */
	private final MediaActivity activity = Robolectric.buildActivity(MediaActivity.class).setup().get();

	/** Waits for the single worker, then runs what it posted to the main thread. */
	private void settle() throws Exception {
		// With a single worker, the empty task runs only after the tasks queued before it.
		activity.getWorker().submit(() -> { }).get();
		ShadowLooper.idleMainLooper();
	}

	private void tapLabel(String label) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// Takes the last match, in case more than one view carries the label.
		found.get(found.size() - 1).performClick();
	}

	/** Picks a 40×20 white PNG through the image picker. */
	private void pickImage() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://com.example.photos/1");
		// Registers the PNG bytes under the URI, so the activity can read the picked image through
		// its content resolver.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		Screens.tap(activity, "Choose an image");
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The captured picker intent is answered with RESULT_OK and the URI, as if the user had
		// picked it.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
		settle();
	}

	private CanvasView canvas() {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, "Image editor", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return (CanvasView) found.get(0);
	}

	private void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// A single move jumps straight to the end point; all three events share time t.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void emptyHistoryAndPickingAnImageOpensTheEditor() throws Exception {
		assertTrue(Screens.texts(activity).contains("No exported images yet."));
		pickImage();
		assertTrue(Screens.texts(activity).contains("Edit image"));
		assertNotNull(canvas());
	}

	@Test
	public void aRedactionCanBeUndoneAndRedone() throws Exception {
		pickImage();
		CanvasView canvas = canvas();
		// Laid out at 400×200, ten times the 40×20 image; the drag from (100,50) to (300,150)
		// covers the middle half in each direction.
		canvas.layout(0, 0, 400, 200);
		drag(canvas, 100, 50, 300, 150);
		// One drag adds one overlay to the edit state; Undo and Redo remove it and bring it back.
		assertEquals(1, activity.editState.getOverlays().size());
		tapLabel("Undo");
		assertTrue(activity.editState.getOverlays().isEmpty());
		tapLabel("Redo");
		assertEquals(1, activity.editState.getOverlays().size());
	}

	@Test
	public void exportWritesThePngAndItsRecordAndListsIt() throws Exception {
		pickImage();
		Screens.tap(activity, "Export");
		settle();
		MediaItem item = activity.getExportItem();
		assertNotNull(item);
		// "40 × 20" is the exported size, the same as the picked bitmap.
		assertTrue(Screens.texts(activity).contains("40 × 20"));
		File png = activity.getRepository().exportFile(item.id);
		assertTrue(png.isFile());
		assertTrue(png.getPath().contains("/files/media_exports/"));
		// The saved record's hash matches the one on the export item.
		assertEquals(item.sha256, activity.getRepository().readRecord(item.id).sha256);
		activity.getOnBackPressedDispatcher().onBackPressed();
		// Two back presses lead back to the history list, where the export is listed by file name.
		activity.getOnBackPressedDispatcher().onBackPressed();
		assertTrue(Screens.texts(activity).contains(png.getName()));
	}

	@Test
	public void aHistoryRowOpensItsExportAndDeleteRemovesIt() throws Exception {
		pickImage();
		Screens.tap(activity, "Export");
		settle();
		MediaItem item = activity.getExportItem();
		String name = activity.getRepository().exportFile(item.id).getName();
		activity.getOnBackPressedDispatcher().onBackPressed();
		activity.getOnBackPressedDispatcher().onBackPressed();
		// A history row is found and opened by its file name.
		Screens.tap(activity, name);
		settle();
		assertEquals(item.id, activity.getExportItem().id);
		tapLabel("Delete");
		androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Delete asks for confirmation; the positive button carries out the removal.
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.getRepository().listRecords().isEmpty());
		// Both the record and the PNG file are gone, and the list shows its empty message again.
		assertFalse(activity.getRepository().exportFile(item.id).exists());
		assertTrue(Screens.texts(activity).contains("No exported images yet."));
	}

	@Test
	public void saveCopiesThePngToTheChosenDocument() throws Exception {
		pickImage();
		Screens.tap(activity, "Export");
		settle();
		tapLabel("Save");
		Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
		File target = new File(activity.getCacheDir(), "saved.png");
		Uri doc = Uri.parse("content://com.example.docs/saved");
		// Registers an output stream backed by a cache file, so the bytes the activity writes to
		// the document can be measured.
		shadowOf(activity.getContentResolver()).registerOutputStream(doc, new java.io.FileOutputStream(target));
		shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(doc));
		settle();
		// The copy has the same byte length as the exported PNG.
		assertEquals(activity.getRepository().exportFile(activity.getExportItem().id).length(), target.length());
	}
}
