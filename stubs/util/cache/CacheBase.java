// Stand-in for the androidx.arch.core SafeIterableMap base that util.cache.MapCache extends: a linked map of entries.
package util.cache;

import java.util.LinkedHashMap;

public class CacheBase<K, V> {
    private final LinkedHashMap<K, Entry<K, V>> entries = new LinkedHashMap<>();

    public Entry<K, V> get(K key) {
        return entries.get(key);
    }

    public V remove(K key) {
        Entry<K, V> entry = entries.remove(key);
        return entry == null ? null : entry.value;
    }

    public static class Entry<K, V> {
        public final K key;
        public V value;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }
}
