package com.torvibex.component.ivs.net;

/**
 * Outcome of one IVS request: OK, a refusal the server explained, a transport failure, or a
 * problem found before sending.
 */
public enum Status {
    OK,
    HTTP_CODE_401_UNAUTHORIZED,
    HTTP_CODE_401_UNAUTHORIZED_LOGIN,
    HTTP_CODE_401_UNAUTHORIZED_PASSWORD,
    HTTP_CODE_403_FORBIDDEN,
    HTTP_CODE_403_FORBIDDEN_DEVICE_LIMIT,
    HTTP_DATA_ERROR,
    HTTP_UNDEFINED,
    PRE_SEND_COMPUTE_HASH_FAILURE,
    PRE_SEND_INVALID_SERVER_URL,
    PRE_SEND_INVALID_USER_DATA
}
