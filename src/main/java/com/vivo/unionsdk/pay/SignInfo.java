/*
 * Holds an account id, a user id and a token that are fixed at construction and returned
 * unchanged; nothing here checks them for null.
 */
package com.vivo.unionsdk.pay;

/** The signed-in account that a web payment is made for. */
public class SignInfo {
    private final String accountId;
    private final String userId;
    private final String token;

    public SignInfo(String accountId, String userId, String token) {
        this.accountId = accountId;
        this.userId = userId;
        this.token = token;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
