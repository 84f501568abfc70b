/*
 * Abstract subclass of AbstractViewBase that declares no members of its own.
 */
package unnamed;

public abstract class BaseComponent extends AbstractViewBase {}
