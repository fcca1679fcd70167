// Stand-in for Realm Java: RealmQuery, conditions on the stored objects of one class (field paths may
// go through linked objects, e.g. "staticData.instrumentID"); all conditions must hold.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    static Object valueAt(Object object, String path) {
        Object current = object;
        // A step on a RealmList field looks the name up on the list itself; Realm instead matches
        // when any linked object matches.
        for (String name : path.split("\\.")) {
            if (current == null) return null;
            current = fieldValue(current, name);
        }
        return current;
    }

    private static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Thrown only once findAll, findFirst or count reaches a stored object; Realm throws as
        // the condition is added, so here an empty class hides a wrong name.
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
        }
        return Objects.equals(stored, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        conditions.add(o -> same(valueAt(o, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        conditions.add(o -> {
            Object v = valueAt(o, fieldName);
            if (v == null || value == null) return v == value;
            return casing == Case.INSENSITIVE ? v.toString().equalsIgnoreCase(value) : v.toString().equals(value);
        });
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        conditions.add(o -> !same(valueAt(o, fieldName), value));
        return this;
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        final List<Object> list = Arrays.asList(values);
        conditions.add(o -> {
            Object v = valueAt(o, fieldName);
            for (Object candidate : list) if (same(v, candidate)) return true;
            return false;
        });
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        conditions.add(o -> {
            Object v = valueAt(o, fieldName);
            if (v == null || value == null) return false;
            return casing == Case.INSENSITIVE
                    ? v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                    : v.toString().contains(value);
        });
        return this;
    }

    private boolean matches(Object o) {
        for (Predicate<Object> c : conditions) if (!c.test(o)) return false;
        return true;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (Object o : realm.objectsOf(type)) {
            if (matches(o)) found.add(type.cast(o));
        }
        // A copy made now; Realm's RealmResults are live and follow later writes.
        return new RealmResults<>(found);
    }

    public E findFirst() {
        for (Object o : realm.objectsOf(type)) {
            if (matches(o)) return type.cast(o);
        }
        return null;
    }

    public long count() {
        return findAll().size();
    }
}
