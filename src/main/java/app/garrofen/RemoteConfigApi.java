package app.garrofen;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * packageName fills the {packageName} segment of a path that ends in a slash.
 */
public interface RemoteConfigApi {

	/**
	 * Method for making get calls to server.
	 *
	 * @param packageName Package name of application which is using this library.
	 * @return the call.
	 */
	@GET("remote/config/application/{packageName}/")
	Call<RemoteConfigResponse> getRemoteConfig(@Path("packageName") String packageName);
}
