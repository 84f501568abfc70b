/*
 * Its two fields change meaning with the constructor. Given a `ReceiverHost`, `host` is that host
 * and `registeredReceiver` holds the `ReceiverListener` registered with the host's context. Given
 * a `Context`, `registeredReceiver` holds that context and `host` lazily becomes a
 * `SimpleArrayMap` caching one `MenuItemWrapperICS` per `SupportMenuItem`. `register` and
 * `unregister` rely on the first setup, `wrapMenuItem` on the second.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

public abstract class ReceiverRegistrar {
    public Object host;
    public Object registeredReceiver;

    public abstract IntentFilter createIntentFilter();

    public abstract int getReceiverType();

    public abstract void onRegistered();

    public void unregister() {
        ReceiverListener receiverListener = (ReceiverListener) this.registeredReceiver;
        if (receiverListener != null) {
            try {
                ((ReceiverHost) this.host).context.unregisterReceiver(receiverListener);
            } catch (IllegalArgumentException ignored) {
                // the receiver was not registered
            }
            // Cleared even when unregistering threw, so the next `register` builds a new listener.
            this.registeredReceiver = null;
        }
    }

    public MenuItem wrapMenuItem(MenuItem menuItem) {
        // Items that are not `SupportMenuItem` are returned unchanged and are not cached.
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem menuItemKey = (SupportMenuItem) menuItem;
        if (this.host == null) {
            this.host = new SimpleArrayMap(0);
        }
        SimpleArrayMap weakMap = (SimpleArrayMap) this.host;
        // A cache hit returns the same wrapper, so repeated calls for one item never create a
        // second wrapper.
        MenuItem menuItem2 = (MenuItem) weakMap.get(menuItemKey);
        if (menuItem2 != null) {
            return menuItem2;
        }
        MenuItemWrapperICS menuItemWrapper = new MenuItemWrapperICS((Context) this.registeredReceiver, menuItemKey);
        weakMap.put(menuItemKey, menuItemWrapper);
        return menuItemWrapper;
    }

    public ReceiverRegistrar(Context context) {
        this.registeredReceiver = context;
    }

    public ReceiverRegistrar(ReceiverHost receiverHost) {
        this.host = receiverHost;
    }

    public void register() {
        // Unregistering first stops a repeated `register` call from leaving an older registration
        // active. A filter with no actions leaves nothing registered.
        unregister();
        IntentFilter createIntentFilter = createIntentFilter();
        if (createIntentFilter.countActions() != 0) {
            if (((ReceiverListener) this.registeredReceiver) == null) {
                this.registeredReceiver = new ReceiverListener(0, this);
            }
            ((ReceiverHost) this.host).context.registerReceiver((ReceiverListener) this.registeredReceiver, createIntentFilter);
        }
    }
}
