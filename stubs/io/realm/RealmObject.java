// Stand-in for Realm Java: RealmObject, the base class of stored model classes (no fields of its own).
package io.realm;

public abstract class RealmObject {
}
