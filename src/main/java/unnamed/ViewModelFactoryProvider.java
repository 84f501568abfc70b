/*
 * A ViewModelProvider factory that picks the view model by kind alone. The requested class is
 * ignored, so it must be a type the created instance can be cast to.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * kind 0 creates RetainedStateViewModel(true), and every other kind creates LoaderViewModel.
 */
public final class ViewModelFactoryProvider implements ViewModelProvider.Factory
{
    public final int kind;
    
    public ViewModelFactoryProvider(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final ViewModel create(final Class clazz) {
        // Each call builds a new instance.
        switch (kind) {
            case 0: {
                return new RetainedStateViewModel(true);
            }
            default: {
                return new LoaderViewModel();
            }
        }
    }
}
