/*
 * Adapts lifecycle state changes to one of three behaviours chosen by the kind field. Kind 0, on
 * ON_RESUME, posts a DelayedTask to the main looper after 500 ms and removes the
 * EmojiInitDependency from its owner. It then forwards that event, and every other concrete event,
 * to the optional wrapped observer. Kind 1 reacts only to ON_START, where it unregisters itself
 * from the target lifecycle before running the StartAction. Every other kind dispatches
 * reflectively through a ClassInfo, first to the handlers for the event itself and then to those
 * registered for ON_ANY.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import java.util.HashMap;
import java.util.List;

/**
 * Forwards state change events; {@code kind} selects which of three adapters this instance acts as.
 */
public final class LifecycleEventAdapter implements LifecycleEventObserver {
    /**
     * Read only in onStateChanged. Values 0 and 1 pick the first two branches; any other value,
     * including the 2 set by the single-argument constructor, takes the ClassInfo branch.
     */
    public final int kind;
    public final Object target;
    /**
     * Holds the wrapped observer for kind 0, the StartAction for kind 1, or the ClassInfo for the
     * reflective branch. In kind 0 a null value simply skips the forward.
     */
    public final Object delegate;

    public LifecycleEventAdapter(LifecycleObserver subject) {
        this.kind = 2;
        this.target = subject;
        ClassInfoRegistry registry = ClassInfoRegistry.instance;
        Class subjectClass = subject.getClass();
        // Looks in the registry's cache keyed by the subject's class first, and calls createInfo
        // only on a miss.
        ClassInfo info = (ClassInfo) registry.infos.get(subjectClass);
        this.delegate = info == null ? registry.createInfo(subjectClass, null) : info;
    }

    @Override // unnamed.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        int kind = this.kind;
        Object target = this.target;
        Object helper = this.delegate;
        switch (kind) {
            case 0:
                EmojiInitDependency dep = (EmojiInitDependency) target;
                switch (event) {
                    case ON_RESUME:
                        Handler h;
                        // On API 28 and later an asynchronous handler is used, whose messages are
                        // not held back by synchronization barriers. Earlier levels fall back to a
                        // plain main-looper handler.
                        if (Build.VERSION.SDK_INT >= 28) {
                            h = HandlerCompat.createAsync(Looper.getMainLooper());
                        } else {
                            h = new Handler(Looper.getMainLooper());
                        }
                        h.postDelayed(new DelayedTask(1), 500L);
                        // Unregisters the dependency from its owner right after scheduling the
                        // task, before the event is forwarded below.
                        dep.owner.removeObserver(dep);
                        // falls through: the wrapped observer also receives ON_RESUME
                    case ON_CREATE:
                    case ON_START:
                    case ON_PAUSE:
                    case ON_STOP:
                    case ON_DESTROY:
                        LifecycleEventObserver observer = (LifecycleEventObserver) helper;
                        if (observer != null) {
                            observer.onStateChanged(owner, event);
                            break;
                        }
                        break;
                    case ON_ANY:
                        Dispatcher.fail("ON_ANY must not been send by anybody");
                        break;
                    default:
                        Errors.unexpectedBranch();
                        break;
                }
                break;
            case 1:
                // Every event other than ON_START is ignored. Removing this observer before
                // perform runs keeps any further ON_START from reaching it.
                if (event == Lifecycle.Event.ON_START) {
                    ((ObservableLifecycle) target).removeObserver(this);
                    ((StartAction) helper).perform();
                    break;
                }
                break;
            default:
                ClassInfo info = (ClassInfo) helper;
                LifecycleObserver subjectProxy = (LifecycleObserver) this.target;
                HashMap handlersByEvent = info.handlersByEvent;
                // Handlers for the specific event run before the ON_ANY handlers, and both receive
                // the real event. An event with no entry passes a null list to dispatch.
                ClassInfo.dispatch((List) handlersByEvent.get(event), owner, event, subjectProxy);
                ClassInfo.dispatch((List) handlersByEvent.get(Lifecycle.Event.ON_ANY), owner, event, subjectProxy);
                break;
        }
    }

    /**
     * Kind 0 expects an EmojiInitDependency target and an optional LifecycleEventObserver
     * delegate. Kind 1 expects an ObservableLifecycle and a StartAction. Any other kind is
     * handled as kind 2.
     */
    public LifecycleEventAdapter(Object o1, Object o2, int i) {
        this.kind = i;
        this.target = o1;
        this.delegate = o2;
    }
}
