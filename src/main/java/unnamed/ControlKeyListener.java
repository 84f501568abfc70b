package unnamed;

import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The action of one control key of the basic keyboard; kind picks it: 0 shift, 1 delete,
 * 2 symbols, 3 comma, 4 space, 5 full stop, 6 enter.
 */
public final class ControlKeyListener implements Function0 {
	public final KeyboardLayout layout;
	public final int kind;

	public ControlKeyListener(KeyboardLayout layout, int kind) {
		this.layout = layout;
		this.kind = kind;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				layout.capsEnabled = !layout.capsEnabled;
				layout.rebuildKeys();
				break;
			case 1:
				layout.onControlKey.invoke(KeyEvent.KEYCODE_DEL);
				break;
			case 2:
				layout.shiftedSymbols = !layout.shiftedSymbols;
				layout.rebuildKeys();
				break;
			case 3:
				layout.onKeyText.invoke(",");
				break;
			case 4:
				layout.onKeyText.invoke(" ");
				break;
			case 5:
				layout.onKeyText.invoke(".");
				break;
			default:
				layout.onControlKey.invoke(KeyEvent.KEYCODE_ENTER);
				break;
		}
		return Unit.INSTANCE;
	}
}
