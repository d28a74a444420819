/*
 * Robolectric tests that drive the make page through its views against a stub video API server,
 * which is started once for the whole class. Every view action runs on the main thread through the
 * Instrumentation and then waits for idle, so assertions see settled UI. Tests host
 * MakePageFragment either inside a plain ImmersionActivity or through MakePageActivity, which
 * reads the template set on TemplateViewModel's companion before launch. Submissions are checked
 * three ways: by the request bodies the server recorded, by TemplateResultCache entries, and by
 * MekerAddEvents callbacks. The last test seeds tasks through ReqManager directly and lets
 * JobManager poll them to an end state.
 */
package com.yf.shanlinga.ui;

import static com.yf.shanlinga.TestSupport.waitFor;
import static com.yf.shanlinga.TestSupport.waitForToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ai.common.ui.utils.ImmersionActivity;
import com.yf.shanlinga.TestSupport;
import com.google.gson.JsonObject;
import com.yf.shanlinga.R;
import com.yf.shanlinga.databinding.MakePageBinding;
import com.yf.shanlinga.databinding.UploadImageDialogBinding;
import com.yf.shanlinga.stub.VideoApiServer;
import com.yf.shanlinga.ui.data.DataTemplate.TemplateEntity;
import com.yf.shanlinga.ui.data.TemplateResultCache;
import com.yf.shanlinga.ui.data.remote.parser.TaskIdParser;
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateViewModel;
import com.yf.shanlinga.utils.job.JobManager;
import com.yf.shanlinga.utils.job.MekerAddEvents;
import com.yf.shanlinga.utils.job.MekerStateEvents;
import com.yf.shanlinga.utils.network.ReqManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The make tab (text and photo to video), the template page, and the following of making tasks. */
@RunWith(RobolectricTestRunner.class)
public class MakePageTest {
    /**
     * Order matters because the permission test compares the requested array with
     * assertArrayEquals. The grant results it sends back, {0, 0}, must match this length.
     */
    private static final String[] PERMS = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
    /**
     * Shared by every test and kept across them, so recorded bodies and tasks build up over the
     * class. That is why tests read the last recorded body rather than the first.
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

    private static Instrumentation inst() {
        return InstrumentationRegistry.getInstrumentation();
    }

    /**
     * The one-element array carries the activity out of the runOnMainSync lambda. setup() takes it
     * through to resumed, and waitForIdleSync lets posted work finish before the caller touches
     * views.
     */
    private static <T extends Activity> T launch(Class<T> cls) {
        Object[] a = new Object[1];
        inst().runOnMainSync(() -> a[0] = Robolectric.buildActivity(cls).setup().get());
        inst().waitForIdleSync();
        return cls.cast(a[0]);
    }

    /** The make tab in a host activity. */
    private static MakePageFragment make() {
        ImmersionActivity host = launch(ImmersionActivity.class);
        MakePageFragment f = new MakePageFragment();
        // commitNow attaches the fragment synchronously, so requireView() works as soon as make()
        // returns.
        inst().runOnMainSync(() -> host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow());
        inst().waitForIdleSync();
        return f;
    }

    private static void click(View v) {
        inst().runOnMainSync(v::performClick);
        inst().waitForIdleSync();
    }

    private static void type(MakePageBinding b, String text) {
        inst().runOnMainSync(() -> b.descText.setText(text));
    }

    /**
     * An all-black square whose side picks the outcome of the page's size check: the tests expect
     * 800 and 600 to pass and 200 to raise the size warning.
     */
    private static BufferedImage image(int size) {
        return new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
    }

    /**
     * Must be called before the make button is clicked, because only events published after
     * observe is registered land in the list.
     */
    private static List<TemplateEntity> added(Fragment owner) {
        List<TemplateEntity> list = new ArrayList<>();
        inst().runOnMainSync(() -> MekerAddEvents.observe(owner, list::add));
        return list;
    }

