package com.tortera.kboard.media;

import androidx.core.content.FileProvider;

/**
 * Adds nothing to FileProvider; all behaviour comes from the base class.
 */
public final class MediaFileProvider extends FileProvider {
}
