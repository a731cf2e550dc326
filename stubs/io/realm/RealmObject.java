// Stand-in for Realm's RealmObject base class of the model classes.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
