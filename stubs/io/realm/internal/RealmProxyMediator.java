// Stand-in for Realm's RealmProxyMediator: the schema mediator base class, with the members its subclasses override.
package io.realm.internal;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.Map;
import java.util.Set;

/**
 * Declares only a few of Realm's mediator methods. getSimpleClassName maps a proxy class back to
 * its model class through Util before delegating.
 */
public abstract class RealmProxyMediator {
	public abstract <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags);

	public abstract ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo osSchemaInfo);

	public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

	public abstract Set<Class<? extends RealmModel>> getModelClasses();

	public final String getSimpleClassName(Class<? extends RealmModel> clazz) {
		return getSimpleClassNameImpl(Util.getOriginalModelClass(clazz));
	}

	protected abstract String getSimpleClassNameImpl(Class<? extends RealmModel> clazz);

	public boolean transformerApplied() {
		return false;
	}
}
