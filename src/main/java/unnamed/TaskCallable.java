/*
 * Packs one of several background jobs into a no-argument Kotlin function: the kind chosen at
 * construction selects the branch invoke runs, and the three object slots carry its inputs. Kinds
 * 0 to 2 delegate to static helpers on the input method service, kind 3 crops and stores an image,
 * kind 4 fetches and verifies a remote timestamp proof for a stored image, kind 5 copies a file
 * into a document URI, and any other kind opens the phrase editor. Throwables escaping a branch
 * are rethrown unchanged, checked ones included.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AtomicFile;

import com.tortera.kboard.ime.KboardInputMethodService;
import com.tortera.kboard.media.MediaActivity;
import com.tortera.kboard.settings.PersonalTypingActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskCallable implements Function0 {

    /**
     * Branch selector read by invoke; any value outside 0 to 5 falls through to the default
     * branch.
     */
    public final int kind;

    /**
     * The three slots hold inputs whose types depend on kind; invoke casts them, so a slot holding
     * the wrong type fails with ClassCastException only when invoke runs.
     */
    public final Object firstArg;

    public final Object secondArg;

    public final Object thirdArg;

    /**
     * Stores the service in firstArg and the other two objects in secondArg and thirdArg in order;
     * passing a KboardInputMethodService as the first argument selects this overload over the next
     * one, since its first parameter is more specific.
     */
    public TaskCallable(KboardInputMethodService committer, Object textToCommit, Object deletion, int type) {

        this.kind = type;
        this.firstArg = committer;
        this.secondArg = textToCommit;
        this.thirdArg = deletion;

    }

    /**
     * Rotates the slots: sink goes to secondArg, input to thirdArg and spacingAdjusts to firstArg,
     * with offset used as the kind; branches 3, 4, 5 and default all read their activity from
     * secondArg, matching this layout.
     */
    public TaskCallable(Object sink, Object input, Object spacingAdjusts, int offset) {

        this.kind = offset;
        this.secondArg = sink;
        this.thirdArg = input;
        this.firstArg = spacingAdjusts;

    }

    @Override
    public final Object invoke() {

        // Every Throwable is caught so that checked exceptions from file, bitmap and network work
        // can leave invoke, which declares none.
        try {

            switch (this.kind) {

                case 0:
                    return KboardInputMethodService.performApprovedAction((ActionRequest) this.secondArg, (Map) this.thirdArg, (KboardInputMethodService) this.firstArg);

                case 1:
                    return KboardInputMethodService.applyPendingEdit((KboardInputMethodService) this.firstArg, (PendingEdit) this.secondArg, (String) this.thirdArg);

                case 2:
                    return KboardInputMethodService.showView((KboardInputMethodService) this.firstArg, (ViewHost) this.secondArg, (ViewSpec) this.thirdArg);

                case 3: {

                    MediaActivity activity = (MediaActivity) this.secondArg;

                    Bitmap source = (Bitmap) this.thirdArg;

                    EditState crop = (EditState) this.firstArg;


                    MediaRepository repository = activity.getRepository();

                    String id;

                    MediaItem item;

                    // Keeps at most 16 images; the cropped bitmap is written as PNG and recorded in the repository.
                    synchronized (MediaRepository.LOCK) {

                        // The count check and the record write below both run inside the same
                        // lock, so two concurrent saves cannot each see 15 records and push the
                        // total to 17.
                        if (repository.listRecords().size() >= 16) {

                            throw new LimitException();

                        }

                        // A random UUID becomes the record id and is passed to exportFile to
                        // choose where the image is written.
                        id = UUID.randomUUID().toString();

                        File file = repository.exportFile(id);

                        File parentFile = file.getParentFile();

                        // The parent directory must be reported as created by mkdirs; otherwise an
                        // IllegalStateException aborts before any cropping or writing happens.
                        if (parentFile == null || !parentFile.mkdirs()) {

                            throw new IllegalStateException("Check failed.");

                        }

                        // From here on the cropped bitmap is recycled in the outer finally,
                        // whether the write succeeds or throws.
                        Bitmap bitmap = BitmapTransforms.crop(source, crop);

                        try {

                            try {

                                FileOutputStream stream = new FileOutputStream(file);

                                Throwable writeFailure = null;

                                try {

                                    // A false return means the PNG was not written; the quality
                                    // value 100 is ignored for the lossless PNG format.
                                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {

                                        throw new IllegalStateException("Check failed.");

                                    }

                                } catch (Throwable e) {

                                    writeFailure = e;

                                    throw e;

                                } finally {

                                    // closeFinally closes the stream and, when the write already
                                    // failed, attaches any close failure as suppressed instead of
                                    // replacing the original exception.
                                    CloseableKt.closeFinally(stream, writeFailure);

                                }

                                // The record carries a hash of the file as written to disk, not of
                                // the in-memory bitmap, plus the current time in milliseconds.
                                item = new MediaItem(id, HashUtils.hashFile(file), System.currentTimeMillis(), null, false);

                                repository.writeRecord(item);

                            } catch (Exception e) {

                                // Any exception after the stream was opened, including from
                                // hashing or writing the record, deletes the partial file and then
                                // tries its parent directory before rethrowing; File.delete on a
                                // directory succeeds only when it is empty.
                                file.delete();

                                File createdParent = file.getParentFile();

                                if (createdParent != null) {

                                    createdParent.delete();

                                }

                                throw e;

                            }

                        } finally {

                            bitmap.recycle();

                        }

                    }

                    Object result = null;

                    // Outside the lock the stored image is decoded again from the path given by
                    // exportFile(id); if decoding yields null, result stays null and fail is
                    // called.
                    Bitmap stored = BitmapFactory.decodeFile(activity.getRepository().exportFile(id).getPath());

                    if (stored != null) {

                        result = new Pair(item, stored);

                    } else {

                        RuntimeExceptionsKt.fail("Required value was null.");

                    }

                    return result;

                }

                case 4: {

                    MediaActivity activity = (MediaActivity) this.secondArg;

                    MediaItem item = (MediaItem) this.thirdArg;

                    String receiptId = (String) this.firstArg;


                    MediaRepository repository = activity.getRepository();

                    String hash = item.sha256;

                    Object result = null;

                    // Receipt id and hash must both match their patterns before the receipt id is
                    // put into the request URL; otherwise only fail is called and result stays
                    // null.
                    if (Validators.receiptPattern.matches(receiptId) && Validators.sha256Pattern.matches(hash)) {

                        JSONObject object = RemoteJsonClient.getJson("https://www.otrust.eu/proof/" + receiptId + "?format=json", java.util.Collections.emptyMap(),
                                524288);

                        // The response must echo the same receipt id and hash, so a reply
                        // describing another item is refused.
                        if (Intrinsics.areEqual(object.getString("receipt_id"), receiptId) && Intrinsics.areEqual(object.getString("hash"), hash)) {

                            Object proofValue = object.opt("ots_proof");

                            String proofText = proofValue instanceof String ? (String) proofValue : null;

                            // Proof text longer than 349528 characters is refused before Base64
                            // decoding, and the decoder throws IllegalArgumentException on
                            // malformed input.
                            if (proofText != null && proofText.length() > 349528) {

                                RuntimeExceptionsKt.fail("Failed requirement.");

                            } else {

                                // A missing or non-string ots_proof leaves proof null, which
                                // passes the digest check but forces confirmed to false below.
                                byte[] proof = proofText != null ? Base64.getDecoder().decode(proofText) : null;

                                if (proof != null && !Validators.verifyDigest(proof, hash)) {

                                    RuntimeExceptionsKt.fail("Failed requirement.");

                                } else {

                                    JSONObject blockchain;

                                    // Confirmation needs status confirmed, a blockchain object
                                    // whose confirmed flag is true, and a decoded proof; for
                                    // example status pending gives false even when a proof is
                                    // present.
                                    boolean confirmed = Intrinsics.areEqual(object.optString("status"), "confirmed")
                                            && (blockchain = object.optJSONObject("blockchain")) != null
                                            && blockchain.optBoolean("confirmed") && proof != null;

                                    // The stored record is reread under the lock, so the checks
                                    // and the update below cannot interleave with a concurrent
                                    // save that holds the same lock.
                                    synchronized (MediaRepository.LOCK) {

                                        MediaItem stored = repository.readRecord(item.id);

                                        if (stored == null) {

                                            throw new IllegalArgumentException("Required value was null.");

                                        }

                                        String storedReceipt = stored.receipt;

                                        // The stored record must still hold a non-null receipt
                                        // equal to the item's and the same hash; a record that
                                        // changed since the request was built is refused.
                                        if (storedReceipt == null || !storedReceipt.equals(item.receipt) || !stored.sha256.equals(item.sha256)) {

                                            throw new IllegalArgumentException("Failed requirement.");

                                        }

                                        // An already confirmed item is never downgraded.
                                        if (stored.confirmed && !confirmed) {

                                            result = stored;

                                        } else {

                                            // With a proof, it is checked again against the stored
                                            // hash and written through AtomicFile, so a failed
                                            // write leaves any previous proof file in place.
                                            if (proof != null) {

                                                if (!Validators.verifyDigest(proof, stored.sha256)) {

                                                    throw new IllegalArgumentException("Failed requirement.");

                                                }

                                                AtomicFile proofFile = new AtomicFile(repository.exportOtsFile(stored.id));

                                                FileOutputStream stream = proofFile.startWrite();

                                                try {

                                                    stream.write(proof);

                                                    proofFile.finishWrite(stream);

                                                } catch (Exception e) {

                                                    // failWrite discards the partially written file
                                                    // before the exception is rethrown.
                                                    proofFile.failWrite(stream);

                                                    throw e;

                                                }

                                            }

                                            // The copy takes its confirmed flag from this
                                            // response, which is true only with both a confirmed
                                            // status and a proof.
                                            MediaItem updated = MediaItem.copy(stored, null, confirmed && proof != null, 15);

                                            repository.writeRecord(updated);

                                            result = updated;

                                        }

                                    }

                                }

                            }

                        } else {

                            RuntimeExceptionsKt.fail("Failed requirement.");

                        }

                    } else {

                        RuntimeExceptionsKt.fail("Failed requirement.");

                    }

                    return result;

                }

                case 5: {

                    final MediaActivity activity = (MediaActivity) this.secondArg;

                    Uri docUri = (Uri) this.thirdArg;

                    File srcFile = (File) this.firstArg;


                    // Mode wt opens the document for writing and truncates it, so a shorter copy
                    // leaves no trailing bytes from earlier content.
                    OutputStream output = activity.getContentResolver().openOutputStream(docUri, "wt");

                    // When the resolver returns no stream, the copy is skipped and fail is called
                    // instead.
                    if (output != null) {

                        Throwable outputFailure = null;

                        try {

                            FileInputStream fileInput = new FileInputStream(srcFile);

                            Throwable inputFailure = null;

                            long copied;

                            try {

                                // copyTo moves bytes in 8192-byte chunks and returns the total
                                // count, which becomes invoke's result as a boxed Long.
                                copied = ByteStreamsKt.copyTo(fileInput, output, 8192);

                            } catch (Throwable e) {

                                inputFailure = e;

                                throw e;

                            } finally {

                                CloseableKt.closeFinally(fileInput, inputFailure);

                            }

                            return copied;

                        } catch (Throwable e) {

                            outputFailure = e;

                            throw e;

                        } finally {

                            // Output is closed after the input, and a close failure following a
                            // copy error is attached as suppressed.
                            CloseableKt.closeFinally(output, outputFailure);

                        }

                    }

                    RuntimeExceptionsKt.fail("Required value was null.");

                    return null;

                }

                default:
                    // The activity comes from secondArg and the two strings from thirdArg and
                    // firstArg, in that order.
                    return PersonalTypingActivity.openPhraseEditor((PersonalTypingActivity) this.secondArg, (String) this.thirdArg, (String) this.firstArg);

            }

        } catch (Throwable thrown) {

            // sneakyThrow never returns normally; the throw keyword here only makes the statement
            // complete under Java's flow rules.
            throw sneakyThrow(thrown);

        }

    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {

        // Erasure turns the cast to T into no check at all, so the original throwable is thrown as
        // it is, checked or not.
        throw (T) thrown;

    }

}
