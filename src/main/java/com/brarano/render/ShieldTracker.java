/*
 * Stores a per-UUID deadline of now plus 5000 ms in a concurrent map, and lookups expire entries
 * lazily.
 */
package com.brarano.render;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ShieldTracker {
    private static final Map<UUID, Long> DISABLED_SHIELDS = new ConcurrentHashMap<>();

    // Marks the shield as disabled for the next 5 seconds
    public static void setShieldDisabled(UUID uuid) {
        DISABLED_SHIELDS.put(uuid, System.currentTimeMillis() + 5000L);
    }

    public static boolean isShieldDisabled(UUID uuid) {
        Long time = DISABLED_SHIELDS.get(uuid);
        if (time == null) return false;
        // The comparison is strictly greater-than, so at exactly the deadline the shield still
        // counts as disabled. Expired entries are removed on lookup.
        if (System.currentTimeMillis() > time) {
            DISABLED_SHIELDS.remove(uuid);
            return false;
        }
        return true;
    }
}
