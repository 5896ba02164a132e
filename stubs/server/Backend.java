/*
 * Stand-in for the app's backend: the data it keeps (accounts of the three publisher types with
 * passwords, access tokens and verification codes; hairstyles; stylists and positions; stores;
 * follows and favourites; announcements, ads, try-on styles, feedback) and one handler per request
 * of the web-service layer (plus the three uploads whose paths the code does not give:
 * hairstylist_register, edit_hairstylist_profile, upload_hairstyle).
 * Every reply is {"message":{"message_code":..,"message_content":..}, ...}: 10000 on success,
 * another code with a readable text on a refusal. Data lives in memory, seeded from seed.txt.
 */
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Serves each named request through the switch in call, which runs a handler or inline code, puts
 * its fields after a success message, or turns a thrown Refusal into a reply carrying only that
 * Refusal's code and text. All state sits in static in-memory maps and sets that load fills from
 * "kind|key=value" seed lines, with follows and favourites kept as "id:id" strings. Handlers find
 * the caller through auth, which looks up an access token issued by session. Codes from newCode
 * are removed by useCode once they match. Because call is synchronized, requests reach the shared
 * state one at a time.
 */
@SuppressWarnings("unchecked")
final class Backend {
	static final int OK = 10000, BAD = 10001, LOGIN = 10002, WRONG = 10003, TAKEN = 10004, CODE = 10005,
			NONE = 10006, DENIED = 10007, UNKNOWN = 10404;

	static final class Refusal extends RuntimeException {
		final int code;

		Refusal(int code, String text) {
			super(text);
			this.code = code;
		}
	}

	static final class Account {
		int id, type = 1, gender, face, hairLength, positionId, storeId;
		double price;
		String email = "", phone = "", password = "", nickname = "", realName = "", avatar = "", signature = "",
				birthday = "", openKey = "";
	}

	static final class Store {
		int id, status = 1;
		double lat, lng, price;
		String name = "", address = "", tel = "", city = "", summary = "", discount = "";
		List<String> images = new ArrayList<>();
		Map<String, List<String[]>> series = new LinkedHashMap<>();
	}

	static final class Hair {
		int id, publisher, store, gender, length, face, amount, like, unlike;
		String date = "";
		List<String> images = new ArrayList<>();
	}

	static final Map<Integer, Account> accounts = new LinkedHashMap<>();
	static final Map<Integer, Store> stores = new LinkedHashMap<>();
	static final Map<Integer, Hair> hairs = new LinkedHashMap<>();
	static final Map<Integer, String> positions = new LinkedHashMap<>();
	static final List<Map<String, Object>> announcements = new ArrayList<>(), ads = new ArrayList<>(),
			tools = new ArrayList<>();
	static final Map<String, String[]> weibo = new HashMap<>();
	/** "follower:followed" account pairs, "account:store" and "account:hairstyle" pairs. */
	static final Set<String> follows = new LinkedHashSet<>(), storeFollows = new LinkedHashSet<>(),
			favs = new LinkedHashSet<>();
	static final Map<String, Integer> tokens = new HashMap<>();
	/** Verification codes by phone number, or by "type:account" for password recovery. */
	static final Map<String, String> codes = new HashMap<>();
	static final Set<String> seedImages = new LinkedHashSet<>();
	static int interval = 5;
	private static final Random random = new Random();

	// ---------------------------------------------------------------- seed

