/*
 * Stores keyboard workflows in the kboard_workflows shared preferences file. Built-in actions come
 * from BuiltinActions, each with its enabled flag overridden by a boolean key named enabled_ plus
 * its id. Custom workflows are kept as one JSON array string under custom_workflows.
 * getAllWorkflows returns the built-ins first and then the custom ones, and getEnabledWorkflows
 * filters that list. saveCustomWorkflow re-reads the stored custom list, replaces the entry with
 * the same id or appends, and writes the whole list back.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WorkflowRepository {
    /**
     * Limits both reading, where array slots past the 8th are ignored, and appending in
     * saveCustomWorkflow.
     */
    private static final int MAX_CUSTOM_WORKFLOWS = 8;

    private static final String KEY_CUSTOM_WORKFLOWS = "custom_workflows";

    private static final String KEY_PREFIX_ENABLED = "enabled_";

    private static final String NAME = "kboard_workflows";

    private static final String KEY_ENABLED = "enabled";

    private static final String KEY_REQUIRES_SELECTION = "requires_selection";

    private static final String KEY_INSTRUCTIONS = "instructions";

    private static final String KEY_MODE = "mode";

    private static final String KEY_NAME = "name";

    private static final String KEY_ID = "id";

    public final SharedPreferences prefs;

    public WorkflowRepository(ContextWrapper context) {
        // Only the preferences object is kept, obtained through the application context; mode 0 is
        // private mode.
        prefs = context.getApplicationContext().getSharedPreferences(NAME, 0);
    }

    public final List<BuiltinAction> getAllWorkflows() {
        Iterable iteratorList = BuiltinActions.builtinActions;
        ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(iteratorList));
        Iterator iterator = iteratorList.iterator();
        while (iterator.hasNext()) {
            BuiltinAction builtinAction = (BuiltinAction) iterator.next();
            // For example, id summarize gives the key enabled_summarize. When that key is unset,
            // the action's own enabled value applies.
            String key = StringUtils.concat(KEY_PREFIX_ENABLED, builtinAction.id);
            boolean enabled = prefs.getBoolean(key, builtinAction.enabled);
            // Builds the result entry with every field from the built-in definition except
            // enabled, which comes from preferences.
            BuiltinAction copy = builtinAction.copy(builtinAction.id, builtinAction.name, builtinAction.action, builtinAction.promptText, builtinAction.requireSelection, builtinAction.builtIn, enabled);
            list.add(copy);
        }
        // Custom workflows follow the built-ins in the returned list.
        return CollectionsKt.plus(list, getCustomWorkflows());
    }

    public final List<BuiltinAction> getCustomWorkflows() {
        // A missing or blank value yields an empty list.
        String string = prefs.getString(KEY_CUSTOM_WORKFLOWS, null);
        if (string == null) {
            string = "";
        }
        CharSequence charSequence = string;
        if (StringUtils.isBlank(charSequence)) {
            return EmptyList.INSTANCE;
        }
        // Any failure while parsing or building yields an empty list instead of an exception.
        try {
            JSONArray array = new JSONArray((String) charSequence);
            List<BuiltinAction> arrayListBuilder = CollectionsKt.createListBuilder();
            int length = array.length();
            // Only the first 8 array slots are read, so with 10 stored entries the last 2 are
            // never seen. Slots that are skipped below still count toward the 8.
            int limit = Math.min(length, MAX_CUSTOM_WORKFLOWS);
            for (int i = 0; i < limit; i++) {
                JSONObject object = array.optJSONObject(i);
                // Array slots that are not JSON objects are skipped.
                if (object != null) {
                    String id = object.optString(KEY_ID);
                    id.getClass();
                    String rawName = object.optString(KEY_NAME);
                    rawName.getClass();
                    String name = StringsKt.trim(rawName).toString();
                    Object mode;
                    {
                        try {
                            // An unknown or absent mode name falls back to ActionKind.ASK instead
                            // of dropping the entry.
                            mode = ActionKind.valueOf(object.optString(KEY_MODE));
                        } catch (Throwable e) {
                            mode = new Failure(e);
                        }
                        if (mode instanceof Failure) {
                            mode = ActionKind.ASK;
                        }
                    }
                    ActionKind actionKind = (ActionKind) mode;
                    String rawInstructions = object.optString(KEY_INSTRUCTIONS);
                    rawInstructions.getClass();
                    String instructions = StringsKt.trim(rawInstructions).toString();
                    // requires_selection defaults to false and enabled to true when absent.
                    // Entries read here are always marked as not built-in.
                    boolean optBoolean = object.optBoolean(KEY_REQUIRES_SELECTION, false);
                    boolean optBoolean2 = object.optBoolean(KEY_ENABLED, true);
                    BuiltinAction action = new BuiltinAction(id, name, actionKind, instructions, optBoolean, false, optBoolean2);
                    // Entries for which validationError returns a message are dropped without
                    // notice.
                    if (action.validationError() == null) {
                        arrayListBuilder.add(action);
                    }
                }
            }
            Object result = CollectionsKt.build(arrayListBuilder);
            return (List) (result instanceof Failure ? EmptyList.INSTANCE : result);
        } catch (Throwable e) {
            return EmptyList.INSTANCE;
        }
    }

    public final ArrayList<BuiltinAction> getEnabledWorkflows() {
        // Keeps the built-ins-then-custom order of getAllWorkflows.
        List workflows = getAllWorkflows();
        ArrayList list = new ArrayList<>();
        int size = workflows.size();
        for (int i = 0; i < size; i++) {
            Object item = workflows.get(i);
            if (((BuiltinAction) item).enabled) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Saves a custom workflow, replacing a stored one with the same id.
     */
    public final void saveCustomWorkflow(BuiltinAction action) {
        String id = action.id;
        // Built-in actions go to Errors.fail before anything is read or written.
        if (action.builtIn) {
            Errors.fail("Built-in workflows cannot be overwritten.");
            return;
        }
        String string;
        // On a validation message, nothing is written by this method.
        if ((string = action.validationError()) != null) {
            Errors.fail(string);
            return;
        }
        List customWorkflows = getCustomWorkflows();
        ArrayList list;
        // An empty stored list skips the id search and goes straight to appending.
        if (customWorkflows == null || !customWorkflows.isEmpty()) {
            Iterator it = customWorkflows.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (Intrinsics.areEqual(((BuiltinAction) it.next()).id, id)) {
                        // On the first id match, rebuilds the list with every entry of that id
                        // replaced by action in its old position, then writes it. Replacing is
                        // allowed even when 8 are stored.
                        list = new ArrayList<>(CollectionUtils.sizeOrDefault(customWorkflows));
                        for (Object next : customWorkflows) {
                            if (Intrinsics.areEqual(((BuiltinAction) next).id, id)) {
                                next = action;
                            }
                            list.add(next);
                        }
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background.
                        prefs.edit().putString(KEY_CUSTOM_WORKFLOWS, Workflows.encodeWorkflows(list)).apply();
                        return;
                    }
                } else {
                    break;
                }
            }
        }
        // Appending fails once 8 are stored; with 7 stored, the new one becomes the 8th.
        if (customWorkflows.size() >= MAX_CUSTOM_WORKFLOWS) {
            Errors.fail("You can save up to 8 custom workflows.");
        } else {
            // Copies the stored list and adds action at the end, so custom workflows keep their
            // save order.
            list = new ArrayList<>(customWorkflows.size() + 1);
            list.addAll(customWorkflows);
            list.add(action);
            prefs.edit().putString(KEY_CUSTOM_WORKFLOWS, Workflows.encodeWorkflows(list)).apply();
        }

    }
}
