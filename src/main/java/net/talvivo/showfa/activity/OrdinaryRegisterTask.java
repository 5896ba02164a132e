/*
 * Registers a new account by multipart upload in the background, then turns a successful reply
 * into a stored profile on the UI thread. The request is built from the params passed to execute.
 * The reply handling, however, reads phone and gender from the param given to the constructor. On
 * success the profile is saved and made current in AppState, and the login and register screens
 * close; otherwise the server message or a network error is shown.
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

final class OrdinaryRegisterTask extends AsyncTask<TFRegisterParam, Void, String> {
	
	final TFOrdinaryRegisteActivity activity;
	/**
	 * Source of the phone and gender written into the profile after a successful reply.
	 */
	private final TFRegisterParam param;

	OrdinaryRegisterTask(TFOrdinaryRegisteActivity activity, TFRegisterParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	protected final void onPreExecute() {
		activity.showLoading();
	}

	@Override
	protected final String doInBackground(TFRegisterParam... params) {
		return buildRegisterRequest(params);
	}

	@Override
	protected final void onPostExecute(String result) {
		activity.hideLoading();
		if (DeviceUtils.isValidString(result)) {
			try {
				JSONObject jObject = new JSONObject(result);
				JSONObject message = (JSONObject) jObject.opt("message");
				String messageCode = message.optString("message_code");
				// 10000 marks success; the reply must then hold a user object with access_token,
				// user_id and publisher_type.
				if (Integer.parseInt(messageCode) == 10000) {
					JSONObject user = (JSONObject) jObject.opt("user");
					// Field mapping: title gets the entered phone, phone holds the access token,
					// name holds the user id, level holds publisher_type and rating holds the
					// gender.
					HairstylistProfile profile = new HairstylistProfile();
					profile.setTitle(param.getPhone());
					profile.setPhone(user.getString("access_token"));
					profile.setName(user.getString("user_id"));
					// getString and getInt throw when a key is missing; saving is then skipped and
					// the error is only logged below.
					profile.setLevel(user.getInt("publisher_type"));
					profile.setRating(param.getGender());
					// Written through AppUtils and also set on AppState for the running process.
					AppUtils.saveUserInfo(profile);
					AppState.getInstance().setUserInfo(profile);
					// The login screen is closed too when alive, so finishing this one does not
					// return to it.
					if (TFLoginActivity.getInstance() != null) {
						TFLoginActivity.getInstance().finish();
					}
					activity.finish();
				} else {
					String messageContent = message.optString("message_content");
					activity.showMessageDialog(messageContent);
				}
			} catch (Exception e) {
				Logger.log(e.getMessage());
			}
		} else {
			activity.showNetworkError();
		}
	}

	private static String buildRegisterRequest(TFRegisterParam... params) {
		// Only the first parameter is read.
		TFRegisterParam registParam = (TFRegisterParam) params[0];
		String requestUrl = String.format("%s%s", "https://service.example/", "/api/user_register");
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("email", registParam.getEmail());
		paramMap.put("password", registParam.getPassword());
		paramMap.put("nickname", registParam.getNickName());
		// Gender is sent as its text form.
		paramMap.put("gender", String.valueOf(registParam.getGender()));
		HashMap<String, File> fileMap = new HashMap<String, File>();
		// The avatar part is optional.
		if (registParam.getAvatar() != null) {
			fileMap.put("avatar", registParam.getAvatar());
		}
		String result = null;
		try {
			result = MultipartUploader.upload(requestUrl, paramMap, fileMap);
		} catch (Exception e) {
			Logger.log(e.getMessage());
		}
		return result;
	}

}
