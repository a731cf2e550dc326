/*
 * Routes each Realm proxy-mediator call to the mediator that owns the model class involved, so
 * that several mediators can serve one Realm. The constructor builds two maps. The
 * class-to-mediator map backs every per-class call through mediatorFor. The internal-name map
 * exists only to reject name collisions. Calls that cover the whole schema (the expected schema
 * info and the transformer check) visit every registered mediator and combine the answers.
 */
package app.db.schema;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Simple class for combining multiple mediators in one Realm instance.
 */
public class CompositeRealmMediator extends RealmProxyMediator {

    /**
     * Filled by the constructor alone. It maps the name each mediator reports for a class back to
     * the class, so a second class with the same name can be detected.
     */
    public final Map<String, Class<? extends RealmModel>> classesByInternalName = new HashMap<>();
    /**
     * Maps each class to the mediator that registered it last. The map is wrapped read-only once
     * construction ends, and its key set is the schema's model classes.
     */
    public final Map<Class<? extends RealmModel>, RealmProxyMediator> mediators;

    /**
     * Each class is keyed by mediator.getSimpleClassName(clazz). Two different classes with the same value throw
     * IllegalStateException. The same class listed again is accepted, and the later mediator
     * replaces the earlier one.
     */
    public CompositeRealmMediator(RealmProxyMediator... mediatorList) {
        Map<Class<? extends RealmModel>, RealmProxyMediator> map = new HashMap<>();
        for (RealmProxyMediator mediator : mediatorList) {
            for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
                String internalName = mediator.getSimpleClassName(clazz);
                Class<? extends RealmModel> existingClass = classesByInternalName.get(internalName);
                if (existingClass != null && !existingClass.equals(clazz)) {
                    // map.get(existingClass) names the mediator that first registered the clashing
                    // class, so the message shows both modules.
                    throw new IllegalStateException(String.format("It is not allowed for two different model classes to share the same internal name in Realm. The classes %s and %s are being included from the modules '%s' and '%s' and they share the same internal name '%s'.",
                            existingClass, clazz, map.get(existingClass), mediator, internalName));
                }
                map.put(clazz, mediator);
                classesByInternalName.put(internalName, clazz);
            }
        }
        // Because of this wrapper, getModelClasses hands out a read-only key set view.
        mediators = Collections.unmodifiableMap(map);
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The object may be a generated proxy. Util.getOriginalModelClass maps it back to the
        // model class used as the map key; without that step the lookup would throw
        // RealmException.
        return mediatorFor(Util.getOriginalModelClass(obj.getClass())).copyOrUpdate(realm, obj, update, cache, flags);
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schema) {
        return mediatorFor(clazz).createColumnInfo(clazz, schema);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        // A mediator that owns several classes appears once per class, so its map is merged that
        // many times. Identical keys simply overwrite.
        for (RealmProxyMediator mediator : mediators.values()) {
            infoMap.putAll(mediator.getExpectedObjectSchemaInfoMap());
        }
        return infoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return mediators.keySet();
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clz) {
        // Calls the owning mediator's public getSimpleClassName, the same call the constructor
        // used to build the name map.
        return mediatorFor(clz).getSimpleClassName(clz);
    }

    @Override
    public boolean transformerApplied() {
        // The result is true only if every registered mediator reports true. With no mediators the
        // loop is skipped and the result is true.
        for (Map.Entry<Class<? extends RealmModel>, RealmProxyMediator> entry : mediators.entrySet()) {
            if (!entry.getValue().transformerApplied()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The lookup uses the exact class and finds no superclasses, so callers must pass the model
     * class, not a proxy class. An unknown class throws RealmException.
     */
    public final RealmProxyMediator mediatorFor(Class<? extends RealmModel> clz) {
        RealmProxyMediator mediator = mediators.get(clz);
        if (mediator == null) {
            throw new RealmException(clz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return mediator;
    }

}
