// Stand-in for Realm Java (its native library does not load on the JVM). A Realm is a store of model
// objects by class, one per configuration file name, kept in memory and written as JSON to
// files/<name> in the app's files dir after every transaction; it is read back on first use, running
// the configuration's migration when the file's schema version is older. Objects saved with
// copyToRealmOrUpdate are stored as copies, together with every model object they link to (each in
// its own class, replaced by @PrimaryKey); queries run over those objects and copyFromRealm gives
// detached copies.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static Context appContext;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    public interface Transaction {
        void execute(Realm realm);
    }

    /** The objects of one file: class -> objects in insertion order. */
    private static final class Store {
        final File file;
        long version;
        final Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();

        Store(File file) {
            this.file = file;
        }
    }

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            if (appContext == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            Store store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new Store(new File(appContext.getFilesDir(), configuration.getRealmFileName()));
                load(store, configuration);
                STORES.put(configuration.getRealmFileName(), store);
            }
            return new Realm(store);
        }
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            STORES.remove(configuration.getRealmFileName());
            if (appContext == null) return false;
            File file = new File(appContext.getFilesDir(), configuration.getRealmFileName());
            // The file is deleted even while instances of it are open, where Realm Java throws
            // IllegalStateException.
            return !file.exists() || file.delete();
        }
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    // ---- reading ----

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    List<Object> objectsOf(Class<?> type) {
        synchronized (store) {
            List<Object> list = store.objects.get(type);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    @SuppressWarnings("unchecked")
    public <E> E copyFromRealm(E object) {
        checkOpen();
        // Any object is copied here. Realm Java accepts only valid managed objects and throws for
        // an unmanaged one.
        return object == null ? null : (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E e : objects) copies.add(copyFromRealm(e));
        return copies;
    }

    // ---- writing ----

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            // If the transaction throws, Realm Java cancels it and rolls back. Here its changes
            // stay in memory, unsaved until a later transaction succeeds.
            transaction.execute(this);
            save(store);
        }
    }

    public <E> E copyToRealmOrUpdate(E object) {
        // Realm Java throws unless a write transaction is open. Here the call is accepted at any
        // time and reaches the file only at the next executeTransaction.
        checkOpen();
        synchronized (store) {
            E copy = copyFromRealm(object);
            putWithLinks(copy);
            return copy;
        }
    }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E e : objects) copies.add(copyToRealmOrUpdate(e));
        return copies;
    }

    private void putWithLinks(Object object) {
        put(object);
        for (Class<?> c = object.getClass(); c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v;
                try {
                    v = f.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (v instanceof RealmObject) {
                    putWithLinks(v);
                } else if (v instanceof Collection) {
                    for (Object item : (Collection<?>) v) if (item instanceof RealmObject) putWithLinks(item);
                }
            }
        }
    }

    private void put(Object object) {
        List<Object> list = store.objects.get(object.getClass());
        if (list == null) {
            list = new ArrayList<>();
            store.objects.put(object.getClass(), list);
        }
        Field key = primaryKey(object.getClass());
        if (key != null) {
            try {
                Object id = key.get(object);
                for (int i = 0; i < list.size(); i++) {
                    if (id != null && id.equals(key.get(list.get(i)))) {
                        list.set(i, object);
                        return;
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // A class without @PrimaryKey is simply appended here, so repeated saves duplicate it.
        // Realm Java's copyToRealmOrUpdate throws IllegalArgumentException for such a class.
        list.add(object);
    }

    private static Field primaryKey(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    // ---- file ----

    private static void load(Store store, RealmConfiguration configuration) {
        if (!store.file.exists()) {
            store.version = configuration.getSchemaVersion();
            return;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(store.file), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
            store.version = root.get("version").getAsLong();
            JsonObject classes = root.getAsJsonObject("classes");
            for (Map.Entry<String, JsonElement> e : classes.entrySet()) {
                Class<?> type;
                try {
                    type = Class.forName(e.getKey());
                } catch (ClassNotFoundException gone) {
                    continue;
                }
                List<Object> list = new ArrayList<>();
                for (JsonElement item : e.getValue().getAsJsonArray()) list.add(GSON.fromJson(item, type));
                store.objects.put(type, list);
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read Realm file " + store.file, e);
        }
        long wanted = configuration.getSchemaVersion();
        // A file whose version is newer than the configuration's is kept as it is, though Realm
        // Java refuses to open it. Realm Java also reports a needed migration with
        // RealmMigrationNeededException, not IllegalStateException.
        if (store.version < wanted) {
            if (configuration.getMigration() == null) {
                throw new IllegalStateException("Realm on disk need to migrate from v" + store.version + " to v" + wanted);
            }
            configuration.getMigration().migrate(new DynamicRealm(new RealmSchema(store.objects.keySet())), store.version, wanted);
            store.version = wanted;
            save(store);
        }
    }

    private static void save(Store store) {
        JsonObject root = new JsonObject();
        root.addProperty("version", store.version);
        JsonObject classes = new JsonObject();
        for (Map.Entry<Class<?>, List<Object>> e : store.objects.entrySet()) {
            JsonArray array = new JsonArray();
            for (Object o : e.getValue()) array.add(GSON.toJsonTree(o));
            classes.add(e.getKey().getName(), array);
        }
        root.add("classes", classes);
        File tmp = new File(store.file.getPath() + ".tmp");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            GSON.toJson(root, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write Realm file " + store.file, e);
        }
        if (!tmp.renameTo(store.file)) throw new IllegalStateException("cannot replace Realm file " + store.file);
    }
}
