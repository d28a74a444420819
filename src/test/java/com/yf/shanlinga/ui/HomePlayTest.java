/*
 * Drives the main screen and the play page against one VideoApiServer shared by the whole class.
 * homeFirstCategory finds the HomePageFragment and waits until three tabs exist and the first grid
 * holds its first 10 templates. openPlayPage taps a grid cell, catches the activity start the app
 * makes, and launches PlayPageActivity2 with that intent. Tests act on the main thread through
 * onMain and poll with waitFor, covering paging, recreation, player attachment, saving and
 * reporting, and read the server's recorded bodies.
 */
package com.yf.shanlinga.ui;

import static com.yf.shanlinga.TestSupport.waitFor;
import static com.yf.shanlinga.TestSupport.waitForToast;
import static com.yf.shanlinga.TestSupport.INST;
import static com.yf.shanlinga.TestSupport.onMain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.yf.shanlinga.R;
import com.yf.shanlinga.SlaiMainActivity;
import com.yf.shanlinga.TestSupport;
import com.yf.shanlinga.databinding.CategoryListFgmBinding;
import com.yf.shanlinga.databinding.FeedbackDialogBinding;
import com.yf.shanlinga.databinding.HomePageBinding;
import com.yf.shanlinga.databinding.PlayPageBinding;
import com.yf.shanlinga.stub.VideoApiServer;
import com.yf.shanlinga.ui.data.DataTemplate.TemplateEntity;
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateViewModel;
import com.yf.shanlinga.ui.adapter.ChannelPagerAdapter;
import com.yf.shanlinga.ui.adapter.VideoAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The home tab (categories and their template grids), the play page, saving a video and reporting one. */
@RunWith(RobolectricTestRunner.class)
public class HomePlayTest {
    /**
     * Shared across tests, so recorded bodies accumulate; tests compare counts or read the last
     * body rather than the first.
     */
    private static VideoApiServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = VideoApiServer.startForTests();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static void click(View v) {
        onMain(v::performClick);
    }

    private static JsonObject last(String path) {
        List<JsonObject> bodies = server.bodies(path);
        // Throws if nothing has been posted to the path yet.
        return bodies.get(bodies.size() - 1);
    }

    /** The main screen's home tab, waited for until its first category shows its first page. */
    private static CategoryListFgmBinding homeFirstCategory(HomePageBinding[] home) {
        return homeFirstCategory(TestSupport.launch(SlaiMainActivity.class), home);
    }

    private static CategoryListFgmBinding homeFirstCategory(SlaiMainActivity main, HomePageBinding[] home) {
        Fragment page = null;
        // Keeps the last HomePageFragment found; if there is none, page stays null and requireView
        // below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomePageFragment) page = f;
        HomePageBinding hb = HomePageBinding.bind(page.requireView());
        home[0] = hb;
        // Three tabs, one per valid category, show that the category list was answered and the
        // pager filled.
        waitFor(() -> hb.tabLayout.getTabCount() == 3);
        Fragment first = ((ChannelPagerAdapter) hb.viewPager.getAdapter()).getItem(0);
        CategoryListFgmBinding lb = CategoryListFgmBinding.bind(first.requireView());
        // Both conditions are needed: the item count shows the data arrived, the child count that
        // cells are laid out, which findViewByPosition needs.
        waitFor(() -> lb.rvHome.getAdapter().getItemCount() == 10 && lb.rvHome.getChildCount() > 0);
        return lb;
    }

    @Test
    public void categoriesFillTheTabsAndEachGridPagesUntilAllAreListed() {
        HomePageBinding[] home = new HomePageBinding[1];
        CategoryListFgmBinding lb = homeFirstCategory(home);
        // Only the valid categories become tabs.
        assertEquals("热门", home[0].tabLayout.getTabAt(0).getText().toString());
        assertEquals("风景", home[0].tabLayout.getTabAt(1).getText().toString());
        assertEquals("人物", home[0].tabLayout.getTabAt(2).getText().toString());
        assertEquals(2, ((GridLayoutManager) lb.rvHome.getLayoutManager()).getSpanCount());
        VideoAdapter adapter = (VideoAdapter) lb.rvHome.getAdapter();
        assertEquals("星空下的城市夜景", adapter.getData().get(0).getDescription());
        View cell = lb.rvHome.getLayoutManager().findViewByPosition(0);
        assertEquals("星空下的城市夜景", ((TextView) cell.findViewById(R.id.desc_tv)).getText().toString());

        // The load-more asks for page 2 of category 1, which holds the 2 templates left after the
        // first 10 of 12.
        onMain(() -> lb.refreshLayout.autoLoadMore());
        waitFor(() -> adapter.getItemCount() == 12);
        JsonObject asked = last("/video/ai/template_list");
        assertEquals(1, asked.get("category_id").getAsInt());
        assertEquals(2, asked.get("page").getAsInt());
        assertEquals(10, asked.get("page_size").getAsInt());

        // Counted before the second load-more, so the check below can show it sent no request.
        int requests = server.bodies("/video/ai/template_list").size();
        // Waits until the finished load returns the refresh layout to None before starting the
        // next one.
        waitFor(() -> lb.refreshLayout.getState() == RefreshState.None);
        onMain(() -> lb.refreshLayout.autoLoadMore());
        // With all 12 listed, the app answers the load-more with a toast and sends no request.
        waitForToast("已经加载完全部模板");
        assertEquals(requests, server.bodies("/video/ai/template_list").size());
    }

