package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The view model that retains a fragment manager's state; stateAutomaticallySaved tells whether
 * the state is saved with the host's.
 */
public final class RetainedStateViewModel extends ViewModel {
	public final boolean stateAutomaticallySaved;

	public RetainedStateViewModel(boolean stateAutomaticallySaved) {
		this.stateAutomaticallySaved = stateAutomaticallySaved;
	}
}
