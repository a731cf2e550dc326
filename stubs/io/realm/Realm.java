// Stand-in for Realm Java (its native library does not load on this JVM): a small in-memory object store,
// shared by all instances of the process, with queries over the stored objects' fields by reflection.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {
	static final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
	private static boolean initialized;
	private boolean inTransaction;

	public static synchronized void init(Context context, String userAgent) {
		initialized = true;
	}

	public static synchronized Realm getDefaultInstance() {
		if (!initialized)
			throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
		// A new instance on every call, where Realm reuses one cached instance per thread.
		return new Realm();
	}

	public void executeTransaction(Transaction transaction) {
		if (transaction == null)
			throw new IllegalArgumentException("Transaction should not be null");
		synchronized (tables) {
			inTransaction = true;
			try {
				// Changes the transaction made before it throws stay in the store, whereas Realm
				// cancels the transaction and rolls them back.
				transaction.execute(this);
			} finally {
				inTransaction = false;
			}
		}
	}

	public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
		return new RealmQuery<>(clazz);
	}

	public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
		if (object == null)
			throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
		Field key = primaryKey(object.getClass());
		if (key == null)
			throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
		checkInTransaction("copyOrUpdate");
		List<RealmModel> table = table(object.getClass());
		Object id = RealmQuery.read(object, key);
		table.removeIf(o -> o == object || Objects.equals(RealmQuery.read(o, key), id));
		// The caller's own object is stored and returned, where Realm returns a managed copy.
		table.add(object);
		return object;
	}

	public void delete(Class<? extends RealmModel> clazz) {
		checkInTransaction("delete");
		table(clazz).clear();
	}

	@Override
	public void close() {
	}

	void checkInTransaction(String what) {
		if (!inTransaction)
			throw new IllegalStateException("`" + what + "` can only be called inside a write transaction.");
	}

	static List<RealmModel> table(Class<?> clazz) {
		synchronized (tables) {
			return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
		}
	}

	private static Field primaryKey(Class<?> clazz) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.isAnnotationPresent(PrimaryKey.class))
					return f;
		return null;
	}

	public interface Transaction {
		void execute(Realm realm);
	}
}
