package com.evrivo.drm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

/**
 * Client class for working with the DRM informer service
 *
 */
public final class DrmLicenseClient implements ServiceConnection {
	/**
	 * Attaches to the installed DRM service and requests required resource
	 * 
	 * @param callback
	 *            Finish routine to process the result
	 * @return false if a request of this client is already running, true
	 *         otherwise
	 */
	public final synchronized boolean bind(final DrmCallback callback) {
		if (bound)
			return false;
		bound = true;
		responder = new DrmResponseHandler(callback, this);
		final String action = servicePackage
				+ DrmResult.serviceSuffix;
		final Intent intent = new Intent(action)
				.putExtra("package", context.getPackageName())
				.setPackage(servicePackage);
		if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE))
			new Handler().post(new ErrorNotifier(this, DrmError.IPC_ERROR));
		return true;
	}

	/**
	 * Detaches the pending response handler and resets this client
	 */
	public final synchronized void release() {
		if (responder != null) {
			responder.detach();
			responder = null;
		}
		bound = false;
	}

	@Override
	public final synchronized void onServiceConnected(final ComponentName name,
			final IBinder service) {
		if (responder == null) {
			unbind();
		} else {
			final Message msg = Message.obtain();
			final Uri.Builder builder = new Uri.Builder();
			builder.scheme("request").authority("drminfo");
			msg.getData().putParcelable("extra_value", builder.build());
			msg.replyTo = new Messenger(responder);
			try {
				new Messenger(service).send(msg);
			} catch (Exception ex) {
				unbind();
				responder.fail(DrmError.IPC_ERROR);
			}
		}
	}

	@Override
	public final synchronized void onServiceDisconnected(
			final ComponentName name) {
		unbind();
	}

	final void unbind() {
		try {
			context.unbindService(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	DrmResponseHandler responder;
	private Context context;
	public final String servicePackage;
	long timeoutMillis = 15000;
	boolean bound;

	public DrmLicenseClient(final Context context,
			final String licenseServicePackage) {
		responder = null;
		this.context = context;
		servicePackage = licenseServicePackage;
		bound = false;
	}

	/** Extends timeout. */
	public final void extendTimeout() {
		timeoutMillis = 15000 * 2;
	}

}
