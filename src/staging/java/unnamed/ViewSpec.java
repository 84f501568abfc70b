package unnamed;

/** Placeholder until the keyboard engine (IME) comes into the build. */
public final class ViewSpec {
}
