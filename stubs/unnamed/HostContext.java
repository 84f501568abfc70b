/*
 * Stand-in for the keyboard engine's base activity (BaseActivity), which no registry serves: the
 * engine's screens extend it, and it shows the engine's short messages.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class HostContext extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KeyUtils.context = getApplicationContext();
	}


	public static void showToast(Context context, int message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

}
