/*
 * Immutable UI state holding a successful text result. Equality and hash code depend only on the
 * text, and toString renders it as Success(text=...).
 */
package unnamed;

public final class TextSuccess implements UiState {
    public final String text;

    public TextSuccess(String text) {
        this.text = text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if ((o instanceof TextSuccess) && this.text.equals(((TextSuccess) o).text)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return ConstraintUtils.concatAll("Success(text=", this.text, ")");
    }
}
