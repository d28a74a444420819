/*
 * Tests ReqManager's requests against a local VideoApiServer started fresh for each test. It
 * covers the two view models' LiveData, video generation and status polling through the parsers,
 * the image data prefix, error envelopes and a refused signature. Calls are asynchronous, so
 * answers arrive either in a Result callback that counts down a latch or through a LiveData
 * observed on the main thread. The test thread blocks on either one for up to 20 seconds, then
 * reads the bodies the server recorded to check what was sent.
 */
package com.yf.shanlinga.net;

import static org.junit.Assert.*;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.yf.shanlinga.stub.VideoApiServer;
import com.yf.shanlinga.ui.data.DataCategory;
import com.yf.shanlinga.ui.data.DataTemplate;
import com.yf.shanlinga.ui.data.remote.parser.TaskIdParser;
import com.yf.shanlinga.ui.data.remote.parser.VideoStatusParser;
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateListViewModel;
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateViewModel;
import com.yf.shanlinga.utils.network.ReqManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ReqManager, the signing and the parsers against the stand-in video API server. */
@RunWith(RobolectricTestRunner.class)
public class ReqManagerTest {
    /**
     * A new server per test, so its recorded bodies hold only this test's requests.
     */
    private VideoApiServer server;

    @Before
    public void startServer() throws Exception {
        server = VideoApiServer.startForTests();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Records what ReqManager hands back, and whether it came on the main thread. */
    static final class Result extends ReqManager.ReqCallback {
        /**
         * Counted down once by whichever of onSuccess or onFail runs; a later answer would
         * overwrite the fields without blocking.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String data, message;
        /**
         * -1 shows that onFail has not run.
         */
        int code = -1;
        boolean onMain;

        @Override
        public void onSuccess(String data) {
            this.data = data;
            finish();
        }

        @Override
        public void onFail(Throwable t, int code, String msg) {
            this.code = code;
            this.message = msg;
            finish();
        }

        private void finish() {
            // Recorded before the countdown, so await sees the thread the answer came on.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done.countDown();
        }

        Result await() throws InterruptedException {
            // The 20 s limit turns a lost answer into a failure instead of a hang; the main-thread
            // check runs only once an answer came.
            assertTrue("no answer from ReqManager", done.await(20, TimeUnit.SECONDS));
            assertTrue("callback off the main thread", onMain);
            return this;
        }
    }

    /** Observes a LiveData on the main thread until its first value arrives. */
    private static <T> T firstValue(LiveData<T> liveData, Runnable load) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<T> value = new AtomicReference<>();
        // observeForever must be called on the main thread, and the load starts only after the
        // observer is registered, so the first posted value cannot be missed.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // Only the latest value is kept, but the latch opens on the first one.
            liveData.observeForever(v -> {
                value.set(v);
                latch.countDown();
            });
            load.run();
        });
        assertTrue("no value posted", latch.await(20, TimeUnit.SECONDS));
        return value.get();
    }

    @Test
    public void categoriesLeaveOutTheInvalidOne() throws Exception {
        TemplateListViewModel viewModel = new TemplateListViewModel();
        List<DataCategory> categories = firstValue(viewModel.getTemplateList(), viewModel::loadTemplateList);
        // Three categories remain after parsing, and the loop confirms the invalid category's name
        // appears in none of them.
        assertEquals(3, categories.size());
        assertEquals("热门", categories.get(0).getName());
        assertEquals(Long.valueOf(4), categories.get(2).getId());
        for (DataCategory c : categories) assertNotEquals("已下架", c.getName());
    }

    @Test
    public void secondPageOfTemplates() throws Exception {
        TemplateViewModel viewModel = new TemplateViewModel();
        // Asks for page 2 of the templates; with 12 in total and 10 per page, the second page
        // holds the remaining 12 - 10 = 2 entries.
        DataTemplate page2 = firstValue(viewModel.getTemplateLiveData(), () -> viewModel.loadTemplates(1, 2));
        assertEquals(Integer.valueOf(12), page2.getTotal());
        assertEquals(Integer.valueOf(10), page2.getPageSize());
        assertEquals(2, page2.getEntities().size());
        DataTemplate.TemplateEntity last = page2.getEntities().get(1);
        assertEquals(Long.valueOf(112), last.getId());
        assertEquals(Long.valueOf(1), last.getCategoryId());
        assertEquals("极光下的小木屋", last.getDescription());
        assertEquals(2, last.getType());
        assertEquals("9:16", last.getRatio());
        assertTrue(last.isHasWaterMark());
        // The video URL is built on the server's own base URL, so the check does not depend on its
        // port.
        assertEquals(server.baseUrl() + "/media/t112.mp4", last.getVideoUrl());
        // The first body recorded under the template list path shows the paging fields the app
        // sent.
        JsonObject sent = server.bodies("/video/ai/template_list").get(0);
        assertEquals(2, sent.get("page").getAsInt());
        assertEquals(10, sent.get("page_size").getAsInt());
    }

    @Test
    public void generateGivesATaskThatIsMadeThenDone() throws Exception {
        Result made = new Result();
        // An empty image string makes this a text request, as the body recorded under textToVideo
        // shows.
        ReqManager.INSTANCE.generateVideo(7L, "一只猫在弹钢琴", "", "9:16", made);
        // Besides waiting, await asserts that the answer came on the main thread.
        String taskId = new TaskIdParser(made.await().data).getTaskId();
        assertFalse(taskId.isEmpty());
        JsonObject sent = server.bodies("/video/ai/textToVideo").get(0);
        assertEquals("一只猫在弹钢琴", sent.get("text").getAsString());
        assertEquals("9:16", sent.get("ratio").getAsString());
        assertEquals(7L, sent.get("voice_id").getAsLong());

        Result first = new Result();
        // The server answers the first status poll for a task with making and the next with
        // success, so the two calls must come in this order.
        ReqManager.INSTANCE.getVideoInfo(taskId, first);
        assertEquals("making", new VideoStatusParser(first.await().data).getStatus());
        Result second = new Result();
        ReqManager.INSTANCE.getVideoInfo(taskId, second);
        VideoStatusParser done = new VideoStatusParser(second.await().data);
        assertEquals(taskId, done.getTaskId());
        assertEquals("success", done.getStatus());
        // The result URL follows from the task id: the base URL plus /media/result_, the id and
        // .mp4.
        assertEquals(server.baseUrl() + "/media/result_" + taskId + ".mp4", done.getVideoUrl());
    }

    @Test
    public void imageIsSentWithItsDataPrefix() throws Exception {
        Result made = new Result();
        // A non-empty image switches the request to the imageToVideo path, and nothing is posted
        // to textToVideo.
        ReqManager.INSTANCE.generateVideo(0L, "动起来", "iVBORw0KGgo=", "16:9", made);
        assertNotNull(new TaskIdParser(made.await().data).getTaskId());
        assertTrue(server.bodies("/video/ai/textToVideo").isEmpty());
        String image = server.bodies("/video/ai/imageToVideo").get(0).get("image").getAsString();
        // The raw base64 is sent with a JPEG data-URL header in front of it.
        assertEquals("data:image/jpeg;base64,iVBORw0KGgo=", image);
    }

    @Test
    public void errorEnvelopeReachesOnFail() throws Exception {
        Result result = new Result();
        // An unknown task id gets an error envelope; its code and message reach onFail and data
        // stays null.
        ReqManager.INSTANCE.getVideoInfo("no-such-task", result);
        result.await();
        assertNull(result.data);
        assertEquals(1002, result.code);
        assertEquals("task not found", result.message);
    }

    @Test
    public void badSignIsRefused() throws Exception {
        // With a different secret on the server, the app's signature no longer matches and the
        // server refuses with 403.
        server.setAppSecret("another secret");
        Result result = new Result();
        ReqManager.INSTANCE.reportContent("违法违规", "", "", result);
        result.await();
        assertEquals(403, result.code);
        assertEquals("sign mismatch", result.message);
        // The refused request is still recorded, with its error code and the body the app sent.
        assertEquals(403, server.received.get(0).errorCode);
        assertEquals("违法违规", server.received.get(0).json().get("content_illegal").getAsString());
    }
}
