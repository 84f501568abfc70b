/*
 * RandomSource whose getRandom returns whatever object its ThreadLocalHolder gives back, cast
 * unchecked to Random.
 */
package unnamed;

import java.util.Random;

public final class ThreadLocalRandomProvider extends RandomSource {
    public final ThreadLocalHolder randomHolder = new ThreadLocalHolder();

    @Override
    public final Random getRandom() {
        Object randomInstance = this.randomHolder.get();
        return (Random) randomInstance;
    }
}
