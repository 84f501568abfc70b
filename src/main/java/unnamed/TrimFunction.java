package unnamed;

public final class TrimFunction extends FunctionRef implements ResultCallback {
    /**
     * Shared instance that wraps StringUtils.trim as a one-argument callback.
     */
    public static final TrimFunction TRIM = new TrimFunction(StringUtils.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // A null input throws NullPointerException.
        str.getClass();
        return StringUtils.trim(str).toString();
    }

    public TrimFunction(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
