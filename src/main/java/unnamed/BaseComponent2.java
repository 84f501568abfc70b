package unnamed;

/**
 * Declares nothing itself; every member comes from ComponentBase.
 */
public abstract class BaseComponent2 extends ComponentBase {

}
