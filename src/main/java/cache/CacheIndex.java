package cache;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An object consists of a list of {@link #entries} encoded in the json format
 * as the index for cached entries.
 *
 */
public final class CacheIndex {

	/**
	 * The indexed entries.
	 */
	@SerializedName("ids")
	private final Set<CacheEntry> entries;

	/**
	 * Holds the same entries as entries, kept in position order. It is not annotated and is
	 * created in the constructor. addEntry and removeId keep the two in step.
	 */
	public final ArrayList order;

	/**
	 * The version of the index.
	 */
	@SerializedName("version")
	private int version;

	public CacheIndex() {
		entries = new LinkedHashSet<>();
		order = new ArrayList<>();
	}

	/**
	 * Adds an item id to the index.
	 *
	 * @param entry The new entry.
	 * @param index The position in {@link #order}, or a negative value to
	 * append.
	 * @return {@code true} if the entry has been added successfully;
	 * {@code false} otherwise.
	 */
	public final boolean addEntry(CacheEntry entry, int index) {
		// A duplicate id leaves both collections unchanged. An index greater than the size of
		// order throws after the entry has already been added to entries.
		if (entries.add(entry)) {
			ArrayList order = this.order;
			if (index >= 0)
				order.add(index, entry);
			else
				order.add(entry);

			return true;
		}

		return false;
	}

	/**
	 * Checks whether the index contains the entry denoted by an item id.
	 *
	 * @param itemId The item id to be checked for.
	 * @return {@code true} if the entry matching {@code itemId} exists;
	 * {@code false} otherwise.
	 */
	public final boolean containsId(long itemId) {
		// Builds a probe entry with timestamp 0; this works only because equality ignores the
		// timestamp.
		return entries.contains(new CacheEntry(itemId, 0L));
	}

	public final int getVersion() {
		return version;
	}

	/**
	 * Removes an entry identified by an id number from the index.
	 *
	 * @param itemId The item id of the entry to be removed.
	 * @return {@code true} if {@code itemId}-matching entry has been
	 * removed; {@code false} otherwise.
	 */
	public final boolean removeId(long itemId) {
		CacheEntry entry = new CacheEntry(itemId, 0L);
		if (entries.remove(entry)) {
			order.remove(entry);
			return true;
		}

		return false;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

}
