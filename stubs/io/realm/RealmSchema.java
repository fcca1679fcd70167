// Stand-in for Realm Java: RealmSchema, the stored classes of a Realm by simple class name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema(Iterable<Class<?>> storedClasses) {
        for (Class<?> c : storedClasses) classes.put(c.getSimpleName(), new RealmObjectSchema(c.getSimpleName(), c));
    }

    /** The schema of the class, or null when the Realm holds no such class. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }
}
