/*
 * Value pair of an id and an added-at timestamp, written by Gson under the keys "id" and
 * "addedTimestamp"; equality and hashing use only the id.
 */
package cache;

import com.google.gson.annotations.SerializedName;

/**
 * A cache entry.
 *
 */
public final class CacheEntry {

	@SerializedName("id")
	private long entryId;

	/**
	 * The timestamp representing the initial time of the entry addition.
	 */
	@SerializedName("addedTimestamp")
	private long addedAt;

	public CacheEntry(long itemId, long itemTimestamp) {
		this.entryId = itemId;
		this.addedAt = itemTimestamp;
	}

	public final long getAddedAt() {
		return addedAt;
	}

	public final long getEntryId() {
		return entryId;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;

		// Compare entryId only
		final CacheEntry entry = (CacheEntry) obj;
		// The timestamp is ignored, so a probe entry built with any timestamp matches a stored
		// entry that has the same id.
		return entryId == entry.entryId;
	}

	@Override
	public final int hashCode() {
		long value = entryId;
		// Folds the 64-bit id into 32 bits by XORing its high and low halves; e.g. id 4294967297
		// gives 4294967296, which casts to 0.
		return (int) (value ^ (value >>> 32));
	}

}
