/*
 * Wraps a font-loading callback so that the owning TextLayoutListener records each outcome before
 * the wrapped callback hears of it. On failure the owner is only marked resolved. On success the
 * font is restyled with the owner's text style, stored on the owner and handed on.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontCallbackDelegate extends CommonUtils {
   public final TextLayoutListener owner;
   public final CommonUtils delegate;

   public FontCallbackDelegate(TextLayoutListener owner, CommonUtils delegate) {
      super(0);
      this.owner = owner;
      this.delegate = delegate;
   }

   @Override
   public final void onFontRequestFailed(int reason) {
      this.owner.fontResolved = true;
      this.delegate.onFontRequestFailed(reason);
   }

   @Override
   public final void onFontRetrieved(Typeface typeface) {
      // The delegate gets this styled typeface, the same object stored on the owner, not the raw
      // fetched one.
      Typeface styled = this.owner.font = Typeface.create(typeface, this.owner.textStyle);
      this.owner.fontResolved = true;
      this.delegate.onFontRetrievedCached(styled, false);
   }

   // Only the delegate receives the styled font; this callback itself is never handed one.
   @Override
   public final void onFontRetrievedCached(Typeface typeface, boolean synchronous) {
   }
}
