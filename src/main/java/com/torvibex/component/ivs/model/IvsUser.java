package com.torvibex.component.ivs.model;

import android.text.TextUtils;

import com.torvibex.component.ivs.IvsClientResources;

/**
 * The signed-in account: login and the password (hashed when the host asks for it). An empty user
 * means nobody is signed in.
 */
public class IvsUser {
    // Keys of the host's persist store.
    private static final String KEY_LOGIN = "ivs-user-login";
    private static final String KEY_PASS = "ivs-user-pass";

    private final String login;
    private final String passHash;

    public IvsUser(String login, String passHash) {
        this.login = login;
        this.passHash = passHash;
    }

    public static IvsUser restore(IvsClientResources res) {
        return new IvsUser(res.getPersist(KEY_LOGIN), res.getPersist(KEY_PASS));
    }

    public void save(IvsClientResources res) {
        res.setPersist(KEY_LOGIN, login);
        res.setPersist(KEY_PASS, passHash);
    }

    public String getLogin() {
        return login;
    }

    public String getPassHash() {
        return passHash;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(login) || TextUtils.isEmpty(passHash);
    }
}
