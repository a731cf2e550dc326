// Stand-in for Realm's RealmResults: the objects a query matched.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
	private final Class<E> clazz;
	private final List<E> items;

	RealmResults(Class<E> clazz, List<E> items) {
		this.clazz = clazz;
		this.items = items;
	}

	@Override
	public E get(int index) {
		return items.get(index);
	}

	@Override
	public int size() {
		return items.size();
	}

	/**
	 * Works outside a write transaction, unlike Realm, which throws there.
	 */
	public boolean deleteAllFromRealm() {
		synchronized (Realm.tables) {
			boolean removed = Realm.table(clazz).removeIf(o -> items.stream().anyMatch(i -> i == o));
			items.clear();
			return removed;
		}
	}
}
