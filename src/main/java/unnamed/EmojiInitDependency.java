/*
 * A lifecycle observer that holds the ObservableLifecycle it is given. It overrides no
 * DefaultLifecycleObserver callback, so each one keeps the interface default.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class EmojiInitDependency implements DefaultLifecycleObserver
{
    public final ObservableLifecycle owner;
    
    public EmojiInitDependency(final EmojiCompatInitializer emojiCompatInitializer, final ObservableLifecycle owner) {
        this.owner = owner;
    }
}
