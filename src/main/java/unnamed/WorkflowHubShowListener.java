package unnamed;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.tortera.kboard.settings.WorkflowHubActivity;

/**
 * Forwards the dialog's show event to WorkflowHubActivity.onEditorShow, with every editor
 * collaborator captured at construction time.
 */
public final class WorkflowHubShowListener implements DialogInterface.OnShowListener
{
    public final HubDialog dialogHost;
    public final BuiltinAction settingsStore;
    public final TextFieldLayout providerList;
    public final TextFieldLayout modelList;
    public final WorkflowHubActivity activity;
    public final HubField profileSpinnerSource;
    public final HubOptions pickerController;
    public final Spinner spinner;
    public final HubField languageSource;
    public final HubToggle workflowRegistry;
    
    public WorkflowHubShowListener(HubDialog dialog, BuiltinAction store, TextFieldLayout providerList, TextFieldLayout modelList, WorkflowHubActivity activity, HubField profiles, HubOptionList picker, Spinner spinner, HubField languages, HubToggle registry) {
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
        final HubDialog dialogHost = this.dialogHost;
        final BuiltinAction settingsStore = this.settingsStore;
        final TextFieldLayout providerList = this.providerList;
        final TextFieldLayout modelList = this.modelList;
        final WorkflowHubActivity activity = this.activity;
        final HubField profileSpinnerSource = this.profileSpinnerSource;
        final HubOptions pickerController = this.pickerController;
        final Spinner spinner = this.spinner;
        final HubField languageSource = this.languageSource;
        final HubToggle workflowRegistry = this.workflowRegistry;
        // The shown dialog is passed last. All other arguments are the captured fields, in
        // constructor order apart from the dialog host.
        WorkflowHubActivity.onEditorShow(dialogHost, settingsStore, providerList, modelList, activity, profileSpinnerSource, pickerController, spinner, languageSource, workflowRegistry, dialogInterface);
    }
}
