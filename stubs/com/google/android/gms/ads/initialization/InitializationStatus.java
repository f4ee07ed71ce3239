// Stand-in for Google Mobile Ads (com.google.android.gms.ads.initialization.InitializationStatus).
// The app only receives it and reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
