/*
 * Stand-in for the keyboard engine's cloud catalog entry, which no registry serves.
 */
package unnamed;

public final class ModelMeta {
}
