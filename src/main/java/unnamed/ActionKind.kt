package unnamed

import com.tortera.kboard.R

/** What a workflow does with the text; [label] is its name in the workflow editor. */
enum class ActionKind(val label: String) {
    ASK("Ask"),
    REWRITE("Rewrite"),
    REPLY("Reply"),
    OPERATE("Operate"),
}

/** The icon of a workflow row and of the keyboard's action keys. */
val ActionKind.iconRes: Int
    get() = when (this) {
        ActionKind.ASK -> R.drawable.ic_kboard_message
        ActionKind.REWRITE -> R.drawable.ic_kboard_edit
        ActionKind.REPLY -> R.drawable.ic_kboard_use_field
        ActionKind.OPERATE -> R.drawable.ic_kboard_layers
    }

/** One line saying what a workflow of this kind does. */
fun actionDescription(kind: ActionKind): String = when (kind) {
    ActionKind.ASK -> "Answers about the text"
    ActionKind.REWRITE -> "Replaces the selected text"
    ActionKind.REPLY -> "Drafts a reply"
    ActionKind.OPERATE -> "Runs actions on the device"
}
