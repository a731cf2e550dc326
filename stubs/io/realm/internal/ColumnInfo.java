// Stand-in for Realm's ColumnInfo.
package io.realm.internal;

public abstract class ColumnInfo {
}
