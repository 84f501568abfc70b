package unnamed;

import java.net.URLConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a two-argument method of its receiver; the only one in use is
 * URLConnection.setRequestProperty(key, value). kind, 0 for GET and 1 for POST, is not read.
 */
public final class ReflectiveCall extends FunctionReferenceImpl implements Function2 {
	public final int kind;

	public ReflectiveCall(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
		super(arity, receiver, owner, name, signature, flags);
		this.kind = kind;
	}

	@Override
	public Object invoke(Object key, Object value) {
		((URLConnection) this.receiver).setRequestProperty((String) key, (String) value);
		return Unit.INSTANCE;
	}
}
