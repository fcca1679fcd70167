/*
 * A fixed-capacity stack of weakly held objects: push fills the next slot until all are used and
 * then returns false. pop hands back the latest entry and frees its slot. Because the references
 * are weak, pop can return null for an entry the collector has cleared.
 */
package com.soltetec.newstar.support.widget.imageview;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * 使用WeakReference 的对象池 用来复用 Child View
 */

public class WeakViewPool<T> {

    private int top = -1;
    private int capacity;
    private WeakReference<T> []items;

    public WeakViewPool(int capacity){
        this.capacity = capacity;
        items = (WeakReference<T>[]) Array.newInstance(WeakReference.class,capacity);
    }

    /**
     * 获取 Item from pool
     */
    public synchronized T pop(){
        if(top == -1){
            return null;
        }
        if(top > items.length){
            return null;
        }
        T object = items[top].get();
        items[top] = null;
        top--;
        return object;
    }

    /**
     * 添加 item to pool
     */
    public synchronized boolean push(T object){
        // With capacity 5, pushes succeed while top runs from -1 to 3, so the stack holds five
        // entries.
        if(top == -1 || top < items.length - 1){
            top++;
            items[top] = new WeakReference<>(object);
            return true;
        }
        return false;
    }
}
