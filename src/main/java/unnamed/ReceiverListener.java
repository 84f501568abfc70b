package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver a ReceiverRegistrar registers; kind and owner come from the registrar.
 */
public final class ReceiverListener extends BroadcastReceiver {
	public final int kind;
	public final Object owner;

	public ReceiverListener(int kind, Object owner) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
