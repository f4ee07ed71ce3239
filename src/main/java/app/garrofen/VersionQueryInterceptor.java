/*
 * OkHttp interceptor that adds the app version code and a fixed library version of 5 as query
 * parameters to every request URL and leaves the rest of the request as it is.
 */
package app.garrofen;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** A {@link Interceptor} implementation for adding app and library versions into the request's query {@link HttpUrl}
 *
 */
public final class VersionQueryInterceptor implements Interceptor {

    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        final HttpUrl.Builder httpUrlBuilder = originalRequest.url().newBuilder();
        // addQueryParameter appends, e.g. a URL ending in "/" with version code 42 becomes
        // ".../?app_ver=42&lib_ver=5".
        httpUrlBuilder.addQueryParameter("app_ver", String.valueOf(AppHelper.getAppVersionCode()));
        httpUrlBuilder.addQueryParameter("lib_ver", String.valueOf(5));
        final HttpUrl url = httpUrlBuilder.build();
        Request.Builder builder = originalRequest.newBuilder();
        builder.url(url);
        return chain.proceed(builder.build());
    }
}
