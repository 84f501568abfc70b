/*
 * Adapts a Kotlin no-argument function to an Android click listener. Each instance pairs the
 * function with a fixed actionId, and onClick uses that id to choose which static handler receives
 * the function and the clicked view. Id 0 calls the function directly.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.view.View;

import com.tortera.kboard.ime.KboardInputMethodService;
import com.tortera.kboard.settings.ConnectionUiKt;
import com.tortera.kboard.settings.ProviderSettingsActivity;
import com.tortera.kboard.settings.SettingsUiKt;

/** Click listener that routes a click to the handler selected by {@code actionId}. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 1 through 11 select a named handler, and any other value,
     * negatives included, goes to SettingsUiKt.onSettingActionClick.
     */
    public final int actionId;
    public final Function0 target;
    public ActionClickListener(final Function0 target, final int actionId) {
        this.actionId=actionId;
        this.target=target;
    }

    /** Pass {@code v} to the element-specific click handler. */
    @Override
    public final void onClick(View v) {
        // Each case returns right after its handler, so exactly one handler runs per click.
        switch (actionId) {
            case 0: target.invoke();return;
            case 1: ConnectionUiKt.onConnectionClick(target, v);return;
            case 2: KboardInputMethodService.onActionClick(target, v);return;
            case 3: KboardInputMethodService.onConfirmClick(target, v);return;
            case 4: KboardInputMethodService.onCancelClick(target, v);return;
            case 5: KboardInputMethodService.onRetryClick(target, v);return;
            case 6: KboardInputMethodService.onCloseClick(target, v);return;
            case 7: KboardInputMethodService.onBackClick(target, v);return;
            case 8: KboardInputMethodService.onMenuClick(target, v);return;
            case 9: KboardInputMethodService.onToggleClick(target, v);return;
            case 10: ProviderSettingsActivity.onProviderClick(target, v);return;
            case 11: SettingsUiKt.onSettingClick(target, v);return;
            default: SettingsUiKt.onSettingActionClick(target, v);return;

        }

    }


}
