/*
 * Builds the Realm configuration for contract data and opens Realm instances from it. initRealm
 * must run before getRealm, since it sets the shared configuration every getRealm call uses. The
 * configuration names the file from the prefix and applies ContractSchemaMigration up to schema
 * version 1.
 */
package com.quarinex.Contract.data;

import android.content.Context;

import com.nortevio.logutil.Logger;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

@SuppressWarnings({"PMD.AvoidStaticFieldInNonSingletonClassRule"})
public class RealmUtil {

    static RealmConfiguration configuration;

    public static Realm getRealm() {
        try {
            return Realm.getInstance(configuration);
        } catch (Throwable throwable) {
            String msg = throwable.getMessage();
            if (msg != null) {
                // On a permission error the realm file is deleted before the one retry; any other
                // failure retries without deleting, and a second failure propagates.
                if (msg.contains("Permission denied")) {
                    Realm.deleteRealm(configuration);
                }
            }
            return Realm.getInstance(configuration);
        }
    }

    public static void initVisitorRealm(Context context) {
        initRealm(context, "visitor");
    }

    public static void initRealm(Context application, String prefix) {
        Realm.init(application);
        // The file becomes features_<prefix>.realm, e.g. features_visitor.realm from
        // initVisitorRealm.
        configuration = new RealmConfiguration.Builder()
                .name("features" + "_" + prefix + ".realm")
                .schemaVersion(1)
                .migration(new ContractSchemaMigration())
                .build();
        Logger.debugWithTag("RealmUtil", "SchemaVersion:" + configuration.getSchemaVersion());
    }

    static class ContractSchemaMigration implements RealmMigration {

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.getSchema();
            // Migrate to version 1: Add a tradePriceUnit.
            if (oldVersion == 0) {
                RealmObjectSchema contractSchema = schema.get("ContractStaticData");
                // The hasField check lets the step run on a schema that already has the field
                // without failing.
                if (!contractSchema.hasField("tradePriceUnit")) {
                    contractSchema.addField("tradePriceUnit", double.class);
                }
            }
        }

        @Override
        public boolean equals(Object obj) {
            // Any two instances compare equal, so configurations built in separate initRealm calls
            // are not told apart by their migration.
            return obj instanceof ContractSchemaMigration;
        }
    }
}
