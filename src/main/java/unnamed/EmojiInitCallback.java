package unnamed;

/** The emoji2 init callback, under the name the watcher uses. */
public abstract class EmojiInitCallback extends androidx.emoji2.text.EmojiCompat.InitCallback {
}
