/*
 * Stand-in for the keyboard engine's cloud catalog answer, which no registry serves: type 3 is a
 * package-version answer (models), type 5 a lexical-model list (lexicalModels).
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyboardDefinition {

	public int type;

	public JSONArray lexicalModels;

	public JSONObject models;

}
