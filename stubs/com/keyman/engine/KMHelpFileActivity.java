/*
 * Stand-in for the keyboard engine's help page viewer, which no registry serves. Opened with
 * extras "packageId" and "CustomHelpLink"; the stand-in bundles no help pages.
 */
package com.keyman.engine;

import unnamed.HostContext;

public class KMHelpFileActivity extends HostContext {
}
