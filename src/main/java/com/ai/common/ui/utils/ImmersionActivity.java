/*
 * Sets up a transparent status bar through ImmersionBar and publishes the activity as the current
 * activity and context through static Companion properties. It also routes back presses, key
 * events and back-stack changes to the top fragment that FragmentRouter finds. onCreate configures
 * the bar, registers the activity with Companion and the router, and installs the back-stack
 * listener. Activity results are reposted on EventBus. The save and stop callbacks mark fragment
 * state as not saved after the superclass runs.
 */
package com.ai.common.ui.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import androidx.fragment.app.FragmentStateAccess;

import com.gyf.immersionbar.ImmersionBar;

public class ImmersionActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion(null);
    /**
     * This holder backs the activity property through getActivityTracker. The next one backs the
     * context property through getActivityRef.
     */
    private static final WeakRefDelegate<ImmersionActivity> activityRef = new WeakRefDelegate<>();
    private static final WeakRefDelegate<ImmersionActivity> activityTracker = new WeakRefDelegate<>();
    /**
     * Back-stack size seen at the previous change, used to tell a pop from a push.
     */
    private int lastBackStackCount;
    public ImmersionBar immersionBar;
    /**
     * The shared router singleton; onCreate points it at this activity.
     */
    private final FragmentRouter fragmentRouter = FragmentRouter.INSTANCE;

    public ImmersionActivity() {
        new LinkedHashMap<>();
    }

    public static final class Companion {
        static final KProperty<Object>[] delegates;

        static {
            // These property references act as keys for the delegates: index 0 is activity and
            // index 1 is context. Each getter must use the same index as its setter.
            KProperty[] properties = new KProperty[2];
            MutablePropertyReference1Impl activityProperty = new MutablePropertyReference1Impl(ImmersionActivity.Companion.class,
                    "activity", "getActivity()Lcom/ai/common/ui/utils/CtlActivity;", 0);
            Reflection.mutableProperty1(activityProperty);
            properties[0] = activityProperty;
            MutablePropertyReference1Impl contextProperty = new MutablePropertyReference1Impl(ImmersionActivity.Companion.class,
                    "context", "getContext()Lcom/ai/common/ui/utils/CtlActivity;", 0);
            Reflection.mutableProperty1(contextProperty);
            properties[1] = contextProperty;
            delegates = properties;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void setContext(ImmersionActivity immersionActivity) {
            // Stored through getActivityRef, which returns the activityTracker field, so context
            // and activity never share a holder.
            ImmersionActivity.getActivityRef().setValue(this, delegates[1], immersionActivity);
        }

        public final ImmersionActivity getContext() {
            return (ImmersionActivity) ImmersionActivity.getActivityRef().getValue(this, delegates[1]);
        }

        public final void setActivity(ImmersionActivity immersionActivity) {
            ImmersionActivity.getActivityTracker().setValue(this, delegates[0], immersionActivity);
        }

        public final ImmersionActivity getActivity() {
            return (ImmersionActivity) ImmersionActivity.getActivityTracker().getValue(this, delegates[0]);
        }
    }

    // Kotlin sees the nested class Companion, not the field: Kotlin callers reach the current activity here.
    public static ImmersionActivity getActivity() {
        return Companion.getActivity();
    }

    public static final WeakRefDelegate getActivityTracker() {
        return activityRef;
    }

    // Notifies the top and previous fragments when the back stack shrinks.
    private static void handleBackStackChange(ImmersionActivity activity) {
        // Only a shrinking count notifies fragments, such as 3 entries dropping to 2. A push from
        // 2 to 3 only updates the stored count.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() < activity.lastBackStackCount) {
            FragmentRouter router = FragmentRouter.INSTANCE;
            BaseFragment topFragment = router.findTopFragment();
            if (topFragment != null) {
                topFragment.onBackStackChanged();
            }
            // Called even when topFragment is null.
            BaseFragment previousFragment = router.findPreviousFragment(topFragment);
            if (previousFragment != null) {
                previousFragment.onBackStackChanged();
            }
        }
        // Updated on every change, so the next comparison is against the current size.
        activity.lastBackStackCount = activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    public static final WeakRefDelegate getActivityRef() {
        return activityTracker;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is posted as an ActivityResultEvent, whatever its request code, so EventBus
        // subscribers can receive it.
        EventBus.instance.post(new ActivityResultEvent(requestCode, resultCode, intent));
    }

    @Override
    public void onBackPressed() {
        BaseFragment topFragment = this.fragmentRouter.findTopFragment();
        Boolean handled;
        // The top fragment gets the first chance. Only an explicit true consumes the press; no
        // fragment, or a false or null result, falls through to the default back handling.
        if (topFragment == null) {
            handled = null;
        } else {
            handled = topFragment.onBackPressed();
        }
        if (handled != null && handled) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // isImmersionEnabled is final and returns true, so the bar is always set up here with dark
        // status-bar font off.
        if (isImmersionEnabled()) {
            initImmersionBar(false);
        }
        Companion companion = Companion;
        // Publishes this instance as both activity and context through the Companion delegates.
        companion.setActivity(this);
        companion.setContext(this);
        this.fragmentRouter.setContext(this);
        // A new listener is added on each onCreate, and it captures this activity for the
        // back-stack comparison.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> handleBackStackChange(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        BaseFragment topFragment = this.fragmentRouter.findTopFragment();
        Boolean handled;
        if (topFragment == null) {
            handled = null;
        } else {
            handled = topFragment.onKeyDown(keyCode, keyEvent);
        }
        // A true from the fragment makes the router navigate back and consumes the key. Otherwise
        // the default key handling runs.
        if (handled != null && handled) {
            this.fragmentRouter.back();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest intent instead of the
        // launching one.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ErrorLogger.instance.logMessage("onPause");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ErrorLogger.instance.logMessage("onSaveInstanceState");
        // Runs after super, so the fragment manager is flagged as not saved only once the
        // superclass has finished saving. The persistable overload and onStop do the same.
        FragmentStateAccess.noteStateNotSaved(getSupportFragmentManager());
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        FragmentStateAccess.noteStateNotSaved(getSupportFragmentManager());
    }

    @Override
    protected void onStop() {
        super.onStop();
        ErrorLogger.instance.logMessage("onStop");
        FragmentStateAccess.noteStateNotSaved(getSupportFragmentManager());
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Pending router actions run only once fragments are resumed.
        FragmentRouter.INSTANCE.runPendingActions();
    }

    public final void setImmersionBar(ImmersionBar immersionBar) {
        this.immersionBar = immersionBar;
    }

    public final ImmersionBar getImmersionBar() {
        return this.immersionBar;
    }

    protected final boolean isImmersionEnabled() {
        return true;
    }

    public final FragmentRouter getFragmentRouter() {
        return this.fragmentRouter;
    }

    public final void initImmersionBar(boolean z) {
        // The created bar is kept in the field so subclasses can adjust it later through
        // getImmersionBar. z turns on dark status-bar font.
        ImmersionBar created = ImmersionBar.with(this);
        setImmersionBar(created);
        ImmersionBar bar = getImmersionBar();
        bar.statusBarDarkFont(z, 0.3f);
        bar.statusBarColor(android.R.color.transparent);
        bar.navigationBarColor("#F7F7F7");
        // None of the settings take effect until init applies them.
        bar.init();
    }
}
