// Stand-in for Realm's RealmQuery: filters, sorts and aggregates the in-memory store's objects by field.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
	private final Class<E> clazz;
	private final List<Predicate<E>> filters = new ArrayList<>();
	private Comparator<E> order;

	RealmQuery(Class<E> clazz) {
		this.clazz = clazz;
	}

	public RealmQuery<E> equalTo(String fieldName, String value) {
		return equal(fieldName, value);
	}

	public RealmQuery<E> equalTo(String fieldName, Integer value) {
		return equal(fieldName, value);
	}

	public RealmQuery<E> equalTo(String fieldName, Long value) {
		return equal(fieldName, value);
	}

	public RealmQuery<E> equalTo(String fieldName, Boolean value) {
		return equal(fieldName, value);
	}

	private RealmQuery<E> equal(String fieldName, Object value) {
		Field field = field(fieldName);
		filters.add(o -> {
			Object v = read(o, field);
			return v instanceof Number && value instanceof Number ? ((Number) v).doubleValue() == ((Number) value).doubleValue() : Objects.equals(v, value);
		});
		return this;
	}

	public RealmQuery<E> sort(String fieldName) {
		return sort(fieldName, Sort.ASCENDING);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
		Field field = field(fieldName);
		Comparator<E> c = Comparator.comparing(o -> (Comparable) read(o, field), Comparator.nullsFirst(Comparator.naturalOrder()));
		order = sortOrder == Sort.DESCENDING ? c.reversed() : c;
		return this;
	}

	public Number max(String fieldName) {
		Field field = field(fieldName);
		Number max = null;
		for (E o : matches()) {
			Number v = (Number) read(o, field);
			if (v != null && (max == null || v.doubleValue() > max.doubleValue()))
				max = v;
		}
		if (max == null)
			return null;
		return max instanceof Double || max instanceof Float ? (Number) max.doubleValue() : (Number) max.longValue();
	}

	/**
	 * A snapshot of the matches at this moment, unlike Realm, whose results update live as the
	 * store changes.
	 */
	public RealmResults<E> findAll() {
		return new RealmResults<>(clazz, matches());
	}

	public E findFirst() {
		List<E> all = matches();
		return all.isEmpty() ? null : all.get(0);
	}

	@SuppressWarnings("unchecked")
	private List<E> matches() {
		List<E> out = new ArrayList<>();
		synchronized (Realm.tables) {
			for (RealmModel o : Realm.table(clazz))
				if (filters.stream().allMatch(f -> f.test((E) o)))
					out.add((E) o);
		}
		if (order != null)
			out.sort(order);
		return out;
	}

	private Field field(String name) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException ignored) {
			}
		throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
	}

	static Object read(Object o, Field field) {
		try {
			field.setAccessible(true);
			return field.get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
