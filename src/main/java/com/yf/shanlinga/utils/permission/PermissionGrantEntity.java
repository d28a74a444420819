/*
 * An immutable pair of flags describing a permission request result: whether every permission was
 * granted, and whether the request ended in the never-ask-again state as PermissionFragment
 * computes it. Equality and hashing use both flags.
 */
package com.yf.shanlinga.utils.permission;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PermissionGrantEntity {
    private final boolean isAllGranted;
    private final boolean isNeverAskAgain;

    public PermissionGrantEntity() {
        this(false, false, 3, null);
    }

    public PermissionGrantEntity(boolean isAllGranted, boolean isNeverAskAgain) {
        this.isAllGranted = isAllGranted;
        this.isNeverAskAgain = isNeverAskAgain;
    }

    /**
     * Bit 1 of i replaces z with false and bit 2 replaces z2 with false, so the no-argument
     * constructor's mask of 3 makes both flags false.
     */
    public PermissionGrantEntity(boolean z, boolean z2, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PermissionGrantEntity)) {
            return false;
        }
        PermissionGrantEntity permissionGrantEntity = (PermissionGrantEntity) other;
        return this.isAllGranted == permissionGrantEntity.isAllGranted && this.isNeverAskAgain == permissionGrantEntity.isNeverAskAgain;
    }

    @Override
    public int hashCode() {
        // The hash is allGranted*31 + neverAskAgain with booleans as 0 or 1; true,false gives 31
        // and true,true gives 32.
        boolean z = this.isAllGranted;
        int allGranted = z ? 1 : 0;
        int i = allGranted * 31;
        boolean z2 = this.isNeverAskAgain;
        return (z2 ? 1 : 0) + i;
    }

    public final boolean isNeverAskAgain() {
        return this.isNeverAskAgain;
    }

    public final boolean isAllGranted() {
        return this.isAllGranted;
    }

    @Override
    public String toString() {
        return "PermissionGrantEntity(isAllGranted=" + this.isAllGranted + ", isNeverAskAgain=" + this.isNeverAskAgain + ')';
    }
}
