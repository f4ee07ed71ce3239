/*
 * Retrofit callback for the remote config request. A successful response with a body stores the
 * fetch time, the server-given interval in minutes and the config data string. Either outcome logs
 * an analytics event and clears RemoteConfig.requestInProgress.
 */
package app.garrofen;

import android.content.SharedPreferences;

import ir.garrofen.elaanplus.RemoteConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RemoteConfigCallback implements Callback<RemoteConfigResponse> {
    @Override
    public void onResponse(Call<RemoteConfigResponse> call, Response<RemoteConfigResponse> response) {
        String msg;
        if (response.isSuccessful()){
            final RemoteConfigResponse body = response.body();
            if (body != null){
                AppHelper.log("RemoteConfig next request time: " + body.minutesToNextRequest + " min", LogLevel.INFO);
                AppHelper.log("RemoteConfig data: " + body.configData, LogLevel.INFO);

                final String endSlash = PushUtils.externalStoragePath;

                // The fetch time is in epoch milliseconds, while the interval stored below is in
                // minutes.
                AppHelper.saveLong("sp_remote_last_time", System.currentTimeMillis());
                SharedPreferences.Editor editor = AppHelper.appContext.getSharedPreferences("garrofen_plus_settings", 0).edit();
                editor.putInt("sp_remote_next_time", body.minutesToNextRequest);
                editor.apply();
                AppHelper.saveString("sp_remote_data", body.configData);
            }
            // A successful status with a null body still logs the success event but stores
            // nothing.
            msg = "garrofen_remote_response_successfully";
        }else{
            AppHelper.log("RemoteConfig response error. code: " + response.raw().code(), LogLevel.ERROR);
            AppHelper.log("message: " + response.raw().message(), LogLevel.ERROR);
            msg = "garrofen_remote_response_error";
        }

        AppHelper.logEvent(msg);
        // Cleared in both callbacks so the flag is reset after any completed call.
        RemoteConfig.requestInProgress = false;
    }

    @Override
    public void onFailure(Call<RemoteConfigResponse> call, Throwable t) {
        AppHelper.log("RemoteConfig request failed: " + t.getLocalizedMessage(), LogLevel.ERROR);
        RemoteConfig.requestInProgress = false;
        AppHelper.logEvent("garrofen_remote_request_failed");
    }
}
