// Stand-in for Realm Java: RealmObjectSchema, the fields of one stored class. Stored objects are kept
// as whole objects of their Java class, so a field added by a migration is simply the class's field
// (its value is the field's default until set); the schema records the added names.
package io.realm;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class RealmObjectSchema {
    private final String className;
    private final Set<String> fields = new HashSet<>();

    RealmObjectSchema(String className, Class<?> type) {
        this.className = className;
        for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) fields.add(f.getName());
            }
        }
    }

    public String getClassName() {
        return className;
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, Object... attributes) {
        fields.add(fieldName);
        return this;
    }
}
