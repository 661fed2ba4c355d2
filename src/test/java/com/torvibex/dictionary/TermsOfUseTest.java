/*
 * Robolectric test that starts a local DownloadServer offering one small file and asks
 * TermsOfUseActivity to download it. The activity fetches the file in the background, stores it
 * under the cache directory and starts an ACTION_VIEW intent with the PDF type. The test polls the
 * main looper until that intent appears and then checks the stored file's length. The server is
 * stopped in a finally block so a failed assertion does not leave it running.
 */
package com.torvibex.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torvibex.stub.DownloadServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Collections;

/**
 * A terms-of-use PDF is downloaded (from the local stand-in server) and handed to a PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsOfUseTest {

    @Test
    public void pdfIsDownloadedAndOpened() throws Exception {
        // Only the leading bytes look like a PDF header, and the byte count is what the test later
        // compares with the stored file.
        byte[] pdf = "%PDF-1.4 terms".getBytes("UTF-8");
        DownloadServer server = DownloadServer.start(Collections.singletonMap("terms.pdf", pdf));
        // Robolectric reports no free space unless told otherwise.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        try {
            TermsOfUseActivity activity = Robolectric.buildActivity(TermsOfUseActivity.class).setup().get();
            activity.downloadDocument(server.url() + "terms.pdf");
            Intent viewer = null;
            // Polls up to 200 times with 20 ms sleeps, about 4 s, draining the looper each time so
            // the download's completion can start the viewer.
            for (int i = 0; i < 200 && viewer == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                viewer = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(viewer);
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals("application/pdf", viewer.getType());
            // The file is kept as cache/terms/terms.pdf, and a matching length shows the whole
            // body was written.
            assertEquals(pdf.length, new File(new File(activity.getCacheDir(), "terms"), "terms.pdf").length());
        } finally {
            server.stop();
        }
    }
}
