package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;

/**
 * Keeps only the owner handler. The initializer argument is not stored.
 */
public final class EmojiInitDependency implements ResumeObserver
{
    public final ActionHandler owner;
    
    public EmojiInitDependency(final EmojiCompatInitializer emojiCompatInitializer, final ActionHandler owner) {
        this.owner = owner;
    }
}
