@file:JvmName("Workflows")

package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** A workflow: a built-in one, or one the user made in the workflow hub. */
data class BuiltinAction(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val action: ActionKind,
    @JvmField val promptText: String,
    @JvmField val requireSelection: Boolean = false,
    @JvmField val builtIn: Boolean = false,
    @JvmField val enabled: Boolean = true,
) {
    /** Rewrite and Reply always work on selected text. */
    val requiresSelection: Boolean
        get() = requireSelection || action == ActionKind.REWRITE || action == ActionKind.REPLY

    /** The first problem that keeps this workflow from being saved, or null. */
    fun validationError(): String? = when {
        id.isBlank() -> "The workflow has no id."
        name.isBlank() -> "Enter a name."
        promptText.isBlank() -> "Enter instructions."
        name.length > 28 -> "The name can have up to 28 characters."
        promptText.length > 800 -> "The instructions can have up to 800 characters."
        else -> null
    }
}

fun workflowTitle(workflow: BuiltinAction): String = workflow.name

/** The stored form of custom workflows, with the keys WorkflowRepository reads. */
fun encodeWorkflows(workflows: List<BuiltinAction>): String {
    val array = JSONArray()
    for (workflow in workflows) {
        array.put(
            JSONObject()
                .put("id", workflow.id)
                .put("name", workflow.name)
                .put("mode", workflow.action.name)
                .put("instructions", workflow.promptText)
                .put("requires_selection", workflow.requireSelection)
                .put("enabled", workflow.enabled)
        )
    }
    return array.toString()
}
