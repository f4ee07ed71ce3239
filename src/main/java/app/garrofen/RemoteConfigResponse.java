package app.garrofen;

import com.google.gson.annotations.SerializedName;

/**
 * configData is kept as a raw string and saved unparsed.
 */
public class RemoteConfigResponse {

	/** Time until next request in minutes.
	 * */
	@SerializedName("time")
    public int minutesToNextRequest;

	/** Remote data json.
	 * */
	@SerializedName("data")
    public String configData;
}
