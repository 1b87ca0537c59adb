/*
 * Runs cache maintenance under the DiskCache monitor: it trims the cache to its size limit, then
 * rebuilds the journal if the cache asks for it.
 */
package app.disk;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class JournalCleanupTask implements Callable {
	public final DiskCache cache;

	public JournalCleanupTask(DiskCache diskCache) {
		this.cache = diskCache;
	}

	@Override
	public final Object call() throws IOException {
		synchronized (this.cache) {
			DiskCache cache = this.cache;
			// When journalWriter is null the task does nothing and returns null.
			if (cache.journalWriter != null) {
				cache.trimToSize();
				if (this.cache.journalRebuildRequired()) {
					this.cache.rebuildJournal();
					// The redundant-operation count restarts at zero after each rebuild.
					this.cache.redundantOpCount = 0;
				}
			}
		}
		return null;
	}
}