    private static void selected(MakePageBinding b, View expected) {
        // Checks that exactly the expected ratio button is selected. For example, with expected =
        // video11, video169 and video916 must be unselected and video11 selected.
        for (View v : new View[]{b.video169, b.video916, b.video11}) assertEquals(v == expected, v.isSelected());
    }

    @Test
    public void textToVideoSubmitsThePromptAndTheShownRatio() {
        MakePageFragment f = make();
        MakePageBinding b = MakePageBinding.bind(f.requireView());
        List<TemplateEntity> added = added(f);
        click(b.textToVideoTab);
        // The text tab shows the random-prompt icon and hides the whole image area.
        assertEquals(View.VISIBLE, b.sjIcon.getVisibility());
        assertEquals(View.GONE, b.imageLayout.getVisibility());
        // Submitting with an empty description shows a toast instead of sending anything.
        click(b.makeBtn);
        waitForToast("创意描述不可以为空~");

        // The icon fills in a non-empty prompt, and the counter shows its length in green.
        click(b.sjIcon);
        String prompt = b.descText.getText().toString();
        assertFalse(prompt.isEmpty());
        assertEquals(String.valueOf(prompt.length()), b.textCount.getText().toString());
        assertEquals(Color.GREEN, b.textCount.getCurrentTextColor());
        // new char[2000] holds only '\0', so the replace gives 2000 'a's. At that length the
        // counter turns red.
        type(b, new String(new char[2000]).replace('\0', 'a'));
        assertEquals("2000", b.textCount.getText().toString());
        assertEquals(Color.RED, b.textCount.getCurrentTextColor());
        click(b.cleanTextIcon);
        assertEquals("", b.descText.getText().toString());

        type(b, "一只猫在月光下跳舞");
        click(b.video11);
        selected(b, b.video11);
        click(b.video169);
        selected(b, b.video169);
        String[] progress = new String[1];
        // The click and the dialog lookup share one main-thread block so the progress text is read
        // while the LoadingDialog is still attached. Once the success toast appears, the dialog is
        // gone, as checked below.
        inst().runOnMainSync(() -> {
            b.makeBtn.performClick();
            Fragment dialog = f.requireActivity().getSupportFragmentManager().findFragmentByTag("LoadingDialog");
            progress[0] = ((android.widget.TextView) dialog.requireView().findViewById(R.id.loading_tv)).getText().toString();
        });
        assertEquals("正在提交制作...", progress[0]);
        waitForToast("提交成功，请前往我的页面查看制作结果~");
        assertNull(f.requireActivity().getSupportFragmentManager().findFragmentByTag("LoadingDialog"));

        // Bodies build up across tests, so the last one belongs to this submit.
        List<JsonObject> sent = server.bodies("/video/ai/textToVideo");
        JsonObject body = sent.get(sent.size() - 1);
        assertEquals("一只猫在月光下跳舞", body.get("text").getAsString());
        assertEquals("16:9", body.get("ratio").getAsString());
        // A text submit carries no image field at all.
        assertFalse(body.has("image"));
        assertEquals(1, added.size());
        // The entity passed to the add event must also be in the cache, in the making state, with
        // the chosen ratio and the text type.
        TemplateEntity stored = TemplateResultCache.getResult(added.get(0).getTaskId());
        assertTrue(server.tasks.containsKey(stored.getTaskId()));
        assertEquals(TemplateEntity.MAKE_STATE_MAKING, stored.getMakeState());
        assertEquals(TemplateEntity.TEXT_TYPE, stored.getType());
        assertEquals("16:9", stored.getRatio());
    }

