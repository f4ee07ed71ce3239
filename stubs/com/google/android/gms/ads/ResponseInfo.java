// Stand-in for Google Mobile Ads (com.google.android.gms.ads.ResponseInfo). No ad server answers
// here, so there is no response id.
package com.google.android.gms.ads;

public class ResponseInfo {

    public String getResponseId() {
        return null;
    }
}
