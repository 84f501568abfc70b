package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.tortera.kboard.R;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

/**
 * mode 2 forwards a and u to the owner directly; other values work through the owner's panels.
 */
public final class MenuInsetsCallbacks implements qu, ac, qs {

	public final int mode;
	public final l4 owner;

	public MenuInsetsCallbacks(l4 owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void a(yr menu, boolean allMenusAreClosing) {
		switch (this.mode) {
			case 2: {
				owner.s(menu);
				break;
			}
			default: {
				final yr rootMenu = menu.k();
				// A closing submenu is matched to its root menu's panel.
				final boolean isSubMenu = rootMenu != menu;
				final l4 delegate = this.owner;
				if (isSubMenu) {
					menu = rootMenu;
				}
				final k4[] panels = delegate.L;
				// A null panel array counts as empty.
				final int length = (panels != null) ? panels.length : 0;
				for (int i = 0; i < length; ++i) {
					final k4 panel = panels[i];
					if (panel != null && panel.h == menu) {
						// For a submenu, the panel is always closed with true, whatever
						// allMenusAreClosing says.
						if (isSubMenu) {
							delegate.r(panel.a, panel, rootMenu);
							delegate.t(panel, true);
							break;
						}
						delegate.t(panel, allMenusAreClosing);
						break;
					}
				}
				break;
			}
		}
	}

	@Override
	public k90 g(View v, k90 insets) {
		final f90 impl = insets.a;
		// Kept to compare at the end; the insets are rebuilt only if the top changed.
		final int systemTop = insets.c();
		final l4 delegate = this.owner;
		final Context context = delegate.k;
		int newTop = insets.c();
		final View contentView = delegate.v;
		boolean showGuard;
		// Without margin params on the content view, the guard is hidden and the margins are
		// untouched.
		if (contentView != null && contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.v.getLayoutParams();
			final boolean shown = delegate.v.isShown();
			boolean changed = true;
			if (shown) {
				if (delegate.c0 == null) {
					delegate.c0 = new Rect();
					delegate.d0 = new Rect();
				}
				final Rect insetsRect = delegate.c0;
				final Rect localRect = delegate.d0;
				insetsRect.set(insets.a(), insets.c(), insets.b(), impl.k().d);
				final ViewGroup subDecor = delegate.A;
				Method declaredMethod;
				if (Build.VERSION.SDK_INT >= 29) {
					final boolean initialized = r70.a;
					o70.a(subDecor, insetsRect, localRect);
				} else {
					// r70.a is set before the lookup, so a missing method is never retried. On
					// failure the rect stays unchanged.
					if (!r70.a) {
						r70.a = true;
						try {
							declaredMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
							r70.b = declaredMethod;
							if (!declaredMethod.isAccessible()) {
								r70.b.setAccessible(true);
							}
						} catch (NoSuchMethodException ex) {
							Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
						}
					}
					declaredMethod = r70.b;
					if (declaredMethod != null) {
						try {
							declaredMethod.invoke(subDecor, insetsRect, localRect);
						} catch (Exception ex) {
							Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", ex);
						}
					}
				}
				final int topMargin = insetsRect.top;
				final int left = insetsRect.left;
				final int right = insetsRect.right;
				final ViewGroup root = delegate.A;
				final WeakHashMap tags = x60.a;
				final k90 rootInsets = p60.a(root);
				int guardLeft;
				if (rootInsets == null) {
					guardLeft = 0;
				} else {
					guardLeft = rootInsets.a();
				}
				int guardRight;
				if (rootInsets == null) {
					guardRight = 0;
				} else {
					guardRight = rootInsets.b();
				}
				// changed stays true only if a margin differs, sparing a setLayoutParams call.
				if (marginLayoutParams.topMargin != topMargin || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
					marginLayoutParams.topMargin = topMargin;
					marginLayoutParams.leftMargin = left;
					marginLayoutParams.rightMargin = right;
				} else {
					changed = false;
				}
				// Created on the first positive top margin: GONE, full width, as tall as the
				// margin, gravity TOP|LEFT (51), and appended after the content.
				if (topMargin > 0 && delegate.C == null) {
					delegate.C = new View(context);
					delegate.C.setVisibility(8);
					final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
					layoutParams.leftMargin = guardLeft;
					layoutParams.rightMargin = guardRight;
					delegate.A.addView(delegate.C, -1, (ViewGroup.LayoutParams)layoutParams);
				} else {
					final View guard = delegate.C;
					if (guard != null) {
						final ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) guard.getLayoutParams();
						if (guardParams.height != marginLayoutParams.topMargin || guardParams.leftMargin != guardLeft || guardParams.rightMargin != guardRight) {
							guardParams.height = marginLayoutParams.topMargin;
							guardParams.leftMargin = guardLeft;
							guardParams.rightMargin = guardRight;
							delegate.C.setLayoutParams(guardParams);
						}
					}
				}
				final View guardView = delegate.C;
				showGuard = guardView != null;
				// The color is picked only while the guard is not yet VISIBLE.
				if (showGuard && guardView.getVisibility() != 0) {
					final View statusGuard = delegate.C;
					final int windowSystemUiVisibility = statusGuard.getWindowSystemUiVisibility();
					int color;
					// 0x2000: light status bar requested
					if ((windowSystemUiVisibility & 0x2000) != 0x0) {
						color = context.getColor(R.color.abc_decor_view_status_guard_light);
					} else {
						color = context.getColor(R.color.abc_decor_view_status_guard);
					}
					statusGuard.setBackgroundColor(color);
				}
				// Unless H is set, a present guard takes the top inset, so the rebuilt insets
				// report 0 there.
				if (!delegate.H && showGuard) {
					newTop = 0;
				}
			} else {
				if (marginLayoutParams.topMargin != 0) {
					marginLayoutParams.topMargin = 0;
				} else {
					changed = false;
				}
				showGuard = false;
			}
			if (changed) {
				delegate.v.setLayoutParams(marginLayoutParams);
			}
		} else {
			showGuard = false;
		}
		final View guard = delegate.C;
		if (guard != null) {
			int visibility;
			if (showGuard) {
				visibility = 0;
			} else {
				visibility = 8;
			}
			guard.setVisibility(visibility);
		}
		if (systemTop != newTop) {
			final int insetLeft = insets.a();
			final int insetRight = insets.b();
			final int insetBottom = impl.k().d;
			x80 builder;
			// Only the top inset is replaced; left, right and bottom keep their values.
			if (Build.VERSION.SDK_INT >= 34) {
				builder = new w80(insets);
			} else if (Build.VERSION.SDK_INT >= 31) {
				builder = new v80(insets);
			} else if (Build.VERSION.SDK_INT >= 30) {
				builder = new u80(insets);
			} else if (Build.VERSION.SDK_INT >= 29) {
				builder = new t80(insets);
			} else {
				builder = new s80(insets);
			}
			builder.g(jl.c(insetLeft, newTop, insetRight, insetBottom));
			insets = builder.b();
		}
		final WeakHashMap tags2 = x60.a;
		final WindowInsets windowInsets = insets.e();
		if (windowInsets != null) {
			// If m60.b returns different insets, those are wrapped for v and returned instead.
			final WindowInsets dispatched = m60.b(v, windowInsets);
			if (!dispatched.equals(windowInsets)) {
				return k90.f(dispatched, v);
			}
		}
		return insets;
	}

	@Override
	public boolean u(yr menu) {
		// Always returns true. Mode 2 notifies unconditionally; other modes notify only for a root
		// menu while F is set and Q is not.
		switch (this.mode) {
			case 2: {
				final l4 delegate = this.owner;
				final Window.Callback callback = delegate.l.getCallback();
				if (callback != null) {
					callback.onMenuOpened(108, menu);
				}
				break;
			}
			default: {
				if (menu == menu.k() && this.owner.F) {
					final l4 delegate = this.owner;
					final Window.Callback callback2 = delegate.l.getCallback();
					if (callback2 != null && !delegate.Q) {
						callback2.onMenuOpened(108, menu);
					}
				}
				break;
			}
		}
		return true;
	}

}
