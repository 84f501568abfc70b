package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The view model that keeps a loader manager's loaders across configuration changes.
 */
public final class LoaderViewModel extends ViewModel {
	public static final ViewModelProvider.Factory FACTORY = new ViewModelFactoryProvider(1);
}
