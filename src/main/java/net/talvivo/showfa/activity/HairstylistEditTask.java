/*
 * Runs the hairstylist profile edit off the main thread. onPreExecute shows the loading view.
 * doInBackground builds text parts from the stored user and the TFEditParam, plus an optional
 * avatar file, and uploads them. onPostExecute hides loading and then either closes this screen
 * and the settings screen or shows the server's message.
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
import net.talvivo.showfa.webservice.param.TFEditParam;

import org.json.JSONObject;

/**
 * Sends the hairstylist profile edit as a multipart upload, like OrdinaryEditTask.
 */
final class HairstylistEditTask extends AsyncTask<TFEditParam, Void, String> {

	final TFHairstylistEditActivity activity;

	HairstylistEditTask(TFHairstylistEditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.showLoading();
	}

	@Override
	protected final String doInBackground(TFEditParam... params) {
		// Only the first execute argument is used, and executing with no argument throws
		// ArrayIndexOutOfBoundsException.
		TFEditParam editParam = params[0];
		String requestUrl = String.format("%s%s", "https://service.example/", "/api/edit_hairstylist_profile");
		Map<String, String> paramMap = new HashMap<String, String>();
		// The hairstylist id is the profile name and the access token its phone field.
		paramMap.put("hairstylist_id", AppState.getInstance().getUserInfo().getName());
		paramMap.put("access_token", AppState.getInstance().getUserInfo().getPhone());
		paramMap.put("nickname", editParam.getNickName());
		paramMap.put("summary", editParam.getSummary());
		paramMap.put("position_id", String.valueOf(editParam.getPositionId()));
		// Price and store id are optional parts that are left out when null. The position id is
		// always sent, converted to text.
		if (editParam.getPrice() != null) {
			paramMap.put("price", String.valueOf(editParam.getPrice()));
		}
		if (editParam.getStoresId() != null) {
			paramMap.put("stores_id", editParam.getStoresId());
		}
		// Phone and verification code are sent only while the phone field is editable.
		if (activity.telEdit.isEnabled()) {
			paramMap.put("phone", editParam.getPhone());
			paramMap.put("verification_code", editParam.getVerificationCode());
		}
		HashMap<String, File> fileMap = new HashMap<String, File>();
		if (editParam.getAvatar() != null) {
			fileMap.put("avatar", editParam.getAvatar());
		}
		String result = null;
		try {
			// Any exception from the upload is logged and leaves result null. onPostExecute shows
			// a network error whenever isValidString rejects the result.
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
				// A reply without a message object, or with a non-numeric message_code, throws and
				// is only logged, after the loading view is already hidden.
				JSONObject message = (JSONObject) new JSONObject(result).opt("message");
				// Only code 10000 closes the screens. Any other code shows message_content in a
				// dialog.
				if (Integer.parseInt(message.optString("message_code")) == 10000) {
					activity.finish();
					if (TFSettingActivity.getInstance() != null) {
						TFSettingActivity.getInstance().finish();
					}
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
