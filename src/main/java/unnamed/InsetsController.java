package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirrors the host's insets and background color onto its items, and registers itself in the
 * host's item list on construction.
 */
public final class InsetsController {

	public final InsetsAnimationHost host;

	public jl targetInsets;

	public jl currentInsets;

	public int backgroundColor;

	public boolean consumed;

	public final ArrayList items = new ArrayList();

	public InsetsController(InsetsAnimationHost host, ArrayList items) {
		this.targetInsets = this.currentInsets = jl.e;
		attachItems(items, false);
		attachItems(items, true);
		ArrayList hostItems = host.items;
		if (!hostItems.contains(this)) {
			hostItems.add(this);
			// Start from the host's current state rather than jl.e, so the items match the host at
			// once.
			var oldInsets = host.currentInsets;
			jl newInsets = host.targetInsets;
			this.currentInsets = oldInsets;
			this.targetInsets = newInsets;
			applyInsets();
			applyBackgroundColor(host.backgroundColor);
		}
		this.host = host;
	}

    public final void attachItems(List list, boolean host) {
        for (int i = 0, n = list.size(); i < n; i++) {
			ja item = (ja) list.get(i);
			if (true == host) {
				// An item may belong to only one controller; attaching it twice throws.
				if (item.e != null)
					throw new IllegalStateException(item + " is already controlled by " + item.e);
				item.e = this;
				items.add(item);
			}
		} // for
    }

	public final void applyBackgroundColor(int color) {
		ArrayList items = this.items;
		// Items whose g flag is set keep their own color.
		for (int i = items.size() - 1; i >= 0; i--) {
			ja item = (ja) items.get(i);
			if (!item.g) {
				ColorDrawable dr = item.f;
				if (item.h != color) {
					item.h = color;
					dr.setColor(color);
					xw logic = item.b;
					logic.e = dr;
					x4 extra = logic.i;
					if (extra != null) ((View) extra.c).setBackground(dr);
				}
			}
		} // for
	}

	/**
	 * Walks items last to first. prevInsets collects the side insets of the items already walked
	 * and becomes the margins of the next one.
	 */
	public final void applyInsets() {
		ArrayList items = this.items;
		jl prevInsets = jl.e;
		for (int i = items.size() - 1; i >= 0; i--) {
			ja item = (ja) items.get(i);
			jl iSats = this.currentInsets;
			jl pSats = this.targetInsets;

			item.c = iSats;
			xw logic = item.b;
			item.d = pSats;

			// Only a change triggers setLayoutParams.
			if (!logic.c.equals(prevInsets)) {
				logic.c = prevInsets;
				x4 extra = logic.i;
				if (extra != null) {
					var lp = (FrameLayout.LayoutParams) extra.b;
					lp.leftMargin = prevInsets.a;
					lp.topMargin = prevInsets.b;
					lp.rightMargin = prevInsets.c;
					lp.bottomMargin = prevInsets.d;
					((View) extra.c).setLayoutParams(lp);
				}
			}

			int v;
			jl sats;
			// Cases 1 and 4 size the width, and 2 and 8 the height. Any other value changes no
			// size and hides the item.
			switch (item.a) {
				case 1: {
					int left = item.c.a;
					int cLeft = item.d.a;
					if (logic.a != cLeft) {
						logic.a = cLeft;
						x4 extra = logic.i;
						if (extra != null) {
							var lp = (FrameLayout.LayoutParams) extra.b;
							lp.width = cLeft;
							((View) extra.c).setLayoutParams(lp);
						}
					}
					v = left;
					sats = jl.c(left, 0, 0, 0);
					break;
				}
				case 2: {
					int top = item.c.b;
					int cTop = item.d.b;
					if (logic.b != cTop) {
						logic.b = cTop;
						x4 extra = logic.i;
						if (extra != null) {
							var lp = (FrameLayout.LayoutParams) extra.b;
							lp.height = cTop;
							((View) extra.c).setLayoutParams(lp);
						}
					}
					v = top;
					sats = jl.c(0, top, 0, 0);
					break;
				}
				case 4: {
					int right = item.c.c;
					int cRight = item.d.c;
					if (logic.a != cRight) {
						logic.a = cRight;
						x4 extra = logic.i;
						if (extra != null) {
							var lp = (FrameLayout.LayoutParams) extra.b;
							lp.width = cRight;
							((View) extra.c).setLayoutParams(lp);
						}
					}
					v = right;
					sats = jl.c(0, 0, right, 0);
					break;
				}
				case 8: {
					int bottom = item.c.d;
					int cBottom = item.d.d;
					if (logic.b != cBottom) {
						logic.b = cBottom;
						x4 extra = logic.i;
						if (extra != null) {
							var lp = (FrameLayout.LayoutParams) extra.b;
							lp.height = cBottom;
							((View) extra.c).setLayoutParams(lp);
						}
					}
					v = bottom;
					sats = jl.c(0, 0, 0, bottom);
					break;
				}
				default: {
					v = 0;
					sats = jl.e;
					break;
				}
			} // switch

			// A zero or negative inset hides the view as INVISIBLE, which still keeps its layout
			// space.
			boolean visible = v > 0;
			if (logic.d != visible) {
				logic.d = visible;
				x4 extra = logic.i;
				if (extra != null) {
					((View) extra.c).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
				}
			}
			item.a(v > 0 ? 1.0f : 0.0f);
			item.b(v > 0 ? 1.0f : 0.0f);
			prevInsets = jl.a(prevInsets, sats);
		} // for
	}
}
