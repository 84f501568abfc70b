/*
 * Stand-in for the keyboard engine's language resource (a keyboard or dictionary of one language),
 * which no registry serves.
 */
package unnamed;

import java.io.Serializable;

public class KeyboardInfo implements Serializable {

	public final String languageId;

	public final String languageName;


	public KeyboardInfo(String languageId, String languageName) {
		this.languageId = languageId;
		this.languageName = languageName;
	}

}
