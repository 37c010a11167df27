package com.valrira.rbchinese.net;

/** Holds the signed-in user's token data for the requests of this process. */
public class TokenStore {
    private static final TokenStore TOKEN_STORE = new TokenStore();
    private RefreshTokenData refreshTokenData = new RefreshTokenData();

    public static TokenStore getTokenStore() {
        return TOKEN_STORE;
    }

    public synchronized RefreshTokenData getRefreshTokenData() {
        return refreshTokenData;
    }

    public synchronized void setRefreshTokenData(RefreshTokenData refreshTokenData) {
        this.refreshTokenData = refreshTokenData;
    }
}
