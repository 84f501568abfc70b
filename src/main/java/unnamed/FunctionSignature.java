package unnamed;

public interface FunctionSignature extends ExtendedIterable {

    /**
     * Number of parameters the signature takes.
     */
    int getArity();

}
