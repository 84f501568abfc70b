package unnamed;

/**
 * Abstract subtype of KeyedValue that declares no members.
 */
public abstract class KeyedBase extends KeyedValue
{
}
