package app.garrofen;

import m.d;
import m.i0.f_2;
import m.i0.s;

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
	@f_2("remote/config/application/{packageName}/")
	d<RemoteConfigResponse> getRemoteConfig(@s("packageName") String packageName);
}
