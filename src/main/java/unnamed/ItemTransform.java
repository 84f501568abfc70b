package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Kind 2: a map entry as a URL query parameter, key=value, both form-encoded in UTF-8.
 */
public final class ItemTransform implements Function1 {
	public final int kind;

	public ItemTransform(int kind) {
		this.kind = kind;
	}

	@Override
	public Object invoke(Object item) {
		Map.Entry entry = (Map.Entry) item;
		try {
			return URLEncoder.encode((String) entry.getKey(), "UTF-8") + "=" + URLEncoder.encode((String) entry.getValue(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
