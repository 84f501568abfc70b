/*
 * Stand-in for the keyboard engine's dictionary (lexical model, LexicalModel), which no registry
 * serves.
 */
package unnamed;

import android.os.Bundle;

public class LanguageModel extends KeyboardInfo implements ModelInfoSource {

	public final String packageId;

	public final String modelId;

	public final String modelName;

	public final String modelVersion;


	public LanguageModel(String packageId, String languageId, String modelId, String modelName, String languageName,
			String modelVersion) {
		super(languageId, languageName);
		this.packageId = packageId;
		this.modelId = modelId;
		this.modelName = modelName;
		this.modelVersion = modelVersion;
	}


	/** Package, lower-cased language and model id joined by '_', as the installed-model list keys it. */
	public String getModelKey() {
		return packageId + "_" + languageId.toLowerCase() + "_" + modelId;
	}


	/** The download screen's extras for this dictionary. */
	@Override
	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("KMKeyboardActivity.pkgID", packageId);
		bundle.putString("KMKeyboardActivity.modelID", modelId);
		bundle.putString("KMKeyboardActivity.langID", languageId.toLowerCase());
		bundle.putString("KMKeyboardActivity.modelName", modelName);
		bundle.putString("KMKeyboardActivity.langName", languageName);
		return bundle;
	}

}
