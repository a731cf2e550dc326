// Stand-in for Realm's internal Util: maps a generated proxy class back to its model class.
package io.realm.internal;

import io.realm.RealmModel;

public class Util {
	@SuppressWarnings("unchecked")
	public static Class<? extends RealmModel> getOriginalModelClass(Class<? extends RealmModel> clazz) {
		Class<?> superclass = clazz.getSuperclass();
		return RealmObjectProxy.class.isAssignableFrom(clazz) && superclass != null ? (Class<? extends RealmModel>) superclass : clazz;
	}
}
