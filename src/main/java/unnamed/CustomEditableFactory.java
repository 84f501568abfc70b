/*
 * Editable factory that wraps new text in a CustomEditable built from the configured class when
 * one is set, and otherwise falls back to the platform's plain editable.
 */
package unnamed;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {

    public static volatile CustomEditableFactory instance;

    public static Class editableClass;

    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence source) {

        final Class type = editableClass;

        return (type != null) ? new CustomEditable(type, source) : super.newEditable(source);

    }

}
