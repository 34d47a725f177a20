package de.prinevio.utils.common.helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds maps in a single expression.
 *
 */
public final class MapBuilder {

	/**
	 * Holds static methods only and is never instantiated.
	 */
	private MapBuilder() {
	}

	/**
	 * Creates a map holding a single entry.
	 *
	 * @param key the key of the entry.
	 * @param value the value of the entry.
	 * @return a new, modifiable map containing only the given entry.
	 */
	public static <K, V> Map<K, V> entry(K key, V value) {
		// A HashMap, so the caller may add further entries to the result.
		Map<K, V> map = new HashMap<K, V>();
		map.put(key, value);
		return map;
	}

}
