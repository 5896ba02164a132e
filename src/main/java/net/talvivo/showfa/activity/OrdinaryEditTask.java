/*
 * Uploads the user's profile edits as a multipart request in the background and acts on the JSON
 * reply on the UI thread. onPreExecute shows a loading indicator, and doInBackground builds and
 * sends the request from the first TFEditParam. onPostExecute hides the indicator, then either
 * closes the edit and settings screens on success or shows the server's message. A null or empty
 * upload result ends in the activity's network error display.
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

final class OrdinaryEditTask extends AsyncTask<TFEditParam, Void, String> {
	
	final TFOrdinaryEditActivity activity;

	OrdinaryEditTask(TFOrdinaryEditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.showLoading();
	}

	@Override
	protected final String doInBackground(TFEditParam... params) {
		return buildEditRequest(params);
	}

	@Override
	protected final void onPostExecute(String result) {
		activity.hideLoading();
		// A null result, which is what the upload path returns when it throws, lands in the else
		// branch.
		if (DeviceUtils.isValidString(result)) {
			Logger.logFormatted("ordinary edit:%s", result);
			try {
				JSONObject jObject = new JSONObject(result);
				JSONObject message = (JSONObject) jObject.opt("message");
				String messageCode = message.optString("message_code");
				// 10000 is the success code, the same one the register task checks; any other code
				// shows message_content in a dialog.
				if (Integer.parseInt(messageCode) == 10000) {
					activity.finish();
					// The settings screen is closed along with this one, but only while it is
					// still alive.
					if (TFSettingActivity.getInstance() != null) {
						TFSettingActivity.getInstance().finish();
					}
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

	private String buildEditRequest(TFEditParam... params) {
		// Only the first parameter is used; any others are ignored.
		TFEditParam editParam = (TFEditParam) params[0];
		String requestUrl = String.format("%s%s", "https://service.example/", "/api/edit_user_profile");
		Map<String, String> paramMap = new HashMap<String, String>();
		// user_id and access_token come from the stored profile's getName and getPhone. These are
		// the fields OrdinaryRegisterTask fills from the server's user_id and access_token.
		paramMap.put("user_id",
				AppState.getInstance().getUserInfo().getName());
		paramMap.put("access_token", AppState.getInstance().getUserInfo().getPhone());
		paramMap.put("email", editParam.getEmail());
		paramMap.put("nickname", editParam.getNickName());
		paramMap.put("real_name", editParam.getRealName());
		paramMap.put("birthday", editParam.getBirthday());
		paramMap.put("signature", editParam.getSummary());
		paramMap.put("hair_length", editParam.getHairLength());
		paramMap.put("face", editParam.getFeature());
		// Phone and verification code are sent only while the phone field is enabled; otherwise
		// they are left out of the request.
		if (activity.telEdit.isEnabled()) {
			paramMap.put("phone", editParam.getPhone());
			paramMap.put("verification_code", editParam.getVerificationCode());
		}
		HashMap<String, File> fileMap = new HashMap<String, File>();
		// The avatar part is added only when a file was chosen; otherwise the file map stays
		// empty.
		if (editParam.getAvatar() != null) {
			fileMap.put("avatar", editParam.getAvatar());
			Logger.logFormatted("avatar:%s", editParam.getAvatar().getPath());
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
