/*
 * Builds the on-disk file names for one cache key, one clean file and one temporary file per value
 * slot, and keeps a size for each slot. The slot count comes from the owning DiskCache's
 * valueCount, read once at construction, so the three arrays always have that same length.
 * formatSizes turns the sizes into the text that follows the key.
 */
package app.disk;

import tee.JournalWriter;

import java.io.File;

public final class CacheEntry {
	public final String key;
	public final DiskCache cache;
	public final File[] cleanFiles;
	public final long[] sizes;
	public final File[] dirtyFiles;
	public JournalWriter writer;
	public boolean hasError;

	public CacheEntry(DiskCache diskCache, String key) {
		this.cache = diskCache;
		this.key = key;
		int valueCount = diskCache.valueCount;
		this.sizes = new long[valueCount];
		this.cleanFiles = new File[valueCount];
		this.dirtyFiles = new File[valueCount];
		// file names are "<key>.<index>" and "<key>.<index>.tmp"
		StringBuilder builder = new StringBuilder(key);
		builder.append('.');
		// length is the index of the first character after "key.", so resetting to it removes the
		// index and ".tmp" from the previous pass; for key "a" the loop yields a.0 and a.0.tmp,
		// then a.1 and a.1.tmp.
		int length = builder.length();
		for (int index = 0; index < this.cache.valueCount; index++) {
			builder.append(index);
			String cleanName = builder.toString();
			DiskCache owner = this.cache;
			File[] files = this.cleanFiles;
			files[index] = new File(owner.directory, cleanName);
			builder.append(".tmp");
			this.dirtyFiles[index] = new File(this.cache.directory, builder.toString());
			builder.setLength(length);
		}
	}

	/**
	 * Each size is written with a leading space, so sizes {5, 12} give " 5 12" and zero slots give
	 * an empty string.
	 */
	public final String formatSizes() {
		StringBuilder builder = new StringBuilder();
		for (long size : this.sizes) {
			builder.append(' ');
			builder.append(size);
		}
		return builder.toString();
	}
}
