/*
 * Combines callbacks whose behaviour depends on the kind field with static helpers for JSON over
 * HTTPS. getJson and postJson open the connection through openHttpsConnection, which rejects any
 * non-HTTPS URL. They then set a 15 s connect timeout and a 90 s read timeout, disable redirects
 * and caching, and apply the caller's headers. readJsonResponse reads a size-capped body and
 * either returns a JSONObject or throws HttpException, and the connection is disconnected in a
 * finally block either way. The remaining members remove emoji spans around a caret, turn catalog
 * results into dictionary downloads and model update bundles, build preference summaries and log
 * install diagnostics.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.widget.ArrayAdapter;

import androidx.emoji2.text.EmojiSpan;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.keyman.engine.KeyboardPickerActivity;
import com.tortera.kboard.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks whose behaviour is selected by {@code kind}, plus static HTTPS JSON request helpers.
 */
public class RemoteJsonClient implements StatusListener, ItemsListener, BundleListener, AttachListener, ItemListProvider, CatalogListener, DiagnosticsListener {
    /**
     * Shared instances built with kinds 1, 2 and 3. For getSummary, logCompressedProfile and
     * logResultCode, all three kinds take the default branch.
     */
    public static final RemoteJsonClient instanceOne = new RemoteJsonClient(1);
    public static RemoteJsonClient pendingInstance;
    public static RemoteJsonClient defaultInstance;
    public static final RemoteJsonClient instanceTwo = new RemoteJsonClient(2);
    public static final RemoteJsonClient instanceThree = new RemoteJsonClient(3);
    /**
     * Only 26 and 11 are tested. 26 silences both logging methods, 11 makes getSummary read an
     * EditTextPreference, and every other value logs and reads a ListPreference.
     */
    public final int kind;

    public RemoteJsonClient(int i) {
        this.kind = i;
    }

