/*
 * Runs one of several deferred actions, chosen by an integer kind, and casts its two captured
 * values to the types that action expects. The actions cover keyboard key text, input-service
 * helpers, importing and exporting media images, settings screens and finding a first regex match.
 * invoke returns the action's result, or Unit for actions that only have side effects. Any
 * throwable, including checked I/O errors from the image import, leaves unchanged through
 * sneakyThrow instead of being wrapped.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.inputmethod.InputConnection;

import com.tortera.kboard.R;
import com.tortera.kboard.ime.KboardInputMethodService;
import com.tortera.kboard.media.MediaActivity;
import com.tortera.kboard.settings.PersonalTypingActivity;
import com.tortera.kboard.settings.ProviderSettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Set;
import java.util.regex.Matcher;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

// Deferred call over two captured values; the kind selects which call runs.
public final class LambdaDispatcher implements Function0 {
    /**
     * Chooses the branch in invoke. Any value outside 0 to 10 goes to the regex branch, and target
     * and arg must have the types that branch casts to.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public LambdaDispatcher(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // The single catch lets checked exceptions from file and EXIF access leave a Function0
        // unwrapped.
        try {
            switch (this.kind) {
                case 0: {
                    KeyboardLayout keyLayout = (KeyboardLayout) this.target;
                    String text = (String) this.arg;
                    // The text is sent before the caps check, so it is produced with caps still
                    // on. Caps then turns off after one key unless shifted symbols are showing,
                    // and the keys are rebuilt to match.
                    keyLayout.onKeyText.invoke(text);
                    if (keyLayout.capsEnabled && !keyLayout.shiftedSymbols) {
                        keyLayout.capsEnabled = false;
                        keyLayout.rebuildKeys();
                    }

                    return Unit.INSTANCE;
                }
                case 1: {
                    KboardInputMethodService svc = (KboardInputMethodService) this.target;
                    // Kinds 1 to 6 each forward to one static helper on the input service and
                    // return that helper's result.
                    return KboardInputMethodService.chooseWidth(svc, (KeyboardWidth) this.arg);
                }
                case 2: {
                    KboardInputMethodService svc = (KboardInputMethodService) this.target;
                    return KboardInputMethodService.insertMediaItem(svc, (MediaItem) this.arg);
                }
                case 3: {
                    EmojiGridAdapter emojiGridAdapter = (EmojiGridAdapter) this.target;
                    return KboardInputMethodService.createEmojiGridView(emojiGridAdapter, (KboardInputMethodService) this.arg);
                }
                case 4: {
                    KboardInputMethodService svc = (KboardInputMethodService) this.target;
                    return KboardInputMethodService.allowsAutocorrect(svc, (InputConnection) this.arg);
                }
                case 5: {
                    KboardInputMethodService svc = (KboardInputMethodService) this.target;
                    return KboardInputMethodService.pasteClip(svc, (ClipItem) this.arg);
                }
                case 6: {
                    KboardInputMethodService svc = (KboardInputMethodService) this.target;
                    return KboardInputMethodService.runWorkflow(svc, (BuiltinAction) this.arg);
                }
                case 7: {
                    // import an external content image: copy to a temp file, validate, decode and orient it
                    MediaActivity act = (MediaActivity) this.target;
                    Uri uri = (Uri) this.arg;
                    Set mimeTypes = MediaImageUtils.MIME_TYPES;
                    Bitmap decodedBitmap;
                    // Only content URIs from another authority are imported; any other scheme, and
                    // the app's own media authority, are rejected further down.
                    if (Intrinsics.areEqual(uri.getScheme(), "content") && !Intrinsics.areEqual(uri.getAuthority(), act.getPackageName() + ".media")) {
                        // The temporary file sits in the cache directory, and the finally block
                        // deletes it whether the import succeeds or throws.
                        File tempFile = File.createTempFile("media-import-", ".tmp", act.getCacheDir());
                        try {
                            InputStream inputStream = act.getContentResolver().openInputStream(uri);
                            if (inputStream == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                                try {
                                    byte[] buffer = new byte[16384];
                                    int totalSize = 0;
                                    while (true) {
                                        int bytesRead = inputStream.read(buffer);
                                        if (bytesRead < 0) break;
                                        totalSize += bytesRead;
                                        // The copy stops once the running total passes 25165824
                                        // bytes (24 MiB), or as soon as the thread is interrupted,
                                        // so a huge or cancelled source cannot fill the cache.
                                        if (totalSize > 25165824 || Thread.currentThread().isInterrupted())
                                            throw new IllegalArgumentException("Failed requirement.");
                                        fileOutputStream.write(buffer, 0, bytesRead);
                                    }
                                } catch (Throwable throwable3) {
                                    try {
                                        // On a copy error, the output stream is closed with that
                                        // error attached, and the original error is rethrown.
                                        throw throwable3;
                                    } catch (Throwable throwable4) {
                                        CloseableKt.closeFinally(fileOutputStream, throwable3);
                                        throw throwable4;
                                    }
                                }
                                // On the normal path the output stream is closed before the input
                                // stream, so the file is complete before any decoding.
                                fileOutputStream.close();
                            } catch (Throwable throwable) {
                                try {
                                    throw throwable;
                                } catch (Throwable throwable2) {
                                    CloseableKt.closeFinally(inputStream, throwable);
                                    throw throwable2;
                                }
                            }
                            inputStream.close();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A bounds-only decode reads the MIME type and dimensions without
                            // allocating pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(tempFile.getPath(), options);
                            String mimeTypePath = options.outMimeType;
                            int imageWidth = options.outWidth;
                            int imageHeight = options.outHeight;
                            int MAX_DIMENSION = 16000;
                            int MAX_PIXELS = 64000000;
                            // An accepted image has a listed MIME type, each side from 1 to 16000,
                            // and at most 64000000 pixels, with the product computed as a long.
                            // For example, 16000 by 4000 is exactly 64000000 and passes, while
                            // 16000 by 4001 fails.
                            if (mimeTypes.contains(mimeTypePath) && 1 <= imageWidth && imageWidth < MAX_DIMENSION + 1 && 1 <= imageHeight && imageHeight < MAX_DIMENSION + 1 && imageWidth * ((long) imageHeight) <= MAX_PIXELS) {
                                int MAX_TEXTURE_DIMENSION = 2400;
                                int inSampleSize = 1;
                                // Doubles the sample size until the longer side is at most 2400
                                // times it. For example, 5000 by 3000 goes 1, 2, 4, because 5000
                                // exceeds 2400 and 4800 but not 9600, so the image decodes at
                                // about 1250 by 750.
                                while (Math.max(imageWidth, imageHeight) > ((long) MAX_TEXTURE_DIMENSION) * inSampleSize) {
                                    inSampleSize *= 2;
                                }
                                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                                decodeOptions.inSampleSize = inSampleSize;
                                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath(), decodeOptions);
                                if (bitmap == null) {
                                    throw new IllegalArgumentException("Required value was null.");
                                }
                                Object maybeOrientationError;
                                // Orientation is read from the same temporary file. Any failure is
                                // caught into a Failure and treated as normal orientation, so the
                                // image still loads.
                                try {
                                    ExifInterface exifInterface = new ExifInterface(tempFile.getPath());
                                    int ORIENTATION_NORMAL = 1;
                                    maybeOrientationError = Integer.valueOf(exifInterface.getAttributeInt("Orientation", ORIENTATION_NORMAL));
                                } catch (Throwable throwable2) {
                                    maybeOrientationError = new Failure(throwable2);
                                }
                                int maybeOrientation = maybeOrientationError instanceof Failure ? ExifInterface.ORIENTATION_NORMAL : ((Integer) maybeOrientationError).intValue();
                                decodedBitmap = MediaImageUtils.applyOrientation(bitmap, maybeOrientation);
                                return decodedBitmap;
                            }
                            throw new IllegalArgumentException("Failed requirement.");
                        } finally {
                            tempFile.delete();
                        }
                    }
                    // URIs that are not external content end up on this rejection path with the
                    // same message.
                    RuntimeExceptionsKt.fail("Failed requirement.");
                    return null;
                }
                case 8: {
                    MediaActivity act = (MediaActivity) this.target;
                    Bitmap bitmap2 = (Bitmap) this.arg;
                    // Captures the current edit state now and hands it, with the bitmap, to a
                    // background render task, along with the rendering and export-error string
                    // resources.
                    EditState editState = act.editState;
                    act.runInBackground(R.string.media_rendering, R.string.media_export_error, new TaskCallable(act, bitmap2, editState, 3), new MediaResultCallback(act, 2));
                    return Unit.INSTANCE;
                }
                case 9: {
                    PersonalTypingActivity personalActivity = (PersonalTypingActivity) this.target;
                    // Kinds 9 and 10 open settings screens through static helpers and pass the
                    // string along.
                    return PersonalTypingActivity.openWordEditor(personalActivity, (String) this.arg);
                }
                case 10: {
                    ProviderSettingsActivity settingsActivity = (ProviderSettingsActivity) this.target;
                    return ProviderSettingsActivity.openCredentialPortalAction(settingsActivity, (String) this.arg);
                }
                default: {
                    // Searches the input from index 0 for the first match and returns it as a
                    // MatchInfo, or null if nothing matches.
                    Regex regex = (Regex) this.target;
                    CharSequence input = (CharSequence) this.arg;
                    Matcher matcher = regex.toPattern().matcher(input);
                    int startIndex = 0;
                    if (matcher.find(startIndex)) {
                        return new MatchInfo(matcher, input);
                    } else {
                        return null;
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
