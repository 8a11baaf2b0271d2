/*
 * Hands out ids from a shared counter that starts at 1 and stores each object under its id in a
 * concurrent map, so that IPC actions arriving later can find the object by id alone; lookups of
 * unknown ids fail.
 */
package com.install4j.runtime.test.proxy.backend;

import com.install4j.api.test.formcomponents.FormComponentHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Maps long ids to handle implementations in the backend JVM so that remote
 * calls can address them by id.
 */
public final class HandleRegistry {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final ConcurrentMap<Long, Object> HANDLES = new ConcurrentHashMap<>();

    private HandleRegistry() { }

    public static long register(Object handle) {
        // getAndIncrement gives each caller a distinct id, even across threads: 1, 2, 3 and so on,
        // with 0 never issued.
        long id = NEXT_ID.getAndIncrement();
        HANDLES.put(id, handle);
        return id;
    }

    public static HandleRegistration register(FormComponentHandle handle) {
        // The Object cast selects the general overload rather than recursing into this one; the
        // result pairs the registry id with the handle's own id.
        return new HandleRegistration(register((Object) handle), handle.getId());
    }

    public static Object get(long id) {
        Object handle = HANDLES.get(id);
        if (handle == null) {
            throw new IllegalStateException("No handle registered for id " + id);
        }
        return handle;
    }
}
