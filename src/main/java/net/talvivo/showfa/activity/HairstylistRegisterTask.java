/*
 * Runs hairstylist registration off the main thread. doInBackground sends phone, code, password,
 * nickname, position and summary, plus optional price, store id and avatar, as a multipart upload.
 * On a success code, onPostExecute builds a HairstylistProfile from the reply, saves it through
 * AppUtils and in AppState, and closes the login screen and this one. Otherwise it shows the
 * server's message.
 */
package net.talvivo.showfa.activity;

import android.os.AsyncTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.http.MultipartUploader;
import app.prefs.DeviceUtils;
import app.prefs.Logger;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.webservice.param.TFRegisterParam;

import org.json.JSONObject;

/**
 * Registers a hairstylist account and, on success, stores the returned user as the logged-in profile.
 */
final class HairstylistRegisterTask extends AsyncTask<TFRegisterParam, Void, String> {

	final TFHairstylistRegisteActivity activity;
	/**
	 * Kept for onPostExecute, where its phone becomes the profile title. The upload itself reads
	 * the execute argument instead.
	 */
	private final TFRegisterParam param;

	HairstylistRegisterTask(TFHairstylistRegisteActivity activity, TFRegisterParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	protected final void onPreExecute() {
		activity.showLoading();
	}

	@Override
	protected final String doInBackground(TFRegisterParam... params) {
		// Only the first execute argument is used.
		TFRegisterParam registParam = params[0];
		String requestUrl = String.format("%s%s", "https://service.example/", "/api/hairstylist_register");
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phone", registParam.getPhone());
		paramMap.put("verification_code", registParam.getVerificationCode());
		paramMap.put("password", registParam.getPassword());
		paramMap.put("nickname", registParam.getNickName());
		paramMap.put("position_id", String.valueOf(registParam.getPositionId()));
		if (registParam.getPrice() != null) {
			paramMap.put("price", String.valueOf(registParam.getPrice()));
		}
		if (registParam.getStoresId() != null) {
			paramMap.put("stores_id", registParam.getStoresId());
		}
		// The summary is put even when null, since HashMap accepts null values.
		paramMap.put("summary", registParam.getSummary());
		HashMap<String, File> fileMap = new HashMap<String, File>();
		if (registParam.getAvatar() != null) {
			fileMap.put("avatar", registParam.getAvatar());
		}
		String result = null;
		try {
			// A thrown exception is logged and leaves result null for onPostExecute's validity
			// check.
			result = MultipartUploader.upload(requestUrl, paramMap, fileMap);
		} catch (Exception e) {
			Logger.log(e.getMessage());
		}
		return result;
	}

	@Override
	protected final void onPostExecute(String result) {
		activity.hideLoading();
		if (DeviceUtils.isValidString(result)) {
			try {
				JSONObject jObject = new JSONObject(result);
				JSONObject message = (JSONObject) jObject.opt("message");
				if (Integer.parseInt(message.optString("message_code")) == 10000) {
					// A missing user object, or a missing access_token, user_id or publisher_type,
					// throws into the catch below before anything is saved, because saving happens
					// only after all four setters.
					JSONObject user = (JSONObject) jObject.opt("user");
					// Same field mapping as the ordinary registration: title the phone, phone the
					// access token, name the user id, level the publisher type.
					HairstylistProfile profile = new HairstylistProfile();
					profile.setTitle(param.getPhone());
					profile.setPhone(user.getString("access_token"));
					profile.setName(user.getString("user_id"));
					profile.setLevel(user.getInt("publisher_type"));
					AppUtils.saveUserInfo(profile);
					AppState.getInstance().setUserInfo(profile);
					// The login screen is closed only if its static instance is still set. This
					// screen is finished either way.
					if (TFLoginActivity.getInstance() != null) {
						TFLoginActivity.getInstance().finish();
					}
					activity.finish();
				} else {
					activity.showMessageDialog(message.optString("message_content"));
				}
			} catch (Exception e) {
				Logger.log(e.getMessage());
			}
		} else {
			activity.showNetworkError();
		}
	}
}
