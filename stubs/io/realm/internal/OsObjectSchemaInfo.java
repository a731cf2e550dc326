// Stand-in for Realm's OsObjectSchemaInfo.
package io.realm.internal;

public class OsObjectSchemaInfo {
}
