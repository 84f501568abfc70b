/*
 * Handles taps on the keyboard info list. Only the row at position 1 acts: it opens the help link
 * in the in-app help viewer, tagged with the package id, or else in any app that can view the URI.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.keyman.engine.KMHelpFileActivity;
import com.keyman.engine.KeyboardInfoActivity;
import com.tortera.kboard.R;

public final class HelpItemClickListener implements AdapterView.OnItemClickListener {
    public final KeyboardInfoActivity context;
    public final KeyboardInfoActivity activity;
    public final String helpLink;
    public final String packageId;

    public HelpItemClickListener(KeyboardInfoActivity context, String helpLink, KeyboardInfoActivity activity, String packageId) {
        this.context = context;
        this.helpLink = helpLink;
        this.activity = activity;
        this.packageId = packageId;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Taps on every other position fall through and do nothing.
        if (i == 1) {
            // Bundled welcome pages open in the help viewer, anything else in a browser
            if (StringHelper.getFileName(this.helpLink).equalsIgnoreCase("welcome.htm")) {
                // The intent is built against activity but started from context; both are of the
                // same activity type.
                Intent intent = new Intent(this.activity, KMHelpFileActivity.class);
                intent.putExtra("packageId", this.packageId);
                intent.putExtra("CustomHelpLink", this.helpLink);
                this.context.startActivity(intent);
                return;
            }
            Intent intent2 = new Intent("android.intent.action.VIEW");
            intent2.setData(Uri.parse(this.helpLink));
            // Starting the VIEW intent only when some activity resolves it avoids an
            // ActivityNotFoundException; otherwise the user sees a short toast.
            if (intent2.resolveActivity(this.context.getPackageManager()) != null) {
                this.context.startActivity(intent2);
            } else {
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.activity, this.context.getString(R.string.unable_to_open_browser), 0).show();
            }
        }
    }
}
