/*
 * Dialog show listener for the workflow editor. It captures the dialog, the edited action and its
 * input widgets at construction, then hands them all to WorkflowHubActivity.onEditorShow when the
 * dialog appears. Waiting for the show event means the dialog is on screen and its widgets exist
 * when the handler runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.tortera.kboard.settings.WorkflowHubActivity;

import java.util.List;

public final class WorkflowHubShowListener implements DialogInterface.OnShowListener
{
    public final AlertDialog dialogHost;
    public final BuiltinAction existing;
    public final TextInputLayout nameLayout;
    public final TextInputLayout promptLayout;
    public final WorkflowHubActivity activity;
    public final TextInputEditText nameField;
    public final List actionOptions;
    public final Spinner spinner;
    public final TextInputEditText promptField;
    public final SwitchMaterial requireSelectionSwitch;
    
    public WorkflowHubShowListener(AlertDialog dialog, BuiltinAction existing, TextInputLayout nameLayout, TextInputLayout promptLayout, WorkflowHubActivity activity, TextInputEditText nameField, List actionOptions, Spinner spinner, TextInputEditText promptField, SwitchMaterial requireSelectionSwitch) {
        this.dialogHost = dialog;
        this.existing = existing;
        this.nameLayout = nameLayout;
        this.promptLayout = promptLayout;
        this.activity = activity;
        this.nameField = nameField;
        this.actionOptions = actionOptions;
        this.spinner = spinner;
        this.promptField = promptField;
        this.requireSelectionSwitch = requireSelectionSwitch;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        // The arguments go in constructor order, with the shown DialogInterface last. A change to
        // onEditorShow's parameters must be mirrored here and in the constructor.
        WorkflowHubActivity.onEditorShow(dialogHost, existing, nameLayout, promptLayout, activity, nameField, actionOptions, spinner, promptField, requireSelectionSwitch, dialogInterface);
    }
}
