/*
 * Single-method contract that maps one TextValue to another.
 */
package unnamed;

public interface Transformer {
    TextValue transform(TextValue textValue);
}
