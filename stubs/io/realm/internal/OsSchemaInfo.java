// Stand-in for Realm's OsSchemaInfo.
package io.realm.internal;

public class OsSchemaInfo {
}
