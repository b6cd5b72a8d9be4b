/*
 * Serves cache lookups from a HashMap of entries; remove runs the base removal first, then drops
 * the key from that map.
 */
package util.cache;

import java.util.HashMap;

public final class MapCache<K, V> extends CacheBase<K, V> {
    public final HashMap<K, Entry<K, V>> map = new HashMap<>();

	@Override
    public final Entry<K, V> get(K key) {
        return this.map.get(key);
    }

	@Override
    public final V remove(K key) {
        V value = super.remove(key);
        this.map.remove(key);
        return value;
    }
}
