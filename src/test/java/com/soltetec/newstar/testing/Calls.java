package com.soltetec.newstar.testing;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A view of an interface type that records each call as "name(arg, ...)" and answers getters
 * with the values given to {@link #answer}.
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
            switch (method.getName()) {
                case "equals": return proxy == a[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName() + calls;
                default:
            }
            Object[] values = a == null ? new Object[0] : a;
            calls.add(method.getName() + "(" + String.join(", ", Arrays.stream(values).map(String::valueOf).toArray(String[]::new)) + ")");
            args.add(values);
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

    /** The first recorded call starting with {@code prefix}, or null. */
    public String first(String prefix) {
        for (String c : calls) {
            if (c.startsWith(prefix)) {
                return c;
            }
        }
        return null;
    }

    /** Arguments of the first call named {@code name}, or null. */
    public Object[] argsOf(String name) {
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).startsWith(name + "(")) {
                return args.get(i);
            }
        }
        return null;
    }
}
