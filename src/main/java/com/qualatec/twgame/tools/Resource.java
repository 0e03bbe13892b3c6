/*
 * Every lookup returns 0 when no resource of that name and type exists, so 0 means the resource is
 * missing. getIdentifier is protected so the offline Resource subclass can add its own types.
 */
package com.qualatec.twgame.tools;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so the SDK needs no R class of its own.
 */
public class Resource {

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    protected static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
