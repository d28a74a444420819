/*
 * Robolectric tests that drive the mine tab fragment and the settings, about and algorithm screens
 * through their real views. Each test seeds TemplateResultCache where it needs rows, mounts the
 * fragment from its router path in an ImmersionActivity, and clicks views on the main thread. It
 * then checks bound rows, started intents, toasts, the clipboard and finishing state.
 * TemplateResultCache, TemplateViewModel and the application's queue of started activities are
 * shared state, so tests pop stale intents from that queue before asserting on the next one.
 */
package com.yf.shanlinga.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.common.ui.config.UrlConfig;
import com.ai.common.ui.utils.FragmentRouter;
import com.ai.common.ui.utils.ImmersionActivity;
import com.ai.common.ui.utils.Qid;
import com.yf.shanlinga.R;
import com.yf.shanlinga.TestSupport;
import com.yf.shanlinga.databinding.DialogContactUsBinding;
import com.yf.shanlinga.databinding.MakeResultListItemBinding;
import com.yf.shanlinga.ui.data.DataTemplate.TemplateEntity;
import com.yf.shanlinga.ui.data.TemplateResultCache;
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateViewModel;
import com.yf.shanlinga.ui.dialog.ContactDialog;
import com.yf.shanlinga.ui.result.TemplateAdapter;
import com.yf.shanlinga.utils.job.MekerAddEvents;
import com.yf.shanlinga.utils.job.MekerStateEvents;

