/*
 * Drives OpenDictionaryAPIService through its Messenger the way another app would: a MSG_LOOKUP
 * message carries the client name and the word in a Bundle and names a reply Messenger. The test
 * selects the sample product in demo mode, sets up and binds the service, then asks for one known
 * and one unknown word. A known word must come back with arg1 0 and content holding its
 * translation; an unknown one with arg1 1 and an error text.
 */
package com.evrivo.core.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ru.dorvavik.container.CatalogConfig;

/** Another app asks the bound lookup service for words of the open sample dictionary. */
@RunWith(RobolectricTestRunner.class)
public class LookupServiceTest {
    /**
     * Every reply in arrival order; ask() returns the newest one.
     */
    private final List<Message> replies = new ArrayList<Message>();

    private Message ask(Messenger service, String word) throws Exception {
        Message request = Message.obtain(null, OpenDictionaryAPIService.MSG_LOOKUP);
        Bundle data = new Bundle();
        data.putString("client", "test.client");
        data.putString("word", word);
        request.setData(data);
        // Replies are handled on the main looper; each is copied, because the looper recycles a
        // Message once handleMessage returns.
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                replies.add(copy);
            }
        });
        service.send(request);
        // Running the main looper's queued work delivers the request and its reply before the list
        // is read; without it the list could be empty and get would throw.
        shadowOf(Looper.getMainLooper()).idle();
        return replies.get(replies.size() - 1);
    }

    @Test
    public void knownWordGetsItsArticleAndUnknownOneAnError() throws Exception {
        // The sample product is selected before the service is set up, so the service finds it as
        // the current selection.
        LaunchApplication.getInstance().setSelection(CatalogConfig.getInstance().getProduct("deen_sample"), LicenseType.DEMO, null, false);
        OpenDictionaryAPIService service = Robolectric.setupService(OpenDictionaryAPIService.class);
        Messenger messenger = new Messenger(service.onBind(null));

        Message found = ask(messenger, "Haus");
        assertEquals(0, found.arg1);
        assertTrue(found.getData().getString("content"), found.getData().getString("content").contains("house"));

        Message missing = ask(messenger, "Xylofonzz");
        assertEquals(1, missing.arg1);
        assertEquals("Not found: Xylofonzz", missing.getData().getString("error"));
    }
}
