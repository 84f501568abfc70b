/*
 * Gathers unrelated static helpers that share no state beyond three static fields: geometry over
 * TouchPoint lists, word and text shaping, listener fan-out, theme, window and view tweaks, a
 * font-table reader, a path-string parser, JSON lookups and parent-activity navigation. Most
 * methods are independent and can be called in any order. mapUriToBuffer returns the
 * MappedByteBuffer type that readMetadataTable reads. resampleCurve builds TouchPoint lists of the
 * kind pathLength and computeSimilarity walk. isTraceEnabled fills its two static fields on first
 * use, and setSuppressLayout flips fallbackAllowed. Subclass instances supply three Typeface
 * callbacks, and notifyOnMainThread posts work to the main looper.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.os.Trace;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.window.BackEvent;

import androidx.core.graphics.ColorUtils;
import androidx.core.math.MathUtils;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

/**
 * Abstract only because of the three callback methods at the end. Every other member except
 * notifyOnMainThread is static and needs no instance.
 */
public abstract class CommonUtils {

    public static File tempFile;
    /**
     * Holds the value read from Trace.TRACE_TAG_APP by reflection. isTraceEnabled passes it to
     * isTagEnabled on API levels below 29.
     */
    public static long traceTag;
    /**
     * Cached reflective handle to Trace.isTagEnabled. While it is null, isTraceEnabled looks both
     * members up again. It is assigned last, so a failed lookup is retried on the next call.
     */
    public static Method isTagEnabledMethod;
    /**
     * Starts true. setSuppressLayout sets it to false after the first NoSuchMethodError, and never
     * resets it.
     */
    public static boolean fallbackAllowed = true;

    public CommonUtils() {}

    public CommonUtils(int i) {}

    public static boolean isRtl(View v) {
        return v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Scales the overlay's own alpha by fraction and rounds it, then composites that overlay over
     * base. Example: an overlay with alpha 200 and fraction 0.5 gets alpha 100 before compositing.
     * A fraction of 0 returns base's appearance unchanged.
     */
    public static int applyAlpha(int base, int overlay, float fraction) {
        return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(overlay, Math.round(
                        Color.alpha(overlay) * fraction)), base);
    }

    /**
     * Sums the distances between consecutive points. An empty list makes size -1 and a single
     * point makes size 0, so in both cases the loop does not run and 0 is returned.
     */
    public static float pathLength(List<TouchPoint> points) {
        float length = 0.0f;
        int size = points.size() - 1;
        for (int i = 1; i <= size; i++) {
            length += points.get(i - 1).distanceTo(points.get(i));
        }
        return length;
    }

    /**
     * Returns the target word with the letter case of the source word: all upper case,
     * capitalized, or unchanged.
     */
    public static String matchCase(String source, String target, Locale locale) {
        // An empty source or target returns target unchanged.
        if (source.length() != 0 && target.length() != 0) {
            // The first letter that is not upper case decides the result. Digits and punctuation
            // are skipped because they are not letters.
            for (int i = 0; i < source.length(); i++) {
                char ch = source.charAt(i);
                if (Character.isLetter(ch) && !Character.isUpperCase(ch)) {
                    // Only the first char of target is title-cased. Example: "Hello" with "world"
                    // gives "World", and "hello" with "world" gives "world".
                    if (Character.isUpperCase(StringsKt.first(source)) && target.length() > 0) {
                        return CharsKt.titlecase(target.charAt(0), locale) + target.substring(1);
                    }
                    return target;
                }
            }
            // Reached when source has no lower-case letter, including a source with no letters at
            // all. Example: "HI" with "world" gives "WORLD", and "42" with "ok" gives "OK".
            return target.toUpperCase(locale);
        }
        return target;
    }

