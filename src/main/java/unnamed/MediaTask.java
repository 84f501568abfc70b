/*
 * Runs one media-screen action, chosen by an integer code, and returns its result as a Kotlin
 * Function0. Some codes only start UI work (saving, sharing, confirm dialogs, opening a browser)
 * and return Unit. Others compute a value for a background caller: code 8 decodes the exported
 * image into a Bitmap, and code 9 registers the file's hash remotely and returns the updated
 * MediaItem. The default branch schedules code 8 itself through runInBackground. Any throwable,
 * checked or not, leaves invoke unchanged.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.tortera.kboard.R;
import com.tortera.kboard.media.MediaActivity;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class MediaTask implements Function0 {

	/**
	 * Selects the switch branch in invoke; values with no case of their own fall to the default
	 * branch.
	 */
	public final int action;
	public final MediaActivity activity;
	public final MediaItem item;


	public MediaTask(MediaActivity activity, MediaItem item, int option) {
		action = option;
		this.activity = activity;
		this.item = item;
	}


	@Override
	public final Object invoke() {
		try {
			switch (action) {
				case 0 -> {
					activity.requestSave(item, ProofFormat.PNG);
					return Unit.INSTANCE;
				}
				case 1 -> {
					// Codes 1 and 2 differ only in the MIME type given to the share intent.
					MediaRepository repository = activity.getRepository();
					File file = activity.getRepository().exportFile(item.id);
					String title = activity.getString(R.string.media_share_title);
					Intent intent = repository.createShareIntent(file, "image/png", title);
					// With no app able to take the intent, a toast replaces the crash.
					try {
						activity.startActivity(intent);
					} catch (ActivityNotFoundException ignored) {
						Toast.makeText(activity, R.string.media_share_error, Toast.LENGTH_LONG).show();
					}
					return Unit.INSTANCE;
				}
				case 2 -> {
					MediaRepository repository = activity.getRepository();
					File file = activity.getRepository().exportFile(item.id);
					String title = activity.getString(R.string.media_share_title);
					Intent intent = repository.createShareIntent(file, "application/octet-stream", title);
					try {
						activity.startActivity(intent);
					} catch (ActivityNotFoundException ignored) {
						Toast.makeText(activity, R.string.media_share_error, Toast.LENGTH_LONG).show();
					}
					return Unit.INSTANCE;
				}
				case 3 -> {
					AlertBuilder dialog = new AlertBuilder(activity);
					dialog.setTitle(R.string.media_stamp);
					dialog.setMessage(R.string.media_stamp_confirm);
					dialog.setNegativeButton(null);
					dialog.setPositiveButton(R.string.media_stamp_action, new MediaDialogAction(activity, item, 0));
					dialog.show();
					return Unit.INSTANCE;
				}
				case 4 -> {
					String receiptId = item.receipt;
					// Without a receipt there is nothing to refresh, so the action quietly does
					// nothing.
					if (receiptId != null) {
						activity.runInBackground(R.string.media_refreshing, R.string.media_refresh_error,
								new TaskCallable(activity, item, receiptId, 4), new MediaResultCallback(activity, 3));
					}
					return Unit.INSTANCE;
				}
				case 5 -> {
					activity.requestSave(item, ProofFormat.KBP);
					return Unit.INSTANCE;
				}
				case 6 -> {
					Uri parsed = Uri.parse("https://www.otrust.eu/proof/" + item.receipt);
					Intent intent = new Intent("android.intent.action.VIEW", parsed);
					try {
						activity.startActivity(intent);
					} catch (ActivityNotFoundException ignored) {
						Toast.makeText(activity, R.string.media_share_error, Toast.LENGTH_LONG).show();
					}
					return Unit.INSTANCE;
				}
				case 7 -> {
					AlertBuilder dialog = new AlertBuilder(activity);
					dialog.setTitle(R.string.media_delete);
					dialog.setMessage(R.string.media_delete_confirm);
					dialog.setNegativeButton(null);
					dialog.setPositiveButton(R.string.media_remove, new MediaDialogAction(activity, item, 1));
					dialog.show();
					return Unit.INSTANCE;
				}
				// Must run off the main thread; the default branch schedules it through
				// runInBackground so that ExportPreviewCallback receives the Bitmap.
				case 8 -> {
					File file = activity.getRepository().exportFile(item.id);
					String path = file.getPath();
					Bitmap decoded = BitmapFactory.decodeFile(path);
					Bitmap result;
					// A null Bitmap means the file could not be decoded; it is reported through
					// fail.
					if (decoded != null) {
						result = decoded;
					} else {
						RuntimeExceptionsKt.fail("Required value was null.");
						result = null;
					}
					return result;
				}
				case 9 -> {
					MediaItem item = this.item;
					// The exported file must still hash to the recorded sha256 before anything is
					// registered.
					if (!HashUtils.hashFile(activity.getRepository().exportFile(item.id)).equals(item.sha256)) {
						RuntimeExceptionsKt.fail("Failed requirement.");
						return null;
					}
					MediaItem record = activity.getRepository().readRecord(item.id);
					if (record == null) {
						RuntimeExceptionsKt.fail("Required value was null.");
						return null;
					}
					// A record that already has a receipt is returned as is, with no network call.
					if (record.receipt != null) {
						return record;
					}
					MediaRepository target = activity.getRepository();
					String fingerprint = record.sha256;
					// The idempotency key comes from the hash, so a retried post for the same file
					// carries the same key.
					Map headers = Collections.singletonMap("Idempotency-Key", "kboard-".concat(fingerprint));
					if (!Validators.sha256Pattern.matches(fingerprint)) {
						RuntimeExceptionsKt.fail("Failed requirement.");
						return null;
					}
					JSONObject root = new JSONObject().put("hash", fingerprint).put("source", "api");
					JSONObject created = RemoteJsonClient.postJson("https://www.otrust.eu/claim/simple", headers, root);
					String echoedHash = created.optString("hash");
					// An empty or missing echoed hash is accepted; only a different, non-empty
					// hash is rejected.
					if (echoedHash.length() != 0 && !echoedHash.equals(fingerprint)) {
						RuntimeExceptionsKt.fail("Failed requirement.");
						return null;
					}
					String nestedId = created.getString("receipt_id");
					Regex receiptValidator = Validators.receiptPattern;
					if (!receiptValidator.matches(nestedId)) {
						RuntimeExceptionsKt.fail("Failed requirement.");
						return null;
					}
					// The record is read again under the repository lock, because it may have
					// changed during the network call; the hash must still match, and any receipt
					// already stored must equal the new one.
					synchronized (MediaRepository.LOCK) {
						MediaItem current = target.readRecord(record.id);
						if (current == null) {
							throw new IllegalArgumentException("Required value was null.");
						}
						if (!current.sha256.equals(record.sha256) || !receiptValidator.matches(nestedId)) {
							throw new IllegalArgumentException("Failed requirement.");
						}
						String existingReceiptId = current.receipt;
						if (existingReceiptId != null && !existingReceiptId.equals(nestedId)) {
							throw new IllegalArgumentException("Failed requirement.");
						}
						// Copies the current record with the new receipt id and writes it back
						// while still holding the lock.
						MediaItem previous = MediaItem.copy(current, nestedId, false, 23);
						target.writeRecord(previous);
						return previous;
					}
				}
				default -> {
					activity.runInBackground(R.string.media_loading, R.string.media_load_error, new MediaTask(activity, item, 8), new ExportPreviewCallback(activity, item, 1));
					return Unit.INSTANCE;
				}
			}
		} catch (Throwable throwable) {
			// Rethrows the original throwable unwrapped, so callers see JSONException or
			// IOException as is.
			throw sneakyThrow(throwable);
		}
	}


	// Rethrows checked exceptions (such as JSONException) without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
