/*
 * ArrayAdapter of keyboard entries that mirrors each add, remove and clear into a shared registry,
 * where every entry's pair records it as a dependent or as a model-info source depending on its
 * type. During each edit the registry's change notifications are switched off, and one
 * notifyDataSetChanged is sent to the registry afterwards if notifications were on when the edit
 * began. setNotifyOnChange passes the flag on to the registry, with the notifying flag blocking
 * re-entry.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public abstract class TrackedArrayAdapter extends ArrayAdapter {

    public final ItemRegistry notifier;

    /**
     * Mirrors the last value given to setNotifyOnChange; refresh sets it back to true.
     */
    public boolean notifyOnChange;

    /**
     * True only while setNotifyOnChange is forwarding the flag to the registry.
     */
    public boolean notifying;

    /**
     * Unmodifiable view of the list handed to the ArrayAdapter constructor, readable but not
     * editable through this field.
     */
    public final List<KeyboardInfo> items;

    public TrackedArrayAdapter(ItemRegistry notifier, Context context) {

        // Starts from a new empty list, so the registration loop in the other constructor has
        // nothing to register.
        this(notifier, context, new ArrayList<KeyboardInfo>());

    }

    private TrackedArrayAdapter(ItemRegistry notifier, Context context, ArrayList<KeyboardInfo> items) {

        super(context, 0, items);

        this.notifier = notifier;

        this.notifyOnChange = true;

        this.notifying = false;

        this.items = Collections.unmodifiableList(items);

        for (KeyboardInfo n : items) {

            notifier.entryFor(n);

        }

    }

    /**
     * Re-enables the local flag and notifies through ArrayAdapter directly, bypassing the override
     * below that forwards to the registry.
     */
    public final void refresh() {

        this.notifyOnChange = true;

        super.notifyDataSetChanged();

    }

    @Override
    public final void add(Object obj) {

        KeyboardInfo n = (KeyboardInfo) obj;

        // The flag is sampled before the edit, so a notification is sent afterwards only if it was
        // on at the start.
        boolean doNotify = this.notifyOnChange;

        ItemRegistry notifier = this.notifier;

        if (doNotify) {

            notifier.setNotifyOnChange(false);

        }

        super.add(n);

        KeyPair p = notifier.entryFor(n);

        final HashSet<ModelInfoSource> affected = p.dependencies;

        final HashSet<Dependent> dependent = p.dependents;

        // Dependent is tested first, so an entry of both types is recorded only as a dependent.
        if (n instanceof Dependent) {

            if (!dependent.contains(n)) {

                dependent.add((Dependent) n);

            }

        } else if (n instanceof ModelInfoSource) {

            if (!affected.contains(n)) {

                affected.add((ModelInfoSource) n);

            }

        }

        if (doNotify) {

            notifier.notifyDataSetChanged();

        }

    }

    @Override
    public final void addAll(Collection collection) {

        boolean doNotify = this.notifyOnChange;

        ItemRegistry notifier = this.notifier;

        if (doNotify) {

            notifier.setNotifyOnChange(false);

        }

        super.addAll(collection);

        final HashSet<Object> affectedDynamic = new HashSet<>();

        for (Object n : collection) {

            KeyPair p = notifier.entryFor((KeyboardInfo) n);

            HashSet<ModelInfoSource> affected = p.dependencies;

            HashSet<Dependent> dependent = p.dependents;

            if (n instanceof Dependent) {

                if (!dependent.contains(n)) {

                    dependent.add((Dependent) n);

                }

            } else if (n instanceof ModelInfoSource) {

                if (!affected.contains(n)) {

                    affected.add((ModelInfoSource) n);

                }

            } else {

                continue;

            }

            affectedDynamic.add(p.label);

        }

        if (doNotify) {

            notifier.notifyDataSetChanged();

        }

    }

    @Override
    public final void addAll(Object[] array) {

        // The cast needs an actual KeyboardInfo[] at runtime; a plain Object[] holding
        // KeyboardInfo elements throws ClassCastException.
        this.addAll(Arrays.asList((KeyboardInfo[]) array));

    }

    @Override
    public final void clear() {

        boolean doNotify = this.notifyOnChange;

        ItemRegistry notifier = this.notifier;

        if (doNotify) {

            notifier.setNotifyOnChange(false);

        }

        // Entries are copied before super.clear, because items is a view of the list handed to
        // ArrayAdapter and could be empty once it is cleared.
        List<KeyboardInfo> elements = new ArrayList<>(this.items);

        super.clear();

        for (KeyboardInfo n : elements) {

            final KeyPair r = notifier.entryFor(n);

            if (n instanceof Dependent) {

                r.dependents.remove(n);

            } else if (n instanceof ModelInfoSource) {

                r.dependencies.remove(n);

            }

            // Each entry is first unlinked from its pair and then dropped from the registry.
            notifier.removeEntry(n);

        }

        if (doNotify) {

            notifier.notifyDataSetChanged();

        }

    }

    @Override
    public final void notifyDataSetChanged() {

        // Notifications go to the registry rather than to ArrayAdapter's own observers; refresh is
        // the path that reaches ArrayAdapter directly.
        this.notifier.notifyDataSetChanged();

    }

    @Override
    public final void remove(Object obj) {

        KeyboardInfo n = (KeyboardInfo) obj;

        boolean doNotify = this.notifyOnChange;

        ItemRegistry notifier = this.notifier;

        if (doNotify) {

            notifier.setNotifyOnChange(false);

        }

        super.remove(n);

        KeyPair p = notifier.entryFor(n);

        if (n instanceof Dependent) {

            p.dependents.remove(n);

        } else if (n instanceof ModelInfoSource) {

            p.dependencies.remove(n);

        }

        // removeEntry runs for every removed entry, including ones that are neither dependents nor
        // model-info sources.
        notifier.removeEntry(n);

        if (doNotify) {

            notifier.notifyDataSetChanged();

        }

    }

    @Override
    public final void setNotifyOnChange(boolean notif) {

        super.setNotifyOnChange(notif);
        this.notifyOnChange = notif;

        // Guards against re-entry when the registry propagates the flag back.
        if (!this.notifying) {

            this.notifying = true;

            // For example, if the registry calls back into this method while forwarding, that call
            // finds notifying true, updates only the local flags and stops there.
            this.notifier.setNotifyOnChange(notif);

            this.notifying = false;

        }

    }

}
