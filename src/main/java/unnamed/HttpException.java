package unnamed;

import java.io.IOException;

/**
 * A provider request failure; statusCode is the HTTP status, or null when none was received.
 */
public final class HttpException extends IOException {
	public final Integer statusCode;

	public HttpException(String message) {
		this(message, null);
	}

	public HttpException(String message, Integer statusCode) {
		super(message);
		this.statusCode = statusCode;
	}
}
