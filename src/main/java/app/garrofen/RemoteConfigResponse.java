package app.garrofen;

/**
 * configData is kept as a raw string and saved unparsed.
 */
public class RemoteConfigResponse {

	/** Time until next request in minutes.
	 * */
	@h.e.e.z.b("time")
    public int minutesToNextRequest;

	/** Remote data json.
	 * */
	@h.e.e.z.b("data")
    public String configData;
}
