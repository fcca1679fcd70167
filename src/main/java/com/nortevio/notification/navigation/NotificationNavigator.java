/*
 * Turns the NavigationResult from a subclass's resolve into explicit intents for IntentStarter.
 * The single screen comes first, if it has a name, then each screen of the list in order. Extras
 * and flags of the list are matched by position, with the flags aligned to the end of the list.
 */
package com.nortevio.notification.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the intent of a tapped notification into the screens to open. Subclasses decide the
 * screens in resolve; resolveIntent gives them as intents, bottom of the back stack first.
 */
public abstract class NotificationNavigator {

    public abstract NavigationResult resolve(Context context, Intent intent);

    /** Empty when the result opens nothing. */
    public Intent[] resolveIntent(Context context, Intent intent) {
        NavigationResult result = resolve(context, intent);
        List<Intent> intents = new ArrayList<>();
        if (result == null) {
            return new Intent[0];
        }
        if (!TextUtils.isEmpty(result.getClassName())) {
            intents.add(newIntent(context, result.getClassName(), result.getExtras(), result.getFlags()));
        }
        List<String> names = result.getClassNames();
        if (names != null) {
            List<Bundle> extras = result.getExtrasList();
            List<Integer> flags = result.getFlagsList();
            // Count of leading screens that get no flag. With 3 names and 2 flags this is 1, so
            // screen 0 gets 0 and screens 1 and 2 get flags 0 and 1. With more flags than names it
            // goes negative, and the surplus leading flags are not used.
            int unflagged = names.size() - (flags == null ? 0 : flags.size());
            for (int i = 0; i < names.size(); i++) {
                // A missing or shorter extras list leaves the later screens without extras.
                Bundle bundle = extras != null && i < extras.size() ? extras.get(i) : null;
                int flag = i >= unflagged ? flags.get(i - unflagged) : 0;
                intents.add(newIntent(context, names.get(i), bundle, flag));
            }
        }
        return intents.toArray(new Intent[0]);
    }

    private static Intent newIntent(Context context, String className, Bundle extras, int flags) {
        Intent intent = new Intent();
        // The class is looked up in the package of the given context.
        intent.setComponent(new ComponentName(context, className));
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(flags);
        return intent;
    }
}
