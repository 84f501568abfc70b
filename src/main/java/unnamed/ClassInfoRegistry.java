package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Cache of {@link ClassInfo} by observer class (androidx ClassesInfoCache, which is not public).
 */
public abstract class ClassInfoRegistry {
	public static ClassInfoRegistry instance;
	public final HashMap infos = new HashMap();

	public abstract ClassInfo createInfo(Class type, Method[] declaredMethods);
}
