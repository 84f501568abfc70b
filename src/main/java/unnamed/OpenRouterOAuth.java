/*
 * Runs the client side of an OpenRouter PKCE login through a loopback callback. buildAuthUrl
 * hashes the instance's code verifier into an S256 challenge and puts it, with the state and a
 * local callback URL, into the authorization URL. parseAuthCode then checks a callback target
 * received by the local listener and returns the code only if the path, state and code all pass.
 * Both steps must use the same instance, since the verifier and state are fixed at construction.
 */
package unnamed;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import kotlin.text.Charsets;

public final class OpenRouterOAuth {
    public static final SecureRandom random = new SecureRandom();
    public static final Base64.Encoder base64Encoder;

    static {
        // Gives URL-safe Base64 with no '=' padding, so a 32-byte SHA-256 digest encodes to 43
        // characters.
        base64Encoder = Base64.getUrlEncoder().withoutPadding();
    }

    public final String codeVerifier;
    public final String state;

    public OpenRouterOAuth(String codeVerifier, String state) {
        this.codeVerifier = codeVerifier;
        this.state = state;
    }

    // Returns the authorization code of a local callback URL, or null when the callback is not valid.
    public final String parseAuthCode(final String url) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (Throwable e) {
            uri = null;
        }
        // Only a relative target with exactly this path passes; a scheme, host, fragment or any
        // other path gives null, as does a string URI cannot parse.
        if (uri == null || uri.isAbsolute() || uri.getRawAuthority() != null || uri.getRawFragment() != null
                || !StringHelper.areEqual(uri.getRawPath(), "/kboard-openrouter")) {
            return null;
        }

        List<ValuePair> params;
        try {
            String rawQuery = uri.getRawQuery();
            // Splits the query on '&', then each part on '='; the second piece is the value when
            // present, otherwise the value is empty. Any decode error discards the whole query.
            List parts = StringSplitter.split(rawQuery == null ? "" : rawQuery, new char[]{'&'}, 0);
            params = new ArrayList<>(CollectionUtils.sizeOrDefault(parts));
            for (Object part : parts) {
                List keyValue = StringSplitter.split((String) part, new char[]{'='}, 2);
                String key = URLDecoder.decode((String) keyValue.get(0), "UTF-8");
                String value = URLDecoder.decode((String) (1 < keyValue.size() ? keyValue.get(1) : ""), "UTF-8");
                params.add(new ValuePair(key, value));
            }
        } catch (Throwable e) {
            params = null;
        }
        if (params == null) {
            return null;
        }

        // An 'error' parameter rejects the callback whatever its value.
        for (ValuePair param : params) {
            if (StringHelper.areEqual(param.first, "error")) {
                return null;
            }
        }

        // The state must appear exactly once.
        ValuePair stateParam = null;
        boolean stateSeen = false;
        // A second 'state' clears the match and stops the loop, so a duplicate fails the same way
        // as a missing state.
        for (ValuePair param : params) {
            if (!StringHelper.areEqual(param.first, "state")) {
                continue;
            }
            if (stateSeen) {
                stateParam = null;
                break;
            }
            stateSeen = true;
            stateParam = param;
        }
        if (stateParam == null) {
            return null;
        }
        String receivedState = (String) stateParam.second;
        if (receivedState == null) {
            return null;
        }
        Charset charset = Charsets.UTF_8;
        // MessageDigest.isEqual compares the bytes without stopping at the first difference; a
        // length mismatch also fails.
        if (!MessageDigest.isEqual(this.state.getBytes(charset), receivedState.getBytes(charset))) {
            return null;
        }

        // The code must appear exactly once.
        ValuePair codeParam = null;
        boolean codeSeen = false;
        for (ValuePair param : params) {
            if (!StringHelper.areEqual(param.first, "code")) {
                continue;
            }
            // As with state, a repeated 'code' rejects the callback.
            if (codeSeen) {
                codeParam = null;
                break;
            }
            codeSeen = true;
            codeParam = param;
        }
        if (codeParam == null) {
            return null;
        }
        String code = (String) codeParam.second;
        if (code == null) {
            return null;
        }
        int length = code.length();
        // An empty code or one longer than 512 characters, e.g. 600, gives null.
        if (length < 1 || length > 512) {
            return null;
        }
        // Only visible ASCII characters are accepted.
        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            // Only '!' through '~' pass; a space, control character or non-ASCII character rejects
            // the whole code.
            if (ch < '!' || ch >= '\u007f') {
                return null;
            }
        }
        return code;
    }

    public final String buildAuthUrl(int port) throws NoSuchAlgorithmException {
        ValuePair[] params = new ValuePair[5];
        // The callback path is the one parseAuthCode demands; the port is whatever the caller's
        // listener is bound to.
        String callbackUrl = "http://127.0.0.1:" + port + "/kboard-openrouter";
        params[0] = new ValuePair("callback_url", callbackUrl);
        MessageDigest messagedigest = MessageDigest.getInstance("SHA-256");
        byte[] verifierBytes = this.codeVerifier.getBytes(Charsets.UTF_8);
        // The challenge is the SHA-256 of the verifier's UTF-8 bytes, encoded with the shared
        // unpadded URL-safe encoder.
        String challenge = base64Encoder.encodeToString(messagedigest.digest(verifierBytes));
        params[1] = new ValuePair("code_challenge", challenge);
        params[2] = new ValuePair("code_challenge_method", "S256");
        params[3] = new ValuePair("key_label", "kboard");
        params[4] = new ValuePair("state", this.state);
        // Entries are joined with '&' after the authorization prefix, and ItemTransform(2) turns
        // each entry into text.
        return ListUtils.joinToString(MapUtils.mapOf(params).entrySet(), "&", "https://openrouter.ai/auth?",
                new ItemTransform(2), 28);
    }
}