	/** Lines "kind|key=value|key=value"; '#' starts a comment line. */
	static void load(List<String> lines) {
		seedImages.add("store-new.jpg");
		for (String line : lines) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] parts = line.split("\\|");
			Map<String, String> m = new HashMap<>();
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				m.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
			}
			for (String k : new String[] {"avatar", "image", "images", "effect", "thumb"})
				for (String n : m.getOrDefault(k, "").split(","))
					if (!n.isEmpty())
						seedImages.add(n);
			int id = num(m.get("id"));
			switch (parts[0].trim()) {
				case "config" -> interval = num(m.get("interval"));
				case "position" -> positions.put(id, m.get("name"));
				case "account" -> {
					Account a = new Account();
					a.id = id;
					a.type = num(m.get("type"));
					a.email = m.getOrDefault("email", "");
					a.phone = m.getOrDefault("phone", "");
					a.password = m.getOrDefault("password", "");
					a.nickname = m.getOrDefault("nickname", "");
					a.realName = m.getOrDefault("real_name", "");
					a.avatar = m.getOrDefault("avatar", "");
					a.signature = m.getOrDefault("signature", "");
					a.birthday = m.getOrDefault("birthday", "");
					a.gender = num(m.get("gender"));
					a.face = num(m.get("face"));
					a.hairLength = num(m.get("hair_length"));
					a.positionId = num(m.get("position"));
					a.storeId = num(m.get("store"));
					a.price = dbl(m.get("price"), 0);
					accounts.put(id, a);
				}
				case "store" -> {
					Store s = new Store();
					s.id = id;
					s.name = m.get("name");
					s.address = m.get("address");
					s.tel = m.getOrDefault("tel", "");
					s.city = m.getOrDefault("city", "");
					s.summary = m.getOrDefault("summary", "");
					s.discount = m.getOrDefault("discount", "");
					s.lat = dbl(m.get("lat"), 0);
					s.lng = dbl(m.get("lng"), 0);
					s.price = dbl(m.get("price"), 0);
					s.images.addAll(List.of(m.get("images").split(",")));
					stores.put(id, s);
				}
				case "series" -> stores.get(num(m.get("store"))).series.computeIfAbsent(m.get("group"), k -> new ArrayList<>())
						.add(new String[] {m.get("name"), m.get("price")});
				case "hairstyle" -> {
					Hair h = new Hair();
					h.id = id;
					h.publisher = num(m.get("publisher"));
					h.store = num(m.get("store"));
					h.gender = num(m.get("gender"));
					h.length = num(m.get("length"));
					h.face = num(m.get("face"));
					h.amount = num(m.get("amount"));
					h.like = num(m.get("like"));
					h.unlike = num(m.get("unlike"));
					h.date = m.get("date");
					h.images.addAll(List.of(m.get("images").split(",")));
					hairs.put(id, h);
				}
				case "follow" -> follows.add(m.get("from") + ":" + m.get("to"));
				case "storefollow" -> storeFollows.add(m.get("from") + ":" + m.get("store"));
				case "favorite" -> favs.add(m.get("from") + ":" + m.get("hairstyle"));
				case "announcement" -> announcements.add(fields("announcement_id", id, "content", m.get("content")));
				case "ad" -> ads.add(fields("ad_id", id, "created", m.get("created"), "title", m.getOrDefault("title", ""),
						"image_url", img(m.get("image")), "link", m.getOrDefault("link", ""), "items", new ArrayList<>()));
				case "aditem" -> ((List<Object>) ads.stream().filter(a -> a.get("ad_id").equals(num(m.get("ad"))))
						.findFirst().get().get("items")).add(fields("content", m.get("content"), "image_url", img(m.get("image"))));
				case "tryon" -> tools.add(fields("product_id", id, "gender", num(m.get("gender")), "name", m.get("name"),
						"type", num(m.get("type")), "description", m.get("description"), "effect_image_url", img(m.get("effect")),
						"thumb_effect_image_url", img(m.get("thumb")), "image_url", img(m.get("image"))));
				case "weibo" -> weibo.put(m.get("uid"), new String[] {m.get("screen_name"), m.get("gender")});
				default -> throw new IllegalArgumentException("unknown seed line: " + line);
			}
		}
	}

	// ---------------------------------------------------------------- dispatch

	static synchronized String call(String name, Map<String, String> p, Map<String, byte[]> f) throws IOException {
		try {
			Map<String, Object> body = switch (name) {
				case "login" -> login(p);
				case "open_login" -> openLogin(p);
				case "user_register" -> userRegister(p, f);
				case "hairstylist_register" -> hairstylistRegister(p, f);
				case "get_verification_code" -> verificationCode(p);
				case "find_password_verification_code" -> findPasswordCode(p);
				case "recover_password" -> recoverPassword(p);
				case "change_password" -> changePassword(p);
				case "logout" -> {
					tokens.remove(text(p, "access_token"));
					yield fields();
				}
				case "account_detail" -> accountDetail(p);
				case "user_profile" -> userProfile(p);
				case "edit_user_profile" -> editUserProfile(p, f);
				case "hairstylist_profile" -> hairstylistProfile(p);
				case "edit_hairstylist_profile" -> editHairstylistProfile(p, f);
				case "hairstylist_position_list" -> fields("positions", positions.entrySet().stream()
						.map(e -> fields("position_id", e.getKey(), "position_name", e.getValue())).collect(Collectors.toList()));
				case "feedback" -> feedback(p);
				case "announcement" -> fields("interval", interval, "announcement", announcements);
				case "recommend_hairstyle" -> paged(p, "hairstyle", hairs.values().stream()
						.sorted(Comparator.comparingInt((Hair h) -> h.unlike - h.like).thenComparing(h -> -h.id))
						.collect(Collectors.toList()), Backend::hairItem);
				case "ad" -> fields("ad", ads);
				// a hairstyle that is gone answers without "hairstyle": the app then says it is not found
				case "hairstyle_detail" -> hairs.containsKey(integer(p, "hairstyle_id")) ? hairstyleDetail(p) : fields();
				case "like" -> like(p);
				case "favorite" -> favorite(p);
				case "delete_hairstyle" -> deleteHairstyles(p, String.valueOf(integer(p, "hairstyle_id")));
				case "batch_delete_hairstyle" -> deleteHairstyles(p, text(p, "hairstyle_ids"));
				case "my_hairstyle" -> myHairstyle(p);
				case "my_favorite_hairstyle" -> {
					Account a = auth(p);
					yield paged(p, "result", newest(h -> favs.contains(a.id + ":" + h.id)), Backend::hairItem);
				}
				case "batch_cancel_favorite" -> {
					Account a = auth(p);
					for (String id : text(p, "hairstyle_ids").split(","))
						favs.remove(a.id + ":" + id.trim());
					yield fields();
				}
				case "hairstyle_list" -> paged(p, "hairstyle", newest(h -> h.store == integer(p, "stores_id")), Backend::hairItem);
				case "upload_hairstyle" -> uploadHairstyle(p, f);
				case "hair_tool" -> paged(p, "result", tools.stream().filter(t -> integer(p, "gender") == 0
						|| (int) t.get("gender") == 0 || (int) t.get("gender") == integer(p, "gender")).collect(Collectors.toList()), t -> t);
				case "user_detail" -> publisherDetail(p, "user", accounts.get(integer(p, "user_id")), 1);
				case "hairstylist_detail" -> publisherDetail(p, "hairstylist", accounts.get(integer(p, "hairstylist_id")), 2);
				case "hairstylist_list" -> hairstylistList(p);
				case "attention_user" -> attention(p, "user_id", 0);
				case "attention_hairstylist" -> attention(p, "hairstylist_id", 2);
				case "my_attention" -> people(p, true);
				case "my_fans" -> people(p, false);
				case "stores_list" -> paged(p, "stores", storeSearch(p), st -> storeItem(st, p));
				case "stores_map" -> storesMap(p);
				case "stores_detail" -> storeDetail(p);
				case "attention_stores", "unattention_stores" -> {
					Account a = auth(p);
					String key = a.id + ":" + store(p).id;
					if (name.startsWith("un"))
						storeFollows.remove(key);
					else
						storeFollows.add(key);
					yield fields();
				}
				case "my_attention_stores" -> {
					Account a = auth(p);
					yield paged(p, "stores", stores.values().stream().filter(st -> storeFollows.contains(a.id + ":" + st.id))
							.collect(Collectors.toList()), st -> storeItem(st, p));
				}
				case "discount_sms" -> discountSms(p);
				case "new_stores" -> newStore(p);
				case "add_stores_images" -> {
					Store st = store(p);
					if (f.isEmpty())
						throw new Refusal(BAD, "No image was received");
					for (byte[] data : f.values())
						st.images.add(StandInServer.saveUpload(data));
					yield fields();
				}
				default -> throw new Refusal(UNKNOWN, "Unknown request: " + name);
			};
			Map<String, Object> reply = fields("message", fields("message_code", OK, "message_content", "Success"));
			reply.putAll(body);
			return StandInServer.json(reply);
		} catch (Refusal r) {
			StandInServer.log("refused /api/" + name + ": " + r.code + " " + r.getMessage());
			return StandInServer.json(fields("message", fields("message_code", r.code, "message_content", r.getMessage())));
		}
	}

	// ---------------------------------------------------------------- accounts

	private static Map<String, Object> login(Map<String, String> p) {
		String account = need(p, "phone", "Please enter your phone number or e-mail");
		Account a = find(x -> !x.password.isEmpty() && (account.equals(x.phone) || account.equalsIgnoreCase(x.email)));
		if (a == null || !a.password.equals(text(p, "password")))
			throw new Refusal(WRONG, "Wrong account or password");
		return session(a, "publisher_id");
	}

	private static Map<String, Object> openLogin(Map<String, String> p) {
		String key = integer(p, "register_type") + ":" + need(p, "openid", "Missing openid");
		Account a = find(x -> x.openKey.equals(key));
		if (a == null) {
			a = newAccount(1);
			a.openKey = key;
		}
		a.nickname = keep(p, "nickname", a.nickname);
		if (integer(p, "gender") > 0)
			a.gender = integer(p, "gender");
		return session(a, "publisher_id");
	}

	private static Map<String, Object> userRegister(Map<String, String> p, Map<String, byte[]> f) throws IOException {
		String email = need(p, "email", "Please enter your e-mail");
		String password = need(p, "password", "Please enter a password");
		if (!email.contains("@"))
			throw new Refusal(BAD, "Please enter a valid e-mail");
		if (find(x -> x.email.equalsIgnoreCase(email)) != null)
			throw new Refusal(TAKEN, "This e-mail is already registered");
		Account a = newAccount(1);
		a.email = email;
		a.password = password;
		a.nickname = text(p, "nickname");
		a.gender = integer(p, "gender");
		a.avatar = keepFile(f, "avatar", a.avatar);
		return session(a, "user_id");
	}

	private static Map<String, Object> hairstylistRegister(Map<String, String> p, Map<String, byte[]> f) throws IOException {
		String phone = need(p, "phone", "Please enter your phone number");
		String password = need(p, "password", "Please enter a password");
		if (!positions.containsKey(integer(p, "position_id")))
			throw new Refusal(BAD, "Please choose a position");
		if (integer(p, "stores_id") != 0)
			store(p);
		if (find(x -> x.phone.equals(phone)) != null)
			throw new Refusal(TAKEN, "This phone number is already registered");
		useCode(phone, text(p, "verification_code"));
		Account a = newAccount(2);
		a.phone = phone;
		a.password = password;
		a.nickname = text(p, "nickname");
		a.positionId = integer(p, "position_id");
		a.storeId = integer(p, "stores_id");
		a.price = dbl(text(p, "price"), 0);
		a.signature = text(p, "summary");
		a.avatar = keepFile(f, "avatar", a.avatar);
		return session(a, "user_id");
	}

	private static Map<String, Object> verificationCode(Map<String, String> p) {
		String phone = need(p, "phone", "Please enter your phone number");
		StandInServer.log("SMS to " + phone + ": verification code " + newCode(phone));
		return fields();
	}

	private static Map<String, Object> findPasswordCode(Map<String, String> p) {
		String account = need(p, "account", "Please enter your account");
		Account a = recoveryAccount(p, account);
		StandInServer.log("SMS to " + (a.phone.isEmpty() ? a.email : a.phone) + ": verification code "
				+ newCode(a.type + ":" + account));
		return fields();
	}

	private static Map<String, Object> recoverPassword(Map<String, String> p) {
		String account = need(p, "account", "Please enter your account");
		Account a = recoveryAccount(p, account);
		String password = need(p, "password", "Please enter a new password");
		useCode(a.type + ":" + account, text(p, "verification_code"));
		a.password = password;
		return fields();
	}

	private static Account recoveryAccount(Map<String, String> p, String account) {
		Account a = find(x -> x.type == integer(p, "publisher_type") && (account.equalsIgnoreCase(x.email) || account.equals(x.phone)));
		if (a == null)
			throw new Refusal(NONE, "No account of this kind has this e-mail or phone number");
		return a;
	}

	private static Map<String, Object> changePassword(Map<String, String> p) {
		Account a = auth(p);
		if (!a.password.equals(text(p, "old_password")))
			throw new Refusal(WRONG, "The old password is wrong");
		a.password = need(p, "new_password", "Please enter a new password");
		return fields();
	}

	private static Map<String, Object> accountDetail(Map<String, String> p) {
		Account a = auth(p);
		Map<String, Object> account = fields("publisher_id", a.id, "publisher_type", a.type, "avatar_url", img(a.avatar),
				"nickname", a.nickname, "signature", a.signature, "gender", a.gender, "email", a.email, "phone", a.phone,
				"fans", fans(a.id), "attention", (int) follows.stream().filter(k -> k.startsWith(a.id + ":")).count());
		if (a.type == 2)
			account.putAll(fields("position", positions.getOrDefault(a.positionId, ""), "price", a.price));
		else
			account.putAll(fields("face", a.face, "hair_length", a.hairLength, "birthday", a.birthday));
		Map<String, Object> r = fields("account", account);
		Store st = stores.get(a.storeId);
		if (st != null)
			r.put("stores", fields("stores_id", st.id, "name", st.name, "address", st.address));
		r.put("my_hairstyle", newest(h -> h.publisher == a.id).stream().limit(8).map(Backend::thumb).collect(Collectors.toList()));
		r.put("favorite_hairstyle", newest(h -> favs.contains(a.id + ":" + h.id)).stream().limit(8).map(Backend::thumb)
				.collect(Collectors.toList()));
		return r;
	}

	private static Map<String, Object> userProfile(Map<String, String> p) {
		Account a = own(p, "user_id");
		return fields("user", fields("user_id", a.id, "image_url", img(a.avatar), "nickname", a.nickname, "real_name", a.realName,
				"phone", a.phone, "face", a.face, "hair_length", a.hairLength, "birthday", a.birthday,
				"signature", a.signature, "email", a.email));
	}

	private static Map<String, Object> editUserProfile(Map<String, String> p, Map<String, byte[]> f) throws IOException {
		Account a = own(p, "user_id");
		String email = text(p, "email");
		if (!email.isEmpty() && !email.equalsIgnoreCase(a.email)) {
			if (!email.contains("@"))
				throw new Refusal(BAD, "Please enter a valid e-mail");
			if (find(x -> x.email.equalsIgnoreCase(email)) != null)
				throw new Refusal(TAKEN, "This e-mail is already registered");
			a.email = email;
		}
		changePhone(a, p);
		a.nickname = keep(p, "nickname", a.nickname);
		a.realName = keep(p, "real_name", a.realName);
		a.birthday = keep(p, "birthday", a.birthday);
		a.signature = keep(p, "signature", a.signature);
		a.hairLength = p.containsKey("hair_length") ? integer(p, "hair_length") : a.hairLength;
		a.face = p.containsKey("face") ? integer(p, "face") : a.face;
		a.avatar = keepFile(f, "avatar", a.avatar);
		return fields();
	}

	private static Map<String, Object> editHairstylistProfile(Map<String, String> p, Map<String, byte[]> f) throws IOException {
		Account a = own(p, "hairstylist_id");
		if (a.type != 2)
			throw new Refusal(DENIED, "Only hairstylists have this profile");
		if (p.containsKey("position_id") && !positions.containsKey(integer(p, "position_id")))
			throw new Refusal(BAD, "Please choose a position");
		if (integer(p, "stores_id") != 0)
			a.storeId = store(p).id;
		changePhone(a, p);
		a.positionId = p.containsKey("position_id") ? integer(p, "position_id") : a.positionId;
		a.nickname = keep(p, "nickname", a.nickname);
		a.signature = keep(p, "summary", a.signature);
		a.price = dbl(keep(p, "price", ""), a.price);
		a.avatar = keepFile(f, "avatar", a.avatar);
		return fields();
	}

	/** A new phone number needs the code that get_verification_code sent to it. */
	private static void changePhone(Account a, Map<String, String> p) {
		String phone = text(p, "phone");
		if (phone.isEmpty() || phone.equals(a.phone))
			return;
		if (find(x -> x.phone.equals(phone)) != null)
			throw new Refusal(TAKEN, "This phone number is already registered");
		useCode(phone, text(p, "verification_code"));
		a.phone = phone;
	}

	private static Map<String, Object> hairstylistProfile(Map<String, String> p) {
		Account a = accounts.get(integer(p, "hairstylist_id"));
		if (a == null || a.type != 2)
			throw new Refusal(NONE, "This hairstylist does not exist");
		Store st = stores.getOrDefault(a.storeId, new Store());
		return fields("hairstylist", fields("hairstylist_id", a.id, "image_url", img(a.avatar), "name", a.nickname,
				"summary", a.signature, "phone", a.phone, "price", a.price, "position", positions.getOrDefault(a.positionId, ""),
				"stores_id", st.id, "stores_name", st.name, "stores_address", st.address));
	}

	private static Map<String, Object> feedback(Map<String, String> p) {
		Account a = auth(p);
		StandInServer.log("feedback from account " + a.id + ": " + need(p, "content", "Please write your feedback"));
		return fields();
	}

	// ---------------------------------------------------------------- hairstyles

	private static Map<String, Object> hairstyleDetail(Map<String, String> p) {
		Hair h = hair(integer(p, "hairstyle_id"));
		Account a = accounts.get(h.publisher);
		Account viewer = accounts.get(integer(p, "publisher_id"));
		List<String> tags = new ArrayList<>();
		String[][] names = {{"", "Men", "Women"}, {"", "Long hair", "Medium hair", "Short hair"},
				{"", "Round face", "Oval face", "Heart-shaped face", "Square face", "Long face", "Any face"},
				{"", "Thick hair", "Normal hair", "Thin hair"}};
		int[] chosen = {h.gender, h.length, h.face, h.amount};
		for (int k = 0; k < 4; k++)
			if (chosen[k] > 0 && chosen[k] < names[k].length)
				tags.add(names[k][chosen[k]]);
		Map<String, Object> images = fields();
		for (int k = 0; k < h.images.size() && k < 3; k++)
			images.put("image" + (k + 1), img(h.images.get(k)));
		Map<String, Object> r = fields("hairstyle_id", h.id, "publisher_type", a.type, "publisher_id", a.id,
				"publisher_name", a.nickname, "publisher_position", positions.getOrDefault(a.positionId, ""),
				"publisher_avatar_url", img(a.avatar), "tags", tags,
				"is_favorited", viewer != null && favs.contains(viewer.id + ":" + h.id) ? 1 : 0,
				"like", h.like, "unlike", h.unlike, "images", images);
		Store st = stores.get(h.store);
		if (st != null)
			r.put("stores", fields("stores_id", st.id, "name", st.name, "address", st.address, "attention", storeFans(st),
					"image_url", img(st.images.get(0))));
		return fields("hairstyle", r);
	}

	private static Map<String, Object> like(Map<String, String> p) {
		auth(p);
		Hair h = hair(integer(p, "hairstyle_id"));
		if (integer(p, "status") == 1)
			h.like++;
		else if (integer(p, "status") == -1)
			h.unlike++;
		else
			throw new Refusal(BAD, "Unknown status");
		return fields();
	}

	private static Map<String, Object> favorite(Map<String, String> p) {
		Account a = auth(p);
		String key = a.id + ":" + hair(integer(p, "hairstyle_id")).id;
		if (integer(p, "status") == 1)
			favs.add(key);
		else
			favs.remove(key);
		return fields();
	}

	private static Map<String, Object> deleteHairstyles(Map<String, String> p, String ids) {
		Account a = auth(p);
		List<Hair> list = new ArrayList<>();
		for (String id : ids.split(","))
			list.add(hair(num(id.trim())));
		for (Hair h : list)
			if (h.publisher != a.id)
				throw new Refusal(DENIED, "You can only delete your own hairstyles");
		for (Hair h : list) {
			hairs.remove(h.id);
			favs.removeIf(k -> k.endsWith(":" + h.id));
		}
		return fields();
	}

	private static Map<String, Object> myHairstyle(Map<String, String> p) {
		Account a = auth(p);
		List<Hair> mine = newest(h -> h.publisher == a.id);
		Map<String, Object> groups = fields();
		for (Hair h : page(p, mine))
			((List<Object>) groups.computeIfAbsent(h.date, k -> new ArrayList<>()))
					.add(fields("hairstyle_id", h.id, "like", h.like, "unlike", h.unlike, "image_url", img(h.images.get(0))));
		return fields("hairstyle", groups, "page", fields("current_page", integer(p, "page_index"), "total", mine.size()));
	}

	private static Map<String, Object> uploadHairstyle(Map<String, String> p, Map<String, byte[]> f) throws IOException {
		Account a = auth(p);
		Hair h = new Hair();
		// the photos, image1 to image3 in name order (up to three)
		for (String key : new java.util.TreeSet<>(f.keySet()))
			if (f.get(key).length > 0 && h.images.size() < 3)
				h.images.add(StandInServer.saveUpload(f.get(key)));
		if (h.images.isEmpty())
			throw new Refusal(BAD, "Please take a photo of the hairstyle");
		h.store = integer(p, "stores_id") != 0 ? store(p).id : a.storeId;
		h.id = next(hairs);
		h.publisher = a.id;
		h.gender = integer(p, "gender");
		h.length = integer(p, "hair_length");
		h.face = integer(p, "face");
		h.amount = integer(p, "hair_amount");
		h.date = LocalDate.now().toString();
		hairs.put(h.id, h);
		return fields("hairstyle_id", h.id);
	}

	// ---------------------------------------------------------------- people

	/** user_detail (type 1) and hairstylist_detail (type 2): profile plus hairstyles grouped by day. */
	private static Map<String, Object> publisherDetail(Map<String, String> p, String key, Account a, int type) {
		Account viewer = accounts.get(integer(p, "publisher_id"));
		if (a == null || (type == 2) != (a.type == 2))
			return fields(key, fields(), "hairstyle", fields(), "page", fields("current_page", integer(p, "page_index"), "total", 0));
		Map<String, List<Object>> days = new LinkedHashMap<>();
		for (Hair h : newest(h -> h.publisher == a.id))
			days.computeIfAbsent(h.date, k -> new ArrayList<>()).add(thumb(h));
		Map<String, Object> groups = fields();
		for (String day : page(p, new ArrayList<>(days.keySet())))
			groups.put(day, days.get(day));
		int following = viewer != null && follows.contains(viewer.id + ":" + a.id) ? 1 : 0;
		Map<String, Object> person;
		if (type == 1) {
			person = fields("user_id", a.id, "image_url", img(a.avatar), "nickname", a.nickname, "signature", a.signature,
					"gender", a.gender, "attention", fans(a.id), "is_attention", following);
		} else {
			Store st = stores.getOrDefault(a.storeId, new Store());
			person = fields("hairstylist_id", a.id, "image_url", img(a.avatar), "name", a.nickname, "summary", a.signature,
					"attention", fans(a.id), "position", positions.getOrDefault(a.positionId, ""), "price", a.price,
					"is_attention", following, "stores_id", st.id, "stores_name", st.name);
		}
		return fields(key, person, "hairstyle", groups, "page", fields("current_page", integer(p, "page_index"), "total", days.size()));
	}

	private static Map<String, Object> hairstylistList(Map<String, String> p) {
		double lat = dbl(text(p, "latitude"), Double.NaN), lng = dbl(text(p, "longitude"), Double.NaN);
		Comparator<Account> order = switch (text(p, "sort")) {
			case "distance" -> Comparator.comparingDouble(a -> stores.containsKey(a.storeId)
					? distance(stores.get(a.storeId), lat, lng) : Double.MAX_VALUE);
			case "popular" -> Comparator.comparingInt(a -> -fans(a.id));
			case "works" -> Comparator.comparingLong(a -> -hairs.values().stream().filter(h -> h.publisher == a.id).count());
			case "latest" -> Comparator.comparingInt(a -> -a.id);
			default -> Comparator.comparingInt(a -> a.id);
		};
		List<Account> list = accounts.values().stream().filter(a -> a.type == 2 && (integer(p, "stores_id") == 0 || a.storeId == integer(p, "stores_id")))
				.sorted(order.thenComparingInt(a -> a.id)).collect(Collectors.toList());
		return paged(p, "hairstylist", list, a -> {
			Map<String, Object> m = fields("hairstylist_id", String.valueOf(a.id), "name", a.nickname, "image_url", img(a.avatar),
					"position", positions.getOrDefault(a.positionId, ""));
			if (!Double.isNaN(lat) && stores.containsKey(a.storeId))
				m.put("distance", Math.round(distance(stores.get(a.storeId), lat, lng)));
			return m;
		});
	}

	/** attention_user (any account but oneself) and attention_hairstylist (type 2 only); status 1 follows. */
	private static Map<String, Object> attention(Map<String, String> p, String idKey, int type) {
		Account a = auth(p);
		Account other = accounts.get(integer(p, idKey));
		if (other == null || (type != 0 && other.type != type))
			throw new Refusal(NONE, "This person does not exist");
		if (other.id == a.id)
			throw new Refusal(BAD, "You cannot follow yourself");
		if (integer(p, "status") == 1)
			follows.add(a.id + ":" + other.id);
		else
			follows.remove(a.id + ":" + other.id);
		return fields();
	}

	/** my_attention (whom I follow) and my_fans (who follows me), of the asked type (1 users, 2 stylists). */
	private static Map<String, Object> people(Map<String, String> p, boolean followed) {
		Account me = auth(p);
		int type = integer(p, "type");
		List<Account> list = accounts.values().stream().filter(x -> (type == 0 || (type == 2) == (x.type == 2))
				&& follows.contains(followed ? me.id + ":" + x.id : x.id + ":" + me.id)).collect(Collectors.toList());
		return paged(p, "result", list, x -> fields("publisher_id", followed ? (Object) x.id : String.valueOf(x.id),
				"avatar_url", img(x.avatar), "nickname", x.nickname, "position", positions.getOrDefault(x.positionId, ""),
				"gender", x.gender, "is_attention", follows.contains(me.id + ":" + x.id) ? 1 : 0, "signature", x.signature));
	}

	// ---------------------------------------------------------------- stores

	private static List<Store> storeSearch(Map<String, String> p) {
		String keyword = text(p, "keyword").toLowerCase(), city = text(p, "citycode"), range = text(p, "price_range");
		double lat = dbl(text(p, "latitude"), Double.NaN), lng = dbl(text(p, "longitude"), Double.NaN);
		int dash = range.indexOf('-');
		double low = dash < 0 ? 0 : dbl(range.substring(0, dash), 0);
		double high = dash < 0 ? Double.MAX_VALUE : dbl(range.substring(dash + 1), Double.MAX_VALUE);
		Comparator<Store> order = switch (text(p, "sort")) {
			case "distance" -> Double.isNaN(lat) ? Comparator.comparingInt(st -> st.id)
					: Comparator.comparingDouble(st -> distance(st, lat, lng));
			case "popular" -> Comparator.comparingInt(st -> -storeFans(st));
			case "price_asc" -> Comparator.comparingDouble(st -> st.price);
			case "price_desc" -> Comparator.comparingDouble(st -> -st.price);
			case "latest" -> Comparator.comparingInt(st -> -st.id);
			default -> Comparator.comparingInt(st -> st.id);
		};
		return stores.values().stream().filter(st -> (city.isEmpty() || city.equals(st.city))
				&& (keyword.isEmpty() || (st.name + " " + st.address).toLowerCase().contains(keyword))
				&& st.price >= low && st.price <= high).sorted(order.thenComparingInt(st -> st.id)).collect(Collectors.toList());
	}

	private static Map<String, Object> storesMap(Map<String, String> p) {
		double lat1 = dbl(text(p, "latitude_1"), -90), lat2 = dbl(text(p, "latitude_2"), 90);
		double lng1 = dbl(text(p, "longitude_1"), -180), lng2 = dbl(text(p, "longitude_2"), 180);
		Map<String, String> q = new HashMap<>(p);
		q.remove("citycode");
		q.remove("price_range");
		List<Object> list = new ArrayList<>();
		for (Store st : storeSearch(q))
			if (st.lat >= Math.min(lat1, lat2) && st.lat <= Math.max(lat1, lat2) && st.lng >= Math.min(lng1, lng2)
					&& st.lng <= Math.max(lng1, lng2)) {
				Map<String, Object> m = storeItem(st, p);
				m.put("tel", st.tel);
				list.add(m);
			}
		return fields("stores", list);
	}

	private static Map<String, Object> storeDetail(Map<String, String> p) {
		Store st = store(p);
		Account viewer = accounts.get(integer(p, "publisher_id"));
		Map<String, Object> s = fields("stores_id", st.id, "name", st.name, "longitude", st.lng, "latitude", st.lat,
				"address", st.address, "tel", st.tel, "attention", storeFans(st), "summary", st.summary, "price", st.price,
				"status", st.status, "is_attention", viewer != null && storeFollows.contains(viewer.id + ":" + st.id) ? 1 : 0,
				"discount", st.discount, "images", st.images.stream().map(n -> fields("image_url", img(n))).collect(Collectors.toList()));
		Map<String, Object> series = fields();
		st.series.forEach((group, items) -> series.put(group, items.stream().map(it -> fields("name", it[0], "price", it[1]))
				.collect(Collectors.toList())));
		return fields("stores", s,
				"hairstyle", newest(h -> h.store == st.id).stream().limit(8).map(h -> fields("hairstyle_id", h.id,
						"image_url", img(h.images.get(0)), "like", h.like, "unlike", h.unlike,
						"publisher_type", accounts.get(h.publisher).type, "publisher_id", String.valueOf(h.publisher))).collect(Collectors.toList()),
				"hairstylist", accounts.values().stream().filter(a -> a.type == 2 && a.storeId == st.id).map(a -> fields("image_url",
						img(a.avatar), "name", a.nickname, "hairstylist_id", String.valueOf(a.id),
						"position", positions.getOrDefault(a.positionId, ""))).collect(Collectors.toList()),
				"series", series);
	}

	private static Map<String, Object> discountSms(Map<String, String> p) {
		auth(p);
		Store st = store(p);
		String phone = need(p, "phone", "Please enter your phone number");
		if (st.discount.isEmpty() || st.discount.equals("0"))
			throw new Refusal(NONE, "This store has no offer at the moment");
		StandInServer.log("SMS to " + phone + ": " + st.name + " offer: " + st.discount);
		return fields();
	}

	private static Map<String, Object> newStore(Map<String, String> p) {
		Store st = new Store();
		st.name = need(p, "name", "Please enter the store name");
		st.address = need(p, "address", "Please enter the store address");
		st.tel = text(p, "tel");
		st.lat = dbl(text(p, "latitude"), 0);
		st.lng = dbl(text(p, "longitude"), 0);
		// the city of the nearest known store; the app's default city when no position is given
		st.city = p.containsKey("latitude") ? stores.values().stream().min(Comparator.comparingDouble(x -> distance(x, st.lat, st.lng)))
				.map(x -> x.city).orElse("0755") : "0755";
		st.images.add("store-new.jpg");
		st.id = next(stores);
		stores.put(st.id, st);
		return fields("stores", fields("stores_id", st.id, "name", st.name, "address", st.address, "tel", st.tel));
	}

	private static Map<String, Object> storeItem(Store st, Map<String, String> p) {
		Map<String, Object> m = fields("stores_id", st.id, "image_url", img(st.images.get(0)), "name", st.name,
				"address", st.address, "tel", st.tel, "attention", storeFans(st), "price", st.price, "longitude", st.lng, "latitude", st.lat);
		double lat = dbl(text(p, "latitude"), Double.NaN), lng = dbl(text(p, "longitude"), Double.NaN);
		if (!Double.isNaN(lat) && !Double.isNaN(lng))
			m.put("distance", Math.round(distance(st, lat, lng)));
		return m;
	}

	// ---------------------------------------------------------------- helpers

	static Map<String, Object> fields(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2)
			m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	static String img(String name) {
		return name == null || name.isEmpty() ? "" : StandInServer.IMG + name;
	}

	/** A form value, trimmed; absent and the text "null" (a null part of a multipart upload) give "". */
	private static String text(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null || v.equals("null") ? "" : v.trim();
	}

	private static String need(Map<String, String> p, String k, String text) {
		if (text(p, k).isEmpty())
			throw new Refusal(BAD, text);
		return text(p, k);
	}

	/** The new value when the request carries the field, else the old one. */
	private static String keep(Map<String, String> p, String k, String old) {
		return p.containsKey(k) && !"null".equals(p.get(k)) ? p.get(k).trim() : old;
	}

	private static String keepFile(Map<String, byte[]> f, String k, String old) throws IOException {
		String saved = StandInServer.saveUpload(f.get(k));
		return saved == null ? old : saved;
	}

	private static int integer(Map<String, String> p, String k) {
		return num(text(p, k));
	}

	static int num(String v) {
		return (int) dbl(v, 0);
	}

	private static double dbl(String v, double fallback) {
		try {
			return Double.parseDouble(v.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static Account find(Predicate<Account> test) {
		return accounts.values().stream().filter(test).findFirst().orElse(null);
	}

	private static int next(Map<Integer, ?> m) {
		return m.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
	}

	private static Account newAccount(int type) {
		Account a = new Account();
		a.id = next(accounts);
		a.type = type;
		accounts.put(a.id, a);
		StandInServer.log("new account " + a.id + " of type " + type);
		return a;
	}

	private static Map<String, Object> session(Account a, String idKey) {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
		tokens.put(token, a.id);
		return fields("user", fields(idKey, String.valueOf(a.id), "access_token", token, "publisher_type", a.type));
	}

	/** The account of the access_token; a publisher_id sent with it must be the same account. */
	private static Account auth(Map<String, String> p) {
		Account a = accounts.get(tokens.getOrDefault(text(p, "access_token"), -1));
		if (a == null || (!text(p, "publisher_id").isEmpty() && integer(p, "publisher_id") != a.id))
			throw new Refusal(LOGIN, "Please log in first");
		return a;
	}

	/** The logged-in account, which must be the one named by idKey when that is sent. */
	private static Account own(Map<String, String> p, String idKey) {
		Account a = auth(p);
		if (!text(p, idKey).isEmpty() && integer(p, idKey) != a.id)
			throw new Refusal(DENIED, "You can only change your own profile");
		return a;
	}

	private static String newCode(String key) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(key, code);
		return code;
	}

	private static void useCode(String key, String code) {
		if (code.isEmpty() || !code.equals(codes.get(key)))
			throw new Refusal(CODE, "The verification code is wrong");
		codes.remove(key);
	}

	private static Hair hair(int id) {
		Hair h = hairs.get(id);
		if (h == null)
			throw new Refusal(NONE, "This hairstyle does not exist");
		return h;
	}

	private static Store store(Map<String, String> p) {
		Store st = stores.get(integer(p, "stores_id"));
		if (st == null)
			throw new Refusal(NONE, "This store does not exist");
		return st;
	}

	private static List<Hair> newest(Predicate<Hair> test) {
		return hairs.values().stream().filter(test).sorted(Comparator.comparing((Hair h) -> h.date).reversed()
				.thenComparing(h -> -h.id)).collect(Collectors.toList());
	}

	private static Map<String, Object> thumb(Hair h) {
		return fields("hairstyle_id", h.id, "image_url", img(h.images.get(0)));
	}

	private static Map<String, Object> hairItem(Hair h) {
		Account a = accounts.get(h.publisher);
		return fields("hairstyle_id", h.id, "image_url", img(h.images.get(0)), "like", h.like, "unlike", h.unlike,
				"publisher_id", String.valueOf(a.id), "publisher_name", a.nickname, "publisher_type", a.type,
				"publisher_avatar_url", img(a.avatar));
	}

	private static int fans(int id) {
		return (int) follows.stream().filter(k -> k.endsWith(":" + id)).count();
	}

	private static int storeFans(Store st) {
		return (int) storeFollows.stream().filter(k -> k.endsWith(":" + st.id)).count();
	}

	/** Metres between a store and a point (haversine). */
	private static double distance(Store st, double lat, double lng) {
		double dLat = Math.toRadians(st.lat - lat), dLng = Math.toRadians(st.lng - lng);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(st.lat)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** One page of the list (page_index from 0, page_size default 10). */
	private static <T> List<T> page(Map<String, String> p, List<T> list) {
		int size = integer(p, "page_size") > 0 ? integer(p, "page_size") : 10, from = Math.max(0, integer(p, "page_index")) * size;
		return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + size));
	}

	private static <T> Map<String, Object> paged(Map<String, String> p, String key, List<T> list,
			java.util.function.Function<T, Object> item) {
		return fields(key, page(p, list).stream().map(item).collect(Collectors.toList()),
				"page", fields("current_page", integer(p, "page_index"), "total", list.size()));
	}
}
