// Stand-in for Realm Java: RealmList, the list type of model fields (a plain list here).
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        for (E e : objects) add(e);
    }

    public RealmList(Collection<? extends E> objects) {
        super(objects);
    }
}
