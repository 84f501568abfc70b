package unnamed;

/** Thrown when the media history is full; shown as the media limit message. */
public final class LimitException extends RuntimeException {
}
