/*
 * Successful model-catalog result holding the list of model ids. Equality and hash code depend
 * only on that list, so two successes with equal lists compare equal.
 */
package unnamed;

import java.util.List;

public final class ModelsSuccess implements ModelsResult {
    public final List models;

	public ModelsSuccess(final List models) {
        this.models = models;
    }

    @Override
	public final boolean equals(final Object other) {
        if (this != other) {
            if (other instanceof ModelsSuccess) {
                ModelsSuccess success = (ModelsSuccess) other;
                if (this.models.equals(success.models)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
	public final int hashCode() {
        return this.models.hashCode();
    }

    @Override
    public final String toString() {
		return "Success(models=" + this.models + ")";
    }
}