import java.util.Collections;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mine tab, its contact dialog and the settings pages, through the real screens and routes. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    /**
     * Used by row to create and bind a holder synchronously on the main thread, so the binding is
     * complete when row returns.
     */
    private static final Instrumentation INST = TestSupport.INST;

    @Before
    public void routes() {
        // Fixes the zone so the asserted time text is stable: 1700000000000 ms formats as
        // 2023-11-14 22:13:20 in UTC, but it would shift in another default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Builds a cache entry with a fixed make time. The video URL is set only for state 1002. The
     * assertions below expect state 1001 to show the making layout, 1003 the failed layout and
     * 1002 neither, and type 1 to be titled AI文生视频 and type 2 AI图生视频.
     */
    private static TemplateEntity result(String id, int type, int state) {
        TemplateEntity e = new TemplateEntity();
        e.setTaskId(id);
        e.setType(type);
        e.setMakeState(state);
        e.setMakeTime(1700000000000L);
        e.setImageUrl("http://127.0.0.1:9/i.png");
        e.setVideoUrl(state == 1002 ? "http://127.0.0.1:9/v.mp4" : null);
        return e;
    }

    /**
     * Adds the fragment with commitNow on the main thread, so its view exists as soon as this
     * returns and requireView works.
     */
    private static MinePageFragment mine() {
        ImmersionActivity host = TestSupport.launch(ImmersionActivity.class);
        MinePageFragment f = (MinePageFragment) FragmentRouter.INSTANCE.buildFragment("/module_pure/mine_page", Collections.emptyMap());
        TestSupport.onMain(() -> host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow());
        return f;
    }

    private static void click(View v) {
        TestSupport.onMain(v::performClick);
    }

    /**
     * Robolectric pops the intent from the queue, so each call returns the next start once, or
     * null when none is queued.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Row i of the result list, bound by the list's own adapter. */
    private static MakeResultListItemBinding row(MinePageFragment f, int i) {
        // Builds a fresh holder from the list's adapter and binds position i. This reads the
        // adapter's data without waiting for the RecyclerView to lay out its children.
        RecyclerView rv = f.requireView().findViewById(R.id.result_recycler);
        TemplateAdapter.ViewHolder[] vh = new TemplateAdapter.ViewHolder[1];
        INST.runOnMainSync(() -> {
            TemplateAdapter adapter = (TemplateAdapter) rv.getAdapter();
            vh[0] = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(vh[0], i);
        });
        // The one-element array carries the holder out of the lambda, which cannot assign a local.
        return vh[0].getBinding();
    }

    @Test
    public void listsStoredResultsNewestFirstInTheirStates() {
        TemplateResultCache.saveResult(result("mine-ok", 1, 1002));
        TemplateResultCache.saveResult(result("mine-fail", 2, 1003));
        TemplateResultCache.saveResult(result("mine-making", 1, 1001));
        // All three entries share one make time, so the expected order is the reverse of the save
        // order: making, failed, ok.
        MinePageFragment f = mine();

        MakeResultListItemBinding making = row(f, 0), failed = row(f, 1), ok = row(f, 2);
        assertEquals("AI文生视频", making.title.getText().toString());
        assertEquals("2023-11-14 22:13:20", making.timeTv.getText().toString());
        assertEquals(View.VISIBLE, making.makingLayout.getVisibility());
        assertEquals(View.GONE, making.makeFaileLayout.getVisibility());
        assertEquals("AI图生视频", failed.title.getText().toString());
        assertEquals(View.VISIBLE, failed.makeFaileLayout.getVisibility());
        assertEquals(View.GONE, failed.makingLayout.getVisibility());
        assertEquals(View.GONE, ok.makingLayout.getVisibility());
        assertEquals(View.GONE, ok.makeFaileLayout.getVisibility());

        // Drops any start queued while mounting, so the next pop is the one caused by the remake
        // click.
        nextStarted();
        click(failed.reMakeBtn);
        // The remake click stores the failed entry in TemplateViewModel before it opens the make
        // page.
        assertEquals("mine-fail", TemplateViewModel.getTemplateEntity().getTaskId());
        assertEquals(MakePageActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(ok.container);
        Intent play = nextStarted();
        assertEquals(PlayPageActivity2.class.getName(), play.getComponent().getClassName());
        // The ok entry is row 2 of the list, yet the player is expected to open at position 0 with
        // that entry first in the view model's list.
        assertEquals(0, play.getIntExtra("init_position", -1));
        assertEquals("mine-ok", ((TemplateEntity) TemplateViewModel.getTemplateEntities().get(0)).getTaskId());

        // a making result appears on top; its state change updates its row
        TemplateEntity fresh = result("mine-new", 2, 1001);
        TemplateResultCache.saveResult(fresh);
        // Saving to the cache alone is not asserted to change the list. Here the add event is
        // posted as well, and the new entry is expected at the top.
        TestSupport.onMain(() -> MekerAddEvents.postValue(fresh));
        assertEquals(View.VISIBLE, row(f, 0).makingLayout.getVisibility());
        // Same task id with state 1003, so the state event should rebind the existing top row, not
        // add a row.
        TemplateEntity done = result("mine-new", 2, 1003);
        TemplateResultCache.saveResult(done);
        TestSupport.onMain(() -> MekerStateEvents.postValue(done));
        assertEquals(View.VISIBLE, row(f, 0).makeFaileLayout.getVisibility());
    }

    @Test
    public void reloadedResultsShowInTheListInTheirNewOrder() {
        TemplateResultCache.saveResult(result("reload-text", 1, 1002));
        MinePageFragment f = mine();
        RecyclerView rv = f.requireView().findViewById(R.id.result_recycler);
        // Waits for the first load to lay out, so the reload below replaces a populated list.
        TestSupport.waitFor(() -> rv.getChildCount() > 0);
        TemplateResultCache.saveResult(result("reload-image", 2, 1002));
        TestSupport.onMain(((TemplateAdapter) rv.getAdapter())::loadResults);
        // findViewHolderForAdapterPosition returns null, or a stale holder, while a layout or
        // adapter update is pending, so this waits until both have settled.
        TestSupport.waitFor(() -> !rv.isLayoutRequested() && !rv.hasPendingAdapterUpdates());
        TemplateAdapter.ViewHolder top = (TemplateAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(0);
        // The entry saved last (type 2) is expected on top after the reload.
        assertEquals("AI图生视频", top.getBinding().title.getText().toString());
    }

    @Test
    public void tenthTapOnHeadShowsTheQid() {
        View head = mine().requireView().findViewById(R.id.head);
        // Nine taps must show no toast; only the tenth shows the Qid, after a full-width colon.
        for (int i = 0; i < 9; i++) click(head);
        assertEquals(0, ShadowToast.shownToastCount());
        click(head);
        assertEquals("Qid：" + Qid.getQid(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactDialogCopiesTheAddress() {
        MinePageFragment f = mine();
        click(f.requireView().findViewById(R.id.contact_us));
        // The dialog is looked up by the tag it is shown under, and its existing view is bound to
        // reach its fields.
        DialogFragment d = (DialogFragment) f.requireActivity().getSupportFragmentManager().findFragmentByTag("ContactDialog");
        DialogContactUsBinding b = DialogContactUsBinding.bind(d.requireView());
        click(b.phoneOrEmail);
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Checks the fixed address and that the copied text matches what the dialog shows.
        assertEquals("contact@mail.example", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(b.phoneOrEmail.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(b.close);
        // Closing is expected to remove the dialog from the manager at once, with no further
        // main-loop work.
        assertNull(f.requireActivity().getSupportFragmentManager().findFragmentByTag("ContactDialog"));
    }

    @Test
    public void settingsRowsOpenTheirPages() {
        MinePageFragment f = mine();
        click(f.requireView().findViewById(R.id.mine_entry));
        assertEquals(SettingActivity.class.getName(), shadowOf(f.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        // The settings screen is launched directly rather than from the intent above. The pop
        // after it clears the queue before its rows are clicked.
        SettingActivity s = TestSupport.launch(SettingActivity.class);
        nextStarted();
        click(s.findViewById(R.id.about_us));
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(s.findViewById(R.id.algorithm));
        assertEquals(AlgroPageAcivity.class.getName(), nextStarted().getComponent().getClassName());
        click(s.findViewById(R.id.user_policy));
        Intent agreement = nextStarted();
        // The policy pages are matched by class name string and share one activity, so they differ
        // only in the url extra taken from UrlConfig.
        assertEquals("com.yf.shanlinga.SlaiPolicyActivity", agreement.getComponent().getClassName());
        assertEquals(UrlConfig.INSTANCE.getUserAgreementUrl(), agreement.getStringExtra("url"));
        click(s.findViewById(R.id.privacy_policy));
        Intent privacy = nextStarted();
        assertEquals("com.yf.shanlinga.SlaiPolicyActivity", privacy.getComponent().getClassName());
        assertEquals(UrlConfig.INSTANCE.getPrivacyPolicyUrl(), privacy.getStringExtra("url"));
        click(s.findViewById(R.id.contact_us));
        Fragment d = s.getSupportFragmentManager().findFragmentByTag("ContactDialog");
        assertTrue(d instanceof ContactDialog);
        click(s.findViewById(R.id.back));
        assertTrue(s.isFinishing());
    }

    @Test
    public void aboutAndAlgorithmPagesGoBack() {
        AboutActivity about = TestSupport.launch(AboutActivity.class);
        // The version label reads 版本 1.0.0.
        assertEquals("版本 1.0.0", ((android.widget.TextView) about.findViewById(R.id.about_version)).getText().toString());
        click(about.findViewById(R.id.back));
        assertTrue(about.isFinishing());
        AlgroPageAcivity algro = TestSupport.launch(AlgroPageAcivity.class);
        click(algro.findViewById(R.id.back));
        assertTrue(algro.isFinishing());
    }
}
