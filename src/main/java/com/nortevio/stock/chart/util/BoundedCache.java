/*
 * Keeps at most capacity key-value pairs and evicts the earliest-inserted keys first. A
 * ConcurrentHashMap holds the values and an ArrayDeque records keys in insertion order. put
 * appends to the deque and evicts from its head, and remove deletes from both. put never
 * overwrites: the first value stored for a key stays until that key is removed or evicted.
 */
package com.nortevio.stock.chart.util;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class BoundedCache<K, V> {

    private int                               capacity;
    private ConcurrentMap<K, V>               map;
    /**
     * Keys oldest first; the head is the next key to evict.
     */
    private ArrayDeque<K>                     insertionOrder;

    public BoundedCache(int capacity) {
        this.capacity = capacity;
        this.map = new ConcurrentHashMap<>();
        this.insertionOrder = new ArrayDeque<>();
    }

    public V get(K key) {
        return map.get(key);
    }


    /**
     * 已存在时返回旧值, 否则返回传入的新值
     */
    public V put(K key, V value) {
        V existing = map.get(key);
        if (existing != null) {
            return existing;
        }
        // Evicts before inserting so the new entry fits within capacity; e.g. capacity 2 holding a
        // and b, putting c drops a.
        while (map.size() >= capacity) {
            K oldKey = insertionOrder.pollFirst();
            if (oldKey != null) {
                map.remove(oldKey);
            }
        }
        insertionOrder.offerLast(key);
        // putIfAbsent keeps any value stored for the key between the get above and here, and that
        // value is returned instead of the new one.
        V rel = map.putIfAbsent(key, value);
        return rel != null ? rel : value;
    }


    public void remove(K key) {
        if (key != null) {
            map.remove(key);
            insertionOrder.remove(key);
        }
    }
}
