package app.garrofen;

import app.http.c0;
import app.http.g0;
import app.http.v;
import app.http.w;
import k.l0.h.f_2;

/** A {@link w} implementation for adding app and library versions into the request's query {@link v}
 *
 */
public final class VersionQueryInterceptor implements w {

    @Override public g0 a(w.a chain) {
        final f_2 realChain = (f_2)chain;
        final c0 originalRequest = realChain.e;
        final v.a httpUrlBuilder = originalRequest.a_4.k();
        // Adds app_ver and lib_ver to the query. For example, version code 42 yields app_ver=42
        // and lib_ver=5. lib_ver is always 5.
        httpUrlBuilder.a("app_ver", String.valueOf(AppHelper.getAppVersionCode()));
        httpUrlBuilder.a("lib_ver", String.valueOf(5));
        final v url = httpUrlBuilder.b();
        c0.a builder = new c0.a(originalRequest);
        builder.a_4 = url;
        return realChain.b(builder.a(), realChain.b, realChain.c);
    }
}
