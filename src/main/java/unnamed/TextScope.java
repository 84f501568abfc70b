package unnamed;

/** Scope choices, each with a short label and a longer description. */
public enum TextScope {
    SELECTION("Select", "Selection"),
    PARAGRAPH("Paragraph", "Paragraph"),
    NEARBY("Nearby", "Nearby text"),
    CLIPBOARD("Clipboard", "Session clipboard");

    public final String label;
    public final String description;

    /**
     * Both strings are fixed per constant and exposed as public final fields; label is the short
     * form, description the longer one.
     */
    TextScope(String label, String description) {
        this.label = label;
        this.description = description;
    }
}
