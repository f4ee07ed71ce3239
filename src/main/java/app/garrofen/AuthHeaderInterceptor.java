/*
 * OkHttp interceptor that rebuilds each outgoing request with fixed Content-Encoding and Accept
 * headers and an Authorization header of the form "Token <value>", then passes it down the chain.
 */
package app.garrofen;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthHeaderInterceptor implements Interceptor {

    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        // Request customization: add compression header
        Request.Builder requestBuilder = original.newBuilder();
        requestBuilder.addHeader("Content-Encoding", "gzip, deflate");
        requestBuilder.addHeader("Accept", "application/json");
        // The token is looked up on every request, not cached in this class.
        final String token = "Token " + AppHelper.readTokenFromManifest();
        requestBuilder.addHeader("Authorization", token);
        return chain.proceed(requestBuilder.build());
    }
}
