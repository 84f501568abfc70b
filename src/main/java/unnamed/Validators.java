package unnamed;

import java.util.Arrays;

import kotlin.text.Regex;

/** Checks on media records and timestamp proofs. */
public final class Validators {
	/** A lowercase hex SHA-256. */
	public static final Regex sha256Pattern = new Regex("[a-f0-9]{64}");
	/** A receipt id; it goes into a URL path, so only path-safe characters. */
	public static final Regex receiptPattern = new Regex("[A-Za-z0-9_-]{1,128}");

	/** OpenTimestamps detached-file header: magic, version 1. */
	private static final byte[] OTS_HEADER = {
		0x00, 'O', 'p', 'e', 'n', 'T', 'i', 'm', 'e', 's', 't', 'a', 'm', 'p', 's', 0x00, 0x00, 'P', 'r', 'o', 'o', 'f', 0x00,
		(byte) 0xbf, (byte) 0x89, (byte) 0xe2, (byte) 0xe8, (byte) 0x84, (byte) 0xe8, (byte) 0x92, (byte) 0x94, 0x01
	};

	private Validators() {
	}

	/** True when the proof is an OpenTimestamps file over SHA-256 (op 0x08) of exactly this digest. */
	public static boolean verifyDigest(byte[] proof, String sha256) {
		if (!sha256Pattern.matches(sha256) || proof.length < OTS_HEADER.length + 1 + 32) {
			return false;
		}
		if (!Arrays.equals(Arrays.copyOfRange(proof, 0, OTS_HEADER.length), OTS_HEADER) || proof[OTS_HEADER.length] != 0x08) {
			return false;
		}
		byte[] digest = new byte[32];
		for (int i = 0; i < 32; i++) {
			digest[i] = (byte) Integer.parseInt(sha256.substring(2 * i, 2 * i + 2), 16);
		}
		int start = OTS_HEADER.length + 1;
		return Arrays.equals(Arrays.copyOfRange(proof, start, start + 32), digest);
	}
}