    @Test
    public void aCategoryPageTheTabsAddAgainShowsItsList() {
        HomePageBinding[] home = new HomePageBinding[1];
        homeFirstCategory(home);
        ViewPager pager = home[0].viewPager;
        ChannelPagerAdapter pages = (ChannelPagerAdapter) pager.getAdapter();
        Fragment first = pages.getItem(0);
        // the pager removes a page far from the shown one, and adds it again when it comes near
        onMain(() -> {
            // Replays what the pager does when a page leaves its offscreen range and comes back;
            // the test then expects the same fragment object to carry a new view.
            pages.startUpdate(pager);
            pages.destroyItem(pager, 0, first);
            pages.finishUpdate(pager);
            pages.startUpdate(pager);
            pages.instantiateItem(pager, 0);
            pages.finishUpdate(pager);
        });
        RecyclerView list = CategoryListFgmBinding.bind(first.requireView()).rvHome;
        // The new view must get an adapter again and refill it with the 10 templates.
        assertNotNull(list.getAdapter());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    private static <T extends Fragment> List<T> pagesOf(FragmentActivity activity, Class<T> cls) {
        List<T> found = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) found.add(cls.cast(f));
        return found;
    }

    @Test
    public void theMainScreenRecreatedKeepsItsTabAndTheHomeCategories() {
        @SuppressWarnings("unchecked")
        ActivityController<SlaiMainActivity>[] controller = new ActivityController[1];
        // The controller is kept so the activity can be recreated through it.
        onMain(() -> controller[0] = Robolectric.buildActivity(SlaiMainActivity.class).setup());
        homeFirstCategory(controller[0].get(), new HomePageBinding[1]);
        // The mine tab is selected first, so the restore has a tab other than home to keep.
        click(controller[0].get().findViewById(R.id.tab_mine));
        // After recreate the fragments come back from saved state, and the checks below require
        // exactly one of each kind, with home hidden and mine shown.
        onMain(() -> controller[0].recreate());
        SlaiMainActivity main = controller[0].get();
        List<HomePageFragment> homes = pagesOf(main, HomePageFragment.class);
        List<MinePageFragment> mines = pagesOf(main, MinePageFragment.class);
        assertEquals(1, homes.size());
        assertEquals(1, mines.size());
        assertTrue(homes.get(0).isHidden());
        assertFalse(mines.get(0).isHidden());
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        // the restored category pages list their own categories again
        Set<String> firsts = new HashSet<>();
        // Each restored category page must load its own list; the set of first descriptions
        // matches the three categories in any order.
        for (Fragment f : homes.get(0).getChildFragmentManager().getFragments()) {
            RecyclerView rv = CategoryListFgmBinding.bind(f.requireView()).rvHome;
            waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
            firsts.add(((VideoAdapter) rv.getAdapter()).getData().get(0).getDescription());
        }
        assertEquals(new HashSet<>(Arrays.asList("星空下的城市夜景", "瀑布与彩虹", "职场精英写真")), firsts);
    }

    @Test
    public void theLoadingViewStaysUntilReadyAndEveryPageJumpGetsAPlayer() {
        // Cell 1 is tapped, so the pager opens on item 1.
        PlayPageActivity2 play = openPlayPage(1);
        PlayPageBinding b = binding(play);
        waitFor(() -> playerOn(item(b, 1)));
        waitFor(() -> b.loadingLayout.getVisibility() == View.VISIBLE);
        // The listener is built by hand on item 1's frame, so the test can feed it player states
        // directly.
        PlayerListener listener = new PlayerListener(new AtomicReference<>(false), play, (FrameLayout) ((ViewGroup) item(b, 1)).getChildAt(1));
        // Buffering keeps the loading view up, and ready hides it.
        onMain(() -> listener.onPlayerStateChanged(true, Player.STATE_BUFFERING));
        assertEquals(View.VISIBLE, b.loadingLayout.getVisibility());
        onMain(() -> listener.onPlayerStateChanged(true, Player.STATE_READY));
        assertEquals(View.GONE, b.loadingLayout.getVisibility());

        // each jump to a page not laid out yet waits for its view again
        for (int i = 0; i < 12; i++) {
            // Alternates between 5 and 0 for twelve jumps, each wait needing a player to attach to
            // the page jumped to.
            int position = i % 2 == 0 ? 5 : 0;
            onMain(() -> b.videoViewPage.setCurrentItem(position, false));
            waitFor(() -> playerOn(item(b, position)));
        }
    }

