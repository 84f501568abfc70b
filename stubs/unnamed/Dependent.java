/*
 * Stand-in for the keyboard engine's mark of a resource that depends on its language entry (a
 * keyboard), which no registry serves.
 */
package unnamed;

public interface Dependent {
}
