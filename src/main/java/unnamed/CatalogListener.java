package unnamed;

import android.content.Context;

/**
 * The keyboard engine's cloud catalog callback: buildItems turns the query's entries into
 * KeyboardSpecs, handleCatalogResult acts on them.
 */
public interface CatalogListener {

	Object buildItems(Context context, ModelQuery query);

	void handleCatalogResult(Context context, Object result);
}
