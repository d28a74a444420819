package com.yf.shanlinga;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.yf.shanlinga.TestSupport.launch;
import static com.yf.shanlinga.TestSupport.onMain;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ai.common.ui.config.UrlConfig;
import com.ai.common.ui.utils.Preferences;
import com.ai.common.ui.utils.PrivacyConfig;
import com.yf.shanlinga.omg.utils.DiyTextView;
import com.yf.shanlinga.omg.utils.privacy.PrivacyAgreementView;
import com.yf.shanlinga.omg.utils.privacy.PrivacyDialog;
import com.yf.shanlinga.omg.utils.progress.DialogSettings;
import com.yf.shanlinga.omg.utils.progress.LoadingDialog;
import com.yf.shanlinga.ui.AlgroPageAcivity;
import com.yf.shanlinga.ui.HomePageFragment;
import com.yf.shanlinga.ui.MakePageFragment;
import com.yf.shanlinga.ui.MinePageFragment;

import java.lang.reflect.Field;
import java.time.Duration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Splash, the privacy agreement dialogs, the policy page and the main screen, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The key is spelled as the store spells it; correcting the spelling here would read a
     * different entry.
     */
    private static final String KEY = "IS_AGREEMNT_USER_DIALOG";
    private Application app;

    @Before
    public void freshStore() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // PrivacyConfig's store is a static lazy: point it at this test's (empty) files dir, as on a fresh install.
        Field store = PrivacyConfig.class.getDeclaredField("store");
        store.setAccessible(true);
        Object lazy = store.get(null);
        // Setting the lazy's _value field hands it this store, so its own initializer never runs
        // for this test.
        Field value = lazy.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(lazy, load());
    }

    private Preferences load() {
        Preferences p = new Preferences(app);
        // Same table name and version 1 as PrivacyConfig's store, so a fresh load reads the same
        // file.
        p.open(PrivacyConfig.INSTANCE.getTableName(), 1);
        return p;
    }

    /**
     * This is a depth-first search in child order that returns the first match, or null if none is
     * found.
     */
    private static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    private static PrivacyAgreementView content(Dialog d) {
        assertTrue(d.isShowing());
        // Asserting first that the dialog is showing makes a closed dialog fail here, not later as
        // a null view.
        return find(d.getWindow().getDecorView(), PrivacyAgreementView.class);
    }

    /** Taps the title inside the dialog's agreement text. */
    private static void tapTitle(Dialog d, String title) {
        DiyTextView text = find(d.getWindow().getDecorView(), DiyTextView.class);
        Spanned s = (Spanned) text.getText();
        // The span is looked up at the title's first character, which sits inside its clickable
        // span.
        int at = s.toString().indexOf(title);
        assertTrue(at >= 0);
        // [0] throws if there is no clickable span there; onMain turns that into a test failure.
        onMain(() -> s.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text));
    }

    private Intent nextStarted() {
        // the paused clock moves only when told: the splash progress steps every 2 ms
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the splash progress and checks it ran to 100% before the main screen opened. */
    private void assertEntersMain(SlaiSplashActivity splash) throws InterruptedException {
        ProgressBar bar = splash.findViewById(R.id.progressBar);
        TextView number = splash.findViewById(R.id.tvProNumb);
        assertNotNull("progress shown", bar);
        Intent main = nextStarted();
        assertEquals(SlaiMainActivity.class.getName(), main.getComponent().getClassName());
        // The progress is read after main was started, so it must have reached 100 before the
        // start.
        assertEquals(100, bar.getProgress());
        assertEquals("100%", number.getText().toString());
        // The bar is removed from the hierarchy, not just hidden.
        assertNull("progress removed", splash.findViewById(R.id.progressBar));
        assertTrue(splash.isFinishing());
    }

    private boolean storedAgreement() throws InterruptedException {
        // This waits up to 100 × 20 ms in real time, loading anew each time, because the store
        // writes to the file off the main thread.
        for (int i = 0; i < 100 && !load().getBoolean(KEY, false); i++) Thread.sleep(20);
        return load().getBoolean(KEY, false);
    }

    @Test
    public void firstStartShowsAgreementAndAgreeEntersMain() throws Exception {
        SlaiSplashActivity splash = launch(SlaiSplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        DiyTextView text = find(dialog.getWindow().getDecorView(), DiyTextView.class);
        Spanned s = (Spanned) text.getText();
        assertTrue(s.toString().startsWith("欢迎来到闪灵！"));
        // Exactly one clickable span covers each title.
        assertEquals(1, s.getSpans(s.toString().indexOf("《用户协议》"), s.toString().indexOf("《用户协议》") + 1, ClickableSpan.class).length);
        assertEquals(1, s.getSpans(s.toString().indexOf("《隐私政策》"), s.toString().indexOf("《隐私政策》") + 1, ClickableSpan.class).length);
        PrivacyAgreementView view = content(dialog);
        assertEquals("不同意，退出App", ((TextView) view.getDisAgreeBtn()).getText().toString());
        // Nothing is started while the dialog waits for an answer.
        assertNull(shadowOf(app).peekNextStartedActivity());

        onMain(() -> view.getAgreeBtn().performClick());
        assertFalse(dialog.isShowing());
        assertEntersMain(splash);
        assertTrue("agreement stored on file", storedAgreement());
    }

    @Test
    public void agreementTextWithOneLinkGetsOnlyThatLink() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dtvFullText, "请阅读《用户协议》")
                .addAttribute(R.attr.dtvHighlightColor, "#00C2FE")
                .addAttribute(R.attr.dtvLinkText1, "《用户协议》")
                .build();
        DiyTextView[] text = new DiyTextView[1];
        onMain(() -> text[0] = new DiyTextView(app, attrs));
        Spanned s = (Spanned) text[0].getText();
        ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(s.toString().indexOf("《用户协议》"), s.getSpanStart(links[0]));
    }

    @Test
    public void progressShownAgainRunsAgainFromTheStart() {
        AlgroPageAcivity host = launch(AlgroPageAcivity.class);
        // The loop below runs at most 400 × 20 ms = 8 s of looper time, well over the 3000 ms
        // duration.
        DialogSettings.instance.setDuration(3000);
        LoadingDialog loading = new LoadingDialog();
        int[] done = new int[1];
        Function0<Unit> finished = () -> {
            done[0]++;
            return Unit.INSTANCE;
        };
        onMain(() -> loading.show(host, finished));
        for (int i = 0; i < 400 && done[0] == 0; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(1, done[0]);
        // When it finishes, the bar is removed from the host's views.
        assertNull(host.findViewById(R.id.progressBar));
        onMain(() -> loading.show(host, finished));
        ProgressBar bar = host.findViewById(R.id.progressBar);
        assertNotNull(bar);
        // A second show starts the bar below 100 again and does not call finished at once.
        assertTrue(bar.getProgress() < 100);
        assertEquals(1, done[0]);
    }

    @Test
    public void agreementDialogMadeNotCancelableStaysOnBack() {
        SlaiSplashActivity splash = launch(SlaiSplashActivity.class);
        PrivacyDialog[] dialog = new PrivacyDialog[1];
        onMain(() -> {
            View body = splash.getLayoutInflater().inflate(R.layout.dialog_user_agreement_new, null);
            // The false argument makes the dialog not cancelable, so the back key must leave it
            // showing.
            dialog[0] = new PrivacyDialog(splash, body, 0, false);
            dialog[0].show();
        });
        onMain(dialog[0]::onBackPressed);
        assertTrue(dialog[0].isShowing());
    }

    @Test
    public void secondStartSkipsDialog() throws Exception {
        // The mark is written to this test's fresh store, which the splash then reads.
        PrivacyConfig.INSTANCE.markAgreementAccepted();
        SlaiSplashActivity splash = launch(SlaiSplashActivity.class);
        // No dialog at all was shown on this start.
        assertNull(ShadowDialog.getLatestDialog());
        assertEntersMain(splash);
    }

    @Test
    public void disagreeShowsMustAgreeDialogThenAgreeEntersMain() throws Exception {
        SlaiSplashActivity splash = launch(SlaiSplashActivity.class);
        Dialog first = ShadowDialog.getLatestDialog();
        onMain(() -> content(first).getDisAgreeBtn().performClick());
        Dialog intro = ShadowDialog.getLatestDialog();
        assertNotSame(first, intro);
        assertTrue(find(intro.getWindow().getDecorView(), DiyTextView.class).getText().toString().startsWith("您需要同意"));
        // Disagreeing leaves the shown flag unset.
        assertFalse(PrivacyConfig.INSTANCE.isAgreementDialogShown());
        assertNull(shadowOf(app).peekNextStartedActivity());

        onMain(() -> content(intro).getAgreeBtn().performClick());
        assertFalse(intro.isShowing());
        // Agreeing in the second dialog closes the first one too.
        assertFalse(first.isShowing());
        assertEntersMain(splash);
        assertTrue(storedAgreement());
    }

    @Test
    public void disagreeTwiceLeavesTheApp() throws Exception {
        SlaiSplashActivity splash = launch(SlaiSplashActivity.class);
        Dialog first = ShadowDialog.getLatestDialog();
        onMain(() -> content(first).getDisAgreeBtn().performClick());
        Dialog intro = ShadowDialog.getLatestDialog();
        onMain(() -> content(intro).getDisAgreeBtn().performClick());
        assertFalse(intro.isShowing());
        Intent home = nextStarted();
        // A second refusal sends the user to the home screen instead of the main screen.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(PrivacyConfig.INSTANCE.isAgreementDialogShown());
        // The splash progress never started.
        assertNull(splash.findViewById(R.id.progressBar));
    }

    /** Opens the policy page the dialog started, checks its url, and leaves it by the back arrow or the back key. */
    private void assertPolicyPage(Intent intent, String url, boolean arrow) {
        assertEquals(SlaiPolicyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        // Robolectric only records the start, so the page is launched here with the recorded
        // intent.
        SlaiPolicyActivity page = launch(SlaiPolicyActivity.class, intent);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Fragment f = page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The url reaches the fragment as well as the WebView.
        assertEquals(url, ((SlaiPolicyWebFragment) f).url);
        if (arrow) {
            // The toolbar's navigation arrow is the first ImageButton found in it.
            ImageButton nav = find(page.findViewById(R.id.toolbar), ImageButton.class);
            onMain(nav::performClick);
        } else {
            onMain(page::onBackPressed);
        }
        assertTrue(page.isFinishing());
    }

    @Test
    public void titlesOpenPolicyPageAboveEitherDialog() throws Exception {
        launch(SlaiSplashActivity.class);
        Dialog first = ShadowDialog.getLatestDialog();
        tapTitle(first, "《用户协议》");
        assertPolicyPage(nextStarted(), UrlConfig.INSTANCE.getUserAgreementUrl(), true);
        // The dialog stays showing under the page, so the user comes back to it.
        assertTrue(first.isShowing());

        onMain(() -> content(first).getDisAgreeBtn().performClick());
        Dialog intro = ShadowDialog.getLatestDialog();
        tapTitle(intro, "《隐私政策》");
        assertPolicyPage(nextStarted(), UrlConfig.INSTANCE.getPrivacyPolicyUrl(), false);
        assertTrue(intro.isShowing());
        tapTitle(intro, "《用户协议》");
        // Only the url extra of this third start is checked.
        assertEquals(UrlConfig.INSTANCE.getUserAgreementUrl(), nextStarted().getStringExtra("url"));
    }

    private static Fragment page(SlaiMainActivity main, Class<?> cls) {
        // This returns the first added fragment of that class, or null while its tab has not been
        // opened.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        return null;
    }

    @Test
    public void mainScreenSwitchesTabsByShowHide() {
        SlaiMainActivity main = launch(SlaiMainActivity.class);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(home instanceof HomePageFragment);
        // Tab pages are added only when their tab is first tapped.
        assertNull(page(main, MakePageFragment.class));
        onMain(() -> main.findViewById(R.id.tab_make).performClick());
        assertTrue(home.isHidden());
        Fragment make = page(main, MakePageFragment.class);
        assertFalse(make.isHidden());
        // Inside the main screen, the make page hides its back button and shows its top tabs.
        assertEquals(View.GONE, make.requireView().findViewById(R.id.back).getVisibility());
        assertEquals(View.VISIBLE, make.requireView().findViewById(R.id.top_tab_layout).getVisibility());
        onMain(() -> main.findViewById(R.id.tab_mine).performClick());
        Fragment mine = page(main, MinePageFragment.class);
        assertTrue(make.isHidden() && !mine.isHidden());
        onMain(() -> main.findViewById(R.id.tab_home).performClick());
        assertFalse(home.isHidden());
        assertTrue(make.isHidden() && mine.isHidden());
        // Coming back to home reuses the first fragment instead of adding a new one.
        assertSame(home, page(main, HomePageFragment.class));
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertFalse(main.findViewById(R.id.tab_mine).isSelected());
    }
}
