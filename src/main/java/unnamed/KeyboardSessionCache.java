/*
 * Holds keyboard sessions by id and clears and refreshes the in-app and system keyboard views'
 * caches once no session is left.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class KeyboardSessionCache implements BundleListener {
    public LinkedHashMap sessions = new LinkedHashMap();

    @Override
    public final void handleBundles(ArrayList bundles) {
        Iterator iterator = bundles.iterator();
        if (iterator.hasNext()) {
            Bundle bundle = (Bundle) iterator.next();
            new BundleReader(null);
            throw null;
        }
    }

    /**
     * Does nothing while any session remains. Each keyboard view is cleared with clearCache(true)
     * and refreshed only if KeyboardViews reports it active.
     */
    public final void clearKeyboardCaches() {
        if (!sessions.isEmpty()) {
            return;
        }

        if (KeyboardViews.isActive(KeyboardType.KEYBOARD_TYPE_INAPP)) {
            KeyboardViews.inAppView.clearCache(true);
            KeyboardViews.inAppView.refresh();
        }

        if (KeyboardViews.isActive(KeyboardType.KEYBOARD_TYPE_SYSTEM)) {
            KeyboardViews.systemView.clearCache(true);
            KeyboardViews.systemView.refresh();
        }
    }

    /**
     * An id with no session leaves the map unchanged.
     */
    public final void removeSession(String sessionId) {
        sessions.size();
        SessionEntry entry = (SessionEntry) sessions.remove(sessionId);
    }
}
