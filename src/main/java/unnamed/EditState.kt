package unnamed

/** The editor's state: the crop area (null keeps the whole image) and the marks drawn, in bitmap pixels. */
data class EditState(val crop: PixelArea? = null, val overlays: List<ImageOverlay> = emptyList())

/** Undo and redo history of editor states. */
typealias EditStack = java.util.ArrayDeque<EditState>