    @Test
    public void aRefusedSubmitShowsItsFailureAndStoresNothing() {
        MakePageFragment f = make();
        MakePageBinding b = MakePageBinding.bind(f.requireView());
        List<TemplateEntity> added = added(f);
        // The cache size is taken first so the check does not depend on what earlier tests stored.
        int stored = TemplateResultCache.getAllResults().size();
        click(b.textToVideoTab);
        type(b, "雨中的城市");
        // A different secret makes the server reject the request signature. The finally block
        // restores the secret so later tests in the class can still submit.
        server.setAppSecret("another secret");
        try {
            click(b.makeBtn);
            waitForToast("提交失败，错误信息：sign mismatch,请重试~");
        } finally {
            server.setAppSecret("YOUR_APP_SECRET");
        }
        // A refused submit neither fires an add event nor grows the cache.
        assertTrue(added.isEmpty());
        assertEquals(stored, TemplateResultCache.getAllResults().size());
    }

    @Test
    public void photoToVideoAsksPermissionsPicksFromTheGalleryAndSendsTheBase64() throws Exception {
        MakePageFragment f = make();
        FragmentActivity act = f.requireActivity();
        MakePageBinding b = MakePageBinding.bind(f.requireView());
        List<TemplateEntity> added = added(f);
        type(b, "让照片里的人微笑");
        // No tab is clicked here, so the page is in photo mode. Submitting without an image only
        // warns.
        click(b.makeBtn);
        waitForToast("需要选择一张图片~");

        click(b.addImage);
        UploadImageDialogBinding choice = UploadImageDialogBinding.bind(
                act.getSupportFragmentManager().findFragmentByTag("ChoiceDialog").requireView());
        click(choice.album);
        ShadowActivity shadow = shadowOf(act);
        // The album choice requests permissions first. The explanation layout stays visible while
        // the request is pending.
        waitFor(() -> shadow.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(PERMS, request.requestedPermissions);
        assertEquals(View.VISIBLE, b.pmsLayout.getVisibility());
        // Robolectric does not answer permission requests by itself, so the test grants both
        // permissions and then delivers the result by hand. Each 0 is PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        inst().runOnMainSync(() -> act.onRequestPermissionsResult(request.requestCode, PERMS, new int[]{0, 0}));
        // Once granted, the page starts a gallery pick on the images URI and hides the explanation
        // layout.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals(View.GONE, b.pmsLayout.getVisibility());

        // A real JPEG is written to the cache dir and returned as the picked file Uri, so the page
        // has actual bytes to read and encode.
        File photo = new File(act.getCacheDir(), "gallery.jpg");
        ImageIO.write(image(800), "jpg", photo);
        inst().runOnMainSync(() -> shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo))));
        // Loading the picked image is awaited, after which add is hidden and clear/change are
        // shown.
        waitFor(() -> b.imageRes.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.addImage.getVisibility());
        assertEquals(View.VISIBLE, b.cleanImage.getVisibility());
        assertEquals(View.VISIBLE, b.changeImage.getVisibility());

        click(b.makeBtn);
        waitForToast("提交成功，请前往我的页面查看制作结果~");
        List<JsonObject> sent = server.bodies("/video/ai/imageToVideo");
        JsonObject body = sent.get(sent.size() - 1);
        assertEquals("让照片里的人微笑", body.get("text").getAsString());
        // No ratio was clicked, so the default ratio in photo mode is 9:16.
        assertEquals("9:16", body.get("ratio").getAsString());
        String image = body.get("image").getAsString();
        assertTrue(image.startsWith("data:image/jpeg;base64,"));
        // 23 is the length of the "data:image/jpeg;base64," prefix. The MIME decoder accepts line
        // breaks in the remainder.
        assertTrue(Base64.getMimeDecoder().decode(image.substring(23)).length > 0);
        TemplateEntity stored = TemplateResultCache.getResult(added.get(0).getTaskId());
        assertEquals(TemplateEntity.IMAGE_TYPE, stored.getType());
        // The stored entity's image URL is a local path to a file that exists.
        assertTrue(new File(stored.getImageUrl()).exists());

        // Clearing the image brings back the add button and hides the preview.
        click(b.cleanImage);
        assertEquals(View.VISIBLE, b.addImage.getVisibility());
        assertEquals(View.GONE, b.imageRes.getVisibility());
    }

    @Test
    public void aPhotoTemplateWithoutItsPictureStillOpens() {
        // A photo template with a description but no image URL must still open and show the
        // preview view.
        TemplateEntity template = new TemplateEntity();
        template.setType(TemplateEntity.IMAGE_TYPE);
        template.setDescription("没有图片的模板");
        TemplateViewModel.Companion.setTemplateEntity(template);
        MakePageBinding b = page(TestSupport.launch(MakePageActivity.class));
        assertEquals("没有图片的模板", b.descText.getText().toString());
        assertEquals(View.VISIBLE, b.imageRes.getVisibility());
    }

    @Test
    public void aCameraPhotoTooSmallIsShownWithTheSizeWarning() throws Exception {
        // Permissions are granted up front, so the camera path starts the capture without asking,
        // as asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // as on a device, the app's external files dir lies inside the external storage (file_paths: external-path)
        String externalFiles = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getAbsolutePath();
        // The external storage root is set to the part of the external files path before
        // "/Android/", so the files dir lies inside it.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(externalFiles.substring(0, externalFiles.indexOf("/Android/"))));
        // Registers an activity for ACTION_IMAGE_CAPTURE so that a capture intent resolves to
        // something.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MakePageFragment f = make();
        FragmentActivity act = f.requireActivity();
        MakePageBinding b = MakePageBinding.bind(f.requireView());
        click(b.addImage);
        click(UploadImageDialogBinding.bind(act.getSupportFragmentManager().findFragmentByTag("ChoiceDialog").requireView()).camera);
        ShadowActivity shadow = shadowOf(act);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        assertNull(shadow.getLastRequestedPermission());
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture output is a FileProvider Uri. Its last path segment names the file the page
        // expects in the pictures dir, so the test writes a 200px image there before returning.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.yf.shanlinga.fileprovider", output.getAuthority());
        ImageIO.write(image(200), "jpg", new File(act.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        // A camera result carries no data Intent, so the page has to read the file it named.
        inst().runOnMainSync(() -> shadow.receiveResult(capture, Activity.RESULT_OK, null));
        // A too-small photo triggers the warning but is still shown.
        waitForToast("图片尺寸不符合要求，建议重新选择图片~");
        assertEquals(View.VISIBLE, b.imageRes.getVisibility());
    }

    @Test
    public void theTemplatePageShowsTheTemplateAndBackClosesIt() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "template.jpg");
        ImageIO.write(image(600), "jpg", picture);
        TemplateEntity template = new TemplateEntity();
        template.setType(TemplateEntity.IMAGE_TYPE);
        template.setDescription("海边的日落");
        template.setRatio("1:1");
        template.setImageUrl(picture.getAbsolutePath());
        TemplateViewModel.Companion.setTemplateEntity(template);
        // The controller is kept so the test can drive the activity through a later
        // pause/stop/restart/resume cycle.
        @SuppressWarnings("unchecked")
        ActivityController<MakePageActivity>[] controller = new ActivityController[1];
        inst().runOnMainSync(() -> controller[0] = Robolectric.buildActivity(MakePageActivity.class).setup());
        inst().waitForIdleSync();
        MakePageActivity act = controller[0].get();
        MakePageBinding b = page(act);
        // In template mode the title is shown, and the app name and top tabs are hidden. Text,
        // ratio (1:1 here) and image come from the template.
        assertEquals(View.VISIBLE, b.title.getVisibility());
        assertEquals(View.GONE, b.appName.getVisibility());
        assertEquals(View.GONE, b.topTabLayout.getVisibility());
        assertEquals("海边的日落", b.descText.getText().toString());
        selected(b, b.video11);
        assertEquals(View.VISIBLE, b.imageLayout.getVisibility());
        assertEquals(View.VISIBLE, b.imageRes.getVisibility());
        // the user's ratio and text stay when the page comes back to the front
        click(b.video169);
        type(b, "海边的日出");
        // A full background/foreground cycle must not reset the ratio or text the user changed
        // back to the template's values.
        inst().runOnMainSync(() -> controller[0].pause().stop().restart().resume());
        inst().waitForIdleSync();
        selected(b, b.video169);
        assertEquals("海边的日出", b.descText.getText().toString());
        // Back finishes the template activity.
        click(b.back);
        assertTrue(act.isFinishing());

        // The template object is changed after being set, and the next launch is expected to show
        // text mode with a 9:16 ratio.
        template.setType(TemplateEntity.TEXT_TYPE);
        template.setRatio("9:16");
        b = page(launch(MakePageActivity.class));
        assertEquals("文生视频", b.title.getText().toString());
        assertEquals(View.GONE, b.imageLayout.getVisibility());
        selected(b, b.video916);
    }

    /** The make page that the template activity opened through its route. */
    private static MakePageBinding page(FragmentActivity act) {
        // Returns the first MakePageFragment attached to the activity, and fails the test if there
        // is none.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof MakePageFragment) return MakePageBinding.bind(f.requireView());
        }
        throw new AssertionError("no make page");
    }

    private static String generate(String base64) {
        String[] id = new String[1];
        // Calls the generate request directly, without the page, and waits until the success
        // callback parses a task id.
        inst().runOnMainSync(() -> ReqManager.INSTANCE.generateVideo(0L, "跟进", base64, "16:9", new ReqManager.ReqCallback() {
            @Override
            public void onSuccess(String data) {
                id[0] = new TaskIdParser(data).getTaskId();
            }
        }));
        waitFor(() -> id[0] != null);
        // The task is saved as making so that the job has it to follow.
        TemplateEntity e = new TemplateEntity();
        e.setTaskId(id[0]);
        e.setMakeState(TemplateEntity.MAKE_STATE_MAKING);
        TemplateResultCache.saveResult(e);
        return id[0];
    }

    @Test
    public void makingResultsAreFollowedUntilDoneOrFailed() throws Exception {
        ImmersionActivity owner = launch(ImmersionActivity.class);
        List<TemplateEntity> changed = new ArrayList<>();
        inst().runOnMainSync(() -> MekerStateEvents.observe(owner, changed::add));
        // An empty image string makes one task; a malformed base64 payload makes another, which
        // the test expects to end as failed.
        String ok = generate("");
        String bad = generate("data:image/jpeg;base64,%%%");
        // The job starts only after both tasks are cached, so it sees both.
        JobManager.start();
        // Waits until neither task is still making before checking either one.
        waitFor(() -> TemplateResultCache.getResult(ok).getMakeState() != TemplateEntity.MAKE_STATE_MAKING
                && TemplateResultCache.getResult(bad).getMakeState() != TemplateEntity.MAKE_STATE_MAKING);

        TemplateEntity done = TemplateResultCache.getResult(ok);
        assertEquals(TemplateEntity.MAKE_STATE_SUCCESS, done.getMakeState());
        // A finished task's video URL is the server base URL plus /media/result_<id>.mp4.
        assertEquals(server.baseUrl() + "/media/result_" + ok + ".mp4", done.getVideoUrl());
        assertEquals(TemplateEntity.MAKE_STATE_FAILS, TemplateResultCache.getResult(bad).getMakeState());
        assertTrue(changed.contains(done));
        // A finished task leaves the making-id set.
        assertFalse(TemplateResultCache.getMakingIds().contains(ok));
        int queries = server.tasks.get(ok).get("queries").getAsInt();
        // Ten more seconds of clock time bring no new queries for the finished task, showing that
        // polling stopped once it was done.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        inst().waitForIdleSync();
        assertEquals(queries, server.tasks.get(ok).get("queries").getAsInt());
        // The failed task was queried exactly twice.
        assertEquals(2, server.tasks.get(bad).get("queries").getAsInt());
    }
}
