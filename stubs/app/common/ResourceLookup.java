// Stand-in for the bank web SDK's resource helper (not served): finds the app's resources by name.
package app.common;

import android.content.Context;

public final class ResourceLookup {
    private ResourceLookup() {
    }

    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, "layout", name);
    }

    public static int getResourceId(Context context, String name) {
        return getIdentifier(context, "id", name);
    }
}
