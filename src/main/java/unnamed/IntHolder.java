/*
 * A mutable, serializable int box whose string form is the decimal number.
 */
package unnamed;

import java.io.Serializable;

public final class IntHolder implements Serializable {

	public int value;


	@Override
	public final String toString() {
		String result = String.valueOf(value);
		return result;
	}

}
