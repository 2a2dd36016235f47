/*
 * A process-wide map shared by all threads; ConcurrentHashMap rejects null keys and values, and
 * getKey returns null for an absent key.
 */
package com.games.gp.sdks.ad.channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An in-memory cache of loaded ads by key.
 */
public class Redis {
    private static final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

    public static void setKey(String key, Object value) {
        cache.put(key, value);
    }

    public static Object getKey(String key) {
        return cache.get(key);
    }
}
