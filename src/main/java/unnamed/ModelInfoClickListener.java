/*
 * Handles taps on the model info list by matching each row's "title" entry against localized
 * strings. The version row opens the downloader with the source's bundle and closes this screen.
 * The help row opens the help viewer when a link exists. The uninstall row asks for confirmation
 * through a dialog keyed by package, keyboard and language ids.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.keyman.engine.KMHelpFileActivity;
import com.keyman.engine.KMKeyboardDownloaderActivity;
import com.keyman.engine.ModelInfoActivity;
import com.tortera.kboard.R;

import java.util.HashMap;

public final class ModelInfoClickListener implements AdapterView.OnItemClickListener {
    public final ModelInfoActivity activity;
    public final ModelInfoSource bundleSource;
    public final String helpLink;
    public final ModelInfoActivity modelActivity;
    public final String packageId;
    public final String languageId;
    public final String keyboardId;
    public final String dialogTitle;

    public ModelInfoClickListener(ModelInfoActivity activity, ModelInfoSource bundleSource, String helpLink, ModelInfoActivity modelActivity, String packageId, String keyboardId, String languageId, String dialogTitle) {
        this.activity = activity;
        this.bundleSource = bundleSource;
        this.helpLink = helpLink;
        this.modelActivity = modelActivity;
        this.packageId = packageId;
        this.keyboardId = keyboardId;
        this.languageId = languageId;
        this.dialogTitle = dialogTitle;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Adapter items must be HashMaps. A row with no title yields an empty string and matches
        // none of the branches unless a localized string is itself empty.
        String title = (String) ((HashMap) adapterView.getItemAtPosition(i)).getOrDefault("title", "");
        if (title.equals(this.activity.getString(R.string.model_version))) {
            Bundle extras = this.bundleSource.toBundle();
            Intent intent = new Intent(this.activity.getApplicationContext(), KMKeyboardDownloaderActivity.class);
            intent.putExtras(extras);
            this.activity.startActivity(intent);
            // Finishing after starting the downloader removes the info screen from the back stack.
            this.activity.finish();
        } else if (title.equals(this.activity.getString(R.string.help_link))) {
            // An empty help link means there is nothing to show, so the tap is ignored.
            if (!this.helpLink.equals("")) {
                Intent intent2 = new Intent(this.modelActivity, KMHelpFileActivity.class);
                intent2.putExtra("packageId", this.packageId);
                intent2.putExtra("CustomHelpLink", this.helpLink);
                this.activity.startActivity(intent2);
            }
        } else if (title.equals(this.activity.getString(R.string.uninstall_model))) {
            // The key joins the ids in package, keyboard, language order: "p", "k" and "l" give
            // "p_k_l".
            String id = this.packageId + "_" + this.keyboardId + "_" + this.languageId;
            String message = this.activity.getString(R.string.confirm_delete_model);
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ConfirmDialogFragment.dialogType", DialogType.DIALOG_TYPE_DELETE_MODEL);
            bundle.putString("ConfirmDialogFragment.title", this.dialogTitle);
            bundle.putString("ConfirmDialogFragment.message", message);
            bundle.putString("confirmDialogFragment.itemKey", id);
            confirmDialogFragment.setArguments(bundle);
            // The dialog only receives type, title, message and key here; this listener removes no
            // model itself.
            confirmDialogFragment.show(this.activity.getFragmentManager(), "dialog");
        }
    }
}
