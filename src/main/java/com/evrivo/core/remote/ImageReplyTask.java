/*
 * Renders a session's article text onto a white bitmap and sends it to the service as PNG bytes;
 * the fields keep the request so the reply carries its message and mode.
 */
package com.evrivo.core.remote;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.ByteArrayOutputStream;

/**
 * Replies with the article drawn as a PNG of the size the client asked for.
 */
final class ImageReplyTask implements Runnable {
	final WordLookup owner;
	final int width;
	final int height;
	final LookupSession callback;
	final Message message;
	final String mode;

	ImageReplyTask(final WordLookup owner, final int width, final int height,
			final LookupSession callback, final Message message, final String mode) {
		this.owner = owner;
		this.width = width;
		this.height = height;
		this.callback = callback;
		this.message = message;
		this.mode = mode;
	}

	@Override
	public final void run() {
		// createBitmap throws IllegalArgumentException for a width or height of 0 or less.
		final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		// Text size follows height but stays at least 10: height 400 gives 20, height 150 gives 7,
		// which is raised to 10.
		paint.setTextSize(Math.max(10, height / 20));
		new StaticLayout(callback.getContent(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).draw(canvas);
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the quality 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		owner.service.sendResult(message, mode, png.toByteArray(), "image/png");
	}
}
