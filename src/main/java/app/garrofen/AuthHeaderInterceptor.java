package app.garrofen;

import app.http.c0;
import app.http.g0;
import app.http.w;
import k.l0.h.f_2;

public final class AuthHeaderInterceptor implements w {

    @Override public g0 a(w.a chain) {
        final f_2 realChain = (f_2)chain;
        c0 original = realChain.e;

        // Request customization: add compression header
        c0.a requestBuilder = new c0.a(original);
        requestBuilder.c.a("Content-Encoding", "gzip, deflate");
        requestBuilder.c.a("Accept", "application/json");
        // The token is read from the manifest on every request and sent with a "Token " prefix.
        final String token = "Token " + AppHelper.readTokenFromManifest();
        requestBuilder.c.a("Authorization", token);
        return realChain.b(requestBuilder.a(), realChain.b, realChain.c);
    }
}
