/*
 * Static helpers for push handling and app metadata: a blocking Glide bitmap loader, a
 * millisecond-interval converter, a Firebase data-message check, and PackageManager lookups for
 * installed packages and the version name. handleRemoteResponse is the main path. It turns the
 * message data into JSON text through AppHelper.mapToText and compares its "token" with
 * AppHelper.token. It then parses the text a second time and hands the "result" object to a new
 * PushMessage. Failures are logged through AppHelper and come back as false or null rather than
 * being thrown.
 */
package app.garrofen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.RemoteMessage;

import ir.garrofen.elaanplus.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several utility methods.
 */
public class PushUtils {

	public static Bitmap loadBitmap(Context context, String iconUrl) {
		// DATA keeps the fetched source in Glide's disk cache, and override asks for a 100x100
		// decode.
		final RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.DATA)
				.override(100, 100);
		try{
			RequestManager gm = Glide.with(context);
			RequestBuilder<Bitmap> rb = gm.asBitmap()
					.load(iconUrl);
			RequestBuilder<Bitmap> request = rb.apply(options);
			// Blocking target of 100x100, completed on the calling thread.
			final FutureTarget<Bitmap> future = request.submit(100, 100);
			// get() blocks the caller until the load ends; any exception, such as a failed load or
			// an interruption, is caught below and gives null.
			return future.get();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static long elapsedIn(final long start, final long end, TimeUnit timeUnit){
		// Both arguments are taken as milliseconds and the result is truncated, e.g. start 1000,
		// end 61500 with MINUTES gives 1; a reversed pair gives a negative value.
		return timeUnit.convert(end-start, TimeUnit.MILLISECONDS);
	}

	/**
	 * Resolved once, when the class is initialized.
	 */
	public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();

	public static boolean handleRemoteResponse(Context context, RemoteMessage dataMessage, boolean isPush){

		boolean removeMsg;

		// Data that is missing yields false without reaching the token check.
		if (dataMessage.getData() == null ){
			AppHelper.log(AppHelper.getResString(R.string.notification_type_not_support), LogLevel.ERROR);
			removeMsg = false;

		} else if (AppHelper.isPackageValid(context)) {

			// A null JSON result is reported below as empty data.
			String json = AppHelper.mapToText(dataMessage.getData());

			boolean isValid = false;
			if (json != null){
				try {
					final JSONObject jObject = new JSONObject(json);
					if (!jObject.isNull("token")) {
						String token = jObject.getString("token");
						// The message counts as valid only when "token" equals AppHelper.token
						// exactly; a missing, null or different token, or JSON that cannot be
						// parsed, leaves isValid false.
						if (AppHelper.token.equals(token)) {
							AppHelper.log("Acme token is valid", LogLevel.INFO);
							isValid = true;
						} else {
							AppHelper.log(AppHelper.getResString(R.string.garrofen_token_not_valid), LogLevel.ERROR);
						}
					} else{
						AppHelper.log(AppHelper.getResString(R.string.garrofen_token_not_valid), LogLevel.ERROR);
					}

				} catch (JSONException e) {
					AppHelper.log(AppHelper.getResString(R.string.json_object_parsing_error), LogLevel.ERROR);
					e.printStackTrace();
				}
			} else {
				AppHelper.log(AppHelper.getResString(R.string.data_is_empty), LogLevel.ERROR);
			}

			removeMsg = isValid;

		} else {
			// A package that fails AppHelper.isPackageValid is rejected without reading the data.
			removeMsg = false;
		}

		if (removeMsg){
			JSONObject remoteData = null;
			// Only push messages are parsed for a payload; when isPush is false remoteData stays
			// null, so even a valid message ends at the false return below.
			if (isPush) {
				String json = AppHelper.mapToText(dataMessage.getData());
				if (json != null){
					try {
						final JSONObject jObject = new JSONObject(json);
						// "result" must hold a JSON object; any other value throws JSONException
						// and leaves remoteData null.
						if (!jObject.isNull("result")) {
							remoteData = jObject.getJSONObject("result");
							AppHelper.log("Received data: " + remoteData, LogLevel.INFO);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			if (remoteData == null){
				AppHelper.log(AppHelper.getResString(R.string.json_object_parsing_error), LogLevel.ERROR);
				return false;
			}
			new PushMessage(remoteData, context);
		}
		// True here means a push with a matching token whose "result" object was passed to
		// PushMessage.
		return removeMsg;
	}

	/** Checks whether an application is installed in phone or not.
	 *
	 * @param context Android context.
	 * @param packageName package name.
	 * @return true if package is installed in the phone.
	 */
	public static boolean isPackageInstalled(Context context, String packageName){
		PackageManager pm = context.getPackageManager();
		try {
			// Only success of the lookup matters; the returned info is discarded, and
			// NameNotFoundException means not installed.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		}catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Check if supplied regex is matched with version string or not.
	 * @param regex The regex to test against.
	 * @return {@code true} if current version matches the given regex, {@code false} if doesn't. Also returns {@code false} if an exception is caught during regex testing.
	 */
	public static boolean versionMatches(String regex){
        PackageManager packageManager = AppHelper.appContext.getPackageManager();
        // Stays empty if the package manager or package info is unavailable, which makes the
        // method return false.
        String curVersion = "";
        if(packageManager != null){
            try {
                final PackageInfo packageInfo = packageManager.getPackageInfo(AppHelper.getAppPackageName(), 0);
                if (packageInfo != null) {
                    curVersion = packageInfo.versionName;
                }else{
                    AppHelper.log("PackageInfo is null!", LogLevel.ERROR);
                }
            } catch (PackageManager.NameNotFoundException e) {
                AppHelper.log("Error on getting app versionName!", LogLevel.ERROR);
            }
        }else{
            AppHelper.log("packageManager is null!", LogLevel.ERROR);
        }
		if (!AppHelper.isEmpty(curVersion)){
			try {
				// String.matches needs the whole version to match, e.g. "2\\..*" matches "2.3.1"
				// but "2" does not; an invalid pattern throws and falls through to false.
				return curVersion.matches(regex);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return false;
	}
}
