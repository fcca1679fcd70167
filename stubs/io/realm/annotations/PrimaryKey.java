// Stand-in for Realm Java: annotations.PrimaryKey, the field that identifies a stored object (objects
// with the same key replace each other in copyToRealmOrUpdate).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
