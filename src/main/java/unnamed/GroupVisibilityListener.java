package unnamed;

import android.view.ViewGroup;

// Manage suppressing layout for ViewGroup components
public final class GroupVisibilityListener extends ActionNode {
   public boolean wasCanceled = false;
   public final ViewGroup group;

   public GroupVisibilityListener(ViewGroup group) { this.group = group; }

   @Override
   public final void onTransitionPause() { CommonUtils.setSuppressLayout(group, false); }
   @Override
   public final void onTransitionResume() { CommonUtils.setSuppressLayout(group, true); }

   @Override
   public final void onDetach(TaskQueue transition) {
      // Cancel already lifted suppression, so end only lifts it when the transition was not
      // cancelled.
      if (!wasCanceled) {
         CommonUtils.setSuppressLayout(group, false);
      }

      // Removes itself so it acts for one transition only.
      transition.remove(this);
   }

   @Override
   public final void onTransitionCancel(TaskQueue transition) {
      CommonUtils.setSuppressLayout(group, false);
      wasCanceled = true;
   }
}