    /**
     * Scans the registry in iteration order and returns the first action whose key equals the
     * argument, or null when none matches. Cost is linear in the registry size.
     */
    public static AgentAction findByKey(String key) {
        EnumIndexedList registry = AgentAction.registry;
        registry.getClass();
        MultiIterator iterator = new MultiIterator(0, registry);
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (((AgentAction) next).key.equals(key)) {
                return (AgentAction) next;
            }
        }
        return null;
    }

    /**
     * maxBytes caps the response body read by readJsonResponse. Because redirects are not
     * followed, a 3xx reply is not chased: its status falls outside 200 to 299, so it ends as an
     * HttpException such as "Provider request failed with HTTP 302." carrying 302.
     */
    public static JSONObject getJson(String urlString, Map map, int maxBytes) throws IOException, IllegalAccessException, InvocationTargetException, HttpException {
        HttpsURLConnection connection = openHttpsConnection(urlString);
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(90000);
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "application/json");
            // Each map entry is applied to the connection through setRequestProperty
            ReflectiveCall function = new ReflectiveCall(2, connection, HttpsURLConnection.class, "setRequestProperty", "setRequestProperty(Ljava/lang/String;Ljava/lang/String;)V", 0, 0);
            // Each entry goes through setRequestProperty after the default Accept header, so a
            // caller entry with the same name replaces that default.
            map.forEach(new SwitchBiConsumer(function, 0));
            return readJsonResponse(connection, maxBytes);
        } finally {
            // Runs after the body has been fully read or an exception has been thrown, so the
            // connection is released on every path.
            connection.disconnect();
        }
    }

    /**
     * Deletes every EmojiSpan touching the range around a collapsed caret, and widens the range
     * so each span is removed whole. Returns false and edits nothing if the text is null, a count
     * is negative, the selection is not a caret, no span is found, or in code point mode the range
     * would split a surrogate pair.
     */
    public static boolean removeSpans(InputConnection batchEditor, Editable editable, int charsBefore, int charsAfter, boolean isCodePointCount) {
        int nearestCodePointStart;
        int nearestCodePointEnd;
        if (editable == null || charsBefore < 0 || charsAfter < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        // Here the counts are code points, not chars: each walk steps one char at a time and
        // counts a surrogate pair as one. Example: with "a" at index 0, an emoji pair at 1 and 2,
        // and the caret at 3, charsBefore 1 meets the low surrogate at 2, then the high surrogate
        // at 1, counts one code point and stops with start 1.
        if (isCodePointCount) {
            // Walk back over whole code points; a broken surrogate pair makes the range invalid
            int selectionStart2 = selectionStart;
            int remainingBefore = charsBefore >= 0 ? charsBefore : 0;
            int textLen = editable.length();
            if (selectionStart2 < 0 || textLen < selectionStart2 || remainingBefore < 0) {
                selectionStart2 = -1;
            } else {
                int codePointsSeen = 0;
                // Records that a low surrogate was just passed, so the next char back must be its
                // high surrogate.
                boolean wasLow = false;
                while (codePointsSeen != remainingBefore) {
                    selectionStart2--;
                    if (selectionStart2 < 0) {
                        // Running out of text before the count is met clamps the start to 0. The
                        // range becomes invalid instead if the walk stopped after a low surrogate
                        // whose high surrogate is missing.
                        selectionStart2 = wasLow ? -1 : 0;
                        break;
                    }
                    char ch = editable.charAt(selectionStart2);
                    if (wasLow) {
                        if (!Character.isHighSurrogate(ch)) {
                            selectionStart2 = -1;
                            break;
                        }
                        codePointsSeen++;
                        wasLow = false;
                    } else if (!Character.isSurrogate(ch)) {
                        codePointsSeen++;
                    } else if (Character.isHighSurrogate(ch)) {
                        selectionStart2 = -1;
                        break;
                    } else {
                        wasLow = true;
                    }
                }
            }
            // Walk forward over whole code points in the same way
            int selectionEnd2 = selectionEnd;
            int remainingAfter = charsAfter >= 0 ? charsAfter : 0;
            int textLen2 = editable.length();
            if (selectionEnd2 < 0 || textLen2 < selectionEnd2 || remainingAfter < 0) {
                selectionEnd2 = -1;
            } else {
                int codePointsSeen2 = 0;
                // In the forward walk this flag means a high surrogate has been consumed and its
                // low surrogate must come next. A low surrogate seen first, or a high surrogate
                // not followed by a low one, makes the end -1.
                boolean wasLow2 = false;
                while (codePointsSeen2 != remainingAfter) {
                    if (selectionEnd2 < textLen2) {
                        char ch2 = editable.charAt(selectionEnd2);
                        if (!wasLow2) {
                            if (!Character.isSurrogate(ch2)) {
                                selectionEnd2++;
                                codePointsSeen2++;
                            } else {
                                if (Character.isLowSurrogate(ch2)) {
                                    selectionEnd2 = -1;
                                    break;
                                } else {
                                    selectionEnd2++;
                                    wasLow2 = true;
                                }
                            }
                        } else if (Character.isLowSurrogate(ch2)) {
                            selectionEnd2++;
                            codePointsSeen2++;
                            wasLow2 = false;
                        } else {
                            selectionEnd2 = -1;
                            break;
                        }
                    } else {
                        // Reaching the end of text before the count is met keeps the end at the
                        // text length, unless the walk is in the middle of a pair.
                        if (!wasLow2) {
                            break;
                        }
                        selectionEnd2 = -1;
                        break;
                    }
                }
            }
            if (selectionStart2 == -1 || selectionEnd2 == -1) {
                return false;
            }
            nearestCodePointStart = selectionStart2;
            nearestCodePointEnd = selectionEnd2;
        } else {
            // In char mode the counts are plain chars clamped to the text. A caret at 2 with
            // charsBefore 5 starts at 0, and a charsAfter reaching past the end stops at length().
            nearestCodePointStart = Math.max(selectionStart - charsBefore, 0);
            nearestCodePointEnd = Math.min(charsAfter + selectionEnd, editable.length());
        }
        // Returns spans that overlap the range, which may begin before it or end after it.
        EmojiSpan[] spans = editable.getSpans(nearestCodePointStart, nearestCodePointEnd, EmojiSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        // The range grows to cover every span found, so no span is cut. A range of 3 to 4 with a
        // span at 1 to 5 becomes 1 to 5.
        for (EmojiSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            nearestCodePointStart = Math.min(spanStart, nearestCodePointStart);
            nearestCodePointEnd = Math.max(spanEnd, nearestCodePointEnd);
        }
        // getSpanStart and getSpanEnd give -1 for a span that is no longer attached, so the bounds
        // are clamped to the text again.
        int spanStart2 = Math.max(nearestCodePointStart, 0);
        int spanEnd2 = Math.min(nearestCodePointEnd, editable.length());
        // Wraps the deletion in a batch edit on the input connection, so it is handled as one
        // batched change.
        batchEditor.beginBatchEdit();
        editable.delete(spanStart2, spanEnd2);
        batchEditor.endBatchEdit();
        return true;
    }

    private final void doNothingWithArg(int mode, Object obj) {
    }

    private final void doNothing() {
    }

    /**
     * new URL throws MalformedURLException, an IOException, for an unparseable string. The scheme
     * check ignores case, so "HTTPS" also passes. openConnection only creates the connection
     * object without connecting, so the caller can still configure it.
     */
    public static HttpsURLConnection openHttpsConnection(String urlString) throws IOException, HttpException {
        HttpsURLConnection provider;
        URL url = new URL(urlString);
        String protocol = url.getProtocol();
        if (protocol == null || !protocol.equalsIgnoreCase("https")) {
            throw new HttpException("Provider requests require HTTPS.");
        }
        URLConnection connection = url.openConnection();
        // Any connection type other than HttpsURLConnection is rejected rather than used.
        if (connection instanceof HttpsURLConnection) {
            provider = (HttpsURLConnection) connection;
        } else {
            provider = null;
        }
        if (provider != null) {
            return provider;
        }
        throw new HttpException("Provider endpoint is not an HTTPS connection.");
    }

    /**
     * Unlike getJson, the response cap is fixed at 1048576 bytes (1 MiB), and the request body is
     * limited to 262144 bytes (256 KiB).
     */
    public static JSONObject postJson(String urlString, Map headers, JSONObject requestJson) throws IOException, IllegalAccessException, InvocationTargetException, HttpException {
        HttpsURLConnection connection = openHttpsConnection(urlString);
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(90000);
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "application/json");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            ReflectiveCall function = new ReflectiveCall(2, connection, HttpsURLConnection.class, "setRequestProperty", "setRequestProperty(Ljava/lang/String;Ljava/lang/String;)V", 0, 1);
            headers.forEach(new SwitchBiConsumer(function, 1));
            String body = requestJson.toString();
            // The limit applies to the UTF-8 byte length, not the string length. For example,
            // 100000 three-byte characters give 300000 bytes and are refused before anything is
            // sent.
            byte[] bytes = body.getBytes(Charsets.UTF_8);
            if (bytes.length <= 262144) {
                // Must be set before getOutputStream. It sends the exact length as Content-Length
                // instead of buffering the whole body.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream outputStream = connection.getOutputStream();
                try {
                    outputStream.write(bytes);
                } catch (Throwable th) {
                    // On a write failure the stream is closed with the failure passed along, and
                    // the original throwable is rethrown.
                    DebugMetadataCache.closeQuietly(outputStream, th);
                    throw th;
                }
                // The body stream is closed before the response is read, and readJsonResponse then
                // waits for the reply.
                outputStream.close();
                return readJsonResponse(connection, 1048576);
            }
            throw new HttpException("The provider request is too large.");
        } finally {
            connection.disconnect();
        }
    }

    public static JSONObject readJsonResponse(HttpsURLConnection connection, int maxBytes) throws IOException, IllegalAccessException, InvocationTargetException, HttpException {
        // Blocks until the status arrives. The code decides which stream is read and whether the
        // method returns or throws.
        int responseCode = connection.getResponseCode();
        InputStream inputStream;
        if (200 <= responseCode && responseCode < 300) {
            inputStream = connection.getInputStream();
        } else {
            // A failed request's body comes from the error stream, which can be null; the text
            // then stays empty. Only the status code ends up in the exception.
            inputStream = connection.getErrorStream();
        }
        String text = "";
        if (inputStream != null) {
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int totalBytes = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    // The running total is checked before each chunk is kept, so the kept body
                    // never exceeds maxBytes. With maxBytes 1048576 and full 8192-byte reads, 128
                    // reads reach exactly the limit and pass; one more byte throws.
                    totalBytes += read;
                    if (totalBytes > maxBytes) {
                        throw new HttpException("The provider response exceeded the safe size limit.");
                    }
                    output.write(buffer, 0, read);
                }
                // The whole body is decoded as UTF-8 only after the last read, so a multi-byte
                // character split across two buffers still decodes intact.
                text = output.toString(Charsets.UTF_8.name());
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    DebugMetadataCache.closeQuietly(inputStream, th);
                }
            }
            inputStream.close();
        }
        if (200 <= responseCode && responseCode < 300) {
            // A 2xx reply with an empty body is also an error.
            if (!text.isEmpty()) {
                Object parsed;
                // Any parse failure, not only JSONException, is captured as a Failure and becomes
                // the same "invalid JSON" HttpException.
                try {
                    parsed = new JSONObject(text);
                } catch (Throwable th2) {
                    parsed = new Failure(th2);
                }
                if (ResultUtils.exceptionOrNull(parsed) != null) {
                    throw new HttpException("The provider returned invalid JSON.");
                }
                return (JSONObject) parsed;
            }
            throw new HttpException("The provider returned an empty response.");
        }
        // Any status outside 200 to 299 throws here with the status code attached, even when a
        // body was read.
        throw new HttpException("Provider request failed with HTTP " + responseCode + ".", Integer.valueOf(responseCode));
    }

    @Override // unnamed.StatusListener
    public void onStatusChanged(ProviderStatus status, boolean flag) {
    }

    @Override // unnamed.ItemsListener
    public void onItemsLoaded(ArrayList items) {
    }

    @Override // unnamed.BundleListener
    public void handleBundles(ArrayList bundles) {
    }

    /**
     * Returns 1 whatever the widths, so no scaling is applied.
     */
    public float getScale(float imgWidth, float previewWidth) {
        return 1.0f;
    }

    @Override // unnamed.AttachListener
    public void onAttached(Context activity) {
    }

    @Override // unnamed.ItemListProvider
    public Object buildItems(Context context, ModelQuery queryResult) {
        // The list is sized by the entry count, but only entries that resolveDefinition turns into
        // a definition are kept, so the result can be shorter. Each kept entry becomes a
        // KeyboardSpec with only its schema set.
        List items = new ArrayList(Collections.unmodifiableList(queryResult.entries).size());
        Iterator it = Collections.unmodifiableList(queryResult.entries).iterator();
        while (it.hasNext()) {
            KeyboardDefinition schema = CloudDataUtils.resolveDefinition(context, (ModelMeta) it.next());
            if (schema != null) {
                KeyboardSpec elem = new KeyboardSpec();
                elem.schema = schema;
                items.add(elem);
            }
        }
        return items;
    }

    @Override // unnamed.ItemListProvider
    public List buildItems(ArrayAdapter adapter, Object unit) {
        TrackedArrayAdapter notifyingAdapter = (TrackedArrayAdapter) adapter;
        Void unused = (Void) unit;
        return notifyingAdapter.items;
    }

    @Override // unnamed.CatalogListener
    public void handleCatalogResult(Context context, Object list) {
        boolean shouldDownload;
        List specs = (List) list;
        // An empty list is treated as an unreachable server: a toast is shown, an error is logged,
        // and nothing else happens.
        if (specs.isEmpty()) {
            HostContext.showToast(context, R.string.catalog_unavailable, 0);
            LogHelper.logError("CloudLMMetaDldCb", "Could not reach server");
            return;
        }
        Iterator it = specs.iterator();
        while (it.hasNext()) {
            KeyboardSpec broadcastJsonPackage = (KeyboardSpec) it.next();
            if (broadcastJsonPackage.schema.type == 5) {
                JSONArray lexicalModels = broadcastJsonPackage.schema.lexicalModels;
                if (lexicalModels != null && lexicalModels.length() != 0) {
                    try {
                        ArrayList modelsDataEntriesFromJson = new ArrayList();
                        int i2 = 0;
                        while (i2 < lexicalModels.length()) {
                            JSONObject modelJson = lexicalModels.getJSONObject(i2);
                            // Entries missing either key are logged and skipped. Each valid entry
                            // appends a request to the shared list and renames the spec after its
                            // own id, so the last valid id wins. For example, entry a with a
                            // filename and entry b without one yield one request and the name
                            // dictionary_a.
                            if (!modelJson.has("packageFilename") || !modelJson.has("id")) {
                                LogHelper.logError("CloudLMMetaDldCb", "Error in lexical model metadata from api.keyman.com - missing metadata");
                            } else {
                                String packageId = modelJson.getString("id");
                                String packageFilename = modelJson.getString("packageFilename");
                                ModelRequest modelsDataEntry = new ModelRequest(8, packageFilename);
                                modelsDataEntriesFromJson.add(modelsDataEntry);
                                broadcastJsonPackage.name = "dictionary_" + packageId;
                                broadcastJsonPackage.items = modelsDataEntriesFromJson;
                            }
                            i2++;
                        }
                    } catch (JSONException e) {
                        // A JSONException ends the loop for this spec. Requests added before it
                        // stay on items, because items refers to the same list.
                        LogHelper.logException("CloudLMMetaDldCb", "Error in lexical model metadata from api.keyman.com. ", e);
                    }
                }
            }
            KeyboardDefinition schema = broadcastJsonPackage.schema;
            // Only type 3 specs that carry a models object are checked for updates to lexical
            // models that are already installed.
            if (schema.type == 3 && (schema.models) != null) {
                JSONObject packageJson = schema.models;
                ArrayList bundles = new ArrayList();
                CloudDataUtils.collectModels(context, packageJson, bundles);
                if (packageJson.has("models")) {
                    try {
                        JSONObject modelsJson = packageJson.getJSONObject("models");
                        Iterator<String> keysIterator = modelsJson.keys();
                        while (keysIterator.hasNext()) {
                            String lmkId = keysIterator.next();
                            JSONObject lmObject = modelsJson.getJSONObject(lmkId);
                            if (!lmObject.has("error")) {
                                String version = lmObject.getString("version");
                                String lmKmpLink = lmObject.getString("kmp");
                                int lexicalModelIndex = KeyboardPickerActivity.getLexicalModelIndex(context, lmkId);
                                // -1 means the model is not installed locally, so no update is
                                // considered for it.
                                if (lexicalModelIndex != -1) {
                                    HashMap localModelInfo = KeyboardPickerActivity.getLexicalModelInfo(context, lexicalModelIndex);
                                    String localVersion = (String) localModelInfo.get("version");
                                    // Only a newer version with a different package link is recorded
                                    if (lmkId.equalsIgnoreCase((String) localModelInfo.get("lmId")) && CloudDataUtils.compareVersions(version, localVersion) == 1 && !((String) localModelInfo.getOrDefault("kmp", "")).equalsIgnoreCase(lmKmpLink)) {
                                        // The new package link is stored in the local info, and
                                        // that info is passed back to addLexicalModel before its
                                        // bundle is built.
                                        localModelInfo.put("kmp", lmKmpLink);
                                        KeyboardPickerActivity.addLexicalModel(context, localModelInfo);
                                        String pkgID = (String) localModelInfo.get("packageId");
                                        String modelID = (String) localModelInfo.get("lmId");
                                        String modelName = (String) localModelInfo.get("lmName");
                                        String langID = (String) localModelInfo.get("langId");
                                        String langName = (String) localModelInfo.get("langName");
                                        String version2 = (String) localModelInfo.get("version");
                                        String customHelpLink = (String) localModelInfo.get("CustomHelpLink");
                                        String kmpLink = (String) localModelInfo.get("kmp");
                                        // A missing package id defaults to "cloud", and an empty
                                        // or missing language name falls back to the lower-cased
                                        // language id. A missing langId raises
                                        // NullPointerException, which the catch below logs, ending
                                        // the model loop for this spec.
                                        if (pkgID == null) {
                                            pkgID = "cloud";
                                        }
                                        String lowerCase = langID.toLowerCase();
                                        if (langName == null || langName.isEmpty()) {
                                            langName = lowerCase;
                                        }
                                        Bundle modelInfo = new Bundle();
                                        if (kmpLink == null || kmpLink.equals("")) {
                                            modelInfo = null;
                                        } else {
                                            modelInfo.putString("KMKeyboardActivity.pkgID", pkgID);
                                            modelInfo.putString("KMKeyboardActivity.modelID", modelID);
                                            modelInfo.putString("KMKeyboardActivity.langID", lowerCase);
                                            modelInfo.putString("KMKeyboardActivity.modelName", modelName);
                                            modelInfo.putString("KMKeyboardActivity.langName", langName);
                                            modelInfo.putString("KMKeyboardActivity.customHelpLink", customHelpLink);
                                            modelInfo.putString("KMKeyboardActivity.kmpLink", kmpLink);
                                        }
                                        bundles.add(new Bundle(modelInfo));
                                    }
                                }
                            }
                        }
                    } catch (JSONException | NullPointerException e2) {
                        LogHelper.logException("CloudDataJsonUtil", "processPackageUpdateJSON Error processing models: ", e2);
                    }
                }
            }
        }
        Iterator it2 = specs.iterator();
        while (it2.hasNext()) {
            KeyboardSpec remotePackageInfo = (KeyboardSpec) it2.next();
            // A download is started only for a type 5 spec whose first pass produced a request
            // list.
            if (remotePackageInfo.items == null || remotePackageInfo.schema.type != 5) {
                shouldDownload = false;
            } else {
                shouldDownload = true;
            }
            if (shouldDownload) {
                DictionaryDownloader downloader = DictionaryDownloader.getInstance();
                String downloadName = remotePackageInfo.name;
                // Downloads are keyed by the spec's name, so asking for the same dictionary while
                // one is active only shows a toast.
                if (downloader.activeDownloads.containsKey(downloadName)) {
                    HostContext.showToast(context, R.string.dictionary_download_is_running_in_background, 0);
                } else {
                    KboardHelper callback = new KboardHelper(5);
                    HostContext.showToast(context, R.string.dictionary_download_start_in_background, 0);
                    DictionaryDownloader downloader2 = DictionaryDownloader.getInstance();
                    // The collected requests are passed as an array, together with the name used
                    // as the download key.
                    ModelRequest[] requests = (ModelRequest[]) remotePackageInfo.items.toArray(new ModelRequest[0]);
                    downloader2.startDownload(context, remotePackageInfo.name, callback, requests);
                }
            }
        }
    }

    /**
     * GET_SIGNATURES makes getPackageInfo fill the signatures array. A package that is not
     * installed raises NameNotFoundException.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // noinspection deprecation
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    @Override
    public void logCompressedProfile() {
        switch (this.kind) {
            case 26:
                return;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                return;
        }
    }

    @Override
    public void logResultCode(int resultCode, Object e) {
        String msg;
        switch (this.kind) {
            case 26:
                return;
            default:
                // Code 9 and any unlisted value map to an empty message.
                switch (resultCode) {
                    case 1:
                        msg = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        msg = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        msg = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        msg = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        msg = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        msg = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 9:
                    default:
                        msg = "";
                        break;
                    case 10:
                        msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                // Codes 6, 7 and 8 are logged as errors with e attached as a Throwable, so for
                // them e must be a Throwable or null. Every other code produces a debug line
                // without it.
                if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
                    Log.d("ProfileInstaller", msg);
                    return;
                } else {
                    Log.e("ProfileInstaller", msg, (Throwable) e);
                    return;
                }
        }
    }

    public CharSequence getSummary(Preference preference) {
        String summary;
        String summary2 = null;
        // An empty or null text or entry is shown as the not_set string rather than left blank.
        switch (this.kind) {
            case 11:
                EditTextPreference pref = (EditTextPreference) preference;
                summary2 = pref.getText();
                if (TextUtils.isEmpty(summary2)) {
                    summary = pref.getContext().getString(R.string.not_set);
                    return summary;
                } else {
                    return summary2;
                }
            default:
                ListPreference listPref = (ListPreference) preference;
                if (TextUtils.isEmpty(listPref.getEntry())) {
                    summary = listPref.getContext().getString(R.string.not_set);
                    return summary;
                } else {
                    return listPref.getEntry();
                }
        }
    }

    @Override
    public boolean shouldSkip(ProviderStatus status) {
        // Returns false for every status.
        return false;
    }
}
