package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.tortera.kboard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

public final class InsetsAnimationHost {

	public final y20 view;

	public int backgroundColor;

	public jl targetInsets;

	public jl currentInsets;

	public final ArrayList items = new ArrayList();

	public InsetsAnimationHost(ViewGroup parentView) {
		Drawable background = parentView.getBackground();
		this.targetInsets = this.currentInsets = jl.e;
		// Only a plain ColorDrawable background supplies the starting color; others give 0.
		this.backgroundColor = (background instanceof ColorDrawable)
				? ((ColorDrawable) background).getColor() : 0;
		this.view = new y20(this, parentView.getContext(), parentView);
		this.view.setWillNotDraw(true);
		sd hiddenCb = new sd(this);
		WeakHashMap tags = x60.a;
		o60.j(this.view, hiddenCb);
		h6 callback = new h6();
		callback.c = this;
		callback.a = new HashMap();
		// API 30 and up use the platform animation callback. Older versions store the dispatcher
		// as a tag and install it as the listener only when no other dispatch or listener tag
		// exists.
		if (Build.VERSION.SDK_INT >= 30) {
			this.view.setWindowInsetsAnimationCallback(new o80(callback));
		} else {
			PathInterpolator pathInterpolator = n80.e;
			m80 dispatcher = new m80(this.view, callback);
			this.view.setTag(R.id.tag_window_insets_animation_callback, dispatcher);
			if (this.view.getTag(R.id.tag_compat_insets_dispatch) == null
					&& this.view.getTag(R.id.tag_on_apply_window_listener) == null) {
				this.view.setOnApplyWindowInsetsListener(dispatcher);
			}
		}
		parentView.addView(this.view, 0);
	}
}
