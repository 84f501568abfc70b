/*
 * Forwards scroll progress and scroll-limit events unchanged to a platform ScrollFeedbackProvider
 * created for one NestedScrollView.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollFeedback implements ScrollFeedbackListener {
    public final ScrollFeedbackProvider provider;

    @Override
    public final void onScrollProgress(final int inputDeviceId, final int source, final int axis, final int deltaInPixels) {
        provider.onScrollProgress(inputDeviceId, source, axis, deltaInPixels);
    }

    @Override
    public final void onScrollLimit(final int inputDeviceId, final int source, final int axis, final boolean isStart) {
        provider.onScrollLimit(inputDeviceId, source, axis, isStart);
    }

    /**
     * The provider is created once for this view and used for every forwarded call.
     */
    public NestedScrollFeedback(final NestedScrollView view) {
        final ScrollFeedbackProvider provider = ScrollFeedbackProvider.createProvider(view);
        this.provider = provider;
    }
}
