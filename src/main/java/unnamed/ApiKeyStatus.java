/*
 * Four states an API key's setup can be in.
 */
package unnamed;

public enum ApiKeyStatus {
   NOT_CONFIGURED,
   READY_TO_TEST,
   VERIFIED,
   NEEDS_ATTENTION;
}
