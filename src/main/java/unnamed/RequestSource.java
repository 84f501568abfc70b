/*
 * Enumerates two request origins with no fields or behavior.
 */
package unnamed;

public enum RequestSource {

	PROVIDER_REQUEST, OPERATOR_ACTION;

	RequestSource() {
	}

}
