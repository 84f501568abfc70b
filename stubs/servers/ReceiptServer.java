/*
 * Stand-in for the timestamp receipt server www.otrust.eu, as the media tools call it
 * (unnamed.MediaTask, unnamed.TaskCallable): POST /claim/simple with the image's SHA-256 ("hash",
 * "source"; an Idempotency-Key header gives a retried claim the same receipt) returns a receipt_id
 * and the hash, pending; GET /proof/<id>?format=json, the app's later refresh, echoes receipt_id
 * and hash, confirmed, with blockchain.confirmed and ots_proof: an
 * OpenTimestamps file (the header unnamed.Validators checks, SHA-256 of the hash's bytes, and a
 * Bitcoin block attestation) in base64. An unknown receipt gets 404.
 */
package servers;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class ReceiptServer {

	private static final byte[] OTS_HEADER = {
		0x00, 'O', 'p', 'e', 'n', 'T', 'i', 'm', 'e', 's', 't', 'a', 'm', 'p', 's', 0x00, 0x00, 'P', 'r', 'o', 'o', 'f', 0x00,
		(byte) 0xbf, (byte) 0x89, (byte) 0xe2, (byte) 0xe8, (byte) 0x84, (byte) 0xe8, (byte) 0x92, (byte) 0x94, 0x01
	};
	private static final byte[] BITCOIN_ATTESTATION = {0x00, 0x05, (byte) 0x88, (byte) 0x96, 0x0d, 0x73, (byte) 0xd7, 0x19, 0x01};

	/** By receipt id: the hash. */
	private static final Map<String, String> HASHES = new HashMap<>();
	private static final Map<String, String> BY_IDEMPOTENCY_KEY = new HashMap<>();

	private ReceiptServer() {
	}


	static synchronized StandIns.Response answer(StandIns.Request request) throws JSONException {
		if (request.method.equals("POST") && request.path.equals("/claim/simple")) {
			String hash = request.json().getString("hash");
			if (!hash.matches("[a-f0-9]{64}")) {
				return StandIns.Response.error(400, "hash must be a lowercase hex SHA-256");
			}
			String key = request.headers.getOrDefault("idempotency-key", UUID.randomUUID().toString());
			String id = BY_IDEMPOTENCY_KEY.computeIfAbsent(key, k -> UUID.randomUUID().toString());
			HASHES.put(id, hash);
			return StandIns.Response.json(201, new JSONObject().put("receipt_id", id).put("hash", hash).put("status", "pending"));
		}
		String id = request.path.replaceFirst("^/proof/", "");
		if (!request.method.equals("GET") || id.equals(request.path) || !HASHES.containsKey(id)) {
			return StandIns.Response.error(404, "Not found: " + request.method + " " + request.path);
		}
		String hash = HASHES.get(id);
		JSONObject proof = new JSONObject().put("receipt_id", id).put("hash", hash);
		int height = 800000 + HASHES.size();
		ByteArrayOutputStream ots = new ByteArrayOutputStream();
		ots.writeBytes(OTS_HEADER);
		ots.write(0x08);
		for (int i = 0; i < 64; i += 2) {
			ots.write(Integer.parseInt(hash.substring(i, i + 2), 16));
		}
		ots.writeBytes(BITCOIN_ATTESTATION);
		ots.write(3);
		for (int rest = height; rest > 0; rest >>= 7) {
			ots.write(rest > 0x7f ? (rest & 0x7f) | 0x80 : rest);
		}
		return StandIns.Response.json(200, proof.put("status", "confirmed")
				.put("blockchain", new JSONObject().put("confirmed", true).put("height", height))
				.put("ots_proof", Base64.getEncoder().encodeToString(ots.toByteArray())));
	}
}
