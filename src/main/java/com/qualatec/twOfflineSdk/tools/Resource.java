/*
 * Adds id and drawable lookups to the shared Resource class. Each returns 0 when no resource of
 * that name exists, as getIdentifier does.
 */
package com.qualatec.twOfflineSdk.tools;

import android.content.Context;

public class Resource extends com.qualatec.twgame.tools.Resource {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }
}
