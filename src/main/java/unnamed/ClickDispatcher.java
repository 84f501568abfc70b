/*
 * Routes a view click to a static handler chosen by kind, passing the stored context, the stored
 * target and the clicked view. Kinds 0 to 2 go to the input method service for a shortcut, an
 * action kind or a function reference. Kind 3 runs a provider account row click, and any other
 * kind goes to a workflow row handler in the hub activity.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

import android.content.ContextWrapper;
import android.view.View;

import com.tortera.kboard.ime.KboardInputMethodService;
import com.tortera.kboard.settings.ProviderSettingsActivity;
import com.tortera.kboard.settings.WorkflowHubActivity;

public final class ClickDispatcher implements View.OnClickListener
{
    /**
     * Context and target are cast only when a click arrives, so a mismatched pairing shows up as
     * ClassCastException then, not at construction.
     */
    public final int kind;
    public final ContextWrapper context;
    public final Object target;
    
    /**
     * The arguments come as context, target, then kind, which is not the order the fields are
     * declared in.
     */
    public ClickDispatcher(final ContextWrapper contextWrapper, final Object target, final int kind) {
        this.kind = kind;
        this.context = contextWrapper;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                KboardInputMethodService.onShortcutClicked((KboardInputMethodService)context, (ShortcutEntry)target, view);
                return;
            }
            case 1: {
                KboardInputMethodService.onActionKindClicked((KboardInputMethodService)context, (ActionKind)target, view);
                return;
            }
            case 2: {
                KboardInputMethodService.onReferenceClicked((KboardInputMethodService)context, (FunctionReferenceImpl)target, view);
                return;
            }
            case 3: {
                ProviderSettingsActivity.runAccountRowClick((ProviderSettingsActivity)context, (Function0)target, view);
                return;
            }
            default: {
                WorkflowHubActivity.onWorkflowRowClicked((WorkflowHubActivity)context, (BuiltinAction)target, view);
                return;
            }
        }
    }
}
