/*
 * Forwarding listener for a CompatSpinner that reports the DropdownDialog as its popup and, when
 * forwarding starts, opens the spinner's popup using the spinner's text direction and alignment.
 */
package unnamed;

public final class TextViewDelegate extends PopupForwardingListener {
   public final CompatSpinner view;
   public final DropdownDialog helper;

   public TextViewDelegate(CompatSpinner view, CompatSpinner source, DropdownDialog helper) {
      super(source);
      this.view = view;
      this.helper = helper;
   }

   @Override
   public final FindingDialog getPopup() {
      return this.helper;
   }

   @Override
   public final boolean onForwardingStarted() {
      CompatSpinner spinner = this.view;
      boolean showing = spinner.getInternalPopup().isShowing();
      // The popup is shown only if it isn't already up; true is returned either way, so forwarding
      // goes ahead.
      if (!showing) {
         spinner.popup.show(spinner.getTextDirection(), spinner.getTextAlignment());
      }

      return true;
   }
}
