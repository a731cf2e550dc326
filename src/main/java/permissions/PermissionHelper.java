/*
 * Turns permission names into a PermissionX PermissionBuilder tied to the held activity. Each name
 * is sorted by whether PermissionMapKt.getAllSpecialPermissions() contains it. A check on the
 * device SDK and the app's target SDK can then move background location between the two sets
 * before both go to the builder.
 */
package permissions;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.dialog.PermissionMapKt;

import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Splits the requested permission names into runtime and non-runtime sets and wraps them in one
 * PermissionBuilder.
 */
public final class PermissionHelper {
    @Nullable
    public FragmentActivity activity;

    @NotNull
    public final PermissionBuilder buildRequest(@NotNull String... permissions) {
        // An empty varargs call yields an empty list, so both sets end up empty and the builder
        // gets no names.
        List items = permissions.length > 0 ? java.util.Arrays.asList(permissions) : java.util.Collections.emptyList();
        // LinkedHashSet keeps the request order and drops repeated names.
        Set<String> nonRuntime = new LinkedHashSet<>();
        Set<String> runtime = new LinkedHashSet<>();
        int sdk = Build.VERSION.SDK_INT;
        int targetSdk;
        // Requires activity to be set, as the constructor does; the target SDK feeds the
        // background-location check below.
        targetSdk = activity.getApplicationInfo().targetSdkVersion;
        for (String it : (List<String>) items) {
            // Names found in the special-permissions list go to runtime; every other name goes to
            // nonRuntime.
            if (PermissionMapKt.getAllSpecialPermissions().contains(it)) {
                runtime.add(it);
                continue;
            }
            nonRuntime.add(it);
        }

        // On Android 10, and on Android 11 for apps targeting below 11, background location is requested like the others
        if (runtime.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
                (sdk == Build.VERSION_CODES.Q ||
                        (sdk == Build.VERSION_CODES.R && targetSdk < Build.VERSION_CODES.R))) {
            // For example, SDK 30 with targetSdk 29 moves it here; SDK 30 with targetSdk 30, or
            // SDK 31, leaves it in runtime.
            runtime.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            nonRuntime.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        // nonRuntime is passed third and runtime fourth, with null as the second argument.
        return new PermissionBuilder(activity, null, nonRuntime, runtime);
    }

    public PermissionHelper(@NotNull FragmentActivity activity) {
        this.activity = activity;
    }
}
