package com.tortera.kboard.media;

import unnamed.BaseFileProvider;

/**
 * Adds nothing to BaseFileProvider; all behaviour comes from the base class.
 */
public final class MediaFileProvider extends BaseFileProvider {
}
