package unnamed;

import java.lang.reflect.Method;

/**
 * The reflective accessors that read a class's module name.
 */
public final class ModuleLookup {
	public final Method getModuleMethod;
	public final Method getDescriptorMethod;
	public final Method nameMethod;

	public ModuleLookup(Method getModuleMethod, Method getDescriptorMethod, Method nameMethod) {
		this.getModuleMethod = getModuleMethod;
		this.getDescriptorMethod = getDescriptorMethod;
		this.nameMethod = nameMethod;
	}
}
