/*
 * Holds the outcome of one activated-serials query. The outer class has no setters, so the nested
 * Builder fills one instance field by field and create returns it. Callers read the status before
 * trusting the request, user or current list, since any of them may have been left unset.
 */
package com.torvibex.component.ivs.model;

import com.torvibex.component.ivs.net.IvsRequest;
import com.torvibex.component.ivs.net.Status;

import java.util.List;

/**
 * Result of asking the server for a customer's activated serials. Check the status first: after a
 * failure the request, user and lists may be null.
 */
public class IvsActivatedCustomerSerials {
    private Status status;
    private IvsRequest request;
    private IvsUser user;
    private List<IvsActivatedSerial> lastKnownActivatedSerials;
    private List<IvsActivatedSerial> curActivatedSerials;

    private IvsActivatedCustomerSerials() {
    }

    public Status getStatus() {
        return status;
    }

    public IvsRequest getRequest() {
        return request;
    }

    public IvsUser getUser() {
        return user;
    }

    public List<IvsActivatedSerial> getCurActivatedSerials() {
        return curActivatedSerials;
    }

    public static class Builder {
        /**
         * create returns this same instance, not a copy. Setters called after create still change
         * the object already returned, and a second create returns that same object again.
         */
        private final IvsActivatedCustomerSerials result = new IvsActivatedCustomerSerials();

        public Builder setStatus(Status status) {
            result.status = status;
            return this;
        }

        public Builder setRequest(IvsRequest request) {
            result.request = request;
            return this;
        }

        public Builder setUser(IvsUser user) {
            result.user = user;
            return this;
        }

        public Builder setLastKnownActivatedSerials(List<IvsActivatedSerial> serials) {
            result.lastKnownActivatedSerials = serials;
            return this;
        }

        public Builder setCurActivatedSerials(List<IvsActivatedSerial> serials) {
            result.curActivatedSerials = serials;
            return this;
        }

        public IvsActivatedCustomerSerials create() {
            return result;
        }
    }
}
