package unnamed;

/**
 * Declares nothing itself; every member comes from a70.
 */
public abstract class BaseComponent2 extends a70 {

}
