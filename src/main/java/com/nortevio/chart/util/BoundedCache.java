/*
 * Keeps at most capacity entries and evicts the oldest-inserted keys first; get never changes that
 * order. put keeps the first value stored for a key and returns it, so a second put with the same
 * key leaves the cache unchanged.
 */
package com.nortevio.chart.util;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class BoundedCache<K, V> {
    private int capacity;
    private ConcurrentMap<K,V> map;
    private ArrayDeque<K> order;
    public BoundedCache(int capacity){
        this.capacity = capacity;
        this.map = new ConcurrentHashMap<>();
        this.order = new ArrayDeque<>();
    }

    public V get(K key){
        return this.map.get(key);
    }

    public V put(K key,V value){
        V existing = this.map.get(key);
        if(existing != null){
            return existing;
        }
        // Removes keys from the head of the insertion queue until there is room for one more
        // entry.
        while(this.map.size()>=this.capacity){
            K k = this.order.pollFirst();
            if(k != null){
                this.map.remove(k);
            }
        }

        this.order.offerLast(key);
        V v = this.map.putIfAbsent(key,value);
        return v != null?v:value;
    }
}
