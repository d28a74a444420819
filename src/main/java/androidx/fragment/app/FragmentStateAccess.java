/*
 * A static pass-through that cannot be instantiated; it is declared in androidx.fragment.app so
 * app code can make the package-private call.
 */
package androidx.fragment.app;

/** Reaches FragmentManager.noteStateNotSaved(), which is package-private. */
public final class FragmentStateAccess {
    private FragmentStateAccess() {
    }

    public static void noteStateNotSaved(FragmentManager fragmentManager) {
        fragmentManager.noteStateNotSaved();
    }
}
