package unnamed;

/** The goal row whose variables a helper of type 12 reads. */
public interface MatrixSource {
}
