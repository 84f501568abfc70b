/*
 * Defines a fixed catalogue of five built-in text actions. Each entry pairs an identifier, a
 * display label, an action kind and an instruction prompt with three boolean flags.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class BuiltinActions {

    /**
     * The list is built once, when the class loads, through Kotlin's listOf. The first four
     * entries set all three flags to true. The OPERATE "Action plan" entry is the only one whose
     * first flag is false.
     */
    public static final List builtinActions = CollectionsKt.listOf(new BuiltinAction[]{
            new BuiltinAction("builtin_polish", "Polish", ActionKind.REWRITE,
                    "Polish the selected text for clarity, rhythm, and natural tone. Preserve meaning.",
                    true, true, true),
            new BuiltinAction("builtin_shorten", "Shorten", ActionKind.REWRITE,
                    "Make the selected text meaningfully shorter without removing essential information.",
                    true, true, true),
            new BuiltinAction("builtin_summary", "Summarize", ActionKind.ASK,
                    "Summarize the selected text into a compact, useful result in the same language.",
                    true, true, true),
            new BuiltinAction("builtin_warm_reply", "Warm reply", ActionKind.REPLY,
                    "Draft a concise, warm, and constructive reply without sounding overly formal.",
                    true, true, true),
            new BuiltinAction("builtin_action_plan", "Action plan", ActionKind.OPERATE,
                    "Turn the request into the smallest safe set of useful Android actions.",
                    false, true, true)});

}
