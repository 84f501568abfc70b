package unnamed;

/**
 * Kinds of sensitive text SecretScanner finds. Where findings overlap, the lower ordinal wins.
 */
public enum SensitiveType {
	PRIVATE_KEY,
	CREDENTIAL,
	PERSONAL_ID,
	EMAIL_ADDRESS,
	PAYMENT_CARD
}
