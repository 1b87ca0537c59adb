/*
 * Holds ItemListeners in a list guarded by the list's own monitor, the same lock NotifyTask holds
 * while dispatching. A listener added twice is notified twice.
 */
package app.listeners;

import app.ui.fragment.ItemListener;
import app.threading.PostingExecutor;

import java.util.ArrayList;

public final class ListenerRegistry {
	public final PostingExecutor owner;
	public final ArrayList listeners = new ArrayList();

	public ListenerRegistry(PostingExecutor owner) {
		this.owner = owner;
	}

	public final void addListener(ItemListener itemListener) {
		synchronized (this.listeners) {
			this.listeners.add(itemListener);
		}
	}
}
