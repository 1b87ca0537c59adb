/*
 * Starts two empty insertion-ordered maps and a byte total of zero.
 */
package app.progress;

import java.util.LinkedHashMap;

public final class StatsStore {
	public final LinkedHashMap memoryEntries;
	public final LinkedHashMap diskEntries;
	public long totalBytes;

	public StatsStore() {
		LinkedHashMap memory = new LinkedHashMap();
		LinkedHashMap disk = new LinkedHashMap();
		this.totalBytes = 0;
		this.memoryEntries = memory;
		this.diskEntries = disk;
	}
}
