package unnamed;

import android.view.MotionEvent;
import android.view.View;

// Disarms the handler when two releases are more than 300 ms apart.
public final class DoubleTapListener implements View.OnTouchListener {
    public final TapHandler handler;

    public DoubleTapListener(TapHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A negative gap covers a clock set backwards. handleTap sees the
        // armed state from before it is re-armed.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            long elapsed = System.currentTimeMillis() - this.handler.lastTapTime;
            if (elapsed < 0 || elapsed > 300) {
                this.handler.armed = false;
            }
            this.handler.handleTap();
            this.handler.armed = true;
            this.handler.lastTapTime = System.currentTimeMillis();
        }
        // Returns false so the view still handles the touch itself.
        return false;
    }
}
