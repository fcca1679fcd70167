package com.soltetec.newstar.testsupport;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test support: a view interface of a presenter, answered by a proxy that records each call
 * ("name" in calls, its arguments in args) and answers with the value set in answers (else null,
 * false or 0).
 */
public final class ViewRecorder {

    public final List<String> calls = new CopyOnWriteArrayList<>();
    public final Map<String, Object[]> args = new ConcurrentHashMap<>();
    public final Map<String, Object> answers = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T as(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals": return p == a[0];
                    case "hashCode": return System.identityHashCode(p);
                    default: return "ViewRecorder(" + type.getSimpleName() + ")";
                }
            }
            calls.add(m.getName());
            args.put(m.getName(), a == null ? new Object[0] : a);
            if (answers.containsKey(m.getName())) {
                return answers.get(m.getName());
            }
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            return null;
        });
    }

    /** The first argument of the last call of that name. */
    @SuppressWarnings("unchecked")
    public <T> T arg(String name) {
        Object[] a = args.get(name);
        return a == null || a.length == 0 ? null : (T) a[0];
    }

    public boolean called(String name) {
        return calls.contains(name);
    }

    public List<String> callsSoFar() {
        return new ArrayList<>(calls);
    }

    @Override
    public String toString() {
        return Arrays.toString(calls.toArray());
    }
}
