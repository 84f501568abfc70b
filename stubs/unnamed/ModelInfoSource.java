/*
 * Stand-in for the keyboard engine's dictionary (lexical model) resource as its screens see it,
 * which no registry serves: it gives the download screen's extras.
 */
package unnamed;

import android.os.Bundle;

public interface ModelInfoSource {

	Bundle toBundle();

}
