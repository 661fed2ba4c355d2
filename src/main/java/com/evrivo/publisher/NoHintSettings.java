/*
 * Profile variant that gives no dictionary info text (returns null) and reports the content as
 * audio only.
 */
package com.evrivo.publisher;

import android.content.Context;

import com.evrivo.core.Dictionary;

public final class NoHintSettings extends PublisherProfile {
    @Override
    public String getDictionaryInfo(Dictionary dict, Context context) {
        return null;
    }

    @Override
    public final Boolean isAudioOnly() {
        return true;
    }
}
