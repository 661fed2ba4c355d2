/*
 * Runs Downloader against a local DownloadServer that serves one 100000-byte file named
 * base_1.sdc. run() builds a Request for a name into a directory, waits while the downloader still
 * has it downloading, and returns the last state the listener saw. States accumulate in one list
 * across a test, so the first entry is the first state of that test's download. Tests check that a
 * partly present file ends up equal to the served bytes, and that a name the server lacks ends in
 * an HTTP error with no file left.
 */
package com.torvibex.component.http_downloader;

import android.content.Context;

import com.torvibex.stub.DownloadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

// The downloader needs only a context, not the app
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloaderTest {
    /**
     * The served file's content; setUp fills it with a varying pattern, so bytes written at a
     * wrong offset would not match it.
     */
    private final byte[] data = new byte[100000];
    private DownloadServer server;
    private Context context;
    private final List<Status> states = new ArrayList<Status>();

    @Before
    public void setUp() throws Exception {
        // Each byte is i * 31 truncated: i = 9 gives 279, stored as 23. Neighbouring bytes differ,
        // so a shifted or doubled part shows in the comparison.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31);
        context = RuntimeEnvironment.getApplication();
        // Robolectric reports no free space unless told otherwise
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        server = DownloadServer.start(Collections.singletonMap("base_1.sdc", data));
        server.useFor(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Status run(String name, File dir) throws Exception {
        Downloader downloader = new Downloader(context, null);
        // Only STATE events are recorded; other event types are ignored.
        downloader.registerListener(new DownloadListener() {
            @Override
            public void onDownloadChanged(DownloadInfo info, Type type) {
                if (type == Type.STATE) states.add(info.status);
            }
        });
        Request request = new Request();
        request.url = name;
        request.destDir = dir;
        request.destFilename = name;
        // The full length is given even when part of the file is already in the directory.
        request.fileSize = data.length;
        downloader.add(request);
        // At most 1000 rounds of main-looper work plus 10 ms sleep, stopping as soon as the
        // request is no longer downloading, so callbacks posted to the main thread get to run.
        for (int i = 0; i < 1000 && downloader.hasDownloading(request); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The final recorded state; this throws if the listener never reported one.
        return states.get(states.size() - 1);
    }

    @Test
    public void partialFileIsResumedWithRange() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        // Only the first 40000 bytes are present, so the remaining 60000 must be added to them;
        // the full-array comparison catches a missing or repeated part.
        FileOutputStream out = new FileOutputStream(new File(dir, "base_1.sdc"));
        out.write(data, 0, 40000);
        out.close();

        assertEquals(Status.SUCCESSFULL, run("base_1.sdc", dir));
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "base_1.sdc").toPath()));
    }

    @Test
    public void missingFileEndsInHttpErrorAndLeavesNoFile() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();

        // gone_1.sdc is absent from the server's map, so the request ends with the 400–600 status.
        assertEquals(Status.HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER, run("gone_1.sdc", dir));
        // The download still passes through CONNECTING before failing.
        assertEquals(Status.CONNECTING, states.get(0));
        assertFalse(new File(dir, "gone_1.sdc").exists());
    }
}
