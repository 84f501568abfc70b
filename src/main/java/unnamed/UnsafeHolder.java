package unnamed;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

/**
 * The runtime's {@link Unsafe}, read once by reflection.
 */
public final class UnsafeHolder {
	public static final Unsafe unsafe;

	static {
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			unsafe = (Unsafe) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new ExceptionInInitializerError(e);
		}
	}
}
