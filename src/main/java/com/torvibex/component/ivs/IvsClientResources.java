package com.torvibex.component.ivs;

import org.apache.http.conn.scheme.SocketFactory;

/**
 * Host-supplied settings for IvsController; getPersist and setPersist hold the last saved server
 * response.
 */
public interface IvsClientResources {
	/**
	 * return base server url
	 */
	public String getServerUrl();
	
	/**
	 * return lang code
	 */
	public String getLang();

	public String getDeviceId();

	public String getPlatformId();

	public String getServerMethodCustomerIAP();
	public String getServerMethodActivatedSerials();
	
	public String getServerMethodCustomerDevice();
	
	public String getPersist(String key);
	
	public void setPersist(String key, String value);
	
	public int getConnectTimeout();
	

	public int getReadTimeout();
	
	/**
	 * When true, passwords are sent as a salted hash using getPasswordSalt.
	 */
	boolean needComputePasswordHash();

	/**
	 * Maybe null if needComputePasswordHash is false
	 */
	String getPasswordSalt();

    /**
     * return SSLSocketFactory that overriding default implementation
     */
    SocketFactory getSslSocketFactory();

}
