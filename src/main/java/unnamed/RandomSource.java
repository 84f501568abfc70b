package unnamed;

import java.util.Random;

/**
 * Source of a {@link Random}.
 */
public abstract class RandomSource {

	public abstract Random getRandom();
}
