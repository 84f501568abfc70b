/*
 * Holds one value in a volatile field that is read through Unsafe and written under the object's
 * lock, with null stored as a shared marker object. setValue drops writes of an equal value. It
 * also keeps a sequence counter that is odd while a write is being finished. A writer that finds
 * the counter even becomes the one that finishes, looping until no further writes arrived, while
 * later concurrent writers only bump the counter and return.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.Intrinsics;

public final class StateHolder {
   private volatile Object _state$volatile;
   public int sequence;

   /**
    * The updater and the raw offset address the same field: reads go through Unsafe, writes
    * through the updater.
    */
   public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "_state$volatile");
   public static final long STATE_OFFSET;

   static {
      try {
         // A failure to find the field is rethrown unchanged from class initialisation.
         STATE_OFFSET = UnsafeHolder.unsafe.objectFieldOffset(StateHolder.class.getDeclaredField("_state$volatile"));
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   public StateHolder(Object initial) {
      this._state$volatile = initial;
   }

   public final Object getValue() {
      Object state = UnsafeHolder.unsafe.getObjectVolatile(this, STATE_OFFSET);
      // The marker becomes null again, so callers never see it.
      return state == StringHelper.nullMarker ? null : state;
   }

   public final void setValue(Object value) {
      if (value == null) {
         value = StringHelper.nullMarker;
      }

      int currentSequence;
      synchronized (this) {
         // A value equal by equals() to the stored one leaves both the field and the sequence
         // untouched.
         if (Intrinsics.areEqual(STATE_UPDATER.get(this), value)) {
            return;
         }
         STATE_UPDATER.set(this, value);
         currentSequence = this.sequence;
         // An odd sequence means an update is already in progress.
         if ((currentSequence & 1) != 0) {
            // Adding 2 keeps the count odd and shows the finishing writer that more values came;
            // e.g. 5 becomes 7 and this call returns at once.
            currentSequence += 2;
            this.sequence = currentSequence;
            return;
         }
         currentSequence++;
         this.sequence = currentSequence;
      }

      // The writer that made the count odd checks until no one else bumped it: at 5 it sets 6 and
      // returns, but on finding 7 it adopts 7 and checks again.
      while (true) {
         synchronized (this) {
            int latest = this.sequence;
            if (latest == currentSequence) {
               currentSequence++;
               this.sequence = currentSequence;
               return;
            }
            currentSequence = latest;
         }
      }
   }

   /**
    * Throws any Throwable, checked or not, without declaring it, through an unchecked generic
    * cast.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
