/*
 * Exposes to Realm only a chosen subset of a delegate mediator's model classes. The constructor
 * intersects the requested classes with the delegate's own classes. Each per-class call goes
 * through checkIncluded and then forwards to the delegate unchanged. The schema info map is the
 * delegate's map, filtered to the subset.
 */
package app.db.schema;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Mediator that redirects any calls related to a subset of classes to its delegate.
 * If the class is not part of the subset, an exception is thrown.
 */
public class FilteredRealmMediator extends RealmProxyMediator {

    /**
     * May be null. The constructor and transformerApplied both allow for that case.
     */
    public final RealmProxyMediator delegate;
    public final Set<Class<? extends RealmModel>> includedClasses;

    public FilteredRealmMediator(RealmProxyMediator delegate, Collection<Class<? extends RealmModel>> includedClasses) {
        this.delegate = delegate;
        Set<Class<? extends RealmModel>> includedClassesSet = new HashSet<>();
        // With a null delegate the requested classes are ignored and the subset stays empty, so
        // checkIncluded rejects every class.
        if (delegate != null) {
            Set<Class<? extends RealmModel>> allRealmClasses = delegate.getModelClasses();
            for (Class<? extends RealmModel> includedClass : includedClasses) {
                // Requested classes the delegate does not know are dropped without error. For
                // example, asking for {A, X} when the delegate has {A, B} leaves {A}.
                if (allRealmClasses.contains(includedClass)) {
                    includedClassesSet.add(includedClass);
                }
            }
        }
        this.includedClasses = Collections.unmodifiableSet(includedClassesSet);
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Resolves a proxy's class to its model class before the membership check, since the set
        // holds model classes.
        final Class<? extends RealmModel> clazz = Util.getOriginalModelClass(obj.getClass());
        checkIncluded(clazz);
        return delegate.copyOrUpdate(realm, obj, update, cache, flags);
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schema) {
        checkIncluded(clazz);
        return delegate.createColumnInfo(clazz, schema);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> allInfo = delegate.getExpectedObjectSchemaInfoMap();
        for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry : allInfo.entrySet()) {
            // Keeps only entries whose class is in the subset. The delegate's map is read but
            // never changed.
            if (includedClasses.contains(entry.getKey())) {
                infoMap.put(entry.getKey(), entry.getValue());
            }
        }
        return infoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the same read-only set that every membership check uses.
        return includedClasses;
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clz) {
        checkIncluded(clz);
        return delegate.getSimpleClassName(clz);
    }

    @Override
    public boolean transformerApplied() {
        // A null delegate counts as transformed, so an empty filter does not fail this check.
        if (delegate == null) {
            return true;
        } else {
            return delegate.transformerApplied();
        }
    }


    /**
     * Throws IllegalArgumentException, where CompositeRealmMediator throws RealmException for an
     * unknown class.
     */
    public final void checkIncluded(Class<? extends RealmModel> clazz) {
        if (!includedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }
}
