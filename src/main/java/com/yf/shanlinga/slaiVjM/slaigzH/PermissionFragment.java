package com.yf.shanlinga.slaiVjM.slaigzH;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import slaibWT.slairSo.slaiFMa.slaiUkWh;
import slaibWT.slairSo.slaiIQI.slaiNP7e;
import slaibWT.slaiz0Ry;

public final class PermissionFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    private String[] permissions;
    private slaiUkWh<? super PermissionGrantEntity, slaiz0Ry> onResult;

    public Map<Integer, View> findViewCache = new LinkedHashMap();

    public void clearFindViewByIdCache() {
        this.findViewCache.clear();
    }

    @Override
    public void slai3PogB(Bundle bundle) {
        super.slai3PogB(bundle);
        slaiwFePU(true);
        String[] stringArray = slaiSk8ny().getStringArray("permissions");
        slaibWT.slairSo.slaiIQI.slaiUkWh.slainOoqX(stringArray);
        slaibWT.slairSo.slaiIQI.slaiUkWh.slaixHt65(stringArray, "requireArguments().getStringArray(\"permissions\")!!");
        this.permissions = stringArray;
        if (stringArray == null) {
            slaibWT.slairSo.slaiIQI.slaiUkWh.slai1fiEN("permissions");
            throw null;
        }
        // 42 is the request code answered in onRequestPermissionsResult
        requestPermissions(stringArray, 42);
    }

    @Override
    public void slai1SqzC() {
        super.slai1SqzC();
        clearFindViewByIdCache();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        slaibWT.slairSo.slaiIQI.slaiUkWh.slai1ldQk(permissions, "permissions");
        slaibWT.slairSo.slaiIQI.slaiUkWh.slai1ldQk(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 42) {
            return;
        }
        boolean allGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult != 0) {
                allGranted = false;
                break;
            }
        }
        boolean showRationale = false;
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                showRationale = true;
                break;
            }
        }
        // a denial without a rationale prompt means the user chose "don't ask again"
        boolean neverAskAgain = !allGranted && !showRationale;
        slaiUkWh<? super PermissionGrantEntity, slaiz0Ry> onResult = this.onResult;
        if (onResult != null) {
            onResult.slaiyQSaK(new PermissionGrantEntity(allGranted, neverAskAgain));
        }
    }

    public final void setOnResultListener(slaiUkWh<? super PermissionGrantEntity, slaiz0Ry> callback) {
        this.onResult = callback;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(slaiNP7e marker) {
            this();
        }

        public final PermissionFragment newInstance(String[] strArr) {
            slaibWT.slairSo.slaiIQI.slaiUkWh.slai1ldQk(strArr, "permissions");
            PermissionFragment permissionFragment = new PermissionFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArray("permissions", strArr);
            permissionFragment.slaisAkMZ(bundle);
            return permissionFragment;
        }
    }
}
