// Stand-in for Realm's RealmObjectProxy: the interface of generated proxy classes (none exist with the stand-in).
package io.realm.internal;

public interface RealmObjectProxy {
}