    /** The next activity started (ARouter starts it after its interceptors, off the main thread). */
    private static Intent started() {
        Intent[] started = new Intent[1];
        // The start is polled because it happens off the main thread; the assignment inside the
        // condition keeps the intent found.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Taps the grid's cell at position, and opens the page the app asked for. */
    private static PlayPageActivity2 openPlayPage(int position) {
        CategoryListFgmBinding lb = homeFirstCategory(new HomePageBinding[1]);
        // Cells are found by position, so this one must already be laid out, which
        // homeFirstCategory waited for.
        click(lb.rvHome.getLayoutManager().findViewByPosition(position));
        Intent started = started();
        assertEquals(PlayPageActivity2.class.getName(), started.getComponent().getClassName());
        // The intent the app started is passed on, so its extras reach the play page.
        return TestSupport.launch(PlayPageActivity2.class, started);
    }

    private static PlayPageBinding binding(PlayPageActivity2 play) {
        // The page's root layout is the first child of the content frame.
        return PlayPageBinding.bind(((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Clicks v, and returns the text of the progress dialog that the click shows. */
    private static String clickForProgress(FragmentActivity activity, View v) {
        String[] text = new String[1];
        // Click and lookup run in one main-thread task, so the dialog is read before the looper
        // goes idle and later work could remove it.
        onMain(() -> {
            v.performClick();
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("LoadingDialog");
            text[0] = ((TextView) dialog.requireView().findViewById(R.id.loading_tv)).getText().toString();
        });
        return text[0];
    }

    private static View item(PlayPageBinding b, int position) {
        // The pager holds its pages in a RecyclerView at child 0; the result is null when the
        // position is not laid out.
        return ((RecyclerView) b.videoViewPage.getChildAt(0)).getLayoutManager().findViewByPosition(position);
    }

    private static boolean playerOn(View item) {
        ViewGroup videoLayout = item == null ? null : item.findViewById(R.id.video_layout);
        // A player counts as attached when video_layout holds exactly one child, a PlayerView with
        // a player set.
        return videoLayout != null && videoLayout.getChildCount() == 1
                && ((PlayerView) videoLayout.getChildAt(0)).getPlayer() != null;
    }

    @Test
    public void aTappedTemplatePlaysAtItsPositionAndTheNextPageLoadsNearTheEnd() {
        PlayPageActivity2 play = openPlayPage(3);
        PlayPageBinding b = binding(play);
        assertEquals(3, b.videoViewPage.getCurrentItem());
        waitFor(() -> playerOn(item(b, 3)));
        // The stand-in's bytes never get ready to play: the loading view stays up.
        waitFor(() -> b.loadingLayout.getVisibility() == View.VISIBLE);
        assertEquals(10, b.videoViewPage.getAdapter().getItemCount());

        int requests = server.bodies("/video/ai/template_list").size();
        // Jumping to item 9, the last of 10, triggers one request for page 2 and adds its 2 items.
        onMain(() -> b.videoViewPage.setCurrentItem(9, false));
        waitFor(() -> b.videoViewPage.getAdapter().getItemCount() == 12);
        assertEquals(requests + 1, server.bodies("/video/ai/template_list").size());
        assertEquals(2, last("/video/ai/template_list").get("page").getAsInt());
        waitFor(() -> playerOn(item(b, 9)));
        // Once item 9 has its player, item 3 no longer has one.
        assertFalse(playerOn(item(b, 3)));

        // The make button keeps the shown template and opens the make page.
        click(item(b, 9).findViewById(R.id.make_btn));
        // The same entity object the adapter holds at 9, not a copy, becomes the current template.
        assertSame(((com.yf.shanlinga.ui.adapter.TemplateAdapter) b.videoViewPage.getAdapter()).getItems().get(9),
                TemplateViewModel.getTemplateEntity());
        assertEquals(MakePageActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theSaveButtonDownloadsTheVideoIntoTheGallery() throws Exception {
        PlayPageActivity2 play = openPlayPage(1);
        PlayPageBinding b = binding(play);
        waitFor(() -> playerOn(item(b, 1)));
        // The save tap shows the download progress dialog, read within the tap's own main-thread
        // task.
        assertEquals("正在下载视频", clickForProgress(play, item(b, 1).findViewById(R.id.save)));
        waitForToast("保存成功");
        waitFor(() -> play.getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null);
        // The downloaded file keeps the name ending item 1's video URL, and its bytes are what the
        // server serves for that path.
        File saved = new File(play.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "t102.mp4");
        assertEquals("stand-in media /media/t102.mp4", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(play.getContentResolver()).getInsertStatements();
        // The last insert must go to the external video collection under the same display name.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("t102.mp4", insert.getContentValues().getAsString(MediaStore.Video.Media.DISPLAY_NAME));
    }

    @Test
    public void aDownloadThatFailsSaysSoAndSavesNothing() {
        TemplateEntity unreachable = new TemplateEntity();
        unreachable.setCategoryId(1L);
        // A single template whose download is expected to fail, sending the save through its
        // failure path.
        unreachable.setVideoUrl("ftp://127.0.0.1/t999.mp4");
        // The list is set straight on the view model, and the page is opened with noMoreData set,
        // without going through the home grid.
        TemplateViewModel.Companion.setTemplateEntities(new ArrayList<>(Collections.singletonList(unreachable)));
        PlayPageActivity2 play = TestSupport.launch(PlayPageActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayPageActivity2.class).putExtra("noMoreData", true));
        PlayPageBinding b = binding(play);
        waitFor(() -> playerOn(item(b, 0)));
        assertEquals("正在下载视频", clickForProgress(play, item(b, 0).findViewById(R.id.save)));
        waitForToast("下载失败");
        waitFor(() -> play.getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null);
        // A failed download leaves no MediaStore insert behind.
        assertTrue(shadowOf(play.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void aReportSendsTheChosenTagsAndTextAndARefusalAsksToTryAgain() {
        PlayPageActivity2 play = openPlayPage(0);
        PlayPageBinding b = binding(play);
        assertEquals(View.GONE, b.jbWindow.getVisibility());
        // The more button shows the report window; tapping that window hides it and opens the
        // feedback dialog.
        click(b.more);
        assertEquals(View.VISIBLE, b.jbWindow.getVisibility());
        click(b.jbWindow);
        assertEquals(View.GONE, b.jbWindow.getVisibility());
        Fragment dialog = play.getSupportFragmentManager().findFragmentByTag("FeedbackDialogFragment");
        FeedbackDialogBinding fb = FeedbackDialogBinding.bind(dialog.requireView());
        // rule1 and exce1 start selected; the taps add rule3 and exce3 and unselect exce1, so each
        // tag toggles.
        assertTrue(fb.rule1.isSelected());
        assertTrue(fb.exce1.isSelected());
        assertFalse(fb.rule3.isSelected());
        click(fb.rule3);
        click(fb.exce1);
        click(fb.exce3);
        assertTrue(fb.rule3.isSelected());
        assertFalse(fb.exce1.isSelected());
        // 500 characters turn the counter red and 8 turn it green, the count tracking the text's
        // length.
        onMain(() -> fb.descText.setText(new String(new char[500]).replace('\0', 'a')));
        assertEquals("500", fb.textCount.getText().toString());
        assertEquals(Color.RED, fb.textCount.getCurrentTextColor());
        onMain(() -> fb.descText.setText("画面和描述对不上"));
        assertEquals("8", fb.textCount.getText().toString());
        assertEquals(Color.GREEN, fb.textCount.getCurrentTextColor());

        // A changed secret makes the server refuse the signature, so the commit fails with a retry
        // toast; finally restores the secret even if the wait times out.
        server.setAppSecret("another secret");
        try {
            click(fb.commitBtn);
            waitForToast("反馈失败，请重试");
        } finally {
            server.setAppSecret("YOUR_APP_SECRET");
        }
        // The dialog stays open after a failure, so the second commit is sent from it.
        assertTrue(dialog.isAdded());
        assertEquals("正在反馈中...", clickForProgress(play, fb.commitBtn));
        waitForToast("感谢您的反馈，我们会尽快处理~");
        waitFor(() -> play.getSupportFragmentManager().findFragmentByTag("FeedbackDialogFragment") == null);
        JsonObject report = last("/video/ai/report");
        // The two tags selected in one group are joined with a bar in one field, while the
        // remaining tag and the text fill the other two fields.
        assertEquals("色情低俗|违法犯罪", report.get("content_illegal").getAsString());
        assertEquals("与描述不符", report.get("content_effect").getAsString());
        assertEquals("画面和描述对不上", report.get("content_other").getAsString());
    }
}
