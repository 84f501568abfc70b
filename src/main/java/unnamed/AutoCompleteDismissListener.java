/*
 * Marks the owning suggestion popup as dismissed when the autocomplete dropdown closes, records
 * the time in milliseconds, and asks the popup to refresh its state.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public final class AutoCompleteDismissListener implements AutoCompleteTextView.OnDismissListener {

    public final SuggestionPopup owner;

    public AutoCompleteDismissListener(SuggestionPopup owner) {

        this.owner = owner;

    }

    @Override
    public final void onDismiss() {

        final SuggestionPopup p = this.owner;

        p.dismissed = true;
        p.dismissedAt = System.currentTimeMillis();

        p.refreshState(false);

    }

}
