package com.soltetec.newstar.testing;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A view of an interface type that records each call, its name in {@link #calls} and its
 * arguments at the same place in {@link #args}, and answers with the values given to
 * {@link #answer} (else null, false or 0). One Calls may stand behind several views.
 */
public final class Calls {

    public final List<String> calls = new CopyOnWriteArrayList<>();
    public final List<Object[]> args = new CopyOnWriteArrayList<>();
    private final Map<String, Object> answers = new HashMap<>();

    public Calls answer(String method, Object value) {
        answers.put(method, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T as(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == a[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return type.getSimpleName() + calls;
                }
            }
            args.add(a == null ? new Object[0] : a);
            calls.add(method.getName());
            if (answers.containsKey(method.getName())) {
                return answers.get(method.getName());
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            return null;
        });
    }

    public boolean called(String name) {
        return calls.contains(name);
    }

    /** Arguments of the first call named {@code name}, or null. */
    public Object[] argsOf(String name) {
        int i = calls.indexOf(name);
        return i < 0 ? null : args.get(i);
    }

    /** The first argument of the first call named {@code name}, or null. */
    @SuppressWarnings("unchecked")
    public <T> T arg(String name) {
        Object[] a = argsOf(name);
        return a == null || a.length == 0 ? null : (T) a[0];
    }

    @Override
    public String toString() {
        return calls.toString();
    }
}
