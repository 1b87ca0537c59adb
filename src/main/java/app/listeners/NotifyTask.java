/*
 * Delivers one batch of items to every listener in a ListenerRegistry: kind 0 calls onAdded and
 * any other kind calls onRemoved. The registry's list lock is held for the whole loop, so an
 * addListener call from another thread waits until dispatch ends.
 */
package app.listeners;

import app.ui.fragment.ItemListener;

import java.util.ArrayList;

public final class NotifyTask implements Runnable {
	public final int kind;
	public final ListenerRegistry registry;
	public final ArrayList items;

	public NotifyTask(ListenerRegistry registry, ArrayList items, int kind) {
		this.kind = kind;
		this.registry = registry;
		this.items = items;
	}

	private final void dispatchAdded() {
		synchronized (registry.listeners) {
			for (ItemListener listener : (ArrayList<ItemListener>) registry.listeners) {
				listener.onAdded(items);
			}
		}
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				dispatchAdded();
				return;
			default:
				synchronized (registry.listeners) {
					for (ItemListener listener : (ArrayList<ItemListener>) registry.listeners) {
						listener.onRemoved(items);
					}
				}
		}
	}
}
