package com.yf.shanlinga;

import static com.yf.shanlinga.TestSupport.onMain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ai.common.ui.utils.BaseFragment;
import com.ai.common.ui.utils.FragmentRouter;
import com.ai.common.ui.utils.ImmersionActivity;
import com.ai.common.ui.utils.Preferences;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yf.shanlinga.ui.AlgroPageAcivity;
import com.yf.shanlinga.ui.HomePageFragment;
import com.yf.shanlinga.ui.PlayPageActivity2;
import com.yf.shanlinga.ui.placeholder.PlaceholderEightActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app base: start and routes, the Preferences file store, FragmentRouter, back handling, a placeholder page. */
@RunWith(RobolectricTestRunner.class)
public class AppBaseTest {

    @Test
    public void appStartRegistersRoutes() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SlaiStartApp);
        // The application Robolectric made must be the one SlaiStartApp stored in its static, or
        // code reading SlaiStartApp.application would see another application.
        assertSame(app, SlaiStartApp.application);
        // The crash guard: the main thread runs its messages inside BaseApplication's own loop.
        StackTraceElement[][] stack = new StackTraceElement[1][];
        onMain(() -> stack[0] = Thread.currentThread().getStackTrace());
        // The check matches only the method name, so renaming runMainLoop breaks this test.
        assertTrue(Arrays.stream(stack[0]).anyMatch(e -> e.getMethodName().equals("runMainLoop")));
        assertTrue(FragmentRouter.INSTANCE.buildFragment("/module_pure/home_page", Collections.emptyMap()) instanceof HomePageFragment);
        Postcard play = ARouter.getInstance().build("/module_pure/play_page");
        // completion only resolves the route's destination and starts nothing, so the activity
        // class can be checked without a launch.
        LogisticsCenter.completion(play);
        assertEquals(PlayPageActivity2.class, play.getDestination());
        // An activity route goes through ARouter's interceptor service, which init found among the registered routes.
        ARouter.getInstance().build("/module_pure/algro_page").withString("k", "v").navigation();
        // navigation posts the start; waiting for idle lets it land before the next started intent
        // is read.
        TestSupport.INST.waitForIdleSync();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlgroPageAcivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v", started.getStringExtra("k"));
    }

    @Test
    public void preferencesSurviveANewLoadFromTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Preferences prefs = new Preferences(app);
        prefs.open("base_test", 1);
        // A key that was never written reads back as an empty string.
        assertEquals("", prefs.getString("name"));
        assertFalse(prefs.getBoolean("flag", false));
        // The quotes and non-ASCII characters check that the value survives the file format
        // unchanged.
        prefs.putString("name", "闪灵 \"1\"");
        prefs.putBoolean("flag", true);
        prefs.putInt("count", 3);
        prefs.putObject("list", new ArrayList<>(Arrays.asList("a", "b")));
        // Writes go to the file on Preferences' worker thread: load anew until the last one has landed.
        Preferences reloaded = null;
        // This gives at most 100 tries of 50 ms, about 5 s; if "list" never appears, the asserts
        // below run against the last load and fail.
        for (int i = 0; i < 100; i++) {
            reloaded = new Preferences(app);
            reloaded.open("base_test", 1);
            if (reloaded.getObject("list") != null) break;
            Thread.sleep(50);
        }
        assertEquals("闪灵 \"1\"", reloaded.getString("name"));
        assertTrue(reloaded.getBoolean("flag", false));
        // The list comes back equal element by element, not as the same instance.
        assertEquals(Arrays.asList("a", "b"), reloaded.getObject("list"));
        // Another version of the table is another file.
        Preferences other = new Preferences(app);
        other.open("base_test", 2);
        assertFalse(other.getBoolean("flag", false));
    }

    @Test
    public void parseParamsReadsTypedPlainAndJumpUrls() {
        Map<String, Object> map = FragmentRouter.INSTANCE.parseParams(
                "/module_pure/make_page?title_str=a%20b%26c&make_int=1&mode_x=plain&noise=1");
        // Only keys with a type suffix are kept, and the suffix is stripped; "noise" has none and
        // is dropped.
        assertEquals(3, map.size());
        // The value is decoded after the query is split on '&', so the encoded %26 stays inside
        // the title.
        assertEquals("a b&c", map.get("title"));
        assertEquals(1, map.get("make"));
        assertEquals("plain", map.get("mode"));
        // jumpyket6=2: everything after the first '=' is the url, its own query included.
        Map<String, Object> jump = FragmentRouter.INSTANCE.parseParams(
                "/module_king/webview1?url=https%3A%2F%2Fh5.app.example%2Fa?jumpyket6=2&b_str=x");
        // The url is decoded once and kept whole, so its own b_str is not read as a parameter.
        assertEquals(Collections.singletonMap("url", "https://h5.app.example/a?jumpyket6=2&b_str=x"), jump);
    }

    @Test
    public void placeholderActivityOpensWithItsLayout() {
        PlaceholderEightActivity activity = TestSupport.launch(PlaceholderEightActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(0).getLayoutParams().height);
    }

    /** A page that consumes the back key while told to, and records the activity results it is handed. */
    public static class BackPage extends BaseFragment {
        boolean consume;
        int backs;
        int resultCode;

        @Override
        public boolean onBackPressed() {
            backs++;
            return consume;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // This packs both codes into one int: requestCode 7 with RESULT_OK (-1) gives 699.
            this.resultCode = requestCode * 100 + resultCode;
        }
    }

    /** A pager page that records how its visibility hint reaches it. */
    public static class PagerPage extends BaseFragment {
        final java.util.List<String> calls = new ArrayList<>();

        @Override
        public void onShow() {
            calls.add("show");
        }

        @Override
        protected void onHide() {
            calls.add("hide");
        }
    }

    @Test
    public void pagerVisibilityHintShowsThenHidesThePage() {
        PagerPage page = new PagerPage();
        page.setUserVisibleHint(true);
        page.setUserVisibleHint(false);
        assertEquals(Arrays.asList("show", "hide"), page.calls);
    }

    @Test
    public void backKeyGoesToTheTopPageFirst() {
        ImmersionActivity activity = TestSupport.launch(ImmersionActivity.class);
        BackPage root = new BackPage();
        BackPage top = new BackPage();
        onMain(() -> {
            // commitNow puts root in place at once, so the replace below has something to replace
            // and root becomes the back-stack base.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, root).commitNow();
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, top).addToBackStack("top").commit();
        });
        assertSame(activity, ImmersionActivity.getActivity());
        // findTopFragment has to pick the replacing page, not root.
        assertSame(top, FragmentRouter.INSTANCE.findTopFragment());
        // The activity's results reach its registered pages.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        onMain(() -> activity.startActivityForResult(pick, 7));
        onMain(() -> shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null));
        assertEquals(7 * 100 + Activity.RESULT_OK, top.resultCode);
        top.consume = true;
        onMain(activity::onBackPressed);
        assertEquals(1, top.backs);
        // A consumed back key leaves the back stack and the activity untouched.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        top.consume = false;
        onMain(activity::onBackPressed);
        // When not consumed, back pops the stack and root is shown again.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertSame(root, FragmentRouter.INSTANCE.findTopFragment());
        onMain(activity::onBackPressed);
        assertEquals(1, root.backs);
        // With an empty back stack and root not consuming, back finishes the activity, after root
        // was asked once.
        assertTrue(activity.isFinishing());
    }
}
