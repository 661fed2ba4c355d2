/*
 * Sends the customer's requests to the IVS server and turns each outcome into a Status or an
 * IvsActivatedCustomerSerials result. Each public method first checks that the user is not empty
 * and, if it is, returns PRE_SEND_INVALID_USER_DATA without touching the network. Otherwise an
 * internal method supplies a Requester that builds one kind of IvsRequest, and getStatus or
 * getSerials sends it through a new RequestSender using the socket factory from res. The only
 * state shared across calls is the persisted response under KEY_LAST_RESPONSE:
 * saveCurrentAsLastKnown writes it and getSerials reads it back.
 */
package com.torvibex.component.ivs;

import com.torvibex.component.ivs.model.IvsActivatedCustomerSerials;
import com.torvibex.component.ivs.model.IvsActivatedSerial;
import com.torvibex.component.ivs.model.IvsPlatform;
import com.torvibex.component.ivs.model.IvsUser;
import com.torvibex.component.ivs.model.Purchase;
import com.torvibex.component.ivs.net.Hash;
import com.torvibex.component.ivs.net.IvsRequest;
import com.torvibex.component.ivs.net.RequestSender;
import com.torvibex.component.ivs.net.Status;
import com.torvibex.component.ivs.net.StopRequestException;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class IvsController {
    private IvsClientResources res;
    /**
     * Persistence key for the raw response data of the last saved result; getSerials parses it as
     * the last known serials on every call.
     */
    private static final String KEY_LAST_RESPONSE = "last-server-response";
    public IvsController(IvsClientResources res) {
        this.res = res;
    }

    /**
     * Each internal method passes one of these to pick the HTTP verb and request factory, so
     * getStatus and getSerials can share the same exception-to-status mapping.
     */
    private interface Requester {
        IvsRequest sendRequest(IvsUser user, RequestSender requestSender) throws MalformedURLException, StopRequestException;
    }

    private Status internalRegisterIAPStatus(IvsUser user, final Purchase purchase) {
        return getStatus(user, new Requester() {
            @Override
            public IvsRequest sendRequest(IvsUser user, RequestSender requestSender) throws MalformedURLException, StopRequestException {
                return requestSender.sendPost(IvsRequest.createPostIAP(res, user, purchase));
            }
        });
    }

    private IvsActivatedCustomerSerials internalGetIvsSerials(IvsUser user) {
        return getSerials(user, new Requester() {
            @Override
            public IvsRequest sendRequest(IvsUser user, RequestSender requestSender) throws MalformedURLException, StopRequestException {
                return requestSender.sendGet(IvsRequest.createGetIAP(res, user));
            }
        });
    }

    private Status internalDeleteCustomerDevice(IvsUser user) {
        return getStatus(user, new Requester() {
            @Override
            public IvsRequest sendRequest(IvsUser user, RequestSender requestSender) throws MalformedURLException, StopRequestException {
                return requestSender.sendDelete(IvsRequest.createRemoveDevice(res, user));
            }
        });
    }

    private IvsActivatedCustomerSerials internalGetActivatedSerials(IvsUser user) {
        return getSerials(user, new Requester() {
            @Override
            public IvsRequest sendRequest(IvsUser user, RequestSender requestSender) throws MalformedURLException, StopRequestException {
                return requestSender.sendGet(IvsRequest.createGetSerials(res, user));
            }
        });
    }


    /**
     * The response body is discarded; the result is OK whenever sendRequest returns without
     * throwing. A StopRequestException supplies its own status, and any other unexpected exception
     * becomes HTTP_UNDEFINED.
     */
    private Status getStatus(IvsUser user, Requester requester) {
        Status status;
        try {
            requester.sendRequest(user, new RequestSender(res).setSSLSocketFactory(res.getSslSocketFactory()));
            status = Status.OK;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            status = Status.PRE_SEND_INVALID_SERVER_URL;
        } catch (StopRequestException e) {
            status = e.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
            status = Status.HTTP_UNDEFINED;
        }
        return status;
    }

	/**
	 * Variables assigned before a throw keep their values and still reach the builder. For
	 * example, if parsing the persisted data throws, currentSerials and request are already set,
	 * but status is HTTP_UNDEFINED and lastSerials stays null.
	 */
	private IvsActivatedCustomerSerials getSerials(IvsUser user, Requester requester) {
	    Status status = null;
	    IvsRequest request = null;
	    List<IvsActivatedSerial> currentSerials = null;
	    List<IvsActivatedSerial> lastSerials = null;
	    try {
            request = requester.sendRequest(user, new RequestSender(res).setSSLSocketFactory(res.getSslSocketFactory()));
            currentSerials = IvsActivatedSerial.parse(request.getResponseData());
            // This read only has meaningful data after an earlier saveCurrentAsLastKnown call has
            // stored a response.
            lastSerials = IvsActivatedSerial.parse(res.getPersist(KEY_LAST_RESPONSE));
            status = Status.OK;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            status = Status.PRE_SEND_INVALID_SERVER_URL;
        } catch (StopRequestException e) {
            status = e.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
            status = Status.HTTP_UNDEFINED;
        }
        return new IvsActivatedCustomerSerials.Builder().setStatus(status)
        .setRequest(request)
        .setUser(user)
        .setLastKnownActivatedSerials(lastSerials)
        .setCurActivatedSerials(currentSerials)
        .create();
	}

	/**
     * Do not call in main thread
	 */
    public IvsActivatedCustomerSerials getActivatedCustomerSerialCodes(String login, String password) {
        IvsActivatedCustomerSerials serials;
        try {
            // The password is replaced by its salted SHA-512 hash when res asks for it; otherwise
            // it is passed through unchanged. The emptiness check runs after this step.
            IvsUser user = new IvsUser(login, res.needComputePasswordHash()?Hash.getSha512(password, res.getPasswordSalt()):password);
            if (user.isEmpty()) {
                serials = new IvsActivatedCustomerSerials.Builder()
                .setStatus(Status.PRE_SEND_INVALID_USER_DATA)
                .create();
            } else {
                serials =  internalGetActivatedSerials(user);
            }
        } catch (Hash.ComputeHashException e) {
            e.printStackTrace();
            serials =  new IvsActivatedCustomerSerials.Builder().setStatus(Status.PRE_SEND_COMPUTE_HASH_FAILURE).create();
        }
        return serials;
	}

    public IvsActivatedCustomerSerials getActivatedCustomerSerialCodes() {
        // The user is restored from res as stored, and no hashing is applied on this path.
        IvsUser user = IvsUser.restore(res);
        if (user.isEmpty()) {
            return new IvsActivatedCustomerSerials.Builder()
            .setStatus(Status.PRE_SEND_INVALID_USER_DATA)
            .create();
        }
        return internalGetActivatedSerials(user);
    }

    /**
     * Do not call in main thread
     */
    public Status deleteCustomerDevice(IvsUser user) {
        return user.isEmpty()?Status.PRE_SEND_INVALID_USER_DATA:internalDeleteCustomerDevice(user);
    }

    /**
     * Do not call in main thread
     */
    public Status registerIAPStatus(IvsUser user, Purchase purchase) {
        return user.isEmpty()?Status.PRE_SEND_INVALID_USER_DATA:internalRegisterIAPStatus(user, purchase);
    }

    /**
     * Unlike the serials methods, this issues the GET built by createGetIAP, but it uses the same
     * getSerials handling and result type.
     */
    public IvsActivatedCustomerSerials getRegisteredIAPs(IvsUser user) {
        return user.isEmpty()?new IvsActivatedCustomerSerials.Builder()
        .setStatus(Status.PRE_SEND_INVALID_USER_DATA)
        .create():internalGetIvsSerials(user);
    }

    /**
     * Save response data from activatedSerials as last known
     * @param activatedSerials
     * @throws IllegalArgumentException
     */
    public void saveCurrentAsLastKnown(IvsActivatedCustomerSerials activatedSerials) {
        // Only OK results are accepted, because only then has getSerials set the request whose
        // response data is stored. Any OK result, including one from getRegisteredIAPs, is stored
        // under the same key.
        if (activatedSerials.getStatus().equals(Status.OK)) {
            res.setPersist(KEY_LAST_RESPONSE, activatedSerials.getRequest().getResponseData());
        } else {
            throw new IllegalArgumentException("Cant save current serials as last known when IvsActivatedCustomerSerials status != OK");
        }
    }

	public static List<IvsActivatedSerial> getFilteredByPlatform(List<IvsActivatedSerial> serials, IvsPlatform.PlatformEnum ...platforms){
		// A null list, null or empty varargs, or any null platform element is rejected with
		// IllegalArgumentException before filtering.
		if (serials==null||platforms==null||platforms.length==0){
			throw new IllegalArgumentException();
		}
		for (IvsPlatform.PlatformEnum e: platforms) {
			if (e == null) {
				throw new IllegalArgumentException();
			}
		}
		List<IvsActivatedSerial> filtered = new ArrayList<IvsActivatedSerial>();
		// A serial is kept when containsOneOf reports a match between its platform enums and the
		// requested platforms. The result is a new list in input order, and the input list is not
		// changed.
		for (IvsActivatedSerial ivs: serials) {
			if (IvsPlatform.PlatformEnum.containsOneOf(ivs.getPlatformEnums(), platforms)){
				filtered.add(ivs);
			}
		}
		return filtered;
	}
}
