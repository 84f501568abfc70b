/*
 * Tests the panels that take the place of the letter keys: clipboard, images and emoji, plus the
 * long-press shortcut popup and the globe key. The field initialisers give each test a fresh
 * service and input view. A test starts input through Screens.startInput, taps views found by
 * their text, then reads the field or the visible texts. The image test first writes an export
 * file and its record through MediaRepository. The globe test swaps the service's privileged
 * operations to catch the switch call.
 */
package com.tortera.kboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.internal.infra.AndroidFuture;
import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;
import com.tortera.kboard.AndroidKeyStoreStandIn;
import com.tortera.kboard.Screens;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.MediaItem;
import unnamed.MediaRepository;

@RunWith(RobolectricTestRunner.class)
public class ImePanelsTest {

	private final KboardInputMethodService service = Robolectric.buildService(KboardInputMethodService.class).create().get();
	private final View keyboard = service.onCreateInputView();

	private EditText startText() {
		return Screens.startInput(service, new EditText(service));
	}

	@Test
	public void copiedTextsArePastedFromTheClipboardPanel() {
		ClipboardManager clipboard = service.getSystemService(ClipboardManager.class);
		clipboard.setPrimaryClip(ClipData.newPlainText("", "first copy"));
		// Two clips are set in order. The panel lists the newer one first, so "first copy" must
		// come right after "second copy".
		clipboard.setPrimaryClip(ClipData.newPlainText("", "second copy"));
		EditText field = startText();

		Screens.tap(keyboard, "Clipboard");
		List<String> shown = Screens.texts(keyboard);
		// If "second copy" is shown at index 3, "first copy" must be at index 4; a missing entry
		// gives -1 on one side, and the check fails.
		assertEquals(shown.indexOf("second copy") + 1, shown.indexOf("first copy"));
		Screens.tap(keyboard, "first copy");

		assertEquals("first copy", field.getText().toString());
	}

	@Test
	public void aPanelTakesTheKeyboardsPlaceUntilKeyboardIsTapped() {
		Screens.tap(keyboard, "Images");
		// With the Images panel open, the "q" key cannot be found, so the panel has replaced the
		// letter rows rather than being drawn over them.
		assertNull(Screens.find(keyboard, "q"));
		assertTrue(Screens.texts(keyboard).contains("No exported images yet."));

		Screens.tap(keyboard, "Keyboard");

		assertNotNull(Screens.find(keyboard, "q"));
	}

	@Test
	public void aTappedEmojiIsTyped() {
		EditText field = startText();
		Screens.tap(keyboard, "Emoji");
		// A GridView only creates its cells when measured and laid out, so the view is given an
		// exact 1080×900 size first.
		keyboard.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
		keyboard.layout(0, 0, 1080, 900);

		TextView cell = Screens.find(keyboard, "😀");
		GridView grid = (GridView) cell.getParent();
		// The cell's parent is the grid. performItemClick passes the cell and its adapter
		// position, as the grid would for a real tap, so the item listener runs.
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);

		assertEquals("😀", field.getText().toString());
	}

	@Test
	public void anExportedImageGoesInAsContentWhereTheFieldTakesImages() throws Exception {
		MediaRepository repository = new MediaRepository(service);
		String id = UUID.randomUUID().toString();
		File png = repository.exportFile(id);
		png.getParentFile().mkdirs();
		// One byte is enough content, because the test checks only the URI that is offered, not
		// the image.
		Files.write(png.toPath(), new byte[] {1});
		// Writing the record is what makes the Images panel list the file by its name.
		repository.writeRecord(new MediaItem(id, "a".repeat(64), 1L, null, false));
		EditorInfo info = new EditorInfo();
		Uri[] received = new Uri[1];
		// Wraps a real EditText connection and overrides commitContent to capture the URI. It
		// returns true, so the keyboard sees the image as accepted.
		InputConnection connection = new InputConnectionWrapper(new EditText(service).onCreateInputConnection(info), false) {
			@Override
			public boolean commitContent(InputContentInfo content, int flags, Bundle options) {
				received[0] = content.getContentUri();
				return true;
			}
		};
		// Declaring image/png marks the field as one that takes images. The plain field started
		// later has no MIME types and gets the refusal message instead.
		info.contentMimeTypes = new String[] {"image/png"};
		Screens.startInput(service, connection, info);

		Screens.tap(keyboard, "Images");
		Screens.tap(keyboard, png.getName());
		// The expected URI joins the media provider authority, the media_exports folder, the
		// export id and the file name.
		assertEquals("content://com.tortera.kboard.media/media_exports/" + id + "/" + png.getName(), String.valueOf(received[0]));

		startText();
		Screens.tap(keyboard, png.getName());
		assertTrue(Screens.texts(keyboard).contains("This field can't take images."));
	}

	@Test
	public void longPressOpensTheThumbShortcutsAndShortenRunsAndCloses() {
		AndroidKeyStoreStandIn.install();
		EditText field = startText();
		field.setText("a rather long sentence");
		field.setSelection(0, field.length());

		Screens.find(keyboard, "Flows").performLongClick();
		// The popup does not sit in the keyboard's view tree; it is fetched from the application
		// shadow and searched through its own content view.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		Screens.tap(popup.getContentView(), "Shorten");

		assertFalse(popup.isShowing());
		// No provider is connected, so Shorten closes the popup and the keyboard shows Not
		// connected.
		assertTrue(Screens.texts(keyboard).contains("Not connected"));
	}

	@Test
	public void globeSwitchesToTheNextInputMethod() {
		boolean[] switched = new boolean[1];
		// mPrivOps is a hidden field of the input method service. Setting a Default subclass on it
		// catches the switch request that the globe key sends.
		InputMethodPrivilegedOperations operations = ReflectionHelpers.getField(service, "mPrivOps");
		operations.set(new IInputMethodPrivilegedOperations.Default() {
			@Override
			public void switchToNextInputMethod(boolean onlyCurrentIme, AndroidFuture future) {
				switched[0] = true;
				// Completing the future gives the waiting caller its result.
				future.complete(true);
			}
		});

		Screens.tap(keyboard, "Next keyboard");

		assertTrue(switched[0]);
	}
}
