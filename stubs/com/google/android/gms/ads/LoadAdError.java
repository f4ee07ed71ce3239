// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError).
package com.google.android.gms.ads;

/**
 * Unlike the SDK's class, carries no error code.
 */
public class LoadAdError {

    private final String message;
    private final ResponseInfo responseInfo;

    public LoadAdError(String message, ResponseInfo responseInfo) {
        this.message = message;
        this.responseInfo = responseInfo;
    }

    public String getMessage() {
        return message;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
