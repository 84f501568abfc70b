/*
 * Forwards animation settings to a view's ViewPropertyAnimator through a weak reference, so
 * holding this object does not keep the view from being collected. Each call fetches the view
 * again and does nothing once it is gone. Because every call goes through view.animate(), settings
 * applied in sequence configure the same animator.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class WeakViewAnimator {

    public final WeakReference viewRef;

    public WeakViewAnimator(
            View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public final void cancel() {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }

    }

    public final void setDuration(long duration) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }

    }

    public final void setAlpha(float alpha) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }

    }

    public final void setListener(AnimationEndCallback listener) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            // A null listener clears any listener set earlier; a non-null one is wrapped together
            // with the view.
            if (listener != null) {
                view.animate().setListener(new AnimationListenerWrapper(listener,view));
            } else {
                view.animate().setListener(null);
            }
        }

    }

    public final void setTranslationY(float translationY) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().translationY(translationY);
        }

    }

}
