package unnamed;

import android.content.DialogInterface;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.tortera.kboard.settings.WorkflowHubActivity;

import java.util.List;

/**
 * Forwards the dialog's show event to WorkflowHubActivity.onEditorShow, with every editor
 * collaborator captured at construction time.
 */
public final class WorkflowHubShowListener implements DialogInterface.OnShowListener
{
    public final AlertDialog dialogHost;
    public final BuiltinAction settingsStore;
    public final TextInputLayout providerList;
    public final TextInputLayout modelList;
    public final WorkflowHubActivity activity;
    public final TextInputEditText profileSpinnerSource;
    public final List pickerController;
    public final Spinner spinner;
    public final TextInputEditText languageSource;
    public final SwitchMaterial workflowRegistry;
    
    public WorkflowHubShowListener(AlertDialog dialog, BuiltinAction store, TextInputLayout providerList, TextInputLayout modelList, WorkflowHubActivity activity, TextInputEditText profiles, List picker, Spinner spinner, TextInputEditText languages, SwitchMaterial registry) {
        this.dialogHost = dialog;
        this.settingsStore = store;
        this.providerList = providerList;
        this.modelList = modelList;
        this.activity = activity;
        this.profileSpinnerSource = profiles;
        this.pickerController = picker;
        this.spinner = spinner;
        this.languageSource = languages;
        this.workflowRegistry = registry;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        final AlertDialog dialogHost = this.dialogHost;
        final BuiltinAction settingsStore = this.settingsStore;
        final TextInputLayout providerList = this.providerList;
        final TextInputLayout modelList = this.modelList;
        final WorkflowHubActivity activity = this.activity;
        final TextInputEditText profileSpinnerSource = this.profileSpinnerSource;
        final List pickerController = this.pickerController;
        final Spinner spinner = this.spinner;
        final TextInputEditText languageSource = this.languageSource;
        final SwitchMaterial workflowRegistry = this.workflowRegistry;
        // The shown dialog is passed last. All other arguments are the captured fields, in
        // constructor order apart from the dialog host.
        WorkflowHubActivity.onEditorShow(dialogHost, settingsStore, providerList, modelList, activity, profileSpinnerSource, pickerController, spinner, languageSource, workflowRegistry, dialogInterface);
    }
}
