package unnamed;

import android.view.ViewGroup;

// Manage suppressing layout for ViewGroup components
public final class GroupVisibilityListener extends ActionNode {
   public boolean wasStarted = false;
   public final ViewGroup group;

   public GroupVisibilityListener(ViewGroup group) { this.group = group; }

   @Override
   public final void onTransitionPause() { CommonUtils.setSuppressLayout(group, false); }
   @Override
   public final void onTransitionResume() { CommonUtils.setSuppressLayout(group, true); }

   @Override
   public final void onDetach(TaskQueue transition) {
      // Start already lifted suppression, so end only lifts it when start never ran.
      if (!wasStarted) {
         CommonUtils.setSuppressLayout(group, false);
      }

      // Removes itself so it acts for one transition only.
      transition.remove(this);
   }

   @Override
   public final void onAttach(TaskQueue transition) {
      CommonUtils.setSuppressLayout(group, false);
      wasStarted = true;
   }
}
