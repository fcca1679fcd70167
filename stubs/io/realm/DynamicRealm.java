// Stand-in for Realm Java: DynamicRealm, the view of a Realm that a migration gets (its schema).
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
