/*
 * Plain stand-in of Weibo's API, not of the app's backend: answers GET
 * https://api.weibo.com/2/users/show.json?access_token=..&uid=.. (HairStyleWeiboAuthListener and
 * ShareWeiboAuthListener) with the user's screen_name and gender ("m", "f" or "n"), as Weibo does,
 * without the app's message envelope. Users come from the seed's "weibo" lines; any other uid gets
 * the screen name "weibo_<uid>" and gender "n".
 */
import java.util.Map;

final class WeiboStandIn {
	static String show(Map<String, String> p) {
		String uid = p.getOrDefault("uid", "");
		if (uid.isEmpty() || p.getOrDefault("access_token", "").isEmpty())
			return StandInServer.json(Backend.fields("error", "invalid parameters", "error_code", 10008));
		String[] user = Backend.weibo.getOrDefault(uid, new String[] {"weibo_" + uid, "n"});
		return StandInServer.json(Backend.fields("id", uid, "screen_name", user[0], "gender", user[1]));
	}
}
