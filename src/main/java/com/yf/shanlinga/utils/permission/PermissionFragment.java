/*
 * A headless fragment that requests a set of runtime permissions as soon as it is created and
 * reports the outcome through a callback. newInstance stores the permissions in the arguments
 * bundle, and onCreate reads them back and calls requestPermissions. onRequestPermissionsResult
 * folds the grant results and rationale flags into a PermissionGrantEntity and passes it to the
 * listener. Because the request starts in onCreate, the listener must be set before the system
 * answers.
 */
package com.yf.shanlinga.utils.permission;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    private String[] permissions;
    /**
     * Read only when the result arrives; if it is still null then, the result is dropped.
     */
    private Function1<? super PermissionGrantEntity, Unit> onResult;

    public Map<Integer, View> findViewCache = new LinkedHashMap();

    public void clearFindViewByIdCache() {
        this.findViewCache.clear();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance across configuration changes, so the stored listener is still
        // present when the result arrives.
        setRetainInstance(true);
        // requireArguments throws if the fragment has no arguments, so instances must come from
        // newInstance.
        String[] stringArray = requireArguments().getStringArray("permissions");
        Intrinsics.checkNotNull(stringArray);
        Intrinsics.checkNotNullExpressionValue(stringArray, "requireArguments().getStringArray(\"permissions\")!!");
        this.permissions = stringArray;
        if (stringArray == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissions");
            throw null;
        }
        // 42 is the request code answered in onRequestPermissionsResult
        requestPermissions(stringArray, 42);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 42) {
            return;
        }
        // allGranted starts true and turns false at the first entry that is not granted; an empty
        // grantResults array leaves it true.
        boolean allGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        boolean showRationale = false;
        // A single permission that should show a rationale is enough to set showRationale.
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                showRationale = true;
                break;
            }
        }
        // a denial without a rationale prompt means the user chose "don't ask again"
        boolean neverAskAgain = !allGranted && !showRationale;
        Function1<? super PermissionGrantEntity, Unit> onResult = this.onResult;
        if (onResult != null) {
            onResult.invoke(new PermissionGrantEntity(allGranted, neverAskAgain));
        }
    }

    /**
     * Replaces any earlier callback; passing null stops delivery.
     */
    public final void setOnResultListener(Function1<? super PermissionGrantEntity, Unit> callback) {
        this.onResult = callback;
    }

    // Kotlin callers (PermissionRequester) reach the companion's factory as PermissionFragment.newInstance
    public static PermissionFragment newInstance(String[] strArr) {
        return Companion.newInstance(strArr);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the array under the "permissions" key that onCreate reads back.
         */
        public final PermissionFragment newInstance(String[] strArr) {
            Intrinsics.checkNotNullParameter(strArr, "permissions");
            PermissionFragment permissionFragment = new PermissionFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArray("permissions", strArr);
            permissionFragment.setArguments(bundle);
            return permissionFragment;
        }
    }
}
