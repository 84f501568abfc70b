/*
 * A TrackedArrayAdapter that passes its host and context to its superclass.
 */
package unnamed;

import android.content.Context;

public final class ContextBinding extends TrackedArrayAdapter {
    public ContextBinding(BindingHost host, Context context) {
        super(host, context);
    }
}
