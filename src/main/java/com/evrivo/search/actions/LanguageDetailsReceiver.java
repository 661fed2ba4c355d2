/*
 * Final receiver of the ordered language-details broadcast. It copies the supported-language list
 * from the result extras into a message for the handler.
 */
package com.evrivo.search.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class LanguageDetailsReceiver extends BroadcastReceiver {
	final Handler handler;

	LanguageDetailsReceiver(final Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// When there are no extras, null comes back and nothing is sent. A missing list is sent as
		// null, which the handler ignores.
		Bundle bundle = getResultExtras(false);
		if (bundle != null) {
			ArrayList langs = bundle
					.getStringArrayList("android.speech.extra.SUPPORTED_LANGUAGES");
			final Message msg = handler.obtainMessage();
			msg.getData().clear();
			msg.getData().putStringArrayList("lang", langs);
			handler.sendMessage(msg);
		}
	}
}
