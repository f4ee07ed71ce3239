// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError).
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, ResponseInfo responseInfo) {
        this.code = code;
        this.message = message;
        this.responseInfo = responseInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
