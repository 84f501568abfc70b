/*
 * Keeps exported media images and their JSON records in the app's files directory, keyed by
 * lowercase UUID ids. Each record holds a sha256 digest, a created_at time, an optional receipt
 * and a confirmed flag. readRecord validates every field and checks that the PNG export exists.
 * listRecords gathers every valid record. writeRecord replaces a record atomically. verifyExport
 * checks the .ots timestamp file against the recorded digest. createShareIntent shares any file
 * through FileProvider.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AtomicFile;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class MediaRepository
{
    /**
     * Lowercase UUID form, 8-4-4-4-12 hex digits. Every id is matched against it before it becomes
     * part of a path, so an id can only add hex digits and hyphens to a path.
     */
    public static final Regex uuidPattern;
    public static final Object LOCK;
    public final Context context;
    public final File exportDir;
    public final File recordDir;
    
    public MediaRepository(final Context context) {
        context.getClass();
        this.context = context;
        this.exportDir = new File(context.getFilesDir(), "media_exports");
        this.recordDir = new File(context.getFilesDir(), "media_records");
    }
    
    public final File exportFile(final String s) {
        s.getClass();
        if (MediaRepository.uuidPattern.matches(s)) {
            // For example, id 0a1b2c3d-… gives media_exports/0a1b2c3d-…/kboard-0a1b2c3d.png, with
            // one folder per id.
            return new File(new File(this.exportDir, s), "kboard-" + StringsKt.take(s, 8) + ".png");
        }
        // An id that fails the pattern goes to fail with a requirement message instead of forming
        // a path.
        RuntimeExceptionsKt.fail("Failed requirement.");
        return null;
    }
    
    public final List<MediaItem> listRecords() {
        // listFiles returns null when the directory is missing or cannot be read, and that case is
        // treated as an empty directory.
        final File[] listFiles = this.recordDir.listFiles();
        File[] array;
        if (listFiles != null) {
            array = listFiles;
        }
        else {
            array = new File[0];
        }
        // The *.json records, read by id (invalid ones dropped), newest first.
        final List<MediaItem> items = new ArrayList<>();
        for (final File file : array) {
            final String name = file.getName();
            if (name.endsWith(".json")) {
                // Strips the 5-character .json suffix to get the id back. A file named abc.json
                // passes this step, but readRecord rejects it at the id check and returns null.
                final MediaItem item = this.readRecord(name.substring(0, name.length() - 5));
                if (item != null) {
                    items.add(item);
                }
            }
        }
        Collections.sort(items, (a, b) -> Long.compare(b.createdAt, a.createdAt));
        return items;
    }
    
    public final File recordFile(final String s) {
        if (MediaRepository.uuidPattern.matches(s)) {
            return new File(this.recordDir, s + ".json");
        }
        RuntimeExceptionsKt.fail("Failed requirement.");
        return null;
    }
    
    public final File exportOtsFile(final String s) {
        s.getClass();
        if (MediaRepository.uuidPattern.matches(s)) {
            // The .ots timestamp file sits beside the PNG under the same base name.
            return new File(new File(this.exportDir, s), "kboard-" + StringsKt.take(s, 8) + ".png.ots");
        }
        RuntimeExceptionsKt.fail("Failed requirement.");
        return null;
    }
    
    // Returns null when the record is missing, too large or fails validation
    public final MediaItem readRecord(final String s) {
        s.getClass();
        Object result;
        try {
            final File recordFile = this.recordFile(s);
            final FileInputStream fileInputStream = new AtomicFile(recordFile).openRead();
            byte[] bytes;
            try {
                fileInputStream.getClass();
                // The buffer starts at the larger of 8192 bytes and the stream's reported
                // available count, then the copy runs in 8192-byte chunks.
                final ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, fileInputStream.available()));
                ByteStreamsKt.copyTo(fileInputStream, buffer, 8192);
                bytes = buffer.toByteArray();
                bytes.getClass();
            }
            catch (Throwable t) {
                // On failure the stream is closed with the error attached, then the error is
                // rethrown to the outer catch.
                CloseableKt.closeFinally(fileInputStream, t);
                throw t;
            }
            fileInputStream.close();
            // The limit is checked after the whole file is in memory: a 5000-byte record is read
            // in full and then rejected.
            if (bytes.length > 4096) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            final JSONObject value = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            // getString throws when sha256 is absent, and the outer catch turns that into null
            // like any other failure.
            final String string = value.getString("sha256");
            final Regex sha256Pattern = Validators.sha256Pattern;
            string.getClass();
            if (!Validators.sha256Pattern.matches(string)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // A record whose PNG export is not on disk counts as invalid, even if its JSON is well
            // formed.
            if (!this.exportFile(s).isFile()) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // receipt is optional. A missing or non-string value becomes null, while a string must
            // match receiptPattern.
            final Object opt = value.opt("receipt");
            String s2;
            if (opt instanceof String) {
                s2 = (String)opt;
            }
            else {
                s2 = null;
            }
            String s3;
            if (s2 != null) {
                s3 = s2;
                if (!Validators.receiptPattern.matches(s2)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            }
            else {
                s3 = null;
            }
            // confirmed is true only when the JSON says so and the .ots file exists. created_at is
            // required, and getLong throws without it.
            result = new MediaItem(s, string, value.getLong("created_at"), s3, value.optBoolean("confirmed") && this.exportOtsFile(s).isFile());
        }
        catch (Throwable t) {
            // Any Throwable, including I/O and JSON errors, is caught here, so a bad record makes
            // readRecord return null rather than throw.
            result = new Failure(t);
        }
        if (result instanceof Failure) {
            result = null;
        }
        return (MediaItem)result;
    }
    
    public final Intent createShareIntent(final File file, final String type, final String s) {
        final Context context = this.context;
        context.getClass();
        // The authority is the package name plus .media. It must match a FileProvider declared for
        // the app, and the file must lie under one of that provider's configured paths, or
        // getUriForFile throws.
        final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".media", file);
        uri.getClass();
        final Intent type2 = new Intent("android.intent.action.SEND").setType(type);
        type2.putExtra("android.intent.extra.STREAM", uri);
        type2.setClipData(ClipData.newUri(context.getContentResolver(), "kboard", uri));
        type2.addFlags(1);
        final Intent intent = Intent.createChooser(type2, (CharSequence)s).addFlags(268435456);
        intent.getClass();
        return intent;
    }
    
    // Returns the timestamp file only when its digest matches the record
    public final File verifyExport(final MediaItem mediaItem) {
        mediaItem.getClass();
        final File exportOtsFile = this.exportOtsFile(mediaItem.id);
        if (exportOtsFile.isFile()) {
            final long length = exportOtsFile.length();
            // Accepts 1 to 262144 bytes, so an empty file or a larger one is never read.
            if (1L <= length && length < 262145L) {
                Object value;
                try {
                    final Regex sha256Pattern = Validators.sha256Pattern;
                    // Any exception from reading or verifying becomes a Failure and then false, so
                    // the method returns null rather than throwing.
                    value = Validators.verifyDigest(FilesKt.readBytes(exportOtsFile), mediaItem.sha256);
                }
                catch (Throwable t) {
                    value = new Failure(t);
                }
                if (value instanceof Failure) {
                    value = Boolean.FALSE;
                }
                if ((Boolean)value) {
                    return exportOtsFile;
                }
            }
        }
        return null;
    }
    
    public final void writeRecord(final MediaItem mediaItem) throws IOException, JSONException {
        // A null receipt is left out of the JSON, because org.json's put removes a key given null.
        // readRecord then reads it back as null.
        final JSONObject put = new JSONObject().put("sha256", (Object)mediaItem.sha256).put("created_at", mediaItem.createdAt).put("receipt", (Object)mediaItem.receipt).put("confirmed", mediaItem.confirmed);
        // The id check runs here, before any file is opened for writing.
        final File recordFile = this.recordFile(mediaItem.id);
        final String string = put.toString();
        string.getClass();
        final byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        bytes.getClass();
        final AtomicFile atomicFile = new AtomicFile(recordFile);
        // AtomicFile writes to a separate file, and only finishWrite replaces the record, so
        // readers see either the old content or the new content, never a partial file.
        final FileOutputStream startWrite = atomicFile.startWrite();
        try {
            startWrite.write(bytes);
            atomicFile.finishWrite(startWrite);
        }
        catch (Exception ex) {
            // On failure the partial write is discarded and the exception is rethrown to the
            // caller.
            atomicFile.failWrite(startWrite);
            throw ex;
        }
    }
    
    static {
        uuidPattern = new Regex("[a-f0-9]{8}(?:-[a-f0-9]{4}){3}-[a-f0-9]{12}");
        LOCK = new Object();
    }
}