    /**
     * Returns a read-only mapping of the whole content behind uri. It returns null when the
     * resolver yields no descriptor or when opening, reading or mapping throws IOException;
     * FileNotFoundException is an IOException, so it gives null too.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (parcelFileDescriptor == null) {
                return null;
            }
            try (FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
                FileChannel channel = fileInputStream.getChannel();
                // A mapping made by FileChannel.map stays valid after its channel is closed, so
                // the try-with-resources blocks that close the stream and descriptor do not
                // invalidate the returned buffer.
                MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
                return buffer;
            }
        } catch (IOException unused) {
            return null;
        }
    }

    /**
     * Dispatches on the code i. Code 7 drops keyboard sessions and code 8 drops model sessions;
     * any other code does nothing. A null listener list also does nothing.
     */
    public static void notifyKeyboardDataLoaded(ArrayList arrayList, int i, List list) {
        if (arrayList != null) {
            // Iterates over a shallow copy, so a callback that adds or removes caches from
            // arrayList does not disturb this loop.
            ArrayList arrayList2 = (ArrayList) arrayList.clone();
            if (i == 7) {
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    KeyboardSessionCache keyboardSessionCache = (KeyboardSessionCache) it.next();
                    // Session keys are built from each map's entries. Example: langId "en" with
                    // kbId "qwerty" gives "kb_en_qwerty". Removal is skipped when a cache has no
                    // sessions or list is null.
                    if (!keyboardSessionCache.sessions.isEmpty() && list != null) {
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            Map map = (Map) it2.next();
                            keyboardSessionCache.removeSession("kb_" + ((String) map.get("langId")) + "_" + ((String) map.get("kbId")));
                        }
                    }
                    // Runs for every cache, even when no session was removed.
                    keyboardSessionCache.clearKeyboardCaches();
                }
                return;
            }
            // Same flow as code 7, but the key uses lmId with a "model_" prefix. Example: langId
            // "en" with lmId "base" gives "model_en_base".
            if (i == 8) {
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    KeyboardSessionCache keyboardSessionCache2 = (KeyboardSessionCache) it3.next();
                    if (!keyboardSessionCache2.sessions.isEmpty() && list != null) {
                        Iterator it4 = list.iterator();
                        while (it4.hasNext()) {
                            Map map2 = (Map) it4.next();
                            keyboardSessionCache2.removeSession("model_" + ((String) map2.get("langId")) + "_" + ((String) map2.get("lmId")));
                        }
                    }
                    keyboardSessionCache2.clearKeyboardCaches();
                }
            }
        }
    }

    /**
     * The download callback's name for notifyKeyboardDataLoaded (code 8: lexical models installed).
     */
    public static void notifyDownloadListeners(ArrayList listeners, int i, List list) {
        notifyKeyboardDataLoaded(listeners, i, list);
    }

    /**
     * Codes 1 to 4 each call a single listener method on every listener: code 1 passes
     * keyboardType and code 2 passes str. Other codes and a null list do nothing.
     */
    public static void dispatchKeyboardEvent(ArrayList arrayList, KeyboardType keyboardType, int i,
                                             String str) {
        if (arrayList != null) {
            // The shallow copy lets a listener unregister itself during the callback without
            // breaking iteration.
            ArrayList arrayList2 = (ArrayList) arrayList.clone();
            if (i == 1) {
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    ((KeyboardListener) it.next()).onKeyboardLoaded(keyboardType);
                }
                return;
            }
            if (i == 2) {
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    ((KeyboardListener) it2.next()).onKeyboardChanged(str);
                }
                return;
            }
            if (i == 3) {
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    ((KeyboardListener) it3.next()).onKeyboardShown();
                }
                return;
            }
            if (i == 4) {
                Iterator it4 = arrayList2.iterator();
                while (it4.hasNext()) {
                    ((KeyboardListener) it4.next()).onKeyboardDismissed();
                }
            }
        }
    }

    /**
     * Without a theme, Resources.obtainAttributes reads only the values written in attrs and does
     * not resolve theme attributes. With a theme, no default style attribute or resource is
     * applied.
     */
    public static TypedArray obtainStyledAttrs(Resources res, Resources.Theme theme,
                                               AttributeSet attrs, int[] attrIndexes) {
        if (theme == null) {
            return res.obtainAttributes(attrs, attrIndexes);
        }
        return theme.obtainStyledAttributes(attrs, attrIndexes, 0, 0);
    }

    /**
     * Maps an integer tint-mode value to a PorterDuff mode. Only the six listed values are
     * recognised; every other value, including negatives, returns defaultMode.
     */
    public static PorterDuff.Mode toPorterDuffMode(int tintMode, PorterDuff.Mode defaultMode) {
        switch (tintMode) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    /**
     * Scores how far candidates is from references: lower is closer. Each reference point is
     * paired with a nearby candidate, and the distance between them is weighted by how much their
     * local directions differ. The total is divided by references.size() times scale. candidates
     * must be non-empty, because candidates.get(minIdx) runs for the first reference. An empty
     * references list gives 0 divided by 0, which is NaN.
     */
    public static float computeSimilarity(ArrayList references, ArrayList candidates, float scale) {
        float sum = 0.0f;
        int kb = 0;
        // The matched candidate index carries over from one reference point to the next.
        int minIdx = 0;
        for (Object obj : references) {
            // i is the next index; kb is the current reference index and becomes i at the bottom
            // of the loop.
            int i = kb + 1;
            // Guard against the int index wrapping negative after more than Integer.MAX_VALUE
            // elements.
            if (kb < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TouchPoint pt1 = (TouchPoint) obj;
            float minDist = pt1.distanceTo((TouchPoint) candidates.get(minIdx));
            // Walks forward from the last matched candidate and never back. It stops at the end of
            // candidates or when the next index is more than 4 away from kb.
            while (true) {
                int j = minIdx + 1;
                if (j >= candidates.size() || Math.abs(j - kb) > 4) {
                    break;
                }
                float distance = pt1.distanceTo((TouchPoint) candidates.get(j));
                // A rise in distance ends the search only while the match is fewer than 4 indexes
                // behind kb. When it lags further, the walk keeps moving forward, even to a
                // farther point.
                if (distance > minDist && kb - minIdx < 4) {
                    break;
                }
                minIdx = j;
                minDist = distance;
            }
            float f4 = 1.0f;
            // The direction weight needs a previous point on both sides, so the first reference
            // and a match at index 0 keep f4 at 1.
            if (kb > 0 && minIdx > 0) {
                float dx1 = pt1.x - ((TouchPoint) references.get(kb - 1)).x;
                float dy1 = pt1.y - ((TouchPoint) references.get(kb - 1)).y;
                float dx2 = ((TouchPoint) candidates.get(minIdx)).x - ((TouchPoint) candidates.get(minIdx - 1)).x;
                float dy2 = ((TouchPoint) candidates.get(minIdx)).y - ((TouchPoint) candidates.get(minIdx - 1)).y;
                float mag = (float) Math.hypot(dx1, dy1) * (float) Math.hypot(dx2, dy2);
                if (mag > 0.0f) {
                    // The cosine of the angle between the two step vectors is clamped to [-1, 1],
                    // so f4 runs from 1 (same direction) through 2 (perpendicular) to 3
                    // (opposite). Example: steps (1,0) and (0,1) give a dot product of 0, so f4 is
                    // 2.
                    f4 = 2.0f - MathUtils.clamp((dy1 * dy2 + dx1 * dx2) / mag, -1.0f, 1.0f);
                }
            }
            sum += minDist * f4;
            kb = i;
        }
        return sum / (references.size() * scale);
    }

    /**
     * Reads a big-endian table directory, finds the table tagged as in the comment below, then
     * finds a matching entry inside it. It returns a MetadataTable positioned at that entry's
     * little-endian root. Each failure path throws IOException with the same message.
     */
    public static MetadataTable readMetadataTable(MappedByteBuffer byteBuffer) throws IOException {
        // Works on a duplicate so the caller's buffer keeps its own position. The duplicate still
        // shares the mapped bytes.
        ByteBuffer buffer = byteBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.position(buffer.position() + 4);
        // Reads an unsigned 16-bit count. Counts above 100 are rejected before any records are
        // read.
        int numTables = buffer.getShort() & 65535;
        if (numTables > 100) {
            throw new IOException("Cannot read metadata.");
        }
        // Skips 6 bytes to reach the first 16-byte directory record. Each record is read as a tag,
        // 4 skipped bytes, an unsigned 32-bit offset and 4 more skipped bytes.
        buffer.position(buffer.position() + 6);
        long metadataOffset = -1;
        for (int i = 0; i < numTables; i++) {
            int tag = buffer.getInt();
            buffer.position(buffer.position() + 4);
            long offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.position(buffer.position() + 4);
            // 'meta' table
            if (1835365473 == tag) {
                metadataOffset = offset;
                break;
            }
        }
        if (metadataOffset == -1) {
            throw new IOException("Cannot read metadata.");
        }
        // Net effect: position becomes metadataOffset, an absolute offset from the buffer start.
        buffer.position((int) (metadataOffset - buffer.position()) + buffer.position());
        // Skips 12 bytes, then reads an unsigned 32-bit count of 12-byte entries. Each entry is a
        // tag, an offset and an ignored int.
        buffer.position(buffer.position() + 12);
        long numEntries = buffer.getInt() & 0xFFFFFFFFL;
        for (int i = 0; i < numEntries; i++) {
            int tag = buffer.getInt();
            long offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt();
            // 'Emji' or 'emji' entry
            if (1164798569 == tag || 1701669481 == tag) {
                // An entry's offset is relative to the start of the table it sits in, so
                // metadataOffset is added back.
                buffer.position((int) (metadataOffset + offset));
                MetadataTable table = new MetadataTable();
                // Everything from here is read little-endian, unlike the directory above.
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                // The int at the entry start is an offset forward to the root table. The int
                // stored at the root is subtracted from its position to find the vtable, whose
                // first short is stored as vtableSize. These are absolute reads, so the buffer
                // position stays at the entry start.
                int rootOffset = buffer.getInt(buffer.position());
                int tablePosition = buffer.position() + rootOffset;
                table.buffer = buffer;
                table.position = tablePosition;
                int vtableStart = table.vtableStart = tablePosition - buffer.getInt(tablePosition);
                table.vtableSize = ((ByteBuffer) table.buffer).getShort(vtableStart);
                return table;
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Returns exactly 24 points, evenly spaced by arc length from distance 0 up to spacing along
     * the polyline pts. pts needs at least two points, because pts.get(1) is read unconditionally.
     */
    public static ArrayList resampleCurve(List pts, float spacing) {
        float panHistory1 = ((TouchPoint) pts.get(0)).distanceTo((TouchPoint) pts.get(1));
        int pinchSamples = 1;
        float scaleHistory1 = 0.0f;
        ArrayList result = new ArrayList(24);
        for (int i = 0; i < 24; i++) {
            // Targets run from 0 for i = 0 to spacing for i = 23, in steps of spacing / 23.
            float targetDist = (i * spacing) / 23.0f;
            // Advances to the segment containing targetDist. scaleHistory1 holds the length of the
            // segments already passed, panHistory1 holds the current segment's length, and
            // pinchSamples is the index of the segment's end point. It never moves past the last
            // segment.
            while (pinchSamples < pts.size() - 1 && targetDist > scaleHistory1 + panHistory1) {
                scaleHistory1 += panHistory1;
                pinchSamples++;
                panHistory1 = ((TouchPoint) pts.get(pinchSamples - 1)).distanceTo((TouchPoint) pts.get(pinchSamples));
            }
            TouchPoint p0 = (TouchPoint) pts.get(pinchSamples - 1);
            TouchPoint p1 = (TouchPoint) pts.get(pinchSamples);
            // A zero-length segment gives t = 0. Clamping to 1 means targets beyond the path's
            // length all land on the last point. Example: for (0,0), (10,0), (10,10) and target
            // 15, the second segment is chosen with 10 already passed, so t = 0.5 and the point is
            // (10,5).
            float t = panHistory1 == 0.0f ? 0.0f : MathUtils.clamp((targetDist - scaleHistory1) / panHistory1, 0.0f, 1.0f);
            result.add(new TouchPoint(((p1.x - p0.x) * t) + p0.x, ((p1.y - p0.y) * t) + p0.y));
        }
        return result;
    }

    /**
     * Blank input gives "Not specified". Text of up to 600 chars is returned as is. Longer text is
     * cut and a note with the full length is appended. Example: 1000 chars give the first 600 plus
     * "\n… showing 600 of 1000 characters".
     */
    public static final String truncateText(String str) {
        if (StringUtils.isBlank(str)) {
            return "Not specified";
        }
        if (str.length() <= 600) {
            return str;
        }
        // Avoid cutting a surrogate pair in half.
        int i = Character.isHighSurrogate(str.charAt(599)) && Character.isLowSurrogate(str.charAt(600)) ? 599 : 600;
        StringBuilder sb = new StringBuilder();
        String substring = str.substring(0, i);
        sb.append(substring);
        sb.append("\n\u2026 showing 600 of ");
        sb.append(str.length());
        sb.append(" characters");
        return sb.toString();
    }

    /**
     * Copies str char by char, dropping every char below 32 and a fixed set of other code points
     * and ranges, so the result may be shorter. Surrogate halves are not in the set and pass
     * through.
     */
    public static final String stripControlChars(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!(c < 31 || c == 31 || c == 127 || c == 1564 || c == 8206 || c == 8207 || (8234 <= c && c < 8239) || (8294 <= c && c < 8298))) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * On API level 30 and above, the decor view stops fitting system windows. Below that, extra
     * system UI visibility flags are OR-ed into the decor view's current flags, so flags already
     * set are kept.
     */
    public static void applyEdgeToEdge(Window window) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 35) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            return;
        }
        if (sdk >= 30) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            return;
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 1792);
    }

    /**
     * Only matters when the drawable's elevation overlay is on; otherwise nothing is computed.
     */
    public static void syncParentOffset(View view, MaterialShapeDrawable drawable) {
        if (!drawable.isElevationOverlayEnabled()) {
            return;
        }
        float totalZ = 0.0f;
        ViewParent parent = view.getParent();
        // Adds the elevation of every ancestor that is a View. The walk stops at the first parent
        // that is not a View, or at null.
        while (parent instanceof View) {
            View parentView = (View) parent;
            float zParent = androidx.core.view.ViewCompat.getElevation(parentView);
            totalZ += zParent;
            parent = parent.getParent();
        }
        // The drawable's state changes, and updates, only when the sum differs from its own.
        drawable.setParentAbsoluteElevation(totalZ);
    }

    /**
     * On API level 29 and above, the platform method is called directly. Below that, it is tried
     * once per process until a NoSuchMethodError turns fallbackAllowed off, after which calls do
     * nothing.
     */
    public static void setSuppressLayout(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            viewGroup.suppressLayout(suppress);
            return;
        }
        if (fallbackAllowed) {
            try {
                viewGroup.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                fallbackAllowed = false;
            }
        }
    }

    /**
     * True when firstProvider is 1 or 2, or is 4 with spinnerMode 2. The same test is then applied
     * to selectedProvider with firstAdapterPosition. Example: (2, 0, 4, 0) is true, and (0, 0, 4,
     * 0) is false.
     */
    public static boolean hasFixedMode(int spinnerMode, int firstAdapterPosition, int firstProvider,
                                       int selectedProvider) {
        int spinnerMode2 = firstProvider;
        boolean v = (spinnerMode2 == 1 || spinnerMode2 == 2
                || (spinnerMode2 == 4 && spinnerMode == 2)) ? true : false;
        return v || (selectedProvider == 1 || selectedProvider == 2
                || (selectedProvider == 4 && firstAdapterPosition == 2));
    }

    /**
     * Returns null when the URL passes and an error message otherwise. The checks run in a fixed
     * order: fixed-endpoint match, parsing, HTTPS scheme in any letter case, a non-blank host, no
     * user info, then no query and no fragment.
     */
    public static String validateBaseUrl(Provider provider, String baseUrl) {
        String normalizedBaseUrl = provider.defaultBaseUrl;
        String candidate = StringsKt.trim(StringsKt.trim((CharSequence) baseUrl).toString(), '/');
        boolean customBaseUrl = provider.custom;
        // Without a custom base URL, the input after whitespace stripping and '/' trimming must
        // equal provider.defaultBaseUrl. It is then provider.defaultBaseUrl that gets checked, not
        // the input.
        if (!customBaseUrl && !Intrinsics.areEqual(candidate, normalizedBaseUrl)) {
            return ConstraintUtils.concat(provider.displayName, " uses a fixed official endpoint.");
        }
        // For custom providers the same whitespace and '/' trimming is applied to the input, so a
        // trailing slash never reaches the checks.
        String target = customBaseUrl
                ? StringsKt.trim(StringsKt.trim((CharSequence) baseUrl).toString(), '/')
                : normalizedBaseUrl;

        Object parsed;
        try {
            parsed = new URI(target);
        } catch (Throwable th) {
            parsed = new Failure(th);
        }

        // A Failure stands for any Throwable thrown by the URI constructor, such as a syntax
        // error, and turns into the generic message.
        URI uri = parsed instanceof Failure ? null : (URI) parsed;
        if (uri == null) {
            return "Enter a valid HTTPS base URL.";
        }

        String scheme = uri.getScheme();
        String errorMsg;
        // A string with no scheme, such as a bare host name, parses as a URI with a null scheme
        // and fails here.
        if (scheme == null || !scheme.equalsIgnoreCase("https")) {
            errorMsg = "Base URL must use HTTPS.";
        } else {
            String host = uri.getHost();
            if (host != null && !StringUtils.isBlank(host)) {
                String userInfo = uri.getUserInfo();
                if (userInfo != null && !StringUtils.isBlank(userInfo)) {
                    errorMsg = "Base URL cannot contain embedded credentials.";
                } else {
                    errorMsg = (uri.getQuery() != null || uri.getFragment() != null) ? "Base URL cannot contain a query or fragment." : null;
                }
            } else {
                errorMsg = "Base URL must include a valid host.";
            }
        }
        return errorMsg;
    }

    /**
     * Cuts names to 127 chars, the longest name Trace.beginSection accepts. Each call opens a
     * section that a matching Trace.endSection on the same thread closes.
     */
    public static void beginTrace(String name) {
        if (name.length() > 127) {
            name = name.substring(0, 127);
        }
        Trace.beginSection(name);
    }

    /**
     * Throws NullPointerException with the given message for null; any other value passes.
     */
    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * The emoji helper's name for requireNonNull.
     */
    public static void checkNotNull(Object value, String message) {
        requireNonNull(value, message);
    }

    /**
     * Behaves like Arrays.copyOf. Example: {1,2,3} with length 5 gives {1,2,3,0,0}, and with
     * length 2 gives {1,2}. A negative newLength throws IllegalArgumentException.
     */
    public static float[] copyFloats(float[] source, int newLength) {
        if (newLength < 0) {
            throw new IllegalArgumentException();
        }
        int length = source.length;
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int count = Math.min(newLength, length);
        float[] result = new float[newLength];
        System.arraycopy(source, 0, result, 0, count);
        return result;
    }

    /**
     * Writes all remaining bytes of stream into file and returns true. On IOException it logs and
     * returns false, and whatever was written before the failure is left in the file. stream
     * itself is not closed here.
     */
    public static boolean copyToFile(File file, InputStream stream) {
        // Allows disk writes on this thread for the copy. The finally block restores the previous
        // policy on every path, including failure.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
        FileOutputStream output = null;
        try {
            // false means the file is truncated and overwritten, not appended to.
            output = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * restoredState wins over defaultState. With both null, an empty handle is returned.
     */
    public static SavedStateHandle createHandle(Bundle restoredState, Bundle defaultState) {
        Bundle bundle = restoredState;
        if (bundle == null) {
            bundle = defaultState;
        }
        if (bundle == null) {
            SavedStateHandle handle = new SavedStateHandle();
            new LinkedHashMap<>();
            return handle;
        }
        // Setting the class loader lets the values in the Bundle be unparceled with the loader of
        // SavedStateHandle's classes before they are read.
        ClassLoader classLoader = SavedStateHandle.class.getClassLoader();
        bundle.setClassLoader(classLoader);
        int size = bundle.size();
        MapBuilder builder = new MapBuilder(size);
        // Copies each key and value into a map of matching size, which becomes the handle's
        // initial contents.
        for (String key : bundle.keySet()) {
            builder.put(key, bundle.get(key));
        }
        SavedStateHandle handle = new SavedStateHandle(builder.build());
        new LinkedHashMap<>();
        return handle;
    }

    /**
     * Splits a path string into command nodes, each holding its command letter and parsed numbers.
     */
    public static PathNode[] parsePath(String path) {
        // Each node starts at a command letter. A letter at the very end of path with no numbers,
        // such as a closing 'z', is added by the check after the loop. Example: "M10,20L30-5z"
        // gives M [10,20], L [30,-5] and z [].
        ArrayList list = new ArrayList<>();
        int start = 0;
        int end;
        for (end = 1; end < path.length(); end++) {
            for (; end < path.length(); end++) {
                char ch = path.charAt(end);
                // A product of (ch - 90) and (ch - 65) that is 0 or less means ch lies between 'A'
                // and 'Z'; the second product does the same for 'a' to 'z'. 'e' and 'E' are
                // excluded because they mark exponents inside numbers.
                if (((ch - 90) * (ch - 65) <= 0 || (ch - 122) * (ch - 97) <= 0) && ch != 'e'
                        && ch != 'E') {
                    break;
                }
            }
            // The segment runs from one command letter up to the next. Surrounding whitespace is
            // trimmed, and empty segments add no node.
            String segment = path.substring(start, end).trim();
            if (!segment.isEmpty()) {
                float[] values;
                if (segment.charAt(0) != 'z' && segment.charAt(0) != 'Z') {
                    try {
                        // The segment length is a safe upper bound for the number count, since
                        // each number takes at least one char. copyFloats trims the array to count
                        // afterwards.
                        float[] parsed = new float[segment.length()];
                        int length = segment.length();
                        int count = 0;
                        int position = 1;
                        // Scans numbers starting after the command letter. A space or comma ends a
                        // number. A '-' not at the number's start and not right after 'e' or 'E'
                        // starts a new number, so "30-5" gives 30 and -5 while "1e-3" stays whole.
                        // A second '.' also starts a new number, so "0.5.5" gives 0.5 and .5.
                        while (position < length) {
                            boolean afterExponent = false;
                            boolean seenDot = false;
                            boolean done = false;
                            boolean startsNext = false;
                            int stop;
                            for (stop = position; stop < segment.length(); stop++) {
                                char ch = segment.charAt(stop);
                                if (ch == ' ') {
                                    afterExponent = false;
                                    done = true;
                                } else if (ch == 'E' || ch == 'e') {
                                    afterExponent = true;
                                } else {
                                    switch (ch) {
                                        case ',':
                                            afterExponent = false;
                                            done = true;
                                            break;
                                        case '-':
                                            // A minus sign not following an exponent starts the next number.
                                            if (stop != position && !afterExponent) {
                                                done = true;
                                                startsNext = true;
                                            }
                                            afterExponent = false;
                                            break;
                                        case '.':
                                            // A second dot starts the next number.
                                            if (!seenDot) {
                                                seenDot = true;
                                            } else {
                                                done = true;
                                                startsNext = true;
                                            }
                                            afterExponent = false;
                                            break;
                                        default:
                                            afterExponent = false;
                                            break;
                                    }
                                }
                                if (done) {
                                    break;
                                }
                            }
                            // Consecutive separators produce an empty token, which is skipped and
                            // not parsed.
                            if (position < stop) {
                                parsed[count] = Float.parseFloat(segment.substring(position, stop));
                                count++;
                            }
                            // When the char that ended the number belongs to the next number,
                            // scanning resumes on it. Otherwise the separator is stepped over.
                            if (startsNext) {
                                position = stop;
                            } else {
                                position = stop + 1;
                            }
                        }
                        values = copyFloats(parsed, count);
                    } catch (NumberFormatException e) {
                        throw new RuntimeException(ConstraintUtils.concatAll("error in parsing \"", segment, "\""), e);
                    }
                } else {
                    // 'z' and 'Z' segments always get no values, even if digits follow them.
                    values = new float[0];
                }
                char command = segment.charAt(0);
                list.add(new PathNode(command, values));
            }
            start = end;
        }
        if (end - start == 1 && start < path.length()) {
            char command = path.charAt(start);
            float[] values = new float[0];
            list.add(new PathNode(command, values));
        }
        return (PathNode[]) list.toArray(new PathNode[0]);
    }

    /**
     * Needs a public no-argument constructor. A missing constructor, InstantiationException and
     * IllegalAccessException are passed to InstanceErrors.fail. A declared but non-public
     * constructor throws RuntimeException.
     */
    public static ViewModel createViewModel(Class modelClass) {
        Constructor constructor;
        try {
            constructor = modelClass.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            InstanceErrors.fail("Cannot create an instance of ", modelClass, e);
            return null;
        }
        if (!Modifier.isPublic(constructor.getModifiers())) {
            throw new RuntimeException("Cannot create an instance of " + modelClass);
        }
        try {
            Object instance = constructor.newInstance();
            return (ViewModel) instance;
        } catch (InstantiationException e) {
            InstanceErrors.fail("Cannot create an instance of ", modelClass, e);
            return null;
        } catch (IllegalAccessException e) {
            InstanceErrors.fail("Cannot create an instance of ", modelClass, e);
            return null;
        } catch (InvocationTargetException e) {
            // The InvocationTargetException itself is rethrown undeclared, still wrapping what the
            // constructor threw.
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the trailing word of the text, or null when the text does not end with a word
     * or the word starts with an apostrophe or a hyphen.
     */
    public static WordMatch findTrailingWord(CharSequence sequence) {
        String text = sequence.toString();
        if (text.length() != 0) {
            int length = text.length();
            boolean hasLetterOrDigit = false;
            int codePoint;
            // Steps back one code point at a time, so a surrogate pair counts as a single step.
            // The run continues over letters, digits, combining marks, apostrophes, right single
            // quotes and hyphens, and stops at any other code point.
            for (; length > 0; length -= Character.charCount(codePoint)) {
                codePoint = Character.codePointBefore(text, length);
                if (!Character.isLetterOrDigit(codePoint)) {
                    int type = Character.getType(codePoint);
                    if (type != Character.NON_SPACING_MARK && type != Character.ENCLOSING_MARK
                            && type != Character.COMBINING_SPACING_MARK && codePoint != 39 && codePoint != 8217
                            && codePoint != 45) {
                        break;
                    }
                }
                if (Character.isLetterOrDigit(codePoint)) {
                    hasLetterOrDigit = true;
                }
            }
            // The run must hold at least one letter or digit. Example: "say don't" gives "don't"
            // with length 5, and "well -" gives null because the run "-" has no letter.
            if (hasLetterOrDigit && length != text.length()) {
                String word = text.substring(length);
                Character first;
                if (word.length() == 0) {
                    first = null;
                } else {
                    first = word.charAt(0);
                }
                if (first != null) {
                    char firstChar = first;
                    // A leading apostrophe, right single quote or hyphen rejects the word, so "a
                    // 'quote" gives null.
                    if (firstChar == '\'' || firstChar == '\u2019' || firstChar == '-') {
                        return null;
                    }
                }
                // The length passed is in UTF-16 chars, not code points.
                return new WordMatch(word.length(), word);
            }
            return null;
        }
        return null;
    }

    /**
     * Finds or creates the cluster that widget belongs to for one orientation (0 horizontal, 1
     * vertical), records its id on widget, and passes the cluster and list on to collectDependents
     * for each relevant anchor. Clusters found in groups may merge group into them.
     */
    public static WidgetCluster findDependencyGroup(ConstraintWidget widget, int orientation, ArrayList groups,
                                                    WidgetCluster group) {
        int groupId;
        if (orientation == 0) {
            groupId = widget.horizontalGroupId;
        } else {
            groupId = widget.verticalGroupId;
        }
        // The widget already belongs to another cluster. If that cluster is in groups, it absorbs
        // the passed-in group: group's members move to it and group leaves the list.
        if (groupId != -1 && (group == null || groupId != group.id)) {
            for (int i = 0; i < groups.size(); i++) {
                WidgetCluster candidate = (WidgetCluster) groups.get(i);
                if (candidate.id == groupId) {
                    if (group != null) {
                        group.moveTo(orientation, candidate);
                        groups.remove(group);
                    }
                    group = candidate;
                    break;
                }
            }
        } else if (groupId != -1) {
            // Widget is already tagged with the passed-in group, so there is nothing to add.
            return group;
        }
        if (group == null) {
            // A helper widget with no cluster of its own joins the cluster of its first child that
            // has an id for this orientation, if that cluster is listed.
            if (widget instanceof HelperLayoutWidget) {
                HelperLayoutWidget helper = (HelperLayoutWidget) widget;
                int foundId = -1;
                for (int i = 0; i < helper.widgetCount; i++) {
                    ConstraintWidget child = helper.widgets[i];
                    if (orientation == 0 && child.horizontalGroupId != -1) {
                        foundId = child.horizontalGroupId;
                        break;
                    }
                    if (orientation == 1 && child.verticalGroupId != -1) {
                        foundId = child.verticalGroupId;
                        break;
                    }
                }
                if (foundId != -1) {
                    for (int i = 0; i < groups.size(); i++) {
                        WidgetCluster candidate = (WidgetCluster) groups.get(i);
                        if (candidate.id == foundId) {
                            group = candidate;
                            break;
                        }
                    }
                }
            }
            // A fresh cluster takes the next id from the shared counter WidgetCluster.nextId,
            // which the increment advances for later clusters.
            if (group == null) {
                group = new WidgetCluster();
                group.widgets = new ArrayList<>();
                group.cachedResult = null;
                group.cachedValue = -1;
                group.id = WidgetCluster.nextId++;
                group.orientation = orientation;
            }
            // The cluster chosen in this branch, found or new, is appended to groups.
            groups.add(group);
        }
        ArrayList widgets = group.widgets;
        // Returning here when widget is already a member stops a widget that is reached again from
        // being processed twice.
        if (widgets.contains(widget)) {
            return group;
        }
        widgets.add(widget);
        // A guideline also links to dependents along the other orientation through its single
        // anchor.
        if (widget instanceof Guideline) {
            Guideline guide = (Guideline) widget;
            guide.anchor.collectDependents(guide.orientation == 0 ? 1 : 0, group, groups);
        }
        int id = group.id;
        if (orientation == 0) {
            widget.horizontalGroupId = id;
            widget.leftAnchor.collectDependents(orientation, group, groups);
            widget.rightAnchor.collectDependents(orientation, group, groups);
        } else {
            widget.verticalGroupId = id;
            widget.top.collectDependents(orientation, group, groups);
            widget.baselineAnchor.collectDependents(orientation, group, groups);
            widget.bottom.collectDependents(orientation, group, groups);
        }
        // The center anchor is visited for both orientations, after the side anchors.
        widget.centerAnchor.collectDependents(orientation, group, groups);
        return group;
    }

    /**
     * Returns true as soon as an element's "name" passes ObjectUtils.fileName and equals
     * "welcome.htm" in any letter case. Null or empty arrays give false. A JSONException at any
     * element is logged and ends the scan with false.
     */
    public static boolean hasWelcomeHelp(JSONArray array) {
        if (array != null && array.length() != 0) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    if (ObjectUtils.fileName(array.getJSONObject(i).getString("name")).equalsIgnoreCase("welcome.htm")) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                AppLog.error("JSONUtils", "findHelp() error: ", e);
            }
        }
        return false;
    }

    /**
     * Returns the index of the first object whose "id" equals id in any letter case, using the
     * default locale, or -1. array must not be null. A null or empty id, or a JSONException at any
     * element, gives -1.
     */
    public static int indexOfId(JSONArray array, String id) {
        if (array.length() != 0 && id != null && !id.isEmpty()) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    if (array.getJSONObject(i).getString("id").toLowerCase().equals(id.toLowerCase())) {
                        return i;
                    }
                }
            } catch (JSONException e) {
                AppLog.error("JSONUtils", "find ID() error: ", e);
            }
        }
        return -1;
    }

    /**
     * The first palette is used when the 0x30 bits of uiMode equal 32, the second otherwise. Both
     * pass twelve colors in the order the ImePalette constructor takes them. The -1 below is the
     * ARGB int 0xFFFFFFFF, opaque white.
     */
    public static ImePalette themeColors(Configuration configuration) {
        if ((configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            return new ImePalette(Color.rgb(32, 36, 34), Color.rgb(54, 62, 58), Color.rgb(243, 246, 242),
                    Color.rgb(180, 188, 184), Color.rgb(65, 75, 70), Color.rgb(62, 71, 66), Color.rgb(164, 223, 196),
                    Color.rgb(16, 47, 37), Color.rgb(91, 181, 150), Color.rgb(40, 63, 53), Color.rgb(49, 82, 69),
                    Color.rgb(230, 161, 142));
        }
        return new ImePalette(Color.rgb(230, 233, 230), Color.rgb(252, 253, 250), Color.rgb(23, 36, 31),
                Color.rgb(100, 115, 107), Color.rgb(215, 224, 219), Color.rgb(214, 222, 217), Color.rgb(23, 107, 85),
                -1, Color.rgb(17, 84, 65), Color.rgb(222, 238, 231), Color.rgb(201, 227, 215), Color.rgb(162, 87, 70));
    }

    /**
     * With resolveRefs true, references are followed. An unset attribute, or one holding an inline
     * value, leaves resourceId at 0 and yields fallback. Otherwise attr itself is returned, not
     * the resolved resource id.
     */
    public static int resolveThemeAttr(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.resourceId != 0) {
            return attr;
        }
        return fallback;
    }

    /**
     * Resolves attr against the view's theme and returns a color int. The error message names the
     * view's class and the attribute's resource name.
     */
    public static int resolveThemeColor(View view, int attr) {
        Context context = view.getContext();
        Context themeContext = view.getContext();
        String canonicalName = view.getClass().getCanonicalName();
        TypedValue value = MaterialAttributes.resolve(themeContext, attr);
        if (value == null) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    canonicalName, themeContext.getResources().getResourceName(attr)));
        }
        int resourceId = value.resourceId;
        // A resource reference is turned into a color with context.getColor, which applies the
        // context's theme. An inline color is returned straight from data.
        if (resourceId != 0) {
            return context.getColor(resourceId);
        }
        return value.data;
    }

    /**
     * Tries the platform's parent intent first, then the parent declared for this activity.
     */
    public static Intent getParentActivityIntent(android.app.Activity activity) {
        Intent parentActivityIntent = activity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        String parentName;
        try {
            // The activity's own component not being found is turned into
            // IllegalArgumentException. A missing parent name simply gives null.
            parentName = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (parentName == null) {
            return null;
        }
        ComponentName target = new ComponentName(activity, parentName);
        try {
            // A parent that has no parent of its own is started as a main activity through
            // Intent.makeMainActivity. Otherwise the intent just names the component. A parent
            // name that cannot be found is logged and gives null.
            if (getParentActivityName(activity, target) == null) {
                return Intent.makeMainActivity(target);
            }
            return new Intent().setComponent(target);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest");
            return null;
        }
    }

    /**
     * Same resolution as getParentActivityIntent, but for any component. The parent is looked up
     * in name's package, and NameNotFoundException propagates to the caller.
     */
    public static Intent getParentActivityIntentFor(android.app.Activity activity, ComponentName name)
            throws PackageManager.NameNotFoundException {
        String parentName = getParentActivityName(activity, name);
        if (parentName == null) {
            return null;
        }
        ComponentName target = new ComponentName(name.getPackageName(), parentName);
        if (getParentActivityName(activity, target) == null) {
            return Intent.makeMainActivity(target);
        }
        return new Intent().setComponent(target);
    }

    /**
     * The parentActivityName attribute takes precedence over the meta-data entry. Either one
     * absent gives null.
     */
    public static String getParentActivityName(Context context, ComponentName name)
            throws PackageManager.NameNotFoundException {
        ActivityInfo activityInfo = context.getPackageManager()
                .getActivityInfo(name, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
        String parentActivityName = activityInfo.parentActivityName;
        if (parentActivityName != null) {
            return parentActivityName;
        }
        BaseBundle metaData = activityInfo.metaData;
        if (metaData == null) {
            return null;
        }
        // Example: with package "a.b", the value ".Main" becomes "a.b.Main". A value without a
        // leading dot is used as is.
        String parent = metaData.getString("android.support.PARENT_ACTIVITY");
        if (parent == null) {
            return null;
        }
        // Relative class names are resolved against the app's package.
        if (parent.charAt(0) == '.') {
            return context.getPackageName() + parent;
        }
        return parent;
    }

    public static RecyclerView.LayoutManager.Properties readLayoutProperties(Context context, AttributeSet attrs, int defStyleAttr,
                                                        int defStyleRes) {
        RecyclerView.LayoutManager.Properties properties = new RecyclerView.LayoutManager.Properties();
        TypedArray array = context.obtainStyledAttributes(attrs, ThemeAttrs.THEME_ATTRS, defStyleAttr, defStyleRes);
        // The indexes must match the attribute order in ThemeAttrs.THEME_ATTRS. Defaults are
        // orientation 1, span count 1, and neither reversed nor stacked from end. The array is
        // recycled below, so nothing may be read from it afterwards.
        properties.orientation = array.getInt(0, 1);
        properties.spanCount = array.getInt(10, 1);
        properties.reverseLayout = array.getBoolean(9, false);
        properties.stackFromEnd = array.getBoolean(11, false);
        array.recycle();
        return properties;
    }

    /**
     * Returns a newly created empty file in the cache directory, or null when there is no cache
     * directory or all 100 names fail.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // The process and thread ids keep concurrent callers apart. Example: process 1234 on
        // thread 5678 tries ".font1234-5678-0" through ".font1234-5678-99".
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile creates the file only if it does not exist, so a name that is
                // taken, or an IOException, moves on to the next suffix.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // try the next name
            }
        }
        return null;
    }

    /**
     * True when the attribute is present in the android namespace, even with an empty value.
     */
    public static boolean hasAttribute(XmlPullParser parser, String attrName) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    /**
     * On API level 29 and above, this uses Trace.isEnabled. Below that, it reflects on Trace's
     * TRACE_TAG_APP and isTagEnabled once and then reuses the cached handles.
     */
    public static boolean isTraceEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return Trace.isEnabled();
        }
        try {
            if (isTagEnabledMethod == null) {
                Field appTagField = Trace.class.getField("TRACE_TAG_APP");
                traceTag = appTagField.getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            return (Boolean) isTagEnabledMethod.invoke(null, traceTag);
        } catch (Exception e) {
            // An exception thrown inside isTagEnabled is rethrown: a RuntimeException cause as
            // itself, and any other cause, Errors included, wrapped in RuntimeException.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            // Lookup and access failures only log at verbose level and report tracing as disabled.
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }

    /**
     * Always defers: even on the main thread, the runnable runs later, from the main looper's
     * queue. Each call makes a new Handler, and the runnable holds this instance.
     */
    public void notifyOnMainThread(final int i) {
        new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(this, i, 1));
    }

    /**
     * Implemented by subclasses; receives an int code and declares no return value.
     */
    public abstract void onFontRequestFailed(int p0);

    public abstract void onFontRetrieved(Typeface p0);

    public abstract void onFontRetrievedCached(Typeface p0, boolean p1);

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
