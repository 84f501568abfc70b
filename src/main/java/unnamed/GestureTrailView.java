/*
 * Wraps a keyboard view and turns a quick swipe across its keys into a gesture, taking the touch
 * stream away from the keyboard once the swipe qualifies. On down it looks up the key under the
 * finger in pendingModel and snapshots that model as activeModel. Moves add points to a trail path
 * and a running length, and a successful up hands a copy of the points plus the model to
 * gestureSink. requestKeyLayout asks the wrapped view for its key rectangles and passes the answer
 * to a callback. cancelGesture bumps a generation counter that each such query captures.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tortera.kboard.ime.KboardInputMethodService;

import java.util.ArrayList;
import java.util.List;

public final class GestureTrailView extends FrameLayout {
    /** The keyboard it wraps: the engine's web keyboard, or the basic KeyboardLayout. */
    public final View keyboardView;
    /**
     * Trail paint and path are drawn over the children only while a gesture is active and not
     * cancelled.
     */
    public final Paint trailPaint;
    public final Path trailPath;
    public final ArrayList<TouchPoint> points;
    /**
     * Model fixed at touch-down, so a later change to pendingModel cannot alter a swipe already in
     * progress.
     */
    public GestureModel activeModel;
    public GestureModel pendingModel;
    /**
     * Key under the down point; the takeover needs a move to reach a different key.
     */
    public Character lastKey;
    public long downTime;
    /**
     * Sum of the distances between kept points, compared against 82% of the model's minLength.
     */
    public float pathLength;
    public boolean gestureActive;
    /**
     * Sticky until the next reset: the touch stays consumed, but nothing is drawn or delivered.
     */
    public boolean gestureCancelled;
    public int generation;
    public final InputServiceAction enabledCheck;
    public final Function0 onTouchDown;
    public final Function2 gestureSink;
    /**
     * Allows one layout query in flight; a request made meanwhile only sets keyQueryRequeued.
     */
    public boolean keyQueryPending;
    public boolean keyQueryRequeued;

    public GestureTrailView(
            KboardInputMethodService service,
            View keyboardView,
            int trailColor,
            InputServiceAction enabledCheck,
            Function0 onTouchDown,
            Function2 gestureSink) {
        super(service);
        this.keyboardView = keyboardView;
        this.enabledCheck = enabledCheck;
        this.onTouchDown = onTouchDown;
        this.gestureSink = gestureSink;
        points = new ArrayList<>(128);
        trailPath = new Path();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(trailColor);
        // 174 of 255, roughly 68% opaque.
        paint.setAlpha(174);
        // Four density-independent pixels, e.g. 11 px at density 2.75.
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        trailPaint = paint;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        TouchPoint point = new TouchPoint(motionEvent.getX(), motionEvent.getY());
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                // Clears state left from the previous touch before anything else.
                reset();
                onTouchDown.invoke();
                downTime = motionEvent.getEventTime();
                GestureModel model = pendingModel;
                KeyMatch downMatch = model != null ? model.match(point) : null;
                lastKey = downMatch != null ? downMatch.key : null;
                // With no key under the finger, or gestures disabled, cancelGesture resets (no
                // gesture is active yet), so activeModel stays null and later moves are ignored.
                if (lastKey == null || !(Boolean) enabledCheck.invoke()) {
                    cancelGesture();
                } else {
                    activeModel = model;
                    addPoint(point);
                }
            }
            case MotionEvent.ACTION_MOVE -> {
                GestureModel model = activeModel;
                if (model != null && !gestureCancelled) {
                    // A second pointer or a mid-swipe disable stops collection until the next
                    // down.
                    if (!(Boolean) enabledCheck.invoke() || motionEvent.getPointerCount() != 1) {
                        gestureCancelled = true;
                    } else {
                        // Batched historical samples come first so fast movement between events
                        // still lengthens the trail.
                        for (int index = 0; index < motionEvent.getHistorySize(); index++) {
                            addPoint(new TouchPoint(motionEvent.getHistoricalX(index), motionEvent.getHistoricalY(index)));
                        }
                        addPoint(point);
                        KeyMatch match = model.match(point);
                        Character key = match != null ? match.key : null;
                        // Takes over only within 225 ms of down, over a new key, after enough
                        // travel: with minLength 100 the path needs at least 82 px.
                        if (!gestureActive && motionEvent.getEventTime() - downTime <= 225L && key != null && !key.equals(lastKey) && pathLength >= model.minLength * 0.82f) {
                            // Take the touch over from the keyboard: cancel its own key press and gesture sources.
                            MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                            // Sent through super so the children see a cancel for the touch they
                            // had been tracking.
                            super.dispatchTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                            try {
                                if (keyboardView instanceof WebView view) {
                                    view.evaluateJavascript(
                                            "(() => {\n"
                                                    + "    const keyboard = window.keyman?.osk?.vkbd;\n"
                                                    + "    keyboard?.gestureEngine?.activeSources?.forEach(source => source.terminate(true));\n"
                                                    + "})()",
                                            null);
                                }
                            } catch (Throwable ignored) {
                            }
                            // From here every non-terminal event is consumed instead of forwarded.
                            gestureActive = true;
                        }
                        if (gestureActive) {
                            invalidate();
                        }
                    }
                }
            }
            case MotionEvent.ACTION_POINTER_DOWN -> gestureCancelled = true;
        }
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP
                && motionEvent.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            // Down, move and pointer events reach the keyboard only while no gesture has taken
            // over.
            return gestureActive || super.dispatchTouchEvent(motionEvent);
        }
        boolean wasGesture = gestureActive;
        GestureModel model = activeModel;
        // Delivery happens only on ACTION_UP, never on cancel, and only if the model reports
        // candidates at the lift point.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && wasGesture && !gestureCancelled
                && model != null && (Boolean) enabledCheck.invoke() && !model.candidates(point).isEmpty()) {
            addPoint(point);
            // A copy is needed because reset clears points right after.
            List<TouchPoint> trail = ListUtils.copy(points);
            gestureSink.invoke(trail, model);
        }
        reset();
        // A taken-over touch is not forwarded, since the children already received a cancel.
        boolean handled = wasGesture || super.dispatchTouchEvent(motionEvent);
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            postDelayed(new DeferredAction(this, 0), 48L);
        }
        return handled;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the trail lies on top of the keys.
        if (gestureActive && !gestureCancelled) {
            canvas.drawPath(trailPath, trailPaint);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A size change makes the current key positions stale, so any pending model is dropped.
        cancelGesture();
        post(new DeferredAction(this, 1));
    }

    public final void addPoint(TouchPoint point) {
        // Capped at 256 points; later points are dropped and no longer add to pathLength.
        if (points.size() >= 256) {
            return;
        }
        TouchPoint last = CollectionsKt.lastOrNull(points);
        if (last == null) {
            trailPath.moveTo(point.x, point.y);
        } else {
            float distance = last.distanceTo(point);
            // Points under 1.5 px from the last kept one are neither stored nor counted.
            if (distance < 1.5f) {
                return;
            }
            pathLength += distance;
            trailPath.lineTo(point.x, point.y);
        }
        points.add(point);
    }

    public final void reset() {
        activeModel = null;
        lastKey = null;
        pathLength = 0f;
        // Redraws only when a trail was visible, to erase it.
        if (gestureActive) {
            invalidate();
        }
        gestureActive = false;
        gestureCancelled = false;
        points.clear();
        trailPath.reset();
    }

    public final void requestKeyLayout() {
        View view = keyboardView;
        // Skips the query when disabled, hidden or not yet laid out, because the key bounds would
        // be useless.
        if (view == null || !(Boolean) enabledCheck.invoke() || !isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (keyQueryPending) {
            keyQueryRequeued = true;
            return;
        }
        // Generation and size at request time travel with the callback so its reply can be tied to
        // this moment.
        int queryGeneration = generation;
        int viewportWidth = view.getWidth();
        int viewportHeight = view.getHeight();
        keyQueryPending = true;
        KeyLayoutCallback callback =
                new KeyLayoutCallback(this, queryGeneration, view, viewportWidth, viewportHeight);
        try {
            if (view instanceof KeyboardLayout keyboard) {
                // The basic keyboard answers at once, in the same form.
                callback.invoke(keyboard.describeKeys());
                return;
            }
            // Collects the visible default keys with their labels and bounds.
            ((WebView) view).evaluateJavascript(
                    "(() => {\n"
                            + "    const keys = [];\n"
                            + "    for (const square of document.querySelectorAll('.kmw-key-layer .kmw-key-square')) {\n"
                            + "        const key = square.querySelector('.kmw-key.kmw-key-default');\n"
                            + "        const text = key && key.querySelector('.kmw-key-text');\n"
                            + "        if (!text || !square.getClientRects().length ||\n"
                            + "            getComputedStyle(square).visibility !== 'visible') continue;\n"
                            + "        const rect = square.getBoundingClientRect();\n"
                            + "        if (rect.width > 0 && rect.height > 0 && rect.bottom > 0 &&\n"
                            + "            rect.top < document.documentElement.clientHeight) {\n"
                            + "            keys.push([text.textContent.trim(), rect.left, rect.top, rect.right, rect.bottom]);\n"
                            + "        }\n"
                            + "    }\n"
                            + "    return { width: document.documentElement.clientWidth, keys };\n"
                            + "})()",
                    callback::invoke);
        } catch (Throwable ignored) {
            // A thrown call clears the pending flag so later requests can start a new query.
            keyQueryPending = false;
        }
    }

    public final void cancelGesture() {
        pendingModel = null;
        generation++;
        // Mid-gesture, only the cancelled flag is set, so the touch stays consumed until it ends;
        // otherwise a full reset.
        if (gestureActive) {
            gestureCancelled = true;
        } else {
            reset();
        }
    }
}
