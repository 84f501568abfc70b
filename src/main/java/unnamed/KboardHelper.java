/*
 * Gives one helper object several unrelated roles, chosen by the integer type set in each
 * constructor, with the fields target and extra holding whatever state that role needs. The roles
 * are: an action-mode callback wrapper (type 1); an emoji-aware EditText helper (type 8 or any
 * other value given with an EditText); a seek bar that reskins its progress drawables (type 0); a
 * gradient colour list (type 10); a keystore-backed secret store (type 14); and printable bounds
 * or constraint strengths (types 15 and 12). Other methods extract downloaded lexical-model
 * packages, validate and run user-requested actions from the input method service, and parse
 * constraint-set XML. Methods cast target and extra without checking type, so a caller must use
 * the constructor that sets up the state the called method expects.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.provider.CalendarContract;
import android.security.keystore.KeyGenParameterSpec;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.EditText;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.emoji2.text.EmojiCompat;

import com.keyman.engine.KMKeyboardDownloaderActivity;
import com.tortera.kboard.ime.KboardInputMethodService;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Each interface method here reads target and extra as its own role's objects, so one instance
 * serves only the interfaces matching how it was built.
 */
public class KboardHelper
    implements ActionCallback, SpannableHolder, KeyboardHost
{

    /**
     * Index order matters: applyStyledAttributes reads index 0 as the indeterminate drawable and
     * index 1 as the progress drawable from the styled array built with this list.
     */
    public static final int[] progressAttrs = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    /**
     * Set once by every constructor, either directly or through this(int); read by
     * applyStyledAttributes and toString to pick a branch.
     */
    public final int type;
    /**
     * Meaning depends on the role, e.g. SharedPreferences for type 14, an int colour array for
     * type 10, the wrapped ActionCallback for type 1.
     */
    public Object target;
    /**
     * Companion state for target, e.g. the KeyStore for type 14 or a float offset array of the
     * same length as the colours for type 10.
     */
    public Object extra;

    /**
     * Type 1 role: onCreate, onPrepare, onActionItemClicked and onDestroy forward to the callback
     * in target, while the host in extra is updated around those calls.
     */
    public KboardHelper(ActionModeHost actionModeHost, ActionCallback actionCallback)
    {
        this(1);
        extra = actionModeHost;
        target = actionCallback;
    }

    /**
     * For type 8 the EditText gets a text watcher and a shared editable factory; any other type
     * value keeps an EmojiEditTextHelper in extra instead.
     */
    public KboardHelper(EditText editText, int i)
    {
        type = i;
        switch(i)
        {
        case 8:
        {
            target = editText;
            // The watcher is kept in extra so setEnabledState can later reach it and toggle its
            // enabled flag.
            EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
            extra = watcher;
            editText.addTextChangedListener(watcher);
            // Double-checked creation: the outer test avoids locking once the factory exists, and
            // the inner test under the lock stops two threads from each building one.
            if(CustomEditableFactory.instance == null)
            {
                synchronized(CustomEditableFactory.lock)
                {
                    if(CustomEditableFactory.instance == null)
                    {
                        CustomEditableFactory factory = new CustomEditableFactory();
                        try
                        {
                            // Passing false loads the platform class without running its static
                            // initializer; the lookup is attempted once, when the factory is first
                            // created.
                            CustomEditableFactory.editableClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, CustomEditableFactory.class.getClassLoader());
                        }
                        catch(Throwable ignored)
                        {
                            // the watcher class is optional; the factory works without it
                        }
                        // Assigned only after the class lookup has been tried, so the factory is
                        // stored with editableClass already decided.
                        CustomEditableFactory.instance = factory;
                    }
                }
            }
            // Every type-8 EditText receives the same factory instance.
            editText.setEditableFactory(CustomEditableFactory.instance);
            return;
        }
        default:
            target = editText;
            // This branch covers every type except 8, so such instances never install the text
            // watcher or factory.
            extra = new EmojiEditTextHelper(editText);
            return;
        }
    }

    /**
     * Type 12 with target left null; toString then prints "[ ] null" because the strength loop is
     * skipped.
     */
    public KboardHelper(MatrixSource matrixSource)
    {
        this(12);
        extra = matrixSource;
    }

    /**
     * Type 0: applyStyledAttributes later reads its drawables from the styled attributes and
     * rewraps them onto this seek bar.
     */
    public KboardHelper(AbsSeekBar seekBar)
    {
        this(0);
        target = seekBar;
    }

    /**
     * Sets all three fields directly; used for roles such as type 15, whose toString prints target
     * and extra as the lower and upper bounds.
     */
    public KboardHelper(Object targetObject, Object extraObject, int i)
    {
        type = i;
        target = targetObject;
        extra = extraObject;
    }

    /**
     * Builds a type-10 gradient from boxed lists; offsetList must have at least as many elements
     * as colorList, and the elements must be Integer and Float, or the loop throws.
     */
    public KboardHelper(ArrayList colorList, ArrayList offsetList)
    {
        this(10);
        int size = colorList.size();
        int colors[] = new int[size];
        target = colors;
        float offsets[] = new float[size];
        extra = offsets;
        for(int i = 0; i < size; i++)
        {
            // Unboxing here throws NullPointerException for a null element, since intValue is
            // called on it.
            colors[i] = ((Integer)colorList.get(i)).intValue();
            offsets[i] = ((Float)offsetList.get(i)).floatValue();
        }

    }

    /**
     * Type 14 secret store: preferences are opened with mode 0 (private to the app) and the
     * Android keystore is loaded before any key lookup, since a KeyStore must be loaded before
     * getKey works.
     */
    public KboardHelper(Context context)
    {
        try
        {
            type = 14;
            target = context.getSharedPreferences("kboard_secrets", 0);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // A null parameter is how the AndroidKeyStore provider is loaded; it has no file or
            // password.
            keyStore.load(null);
            extra = keyStore;
        }
        catch(Throwable thrown)
        {
            // Any failure, including checked keystore exceptions, propagates unchanged instead of
            // being wrapped, because rethrow hides it from the compiler.
            throw rethrow(thrown);
        }
    }

    /**
     * Base constructor used by the other constructors through this(int); it sets only type.
     */
    public KboardHelper(int i)
    {
        type = i;
    }

    /**
     * Two-colour gradient with stops at 0.0 and 1.0; offsets[0] keeps its default of 0.
     */
    public KboardHelper(int i, int j)
    {
        this(10);
        int colors[] = new int[2];
        colors[0] = i;
        colors[1] = j;
        target = colors;
        float offsets[] = new float[2];
        offsets[1] = 1.0F;
        extra = offsets;
    }

    /**
     * Three evenly spaced stops: 0.0, 0.5 and 1.0 for the three colours in order.
     */
    public KboardHelper(int i, int j, int k)
    {
        this(10);
        int colors[] = new int[3];
        colors[0] = i;
        colors[1] = j;
        colors[2] = k;
        target = colors;
        float offsets[] = new float[3];
        offsets[1] = 0.5F;
        offsets[2] = 1.0F;
        extra = offsets;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
    {
        // The cast to T is erased at run time, so it never fails and the original throwable is
        // thrown as is; the RuntimeException return type only lets callers write throw rethrow(x)
        // so the compiler sees the path end.
        throw (T) throwable;
    }

    /**
     * Converts an ISO-8601 instant string to epoch milliseconds, e.g. one second past the epoch in
     * UTC gives 1000; null, empty or unparsable input yields null rather than an exception.
     */
    public static Long toEpochMillis(String s)
    {
        Object result = null;
        // Empty strings are folded into null so Instant.parse is never called on them.
        if(StringUtils.isNullOrEmpty(s))
            s = null;
        if(s != null)
        {
            Object parsed;
            try
            {
                parsed = Instant.parse(s).toEpochMilli();
            }
            catch(Throwable throwable)
            {
                // Any parse error is captured as a Failure value instead of escaping, and the
                // check below turns it into a null result.
                parsed = new Failure(throwable);
            }
            if(!(parsed instanceof Failure))
                result = (Long)parsed;
        }
        return ((Long) (result));
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        // Pure forwarding to the wrapped callback; this method adds nothing of its own.
        return ((ActionCallback)target).onCreateActionMode(mode, menu);
    }

    @Override
    public Object getResult()
    {
        // Returns the wrapper built lazily by addSpan, or null if no span was ever added or every
        // request carried flag bit 4.
        return (SpannableWrapper)target;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        return ((ActionCallback)target).onActionItemClicked(mode, item);
    }

    @Override
    public void initializeContext(Context context)
    {
        // Sets the roots extractResult relies on: target is the private data directory, used as
        // the package processor's base, and extra is the cache directory that downloaded packages
        // are copied into; call this first.
        target = new File(context.getDir("data", 0).toString() + File.separator);
        extra = context.getCacheDir();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        ViewGroup subDecor = ((ActionModeHost)extra).subDecor;
        // Insets are re-requested on the host's sub-decor before the wrapped callback prepares the
        // menu.
        ViewCompat.requestApplyInsets(subDecor);
        return ((ActionCallback)target).onPrepareActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        ((ActionCallback)target).onDestroyActionMode(mode);
        // Cleanup runs only after the wrapped callback has finished with the mode, so it still
        // sees the live mode state.
        ActionModeHost host = (ActionModeHost)extra;
        // Removes the pending show-popup runnable so the popup cannot appear after the mode has
        // ended.
        if(host.actionModePopup != null)
            host.window.getDecorView().removeCallbacks(host.showActionModePopup);
        if(host.actionModeView != null)
        {
            ViewPropertyAnimatorCompat fadeAnim = host.fadeAnim;
            // Any running fade is cancelled first so two animators do not fight over the view's
            // alpha.
            if(fadeAnim != null)
                fadeAnim.cancel();
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(host.actionModeView);
            animator.alpha(0.0F);
            // The new animator is stored on the host so a later call can cancel it the same way.
            host.fadeAnim = animator;
            animator.setListener(new FadeListener(2, this));
        }
        // The app callback is told the mode finished before actionMode is cleared, so it still
        // receives the mode object.
        host.appCompatCallback.onSupportActionModeFinished(host.actionMode);
        host.actionMode = null;
        ViewCompat.requestApplyInsets(host.subDecor);
        // Runs after actionMode is null, so the back callback is updated for the state with no
        // mode.
        host.updateBackInvokedCallback();
    }

    @Override
    public Object extractResult(Context context, DownloadSet downloadSet)
    {
        // The processor works under the private data directory that initializeContext stored in
        // target.
        PackageProcessor processor = new PackageProcessor(24, (File)target);
        int status = 1;
        LinkedList list = null;
        // Goes through an unmodifiable view of the downloads, so the loop cannot alter the set
        // while reading it.
        for(Iterator iterator = Collections.unmodifiableList(downloadSet.downloads).iterator(); iterator.hasNext();)
        {
            DownloadItem item = (DownloadItem)iterator.next();
            File file = item.getDestinationFile(context);
            // Only files that exist and are non-empty are processed; e.g. with one empty download
            // and one valid kind-8 package, status ends at -1 but the list still holds the valid
            // package's entries.
            if(file != null && file.length() > 0L)
            {
                try
                {
                    // Downloads of any kind other than 8 are skipped without affecting status or
                    // creating the list.
                    if(item.params.kind != 8)
                        continue;
                    // The list is created only on the first kind-8 item, so a set with none
                    // returns a null list, which applyResult treats as nothing to report.
                    if(list == null)
                        list = new LinkedList<>();
                    // The package file name comes from the last segment of the download URL path.
                    String lastPathSegment = Uri.parse(item.params.url).getLastPathSegment();
                    if(lastPathSegment == null || lastPathSegment.isEmpty())
                    {
                        LogHelper.logError("CloudLexModelPKGDldCb", "Cloud URL " + item.params.url + " has null model package");
                        continue;
                    }
                    // Ensures the suffix, e.g. "abc" becomes "abc.model.kmp" while a name already
                    // ending in it is kept.
                    if(!lastPathSegment.endsWith(".model.kmp"))
                        lastPathSegment = lastPathSegment + ".model.kmp";
                    // Copied into the cache directory held in extra; the copy, not the download,
                    // is what the processor inspects.
                    File packageFile = new File((File)extra, lastPathSegment);
                    IoUtils.copyFile(file, packageFile);
                    // Packages whose target is anything but lexicalModels are copied but
                    // contribute no entries.
                    if(processor.getPackageTarget(packageFile).equals("lexicalModels"))
                        list.addAll(processor.getInstallableEntries(packageFile, processor.loadPackageInfo(packageFile), "lexicalModels", null));
                }
                catch(IOException | JSONException e)
                {
                    // An I/O or JSON failure skips only this item and does not change status.
                    LogHelper.logException("CloudLexModelPKGDldCb", "", e);
                }
                continue;
            }
            // a download without a usable file marks the whole set as failed
            status = -1;
        }
        // Status 1 means every download had a usable file; -1 means at least one did not.
        return new ItemListHolder(status, list);
    }

    /**
     * Validates the request for its action kind, then performs it and returns a short status
     * message; on a validation failure the message is passed to Errors.fail and null is returned.
     * Ordinals map as 0 insert text, 1 copy, 2 open link, 3 email draft, 4 calendar event, 5
     * share.
     */
    public String performAction(ActionRequest request)
    {
        // For this role target must be the input method service, used as the context for the
        // clipboard and for starting activities.
        Context context = (KboardInputMethodService)target;
        String url = request.url;
        String subject = request.subject;
        String email = request.email;
        String endTime = request.endTime;
        String text = request.text;
        String startTime = request.startTime;
        AgentAction actionType = request.type;
        int ordinal = actionType.ordinal();
        String error;
        validation:
        {
            // Ordinals 0 and 1 skip every kind-specific check and go straight to the non-empty
            // text test after this block.
            if(ordinal != 0 && ordinal != 1)
            {
                if(ordinal == 2)
                {
                    Object parsed;
                    try
                    {
                        parsed = new URI(url);
                    }
                    catch(Throwable throwable)
                    {
                        parsed = new Failure(throwable);
                    }
                    // Any URI syntax error maps to null, which yields the invalid-URL message.
                    URI uri = (URI)(parsed instanceof Failure ? null : parsed);
                    if(uri == null)
                    {
                        error = "The link is not a valid URL.";
                        break validation;
                    }
                    String scheme = uri.getScheme();
                    // Scheme match ignores case, so "HTTPS" passes, while "http" or a missing
                    // scheme is rejected.
                    if(scheme == null || !scheme.equalsIgnoreCase("https"))
                    {
                        error = "Only HTTPS links can be opened.";
                        break validation;
                    }
                    String host = uri.getHost();
                    // A URI without an authority host, e.g. one with an empty authority, is
                    // rejected with the no-host message.
                    if(host != null && !StringUtils.isNullOrEmpty(host))
                    {
                        // A URL with user info before the host, such as user:pass@, is refused
                        // even though it is otherwise valid.
                        String userInfo = uri.getUserInfo();
                        if(userInfo != null && !StringUtils.isNullOrEmpty(userInfo))
                        {
                            error = "Links containing embedded credentials are blocked.";
                            break validation;
                        }
                        error = null;
                        break validation;
                    }
                    error = "The link has no valid host.";
                    break validation;
                }
                if(ordinal == 3)
                {
                    // CR, LF and NUL are refused in both the address and the subject, which keeps
                    // each to a single line in the mailto URI and the subject extra.
                    for(int i = 0; i < email.length(); i++)
                    {
                        char charAt = email.charAt(i);
                        if(charAt == '\r' || charAt == '\n' || charAt == '\0')
                        {
                            error = "The email address contains invalid control characters.";
                            break validation;
                        }
                    }
                    for(int i = 0; i < subject.length(); i++)
                    {
                        char charAt = subject.charAt(i);
                        if(charAt == '\r' || charAt == '\n' || charAt == '\0')
                        {
                            error = "The email subject contains invalid control characters.";
                            break validation;
                        }
                    }
                    // An empty address skips the regex and is accepted; a non-empty one must match
                    // emailRegex.
                    if(!StringUtils.isNullOrEmpty(email) && !ActionValidation.emailRegex.matches(email))
                    {
                        error = "The recipient is not a valid single email address.";
                        break validation;
                    }
                    error = null;
                    break validation;
                }
                if(ordinal == 4)
                {
                    Object parsedStart;
                    try
                    {
                        // A null time makes Instant.parse throw, which is caught, so a missing
                        // start time becomes null rather than an error.
                        parsedStart = Instant.parse(startTime);
                    }
                    catch(Throwable throwable)
                    {
                        parsedStart = new Failure(throwable);
                    }
                    Instant start = (Instant)(parsedStart instanceof Failure ? null : parsedStart);
                    if(start == null)
                    {
                        // Only a non-empty value that fails to parse is an error; absent times are
                        // allowed.
                        if(!StringUtils.isNullOrEmpty(startTime))
                        {
                            error = "The start time is invalid.";
                            break validation;
                        }
                        start = null;
                    }
                    Object parsedEnd;
                    try
                    {
                        parsedEnd = Instant.parse(endTime);
                    }
                    catch(Throwable throwable)
                    {
                        parsedEnd = new Failure(throwable);
                    }
                    Instant end = (Instant)(parsedEnd instanceof Failure ? null : parsedEnd);
                    if(end == null)
                    {
                        if(!StringUtils.isNullOrEmpty(endTime))
                        {
                            error = "The end time is invalid.";
                            break validation;
                        }
                        end = null;
                    }
                    // isAfter is strict, so an end equal to the start is rejected along with an
                    // earlier end; the check applies only when both are present.
                    if(start != null && end != null && !end.isAfter(start))
                    {
                        error = "The event end time must be after the start time.";
                        break validation;
                    }
                    error = null;
                    break validation;
                }
                // Ordinal 5 falls through to the text check; any ordinal above 5 hits
                // unexpectedBranch.
                if(ordinal != 5)
                {
                    Errors.unexpectedBranch();
                    return null;
                }
            }
            // This check serves ordinals 0, 1 and 5, which all act on the text field.
            if(StringUtils.isNullOrEmpty(text))
                error = "No text was supplied.";
            else
                error = null;
        }
        if(error == null)
        {
            int actionOrdinal = actionType.ordinal();
            String message;
            if(actionOrdinal == 0)
            {
                ((Function1)extra).invoke(text);
                message = "Text inserted";
            } else
            if(actionOrdinal == 1)
            {
                // The text goes onto the system clipboard as a plain-text clip.
                context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("kboard", text));
                message = "Copied";
            } else
            if(actionOrdinal == 2)
            {
                // Uses the same url string that passed validation with java.net.URI just above.
                Uri uri = Uri.parse(url);
                startExternalActivity(new Intent("android.intent.action.VIEW", uri));
                message = "Opening link";
            } else
            if(actionOrdinal == 3)
            {
                // fromParts builds a mailto URI with the address as its scheme-specific part, so
                // no address text is concatenated into the URI by hand.
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", email, null));
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                // The email body comes from request.body, not from the text field checked for
                // other actions.
                intent.putExtra("android.intent.extra.TEXT", request.body);
                startExternalActivity(intent);
                message = "Opening email draft";
            } else
            if(actionOrdinal == 4)
            {
                Intent intent = new Intent("android.intent.action.INSERT");
                intent.setData(CalendarContract.Events.CONTENT_URI);
                intent.putExtra("title", request.title);
                intent.putExtra("description", request.description);
                // beginTime and endTime are the calendar insert extras for event bounds in epoch
                // milliseconds; each is added only when its string parsed, so an event can open
                // with no times.
                Number begin = toEpochMillis(startTime);
                if(begin != null)
                    intent.putExtra("beginTime", begin.longValue());
                Number finish = toEpochMillis(endTime);
                if(finish != null)
                    intent.putExtra("endTime", finish.longValue());
                startExternalActivity(intent);
                message = "Opening calendar event";
            } else
            if(actionOrdinal == 5)
            {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", text);
                Intent chooser = Intent.createChooser(intent, "Share with");
                // FLAG_ACTIVITY_NEW_TASK is needed because the chooser is started from
                // the input method service rather than an activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Started directly, not through startExternalActivity, so this branch does not
                // convert ActivityNotFoundException.
                context.startActivity(chooser);
                message = "Opening share sheet";
            } else
            {
                Errors.unexpectedBranch();
                return null;
            }
            return message;
        }
        Errors.fail(error);
        return null;
    }

    @Override
    public void applyResult(Context context, Object result)
    {
        List items = ((ItemListHolder)result).items;
        // Only a non-null item list from extractResult is reported, tagged with kind 8 to match
        // the downloads that produced it.
        if(items != null)
            CommonUtils.notifyDownloadListeners(KMKeyboardDownloaderActivity.k, 8, items);
    }

    /**
     * Returns null when the key has no stored value, the decrypted string on success, and an empty
     * string when parsing, key access or decryption fails for any reason.
     */
    public String getSecret(String key)
    {
        String stored = ((SharedPreferences)target).getString(key, null);
        if(stored == null)
            return null;
        Object result;
        try
        {
            // stored as "v1:<iv>:<ciphertext>"
            List parts = StringUtils.split(stored, new String[] {":"}, 2);
            // Anything other than exactly three parts with "v1" first is rejected here and ends up
            // as the empty-string result.
            if(parts.size() != 3 || !Intrinsics.areEqual(parts.get(0), "v1"))
                throw new IllegalArgumentException("Failed requirement.");
            // Flag 2 is Base64.NO_WRAP, the same flag putSecret uses to encode, so no line breaks
            // are expected.
            byte[] iv = Base64.decode((String)parts.get(1), 2);
            byte[] encrypted = Base64.decode((String)parts.get(2), 2);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 2 is DECRYPT_MODE; the stored IV and a 128-bit tag length must match those used
            // at encryption.
            cipher.init(2, getOrCreateKey(), new GCMParameterSpec(128, iv));
            // The associated data binds each ciphertext to its key name, so a value copied under a
            // different key fails authentication and reads back as an empty string.
            String aad = "com.example.kboard.provider:".concat(key);
            Charset charset = Charsets.UTF_8;
            cipher.updateAAD(aad.getBytes(charset));
            byte[] plain = cipher.doFinal(encrypted);
            result = new String(plain, charset);
        }
        catch(Throwable throwable)
        {
            result = new Failure(throwable);
        }
        // Errors are reduced to an empty string rather than null, so callers can tell a missing
        // key from an unreadable one.
        return (String)(result instanceof Failure ? "" : result);
    }

    /**
     * Number key listeners and already-delegating listeners are returned as is, so wrapping twice
     * adds no second layer; null stays null and any other listener is wrapped.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener)
    {
        if(keyListener instanceof NumberKeyListener)
            return keyListener;
        if(keyListener instanceof DelegatingKeyListener)
            return keyListener;
        if(keyListener == null)
            return null;
        if(keyListener instanceof NumberKeyListener)
            return keyListener;
        else
            return new DelegatingKeyListener(keyListener);
    }

    /**
     * Returns the stored AES key under a fixed alias, generating and storing it in the Android
     * keystore on first use; later calls find the same key.
     */
    public SecretKey getOrCreateKey()
        throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException
    {
        KeyStore keyStore = (KeyStore)extra;
        SecretKey key = null;
        // A null password is what AndroidKeyStore entries use; an entry that is not a SecretKey is
        // treated as absent and replaced by generation.
        Key storedKey = keyStore.getKey("kboard_provider_key_v1", null);
        if(storedKey instanceof SecretKey)
            key = (SecretKey)storedKey;
        if(key != null)
            return key;
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // Purpose 3 combines encrypt and decrypt; requiring randomized encryption makes the
        // keystore choose the IV, which is why putSecret reads it back with getIV instead of
        // supplying one.
        generator.init(new KeyGenParameterSpec.Builder("kboard_provider_key_v1", 3).setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding").setRandomizedEncryptionRequired(true).build());
        return generator.generateKey();
    }

    public void startExternalActivity(Intent intent)
    {
        // The input method service is not an activity, so new-task is required to launch anything
        // from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            ((KboardInputMethodService)target).startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {
            // A missing handler becomes IllegalArgumentException with a user-readable message,
            // keeping the original exception as its cause.
            throw new IllegalArgumentException("No compatible app is installed.", e);
        }
    }

    /**
     * Type 0 reads the seek bar's two progress drawables; every other type reads
     * emojiCompatEnabled and applies it through setEnabledState.
     */
    public void applyStyledAttributes(AttributeSet attributeSet, int defStyleAttr)
    {
        switch(type)
        {
        case 0:
        {
            AbsSeekBar seekBar = (AbsSeekBar)target;
            TintTypedArray styled = TintTypedArray.obtainStyledAttributes(seekBar.getContext(), attributeSet, progressAttrs, defStyleAttr, 0);
            Drawable indeterminate = styled.getDrawable(0);
            if(indeterminate != null)
            {
                // Animated indeterminate drawables are rebuilt frame by frame so each frame gets
                // the clipped, tiled treatment; other drawables are set unchanged.
                if(indeterminate instanceof AnimationDrawable)
                {
                    AnimationDrawable source = (AnimationDrawable)indeterminate;
                    int numberOfFrames = source.getNumberOfFrames();
                    AnimationDrawable animation = new AnimationDrawable();
                    animation.setOneShot(source.isOneShot());
                    for(int i = 0; i < numberOfFrames; i++)
                    {
                        Drawable frame = wrapProgressDrawable(source.getFrame(i), true);
                        // Level 10000 is the maximum drawable level, so each ClipDrawable frame
                        // draws in full.
                        frame.setLevel(10000);
                        animation.addFrame(frame, source.getDuration(i));
                    }

                    animation.setLevel(10000);
                    indeterminate = animation;
                }
                seekBar.setIndeterminateDrawable(indeterminate);
            }
            Drawable progress = styled.getDrawable(1);
            if(progress != null)
                seekBar.setProgressDrawable(wrapProgressDrawable(progress, false));
            // The typed array is recycled only after both drawables have been read.
            styled.recycle();
            return;
        }
        default:
        {
            TypedArray array = ((EditText)target).getContext().obtainStyledAttributes(attributeSet, androidx.appcompat.R.styleable.AppCompatTextView, defStyleAttr, 0);
            boolean enabled;
            try
            {
                if(array.hasValue(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled))
                    enabled = array.getBoolean(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled, true);
                else
                    enabled = true;
            }
            finally
            {
                // Recycled in finally so the array is released even if reading the attribute
                // throws.
                array.recycle();
            }
            setEnabledState(enabled);
            return;
        }
        }
    }

    /**
     * Flag bit 4 means skip: the request is reported as handled without adding a span, e.g. flags
     * 5 gives 5 & 4 = 4 and returns true.
     */
    @Override
    public boolean addSpan(CharSequence sequence, int start, int end, SpanOptions options)
    {
        if((options.flags & 4) > 0)
            return true;
        // The wrapper is created on the first real span only; an existing Spannable is wrapped
        // directly, otherwise the text is copied into a SpannableString.
        if(target == null)
        {
            Spannable spannable;
            if(sequence instanceof Spannable)
                spannable = (Spannable)sequence;
            else
                spannable = new SpannableString(sequence);
            target = new SpannableWrapper(spannable);
        }
        SpanForwarder span = new SpanForwarder(options);
        ((SpannableWrapper)target).setSpan(span, start, end, 33);
        return true;
    }

    public EmojiInputConnection wrapInputConnection(InputConnection connection, EditorInfo info)
    {
        // extra is an IntWriter whose owner is the KboardHelper holding the EditText in its
        // target.
        IntWriter helper = (IntWriter)extra;
        InputConnection wrapped;
        if(connection == null)
        {
            wrapped = null;
        } else
        {
            KboardHelper owner = (KboardHelper)helper.owner;
            // A connection that is already an EmojiInputConnection is returned as is, so it is
            // never wrapped twice; a null connection stays null.
            wrapped = !(connection instanceof EmojiInputConnection) ? new EmojiInputConnection(info, connection, (EditText)owner.target) : connection;
        }
        return (EmojiInputConnection)wrapped;
    }

    public void deliverTypefaceResult(TypefaceResult result)
    {
        Executor executor = (Executor)extra;
        IntWriter callback = (IntWriter)target;
        // Result code 0 means success and delivers the typeface; any other code is forwarded as a
        // failure code, both through the executor held in extra.
        int resultCode = result.resultCode;
        if(resultCode == 0)
        {
            Typeface typeface = result.typeface;
            executor.execute(new RetrievedRunnable(callback, typeface, 4));
            return;
        }
        executor.execute(new FailedRunnable(callback, resultCode, 0));
    }

    /**
     * Reads a constraint set whose id comes from the parser's first id attribute, then walks tags
     * until the ConstraintSet end tag, storing each finished entry by view id and finally putting
     * the set into the SparseArray in extra under that id.
     */
    public void parseConstraintSet(Context context, XmlResourceParser parser)
    {
        ConstraintSetData constraintSet = new ConstraintSetData();
        int attributeCount = parser.getAttributeCount();
        for(int i = 0; i < attributeCount; i++)
        {
            String attributeName = parser.getAttributeName(i);
            String attributeValue = parser.getAttributeValue(i);
            if(attributeName != null && attributeValue != null && "id".equals(attributeName))
            {
                int identifier;
                // A value with a slash is resolved by the name after the first slash as an id
                // resource in this app's package.
                if(attributeValue.contains("/"))
                {
                    String name = attributeValue.substring(attributeValue.indexOf('/') + 1);
                    identifier = context.getResources().getIdentifier(name, "id", context.getPackageName());
                } else
                {
                    identifier = -1;
                }
                // -1 marks a value without a slash; then everything after the first character must
                // be an integer, e.g. "x42" gives 42, while a one-character value is only logged
                // and keeps -1.
                if(identifier == -1)
                {
                    if(attributeValue.length() > 1)
                        identifier = Integer.parseInt(attributeValue.substring(1));
                    else
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                }
                try
                {
                    // Parsing starts from the parser's current event; 0, 1, 2 and 3 are the
                    // pull-parser start-document, end-document, start-tag and end-tag events.
                    int eventType = parser.getEventType();
                    ConstraintEntry entry = null;
                    parsing:
                    for(; eventType != 1; eventType = parser.next())
                    {
                        if(eventType == 0)
                        {
                            parser.getName();
                        } else
                        if(eventType == 2)
                        {
                            switch(parser.getName())
                            {
                            // Layout, Motion, PropertySet and Transform only fill sections of the
                            // open entry, so each must appear inside a constraint-like element or
                            // parsing stops with an exception.
                            case "Layout":
                                if(entry == null)
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                entry.layout.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                continue;
                            case "Motion":
                                if(entry == null)
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                entry.motion.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                continue;
                            case "ConstraintOverride":
                                // Override entries are created with the flag set to true;
                                // Guideline, Barrier and Constraint pass false.
                                entry = ConstraintSetData.createEntry(context, Xml.asAttributeSet(parser), true);
                                continue;
                            case "PropertySet":
                                if(entry == null)
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                entry.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                continue;
                            case "Transform":
                                if(entry == null)
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                entry.transform.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                continue;
                            case "Guideline":
                                entry = ConstraintSetData.createEntry(context, Xml.asAttributeSet(parser), false);
                                entry.layout.isGuideline = true;
                                continue;
                            case "CustomMethod":
                                break;
                            case "Barrier":
                                entry = ConstraintSetData.createEntry(context, Xml.asAttributeSet(parser), false);
                                // Helper type 1 marks the entry as a barrier.
                                entry.layout.helperType = 1;
                                continue;
                            case "CustomAttribute":
                                break;
                            case "Constraint":
                                entry = ConstraintSetData.createEntry(context, Xml.asAttributeSet(parser), false);
                                continue;
                            default:
                                continue;
                            }
                            // CustomMethod and CustomAttribute
                            if(entry == null)
                                throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                            CustomAttributes.parse(context, parser, entry.customAttributes);
                        } else
                        if(eventType == 3)
                        {
                            // End tags are lowercased with the root locale so tag case does not
                            // matter; Guideline, Constraint and ConstraintOverride end tags commit
                            // the open entry, and the ConstraintSet end tag ends the walk.
                            switch(parser.getName().toLowerCase(Locale.ROOT))
                            {
                            case "guideline":
                            case "constraint":
                            case "constraintoverride":
                                break;
                            case "constraintset":
                                break parsing;
                            default:
                                continue;
                            }
                            // Entries are keyed by their own view id, so a later entry with the
                            // same id replaces an earlier one.
                            constraintSet.entries.put(entry.viewId, entry);
                            entry = null;
                        }
                    }
                }
                catch(XmlPullParserException e)
                {
                    // A parse error is logged and whatever entries were collected so far are still
                    // stored.
                    Log.e("ConstraintSet", "Error parsing XML resource", e);
                }
                catch(IOException e)
                {
                    Log.e("ConstraintSet", "Error parsing XML resource", e);
                }
                ((SparseArray)extra).put(identifier, constraintSet);
                // Only the first id attribute is used; without any id attribute nothing is stored.
                return;
            }
        }
    }

    /**
     * A null or empty value deletes the key (keyToRemove is left alone); otherwise the value is
     * encrypted, stored as version, IV and ciphertext, and keyToRemove, if given, is removed in
     * the same edit.
     */
    public void putSecret(String key, String value, String keyToRemove)
    {
        try
        {
            SharedPreferences prefs = (SharedPreferences)target;
            if(StringUtils.isNullOrEmpty(value))
            {
                prefs.edit().remove(key).apply();
                return;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is ENCRYPT_MODE with no IV passed, so the keystore generates a fresh IV for
            // each write.
            cipher.init(1, getOrCreateKey());
            String aad = "com.example.kboard.provider:".concat(key);
            Charset charset = Charsets.UTF_8;
            // Must produce the same bytes as the associated data in getSecret, or every stored
            // value would fail to decrypt.
            cipher.updateAAD(aad.getBytes(charset));
            byte[] encrypted = cipher.doFinal(value.getBytes(charset));
            // Both parts use NO_WRAP so the stored string has no line breaks and splits cleanly on
            // colons.
            String stored = "v1:" + Base64.encodeToString(cipher.getIV(), 2) + ":" + Base64.encodeToString(encrypted, 2);
            SharedPreferences.Editor editor = prefs.edit().putString(key, stored);
            if(keyToRemove != null)
                editor.remove(keyToRemove);
            // apply writes the preferences asynchronously, so the put and the optional removal
            // take effect together as one edit.
            editor.apply();
        }
        catch(Throwable thrown)
        {
            // Keystore and cipher failures reach the caller unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public String toString()
    {
        switch(type)
        {
        case 12:
        {
            ConstraintVariable variable = (ConstraintVariable)target;
            String s = "[ ";
            if(variable != null)
            {
                // Prints exactly nine strength values, so strengths must hold at least nine
                // elements.
                for(int i = 0; i < 9; i++)
                    s = s + variable.strengths[i] + " ";
            }
            return s + "] " + variable;
        }
        case 15:
            return "Bounds{lower=" + target + " upper=" + extra + "}";
        default:
            return super.toString();
        }
    }

    public void setEnabledState(boolean enabled)
    {
        // extra is an IntWriter whose owner is a type-8 helper; that helper's extra holds the
        // EmojiTextWatcher being toggled.
        EmojiTextWatcher watcher = (EmojiTextWatcher)((KboardHelper)((IntWriter)extra).owner).extra;
        // Nothing happens when the state is unchanged.
        if(watcher.enabled != enabled)
        {
            if(watcher.initCallback != null)
            {
                EmojiCompatManager manager = EmojiCompatManager.get();
                EmojiCompat.InitCallback callback = watcher.initCallback;
                CommonUtils.checkNotNull(callback, "initCallback cannot be null");
                // The init callback is removed under the manager's write lock so removal cannot
                // overlap other access to the callback list.
                ReentrantReadWriteLock lock = manager.lock;
                lock.writeLock().lock();
                try
                {
                    manager.initCallbacks.remove(callback);
                }
                finally
                {
                    lock.writeLock().unlock();
                }
            }
            watcher.enabled = enabled;
            if(enabled)
                EmojiTextWatcher.process(watcher.editText, EmojiCompatManager.get().getLoadState());
        }
    }

    /**
     * Reskins a progress drawable recursively: layer drawables are rebuilt layer by layer, bitmaps
     * become rounded shapes whose bitmap repeats horizontally and clamps vertically, and clip
     * wraps them so the level sets the visible width; other drawables pass through unchanged.
     */
    public Drawable wrapProgressDrawable(Drawable drawable, boolean clip)
    {
        if(drawable instanceof LayerDrawable)
        {
            LayerDrawable source = (LayerDrawable)drawable;
            int numberOfLayers = source.getNumberOfLayers();
            Drawable[] drawables = new Drawable[numberOfLayers];
            for(int i = 0; i < numberOfLayers; i++)
            {
                int id = source.getId(i);
                // Only layers with the progress or secondary-progress id are clipped; background
                // layers are drawn in full.
                drawables[i] = wrapProgressDrawable(source.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }

            LayerDrawable result = new LayerDrawable(drawables);
            // Ids and layer geometry are copied so the rebuilt drawable lays out like the source
            // and can still find its layers by id.
            for(int i = 0; i < numberOfLayers; i++)
            {
                result.setId(i, source.getId(i));
                result.setLayerGravity(i, source.getLayerGravity(i));
                result.setLayerWidth(i, source.getLayerWidth(i));
                result.setLayerHeight(i, source.getLayerHeight(i));
                result.setLayerInsetLeft(i, source.getLayerInsetLeft(i));
                result.setLayerInsetRight(i, source.getLayerInsetRight(i));
                result.setLayerInsetTop(i, source.getLayerInsetTop(i));
                result.setLayerInsetBottom(i, source.getLayerInsetBottom(i));
                result.setLayerInsetStart(i, source.getLayerInsetStart(i));
                result.setLayerInsetEnd(i, source.getLayerInsetEnd(i));
            }

            return result;
        }
        if(drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap met is kept in extra; later bitmaps do not replace it.
            if(extra == null)
                extra = bitmap;
            // Eight values give x and y radii for all four corners, so each corner is rounded by 5
            // pixels.
            float[] radii = {5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F};
            RoundRectShape shape = new RoundRectShape(radii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
            // The source's colour filter is copied so tinting survives the conversion to a shape.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            if(clip)
                return new ClipDrawable(shapeDrawable, 3, 1);
            return shapeDrawable;
        }
        return drawable;
    }

}
