/*
 * Supplies the IVS client with its settings: timeouts, platform id, language, server URL, server
 * method names, password salt and whether a password hash is needed. It also gives the client a
 * small string store, kept in a private SharedPreferences file, through getPersist and setPersist.
 * getDeviceId uses that same store, so a device id is generated once and then reused across
 * instances and restarts. The server URL can be changed through the app's default preferences,
 * which are separate from the store.
 */
package ru.dorvavik.container.ivs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torvibex.component.ivs.IvsClientResources;
import com.torvibex.component.ivs.model.IvsPlatform;
import com.evrivo.component.guard.RequestUtils;
import com.evrivo.publisher.PublisherProfile;

import org.apache.http.conn.scheme.SocketFactory;

import ru.dorvavik.container.R;

public final class IvsClientResourcesImpl implements IvsClientResources {

	/**
	 * Name of the private preferences file behind getPersist and setPersist, so the client's keys
	 * never mix with the default preferences read by getServerUrl.
	 */
	private static final String IVS_PERSIST_NAME = "ivs-component";

	private Context ctx;
	/**
	 * Static, so every instance sees the last id read or generated; it is reassigned on each call
	 * to getDeviceId.
	 */
	private static String deviceId;

	public IvsClientResourcesImpl(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public SocketFactory getSslSocketFactory() {
		return null;
	}

	@Override
	public int getConnectTimeout() {
		return 5*1000;
	}

	@Override
	public int getReadTimeout() {
		return 20*1000;
	}

	@Override
	public String getDeviceId() {
		// The stored id wins, so an id generated on the first call is kept after that;
		// RequestUtils is asked only when nothing is stored, and its answer is saved at once.
		if ((deviceId = getPersist("deviceId")) == null) {
			deviceId = RequestUtils.getDeviceId(ctx);
			setPersist("deviceId", deviceId);
		}

		return deviceId;
	}

	@Override
	public String getPlatformId() {
		// The numeric id of the Android platform constant, turned into text such as "5" for an id
		// of 5.
		return String.valueOf(IvsPlatform.PlatformEnum.ANDROID.id);
	}

	@Override
	public String getLang() {
		return ctx.getString(R.string.locale);
	}

	@Override
	public String getServerUrl() {
		// The "backend_url" setting (default preferences) points the licence servers elsewhere,
		// e.g. at a server on this machine.
		String url = PreferenceManager.getDefaultSharedPreferences(ctx).getString("backend_url", null);
		// Only an absent key (null) falls back to the publisher's backend URL; a stored empty
		// string is not null and is returned as it is.
		return url != null ? url : PublisherProfile.getInstance().getBackendUrl();
	}

	@Override
	public String getServerMethodActivatedSerials() {
		return PublisherProfile.getInstance().getSerialParamName();
	}

	@Override
	public String getServerMethodCustomerIAP() {
		return "iap";
	}

	@Override
	public String getServerMethodCustomerDevice() {
		return "device";
	}

	@Override
	public String getPasswordSalt() {
		// The publisher's app key is used as the salt, so changing that key changes every computed
		// password hash.
		return PublisherProfile.getInstance().getAppKey();
	}

	@Override
	public boolean needComputePasswordHash() {
		// A hash is computed only when the publisher requires serials.
		return PublisherProfile.getInstance().isSerialRequired();
	}

	@Override
	public String getPersist(String key) {
		SharedPreferences sp = ctx.getSharedPreferences(IVS_PERSIST_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	@Override
	public void setPersist(String key, String value) {
		SharedPreferences sp = ctx.getSharedPreferences(IVS_PERSIST_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		// commit writes synchronously before returning, so a read that follows at once sees the
		// value; a null value removes the key.
		edit.commit();
	}

}
