package golf.backend;

// Stand-in for the app's backend server (not available): a small in-memory implementation of the
// endpoints that util.HttpRequest, util.UploadImage and UploadService call, plus the plain HTML
// pages the app's WebViews open. State is seeded from stubs/server/seed.json.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.easemob.chat.EMGroupManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

public class GolfServer {

	interface Action {
		Object run(Req r) throws Exception;
	}

	/** One request: its parameters (query, form or multipart), uploaded files and session user. */
	static class Req {
		HttpExchange ex;
		Map<String, String> p = new HashMap<>();
		Map<String, List<byte[]>> files = new HashMap<>();
		JSONObject user;

		String p(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		int page() {
			try {
				return Math.max(0, Integer.parseInt(p("pageIndex")));
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	static final int PAGE = 10;
	final HttpServer http;
	public final JSONObject db;
	final Map<String, Action> routes = new HashMap<>();
	final Map<String, String> sessions = new HashMap<>();
	/** Codes sent by SMS, by mobile (what the user would read on the phone). */
	public final Map<String, String> checkCodes = new HashMap<>();
	final Map<String, byte[]> images = new HashMap<>();
	final Map<String, Integer> searches = new LinkedHashMap<>();
	int seq = 10000;

	public GolfServer(int port) throws IOException {
		this(port, System.getProperty("golf.seed", "stubs/server/seed.json"));
	}

	public GolfServer(int port, String seedFile) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		db = JSON.parseObject(new String(Files.readAllBytes(new File(seedFile).toPath()), StandardCharsets.UTF_8));
		for (String t : new String[] {"orders", "comments", "letters", "experiences", "applies", "teamNews",
				"videoCollects", "courtCollects", "payments", "videoCodes", "notices"}) {
			if (db.getJSONArray(t) == null) db.put(t, new JSONArray());
		}
		http.createContext("/", this::handle);
		routes();
		for (JSONObject t : all("teams")) chatGroup(t);
	}

	public GolfServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public static void main(String[] args) throws IOException {
		GolfServer s = new GolfServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
				args.length > 1 ? args[1] : System.getProperty("golf.seed", "stubs/server/seed.json")).start();
		System.out.println("golf backend stand-in at " + s.getBaseUrl() + "  (app setting: -Dgolf.server=" + s.getBaseUrl() + ")");
	}

	// ---------- plumbing ----------

	void on(String path, Action a) {
		routes.put(path, a);
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			Action a = routes.get(ex.getRequestURI().getPath());
			if (a == null && ex.getRequestURI().getPath().startsWith("/img/")) a = r -> picture(ex.getRequestURI().getPath());
			if (a == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Req r = new Req();
			r.ex = ex;
			parse(r);
			String sid = session(ex);
			if (sid != null && sessions.containsKey(sid)) r.user = find("users", "userId", sessions.get(sid));
			Object out = a.run(r);
			if (out instanceof byte[]) send(ex, 200, "image/jpeg", (byte[]) out);
			else if (out instanceof String) send(ex, 200, "text/html; charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
			else send(ex, 200, "application/json; charset=UTF-8", JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** The seed's pictures ({base}/img/NAME): a small JPEG in a colour taken from the name. */
	static byte[] picture(String name) throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(new java.awt.Color(name.hashCode() & 0x7f7f7f | 0x404040));
		g.fillRect(0, 0, 160, 90);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	static String session(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null && cookie.contains("JSESSIONID=")) return cookie.substring(cookie.indexOf("JSESSIONID=") + 11).split(";")[0].trim();
		return ex.getRequestHeaders().getFirst("JESSIONID");
	}

	static void parse(Req r) throws IOException {
		form(r, r.ex.getRequestURI().getRawQuery());
		InputStream in = r.ex.getRequestBody();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
		byte[] body = bos.toByteArray();
		String type = r.ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) multipart(r, body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
		else if (body.length > 0) form(r, new String(body, StandardCharsets.UTF_8));
	}

	static void form(Req r, String s) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) r.p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	static void multipart(Req r, byte[] body, String boundary) {
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, sep, 0);
		while (pos >= 0) {
			int start = pos + sep.length + 2;
			int next = indexOf(body, sep, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attr(head, "name");
			if (head.contains("filename=")) r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
			else r.p.put(name, new String(content, StandardCharsets.UTF_8));
			pos = next;
		}
	}

	static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) i = head.indexOf(";" + key + "=\"");
		i += key.length() + 3;
		return head.substring(i, head.indexOf('"', i));
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	// ---------- data helpers ----------

	static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject(true);
		for (int i = 0; i + 1 < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
		return j;
	}

	static JSONObject ok(Object data) {
		return o("errorCode", "0", "message", "成功", "data", data);
	}

	static JSONObject fail(String message) {
		return o("errorCode", "1", "message", message);
	}

	List<JSONObject> all(String table) {
		return all(db.getJSONArray(table));
	}

	List<JSONObject> where(String table, Predicate<JSONObject> f) {
		List<JSONObject> l = all(table);
		l.removeIf(f.negate());
		return l;
	}

	JSONObject find(String table, String key, String value) {
		for (JSONObject j : all(table)) if (value != null && value.equals(j.getString(key))) return j;
		return null;
	}

	JSONObject add(String table, JSONObject row) {
		db.getJSONArray(table).add(row);
		return row;
	}

	static <T> List<T> page(List<T> l, int page, int size) {
		int from = Math.min(l.size(), page * size);
		return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	static <T, R> List<R> map(List<T> l, Function<T, R> f) {
		List<R> out = new ArrayList<>();
		for (T t : l) out.add(f.apply(t));
		return out;
	}

	static boolean has(JSONObject j, String keyword, String... fields) {
		if (keyword == null || keyword.isEmpty()) return true;
		for (String f : fields) if (j.getString(f) != null && j.getString(f).contains(keyword)) return true;
		return false;
	}

	String id() {
		return String.valueOf(++seq);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	String url(String path) {
		return getBaseUrl() + path;
	}

	String str(JSONObject j, String key) {
		String v = j.getString(key);
		return v == null ? "" : v.replace("{base}", getBaseUrl());
	}

	/** A value the app encodes twice (city names, note comments and replies). */
	static String decodeTwice(String s) throws IOException {
		return URLDecoder.decode(URLDecoder.decode(s, "UTF-8"), "UTF-8");
	}

	static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The acting user: the session's, else the one the request names. */
	JSONObject me(Req r, String userParam) {
		return r.user != null ? r.user : find("users", "userId", r.p(userParam));
	}

	static String html(String title, List<String> items) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
				.append("</title></head><body><h3>").append(title).append("</h3><ul>");
		for (String i : items) b.append("<li>").append(i).append("</li>");
		return b.append("</ul></body></html>").toString();
	}

	/** A page with a GET form: the text field, then the hidden fields (name, value, ...). */
	static String form(String title, String action, String field, String... hidden) {
		StringBuilder b = new StringBuilder("<form method=\"get\" action=\"").append(action).append("\"><input name=\"").append(field).append("\">");
		for (int i = 0; i + 1 < hidden.length; i += 2)
			b.append("<input type=\"hidden\" name=\"").append(hidden[i]).append("\" value=\"").append(hidden[i + 1]).append("\">");
		return html(title, Arrays.asList(b.append("<input type=\"submit\" value=\"提交\"></form>").toString()));
	}

	static String a(String href, String text) {
		return "<a href=\"" + href.replace("&", "&amp;") + "\">" + text + "</a>";
	}

	// ---------- model shapes ----------

	static JSONObject account(JSONObject u) {
		JSONObject a = new JSONObject(true);
		for (String k : new String[] {"userId", "userName", "nickName", "trueName", "uchatId", "headUrl", "gender",
				"location", "dateBirth", "ageGroup", "email", "phone"}) a.put(k, u.getString(k) == null ? "" : u.getString(k));
		if (a.getString("ageGroup").isEmpty()) a.remove("ageGroup"); // no age band yet: absent, not ""
		return a;
	}

	JSONObject center(JSONObject u) {
		String q = "&userId=" + u.getString("userId");
		String orders = url("/bookcourse/book-course!orderList.action?status=");
		return o("message", o("sendTitle", "我发出的私信", "sendUrl", url("/message/private-letter!listPage.action?box=send" + q),
						"receiveTitle", "我收到的私信", "receiveUrl", url("/message/private-letter!listPage.action?box=receive" + q)),
				"allOrder", Arrays.asList(o("title", "全部订单", "url", orders + "all" + q), o("title", "在线支付订单", "url", orders + "all&pay=online" + q)),
				"paidOrder", Arrays.asList(o("title", "待支付订单", "url", orders + "unpaid" + q), o("title", "在线待支付", "url", orders + "unpaid&pay=online" + q)),
				"finishedOrder", Arrays.asList(o("title", "已完成订单", "url", orders + "finished" + q), o("title", "在线已完成", "url", orders + "finished&pay=online" + q)),
				"monthsOrder", Arrays.asList(o("title", "近三月订单", "url", orders + "months" + q), o("title", "在线近三月", "url", orders + "months&pay=online" + q)),
				"cancelOrder", Arrays.asList(o("title", "已取消订单", "url", orders + "cancelled" + q)),
				"courtcollect", Arrays.asList(o("title", "球场收藏", "url", url("/user/user!getAboutcourt.action?x=1" + q))),
				"joinclub", Arrays.asList(o("title", "我的俱乐部", "url", url("/club/club!home.action?x=1" + q))),
				"joinActivity", Arrays.asList(o("title", "我的活动", "url", url("/events/events!listPage.action?mine=1" + q))),
				"exclusive", u.getJSONArray("exclusive") == null ? new JSONArray() : u.getJSONArray("exclusive"));
	}

	JSONObject userData(JSONObject u) {
		return o("account", account(u), "individualCenter", center(u));
	}

	JSONObject city(String id) {
		return find("cities", "id", id);
	}

	boolean inCity(JSONObject court, String cityId) {
		if (cityId == null || cityId.isEmpty()) return true;
		JSONObject c = city(court.getString("cityId"));
		return cityId.equals(court.getString("cityId")) || (c != null && cityId.equals(c.getString("provinceId")));
	}

	JSONObject court(JSONObject c) {
		JSONObject j = (JSONObject) c.clone();
		j.put("logo", str(c, "logo"));
		j.put("id", c.getString("courseId"));
		j.put("courtId", c.getString("courseId"));
		j.put("courtName", c.getString("courseName"));
		j.put("href", url("/court/court!detail.action?courseId=" + c.getString("courseId") + "&courseType=" + c.getString("courseType")));
		return j;
	}

	JSONObject video(JSONObject v) {
		JSONObject j = (JSONObject) v.clone();
		for (String k : new String[] {"thumb", "videoUrl"}) j.put(k, str(v, k));
		j.put("videoId", v.getString("id"));
		j.put("href", url("/video/video!shareDetail.action?videoId=" + v.getString("id")));
		return j;
	}

	JSONObject news(JSONObject n) {
		String id = n.getString("contentId");
		return o("contentId", n.getIntValue("contentId"), "id", id, "catId", n.getIntValue("catId"), "title", n.getString("title"),
				"desc", n.getString("desc"), "imageUrl", str(n, "imageUrl"), "thumb", str(n, "imageUrl"),
				"commentNum", comments("news", id).size());
	}

	List<JSONObject> comments(String kind, String target) {
		return where("comments", c -> kind.equals(c.getString("kind")) && target.equals(c.getString("targetId")));
	}

	static String commentError(JSONObject user, JSONObject target, String notFound, String content) {
		return user == null ? "用户未登录" : target == null ? notFound : content.isEmpty() ? "评论内容不能为空" : null;
	}

	JSONObject comment(String kind, String target, JSONObject user, String content) {
		return add("comments", o("id", id(), "kind", kind, "targetId", target, "userId", user.getString("userId"),
				"nickName", user.getString("nickName"), "content", content, "time", now()));
	}

	/** A WeChat prepay request for an order. The order stays unpaid: no payment ever arrives. */
	JSONObject prepay(JSONObject order) {
		JSONObject pay = add("payments", o("prepayid", "wx" + id(), "orderInfoId", order.getString("orderInfoId"), "status", "unpaid"));
		return o("appid", db.getString("weixinAppId"), "partnerid", "", "prepayid", pay.getString("prepayid"), "package", "Sign=WXPay",
				"noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "");
	}

	JSONObject unpaid(String orderInfoId) {
		JSONObject ord = find("orders", "orderInfoId", orderInfoId);
		return ord != null && "unpaid".equals(ord.getString("status")) ? ord : null;
	}

	boolean bought(JSONObject user, String videoId) {
		for (JSONObject ord : where("orders", x -> "paid".equals(x.getString("status")) && user.getString("userId").equals(x.getString("userId"))))
			if ("videoCode".equals(ord.getString("kind")) || videoId.equals(ord.getString("videoId"))) return true;
		return false;
	}

	/** As the team server does: the team's group (teamChatID) on the chat server, the Easemob stand-in, with the members' chat ids. */
	void chatGroup(JSONObject t) {
		List<String> ids = map(all("users"), u -> t.getJSONArray("members").contains(u.getString("userId")) ? u.getString("uchatId") : null);
		ids.removeIf(id -> id == null);
		EMGroupManager.getInstance().createGroup(t.getString("teamChatID"), t.getString("teamName"), ids.toArray(new String[0]));
	}

	JSONObject team(JSONObject user) {
		for (JSONObject t : all("teams")) if (t.getJSONArray("members").contains(user.getString("userId"))) return t;
		return null;
	}

	static String badLogin(JSONObject u, String password) {
		return u == null ? "用户不存在" : !u.getString("password").equals(password) ? "密码错误" : null;
	}

	String checkPassword(String password) {
		return password.length() < 6 || password.length() > 20 ? "密码为6-20位字母或数字" : null;
	}

	String checkCode(String mobile, String code) {
		return code.isEmpty() || !code.equals(checkCodes.get(mobile)) ? "验证码错误" : null;
	}

	String saveImage(byte[] data) {
		String id = id();
		images.put(id, data);
		return url("/upload/file!show.action?id=" + id);
	}

	// ---------- routes ----------

	void routes() {
		// account
		on("/user/user!sendCheckCode.action", r -> {
			if (!r.p("mobile").matches("1\\d{10}")) return fail("手机号格式不正确");
			// the server makes the code; the SMS it would send is printed here
			String code = String.format("%06d", new SecureRandom().nextInt(1000000));
			checkCodes.put(r.p("mobile"), code);
			System.out.println("SMS to " + r.p("mobile") + ": 验证码 " + code);
			return ok("验证码已发送");
		});
		on("/user/user!register.action", r -> {
			String mobile = r.p("mobile"), err;
			if (!mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
			if (find("users", "userName", mobile) != null) return fail("手机号已存在");
			if ((err = checkCode(mobile, r.p("checkCode"))) != null || (err = checkPassword(r.p("password"))) != null) return fail(err);
			String userId = r.p("userId").isEmpty() || find("users", "userId", r.p("userId")) != null ? "u" + id() : r.p("userId");
			checkCodes.remove(mobile);
			return ok(userData(add("users", o("userId", userId, "userName", mobile, "phone", mobile, "password", r.p("password"),
					"nickName", "球友" + mobile.substring(7), "uchatId", userId, "friends", new JSONArray()))));
		});
		on("/user/user!login.action", r -> {
			JSONObject u = find("users", "userName", r.p("userName"));
			String err = badLogin(u, r.p("password"));
			return err != null ? fail(err) : login(r, u);
		});
		on("/user/user!bankLogin.action", r -> {
			JSONObject u = find("users", "userName", r.p("mobile"));
			String err = badLogin(u, r.p("password"));
			if (err != null) return fail(err);
			if (r.p("trueName").isEmpty()) return fail("请输入真实姓名");
			if (u.getString("trueName") != null && !u.getString("trueName").isEmpty() && !u.getString("trueName").equals(r.p("trueName")))
				return fail("姓名与账号不符");
			u.put("trueName", r.p("trueName"));
			return login(r, u);
		});
		on("/user/user!resetPassword.action", r -> {
			JSONObject u = find("users", "userName", r.p("mobile"));
			String err;
			if (u == null) return fail("用户不存在");
			if ((err = checkCode(r.p("mobile"), r.p("checkCode"))) != null || (err = checkPassword(r.p("password"))) != null) return fail(err);
			checkCodes.remove(r.p("mobile"));
			u.put("password", r.p("password"));
			return ok("密码已重置");
		});
		on("/user/user!updateAccount.action", r -> {
			JSONObject u = me(r, "userId");
			if (u == null) return fail("用户未登录");
			for (String k : new String[] {"nickName", "gender", "dateBirth", "ageGroup", "email"}) if (!r.p(k).isEmpty()) u.put(k, r.p(k));
			return ok(o("account", account(u)));
		});
		on("/user/user!updateHeadUrl.action", r -> {
			JSONObject u = me(r, "userId");
			if (u == null) return fail("用户未登录");
			if (r.files.get("avatar") == null) return fail("没有上传图片");
			u.put("headUrl", saveImage(r.files.get("avatar").get(0)));
			return ok(u.getString("headUrl"));
		});
		on("/upload/file!show.action", r -> images.get(r.p("id")));
		on("/exclusive/exclusive!organizationAndType.action", r -> ok(o("organization", all("organizations"), "cardType", map(all("cardTypes"), c -> {
			JSONObject j = (JSONObject) c.clone();
			j.put("organizationName", find("organizations", "organizationId", c.getString("organizationId")).getString("organizationName"));
			return j;
		}))));
		on("/exclusive/exclusive!bindAccount.action", r -> {
			JSONObject u = me(r, "userId");
			JSONObject org = find("organizations", "organizationId", r.p("organizationId"));
			JSONObject type = find("cardTypes", "cardTypeId", r.p("cardTypeId"));
			if (u == null) return fail("用户未登录");
			if (!u.getString("password").equals(r.p("password"))) return fail("密码错误");
			if (org == null || type == null || !type.getString("organizationId").equals(org.getString("organizationId"))) return fail("请选择机构和卡类型");
			if (!r.p("card").matches("\\d{6,19}")) return fail("卡号不正确");
			if (!r.p("phone").matches("1\\d{10}")) return fail("手机号格式不正确");
			if (u.getJSONArray("exclusive") == null) u.put("exclusive", new JSONArray());
			String typeId = type.getString("cardTypeId");
			for (Object x : u.getJSONArray("exclusive")) if (typeId.equals(((JSONObject) x).getString("exclusiveId"))) return fail("该卡已绑定");
			u.getJSONArray("exclusive").add(o("exclusiveId", typeId, "exclusiveName", org.getString("organizationName") + type.getString("cardTypeName"),
					"card", r.p("card"), "court_title", "球场预订", "court_url", url("/court/court!searchList.action?courseType=1&cardTypeId=" + typeId),
					"practice_title", "练习场预订", "practice_url", url("/court/court!searchList.action?courseType=2&cardTypeId=" + typeId)));
			return ok(center(u));
		});
		on("/version/version!latest.action", r -> ok(Arrays.asList(db.getJSONObject("version"))));

		// private letters
		on("/message/private-letter!userInfo.action", r -> {
			JSONObject u = find("users", "userId", r.p("receiveUserId"));
			return u == null ? fail("用户不存在") : ok(o("nickname", u.getString("nickName"), "headUrl", u.getString("headUrl")));
		});
		on("/message/private-letter!send.action", r -> {
			JSONObject from = me(r, "sendUserId"), to = find("users", "userId", r.p("receiveUserId"));
			if (from == null) return fail("用户未登录");
			if (to == null) return fail("用户不存在");
			if (r.p("content").isEmpty()) return fail("内容不能为空");
			String content = "experience".equals(r.p("msgType")) // 心得回复: the app encodes it twice
					? decodeTwice(r.p("content")) : r.p("content");
			add("letters", o("id", id(), "sendUserId", from.getString("userId"), "receiveUserId", to.getString("userId"),
					"msgType", r.p("msgType"), "content", content, "time", now()));
			return ok("发送成功");
		});
		on("/message/private-letter!listPage.action", r -> {
			String key = "send".equals(r.p("box")) ? "sendUserId" : "receiveUserId";
			return html("私信", map(where("letters", l -> r.p("userId").equals(l.getString(key))),
					l -> l.getString("time") + " " + l.getString("sendUserId") + "→" + l.getString("receiveUserId") + ": " + l.getString("content")));
		});

		// home, cities, courts
		on("/banner/banner!home.action", r -> {
			List<Object> l = map(where("news", n -> n.getBooleanValue("banner")), n -> {
				JSONObject j = news(n);
				return o("catId", j.getString("catId"), "contentId", j.getString("id"), "title", j.get("title"), "desc", j.get("desc"),
						"url", url("/info/content!detail.action?contentId=" + j.getString("id")), "isLink", "0", "detailImageUrl", j.get("imageUrl"),
						"commentUrl", url("/info/content-comment!listPage.action?contentId=" + j.getString("id")), "commentNum", j.getString("commentNum"));
			});
			for (JSONObject b : all("linkBanners"))
				l.add(o("title", b.getString("title"), "url", str(b, "url"), "isLink", "1", "detailImageUrl", str(b, "detailImageUrl"), "commentNum", "0"));
			return ok(l);
		});
		on("/video/video-cat!list.action", r -> o("errorCode", "0", "message", "success", "data", all("videoCats")));
		on("/court/court!hotList.action", r -> {
			List<JSONObject> l = where("courts", c -> inCity(c, r.p("cityId")));
			l.sort(Comparator.comparing((JSONObject c) -> -c.getIntValue("ordertimes")));
			return ok(map(page(l, 0, PAGE), this::court));
		});
		on("/court/court!scheduleHome.action", r -> {
			String name = r.p("cityName").replace("市", "");
			JSONObject cur = find("cities", "name", name);
			if (cur == null) cur = nearest(all("cities"), "latitude", "longitude", r);
			List<Object> cities = map(all("cities"), c -> o("id", c.getString("id"), "name", c.getString("name"),
					"provinceId", c.getString("provinceId"), "isCity", c.getString("isCity")));
			List<Object> hot = map(where("cities", c -> c.getBooleanValue("hot")), c -> cities.get(all("cities").indexOf(c)));
			return ok(o("city_version", db.getString("cityVersion"), "current_city", cities.get(all("cities").indexOf(cur)),
					"hot_city", hot, "all_city", cities, "nearByCourt", nearBy(cur, "1", r), "nearByPractice", nearBy(cur, "2", r)));
		});
		on("/court/court!searchPage.action", r -> {
			if (r.p("cityId").isEmpty()) return fail("请选择城市");
			// 搜索表单的 courseType: 0 球场 (CourtScheduleFragment), 1 练习场 (PracticeScheduleFragment); 球场数据里为 1 / 2
			r.p.put("courseType", "0".equals(r.p("courseType")) ? "1" : "1".equals(r.p("courseType")) ? "2" : r.p("courseType"));
			StringBuilder q = new StringBuilder("/court/court!searchList.action?x=1");
			for (String k : new String[] {"cardTypeId", "courseType", "cityId", "isCity", "date", "time", "keyword", "longitude", "latitude"})
				q.append('&').append(k).append('=').append(enc(r.p(k)));
			return ok(o("default_url", url(q + "&sort=default"), "price_url", url(q + "&sort=price"), "popularity_url", url(q + "&sort=popularity")));
		});
		on("/court/court!searchList.action", r -> {
			List<JSONObject> l = where("courts", c -> inCity(c, r.p("cityId")) && has(c, r.p("keyword"), "courseName", "courseAddress")
					&& (r.p("courseType").isEmpty() || r.p("courseType").equals(c.getString("courseType"))));
			if ("price".equals(r.p("sort"))) l.sort(Comparator.comparing((JSONObject c) -> c.getIntValue("minPrice")));
			if ("popularity".equals(r.p("sort"))) l.sort(Comparator.comparing((JSONObject c) -> -c.getIntValue("ordertimes")));
			// 预订详情链接 (ActivityJumper type=scheduleInfo): scheduleUrl 之后的 queryBean.* 由 app 接在详情地址后
			return html("搜索结果", map(l, c -> a(url("/court/court!viewCourseDetail.action?type=scheduleInfo&title=" + c.getString("courseName")
					+ "&scheduleUrl=" + url("/court/court!detail.action?courseId=" + c.getString("courseId")) + "&queryBean.courseId=" + c.getString("courseId") + "&queryBean.courseType="
					+ c.getString("courseType") + "&queryBean.teeDate=" + r.p("date") + "&queryBean.teeTime=" + r.p("time")),
					c.getString("courseName") + " ¥" + c.getString("minPrice"))));
		});
		on("/court/court!detail.action", r -> {
			JSONObject c = find("courts", "courseId", r.p("courseId"));
			if (c == null) return html("球场不存在", new ArrayList<>());
			String id = c.getString("courseId");
			List<String> l = new ArrayList<>(Arrays.asList(c.getString("courseAddress"), c.getString("courtPattern") + " " + c.getString("courtData"),
					"¥" + c.getString("minPrice"),
					a(url("/bookcourse/book-course!addOrderInfo.action?courseId=" + id + "&courseType=" + c.getString("courseType")
							+ "&playDate=" + r.p("queryBean.teeDate") + "&playTime=" + r.p("queryBean.teeTime") + (r.p("cardTypeId").isEmpty() ? "" : "&cardTypeId=" + r.p("cardTypeId"))), "预订"),
					a(url("/court/court!openMap.action?courseId=" + id + "&lat=" + c.getString("latitde") + "&lng=" + c.getString("longitude")), "地图"),
					a(url("/court/court!detail.action?type=courtcommentlist&title=球场评论&commentUrl=" + url("/court/court!detail.action?courseId=" + id)
							+ "&courtCommentVo.courtId=" + id + "&courtCommentVo.courtType=" + c.getString("courseType")), "评论")));
			for (JSONObject m : comments("court", id)) l.add(m.getString("nickName") + ": " + m.getString("content"));
			return html(c.getString("courseName"), l);
		});
		on("/court/court!openMap.action", r -> {
			JSONObject c = find("courts", "courseId", r.p("courseId"));
			return html(c == null ? "地图" : c.getString("courseName"), Arrays.asList(c == null ? "" : c.getString("courseAddress"),
					r.p("lat") + "," + r.p("lng"), r.p("from").isEmpty() ? "" : "从 " + r.p("from")));
		});
		on("/court/court!listByCityName.action", r -> {
			JSONObject c = find("cities", "name", decodeTwice(r.p("cityName")).replace("市", ""));
			return c == null ? fail("城市不存在") : ok(map(where("courts", x -> inCity(x, c.getString("id"))), this::court));
		});
		on("/court/court!listByProvince.action", r -> ok(map(where("courts", x -> inCity(x, r.p("provinceId"))), this::court)));
		on("/court/court-collect!isCollect.action", r -> {
			JSONObject u = me(r, "userId");
			return u == null ? fail("用户未登录") : ok(String.valueOf(collected("courtCollects", "courseId", u, r.p("courseId")) != null));
		});
		on("/court/court-collect!toggle.action", r -> {
			JSONObject u = me(r, "userId"), c = find("courts", "courseId", r.p("courseId"));
			if (u == null) return fail("用户未登录");
			if (c == null) return fail("球场不存在");
			JSONObject old = collected("courtCollects", "courseId", u, r.p("courseId"));
			if (old != null) {
				db.getJSONArray("courtCollects").remove(old);
				return ok("取消收藏成功");
			}
			add("courtCollects", o("userId", u.getString("userId"), "courseId", c.getString("courseId"), "courseType", c.getString("courseType")));
			return ok("收藏成功");
		});
		on("/user/user!getAboutcourt.action", r -> html("球场收藏", map(where("courtCollects", x -> r.p("userId").equals(x.getString("userId"))),
				x -> a(url("/court/court!detail.action?courseId=" + x.getString("courseId") + "&courseType=" + x.getString("courseType")),
						find("courts", "courseId", x.getString("courseId")).getString("courseName")))));
		on("/comment/court-comment!gotoAddCourtComment.action", r -> html("添加评论", Arrays.asList("评论请提交到 " + url("/comment/court-comment!saveCourtComment.action?courtCommentPram.userId="
				+ r.p("courtCommentPram.userId") + "&courtCommentPram.courseId=" + r.p("courtCommentPram.courtId") + "&courtCommentPram.content=") + "(评论内容)&type=saveCourtComment")));
		on("/comment/court-comment!saveCourtComment.action", r -> {
			JSONObject u = me(r, "courtCommentPram.userId"), c = find("courts", "courseId", r.p("courtCommentPram.courseId"));
			String err = commentError(u, c, "球场不存在", r.p("courtCommentPram.content"));
			if (err != null) return fail(err);
			comment("court", c.getString("courseId"), u, r.p("courtCommentPram.content"));
			return ok("评论成功");
		});

		// orders and payment
		on("/bookcourse/book-course!addOrderInfo.action", r -> {
			JSONObject c = find("courts", "courseId", r.p("courseId"));
			if (c == null) return html("球场不存在", new ArrayList<>());
			return html("填写订单", Arrays.asList(c.getString("courseName"), r.p("playDate") + " " + r.p("playTime"),
					a(url("/bookcourse/book-course!saveOrder.action?orderSavePrams.courseId=" + c.getString("courseId") + "&orderSavePrams.playDate="
							+ enc(r.p("playDate")) + "&orderSavePrams.playTime=" + enc(r.p("playTime")) + "&orderSavePrams.num=1&orderSavePrams.cardTypeId="
							+ r.p("cardTypeId")), "提交订单")));
		});
		on("/bookcourse/book-course!saveOrder.action", r -> {
			JSONObject u = me(r, "orderSavePrams.userId"), c = find("courts", "courseId", r.p("orderSavePrams.courseId"));
			int num = r.p("orderSavePrams.num").matches("\\d+") ? Integer.parseInt(r.p("orderSavePrams.num")) : 0;
			if (u == null) return fail("用户未登录");
			if (c == null) return fail("球场不存在");
			if (r.p("orderSavePrams.playDate").isEmpty()) return fail("请选择打球日期");
			if (num < 1) return fail("请填写打球人数");
			String orderId = id();
			add("orders", o("orderInfoId", orderId, "orderCode", "GO" + orderId, "kind", "court", "userId", u.getString("userId"),
					"title", c.getString("courseName"), "playDate", r.p("orderSavePrams.playDate"), "playTime", r.p("orderSavePrams.playTime"),
					"num", num, "amount", num * c.getIntValue("minPrice"), "status", "unpaid", "time", now()));
			return o("errorCode", "0", "message", "订单提交成功", "data", o("orderId", orderId, "result", "1", "prepay", "0"));
		});
		on("/bookcourse/book-course!confirm.action", r -> {
			JSONObject ord = find("orders", "orderInfoId", r.p("orderInfoBean.orderInfoId"));
			if (ord == null) return html("订单不存在", new ArrayList<>());
			String id = ord.getString("orderInfoId");
			return html("订单 " + ord.getString("orderCode"), Arrays.asList(ord.getString("title") + " " + ord.getString("playDate"),
					"金额 ¥" + ord.getString("amount") + " 状态 " + ord.getString("status"),
					a(url("/bookcourse/book-course!weixinPay.action?orderInfoBean.orderInfoId=" + id + "&name=" + enc(ord.getString("title"))
							+ "&price=" + ord.getString("amount") + "&orderInfoId=" + id + "&type=courseOrderTopaywx"), "微信支付"),
					a(url("/bookcourse/book-course!cancelOrder.action?orderInfoBean.orderInfoId=" + id), "取消订单")));
		});
		on("/bookcourse/book-course!cancelOrder.action", r -> {
			JSONObject ord = find("orders", "orderInfoId", r.p("orderInfoBean.orderInfoId"));
			if (ord == null) return fail("订单不存在");
			if (r.user != null && !r.user.getString("userId").equals(ord.getString("userId"))) return fail("不能取消别人的订单");
			if (!"unpaid".equals(ord.getString("status"))) return fail("订单不能取消");
			ord.put("status", "cancelled");
			return ok("订单已取消");
		});
		on("/bookcourse/book-course!orderList.action", r -> html("我的订单", map(where("orders", x -> r.p("userId").equals(x.getString("userId"))
				&& ("all".equals(r.p("status")) || "months".equals(r.p("status")) || r.p("status").equals(x.getString("status")))),
				x -> a(url("/bookcourse/book-course!confirm.action?orderInfoBean.orderInfoId=" + x.getString("orderInfoId")),
						x.getString("title") + " " + x.getString("status")))));
		on("/pay/weixin-pay!courseOrder.action", r -> {
			JSONObject ord = unpaid(r.p("orderInfoId"));
			if (ord == null) return fail("订单不存在或不能支付");
			return ok(o("orderInfoId", ord.getString("orderInfoId"), "orderCode", ord.getString("orderCode"), "payInfo", prepay(ord)));
		});
		on("/pay/weixin-pay!eventsOrder.action", r -> {
			JSONObject ord = unpaid(r.p("orderInfoId"));
			if (ord == null || !"event".equals(ord.getString("kind"))) return fail("订单不存在或不能支付");
			return ok(prepay(ord));
		});
		on("/pay/weixin-pay!prepay.action", r -> {
			JSONObject u = me(r, "userId");
			if (!r.p("orderInfoId").isEmpty()) {
				JSONObject ord = unpaid(r.p("orderInfoId"));
				return ord == null ? fail("订单不存在或不能支付") : ok(prepay(ord));
			}
			if (u == null) return fail("用户未登录");
			if (!r.p("price").matches("[1-9]\\d*") || r.p("body").isEmpty()) return fail("商品信息不正确");
			String id = id();
			return ok(prepay(add("orders", o("orderInfoId", id, "orderCode", "PK" + id, "kind", "package", "userId", u.getString("userId"),
					"title", r.p("body"), "amount", r.p("price"), "status", "unpaid", "time", now()))));
		});
		on("/pay/weixin-pay!videoCode.action", r -> {
			JSONObject u = me(r, "userId"), pkg = find("packages", "id", r.p("codeTypeId"));
			if (u == null) return fail("用户未登录");
			if (pkg == null) return fail("套餐不存在");
			String id = id();
			return ok(prepay(add("orders", o("orderInfoId", id, "orderCode", "VC" + id, "kind", "videoCode", "userId", u.getString("userId"),
					"videoId", r.p("videoId"), "title", pkg.getString("packageName"), "amount", pkg.getString("price"), "status", "unpaid", "time", now()))));
		});

		// search
		on("/search/search!hotWords.action", r -> {
			Map<String, Integer> count = new LinkedHashMap<>();
			for (Object w : db.getJSONArray("hotWords")) count.put((String) w, 0);
			count.putAll(searches);
			List<String> words = new ArrayList<>(count.keySet());
			words.sort(Comparator.comparing((String w) -> -count.get(w)));
			return ok(map(page(words, 0, 8), w -> o("title", w)));
		});
		on("/search/search!all.action", r -> {
			String k = r.p("keywords");
			if (k.isEmpty()) return fail("请输入关键字");
			searches.merge(k, 1, Integer::sum);
			return ok(o("content", map(page(newsMatching(k), 0, 3), this::news), "court", map(page(courtsMatching(k), 0, 3), this::court),
					"video", map(page(videosMatching(k), 0, 3), this::video)));
		});
		on("/search/search!content.action", r -> found("content", newsMatching(r.p("keywords")), this::news, r));
		on("/search/search!video.action", r -> found("video", videosMatching(r.p("keywords")), this::video, r));
		on("/search/search!court.action", r -> found("course", courtsMatching(r.p("keywords")), this::court, r));

		// video
		on("/video/video!hotList.action", r -> ok(map(where("videos", v -> v.getBooleanValue("hot")), this::playable)));
		on("/video/video!banner.action", r -> ok(map(all("videoBanners"), b -> {
			JSONObject j = video(find("videos", "id", b.getString("videoId")));
			j.putAll(b);
			return j;
		})));
		on("/video/video!recommend.action", r -> ok(map(db.getJSONArray("recommendVideos"), id -> video(find("videos", "id", String.valueOf(id))))));
		on("/video/video!listByCat.action", r -> ok(map(page(where("videos", v -> r.p("catId").equals(v.getString("catId"))), r.page(), PAGE), this::playable)));
		on("/video/video!checkCanLook.action", r -> {
			JSONObject v = find("videos", "id", r.p("videoId"));
			if (r.user == null) return fail("用户未登录");
			if (v == null) return fail("视频不存在");
			boolean can = "0".equals(v.getString("isFree")) || bought(r.user, v.getString("id"));
			return o("errorCode", "0", "message", can ? "可以观看" : "请先购买视频", "data", o("isContinue", String.valueOf(can)));
		});
		on("/video/video-collect!status.action", r -> r.user == null ? fail("用户未登录")
				: ok(o("status", collected("videoCollects", "videoId", r.user, r.p("videoId")) == null ? "0" : "1")));
		on("/video/video-collect!set.action", r -> {
			if (r.user == null) return fail("用户未登录");
			if (find("videos", "id", r.p("videoId")) == null) return fail("视频不存在");
			JSONObject old = collected("videoCollects", "videoId", r.user, r.p("videoId"));
			if ("1".equals(r.p("status")) && old == null)
				add("videoCollects", o("userId", r.user.getString("userId"), "videoId", r.p("videoId"), "createTime", now()));
			else if ("0".equals(r.p("status")) && old != null) db.getJSONArray("videoCollects").remove(old);
			else return fail("1".equals(r.p("status")) ? "已收藏" : "未收藏");
			return ok(r.p("status"));
		});
		on("/video/video-collect!list.action", r -> {
			if (r.user == null) return fail("用户未登录");
			int size = r.p("pageSize").matches("\\d+") ? Integer.parseInt(r.p("pageSize")) : PAGE;
			List<JSONObject> l = where("videoCollects", c -> r.user.getString("userId").equals(c.getString("userId")));
			return ok(map(page(l, r.page(), size), c -> {
				JSONObject j = playable(find("videos", "id", c.getString("videoId")));
				j.put("createTime", c.getString("createTime"));
				return j;
			}));
		});
		Action code = r -> {
			if (r.p("code").length() != 16) return fail("视频码为16位");
			JSONObject c = find("videoCodes", "code", r.p("code"));
			return c == null ? fail("视频码无效") : ok(c.getString("videoId"));
		};
		on("/video/video-code!info.action", code);
		on("/video/video-code!bind.action", code);
		on("/video/video-code!loadCodeTypeList.action", r -> html("购买视频码", map(all("packages"), p -> a(url("/video/video-code!buy.action?type=videoCodetoPay&videoId="
				+ r.p("videoId") + "&codeTypeId=" + p.getString("id")), p.getString("packageName") + " ¥" + p.getString("price")))));
		on("/video/video-package!list.action", r -> ok(all("packages")));
		on("/video/video-comment!save.action", r -> {
			JSONObject v = find("videos", "id", r.p("videoId"));
			String err = commentError(r.user, v, "视频不存在", r.p("content"));
			if (err != null) return fail(err);
			if (!r.p("commentId").isEmpty() && find("comments", "id", r.p("commentId")) == null) return fail("评论不存在");
			JSONObject c = comment("video", v.getString("id"), r.user, r.p("content"));
			c.put("replyTo", r.p("commentId"));
			c.put("beReplyUserId", r.p("beReplyUserId"));
			return ok("评论成功");
		});
		on("/video/video-comment!listPage.action", r -> html("评论", map(comments("video", r.p("videoId")), c -> c.getString("nickName")
				+ (c.getString("replyTo").isEmpty() ? "" : " 回复") + ": " + c.getString("content") + " "
				+ a(url("/video/video-comment!toComment.action?videoId=" + r.p("videoId") + "&nickName=" + c.getString("nickName")
						+ "&queryBean.commentId=" + c.getString("id") + "&queryBean.beReplyUserId=" + c.getString("userId")), "回复"))));
		on("/video/video!intro.action", r -> {
			JSONObject v = find("videos", "id", r.p("videoId"));
			return v == null ? html("视频不存在", new ArrayList<>()) : html(v.getString("videoName"), Arrays.asList(v.getString("coach"), v.getString("content")));
		});
		on("/video/video!shareDetail.action", routes.get("/video/video!intro.action"));
		on("/video/video!relation.action", r -> {
			JSONObject v = find("videos", "id", r.p("videoId"));
			return videoPage("相关视频", v == null ? new ArrayList<>()
					: where("videos", x -> x != v && (x.getString("catId").substring(0, 1).equals(v.getString("catId").substring(0, 1)))));
		});
		on("/video/video!catPage.action", r -> videoPage("视频", where("videos", v -> r.p("catId").isEmpty() || v.getString("catId").equals(r.p("catId")))));
		on("/video/video!searchPage.action", r -> videoPage("搜索结果", videosMatching(URLDecoder.decode(r.p("keyword"), "UTF-8"))));
		on("/coach/coach!list.action", r -> ok(map(all("coaches"), c -> {
			JSONObject j = (JSONObject) c.clone();
			j.put("headUrl", str(c, "headUrl"));
			return j;
		})));
		on("/coach/coach!listPage.action", r -> html("教练", map(where("coaches", c -> r.p("type").equals(c.getString("type"))
				&& (r.p("cityId").isEmpty() || r.p("cityId").equals(c.getString("cityId")))), c -> c.getString("nickName") + " " + c.getString("intro"))));

		// news
		on("/info/category!subList.action", r -> ok(map(all("newsCats"), c -> o("categoryId", c.getString("categoryId"),
				"categoryName", c.getString("categoryName"), "listUrl", url("/info/content!list.action?queryBean.catId=" + c.getString("categoryId"))))));
		on("/info/content!listJson.action", r -> ok(map(page(where("news", n -> r.p("catId").equals(n.getString("catId"))), r.page(), PAGE), this::news)));
		on("/info/content!list.action", r -> newsPage("资讯", where("news", n -> n.getString("catId").equals(r.p("queryBean.catId")))));
		on("/info/content!searchPage.action", r -> newsPage("搜索结果", newsMatching(URLDecoder.decode(r.p("keyword"), "UTF-8"))));
		on("/info/content!detail.action", r -> {
			JSONObject n = find("news", "contentId", r.p("contentId"));
			return n == null ? html("资讯不存在", new ArrayList<>()) : html(n.getString("title"), Arrays.asList(n.getString("body")));
		});
		on("/info/content-comment!listPage.action", r -> html("评论", map(comments("news", r.p("contentId")), c -> c.getString("nickName") + ": " + c.getString("content"))));
		on("/info/content-comment!save.action", r -> {
			JSONObject u = me(r, "userId"), n = find("news", "contentId", r.p("contentId"));
			String err = commentError(u, n, "资讯不存在", r.p("content"));
			if (err != null) return fail(err);
			comment("news", n.getString("contentId"), u, r.p("content"));
			return o("errorCode", "0", "message", "评论成功");
		});

		// events and club
		on("/events/events!list.action", r -> ok(map(page(where("events", e -> "1".equals(e.getString("isShow"))), r.page(), PAGE), this::event)));
		on("/events/events!listPage.action", r -> html("活动赛事", map(where("events", e -> "1".equals(e.getString("isShow"))
				&& (r.p("mine").isEmpty() || !where("orders", x -> e.getString("id").equals(x.getString("eventId")) && r.p("userId").equals(x.getString("userId"))).isEmpty())),
				e -> a(event(e).getString("href"), e.getString("eventsName")))));
		on("/events/events!detail.action", r -> {
			JSONObject e = find("events", "id", r.p("eventId"));
			return e == null ? html("活动不存在", new ArrayList<>()) : html(e.getString("eventsName"), Arrays.asList(e.getString("eventsContent"),
					e.getString("btime") + " - " + e.getString("etime"), a(url("/events/events!apply.action?eventId=" + e.getString("id")), "报名")));
		});
		on("/events/events!apply.action", r -> {
			JSONObject e = find("events", "id", r.p("eventId")), u = me(r, "userId");
			if (e == null || u == null) return html(u == null ? "请先登录" : "活动不存在", new ArrayList<>());
			String id = id();
			add("orders", o("orderInfoId", id, "orderCode", "EV" + id, "kind", "event", "eventId", e.getString("id"), "userId", u.getString("userId"),
					"title", e.getString("eventsName"), "amount", e.getString("price"), "status", "unpaid", "time", now()));
			return html("报名成功", Arrays.asList(a(url("/events/events!pay.action?orderInfoId=" + id + "&type=eventsOrderTopaywx"), "微信支付")));
		});
		on("/club/club!home.action", r -> {
			List<String> l = new ArrayList<>();
			for (String kind : new String[] {"activity", "zhuanxiang", "product", "message"}) l.addAll(clubLinks(kind, r.p("userid")));
			return html("俱乐部", l);
		});
		on("/team/teamzx!showRights.action", r -> { // 我的俱乐部 (ConfigFragment): 绑定的卡及其预订页
			JSONObject u = find("users", "userId", r.p("queryBean.userId"));
			return html("我的权益", u == null || u.getJSONArray("exclusive") == null ? new ArrayList<>() : map(all(u.getJSONArray("exclusive")),
					x -> x.getString("exclusiveName") + " " + a(x.getString("court_url"), x.getString("court_title")) + " " + a(x.getString("practice_url"), x.getString("practice_title"))));
		});
		on("/club/club!listPage.action", r -> html("俱乐部", clubLinks(r.p("kind"), r.p("userid"))));
		on("/club/club!detail.action", r -> clubPage(r.p("kind"), r.p("id")));
		on("/club/club!news.action", r -> clubPage("message", r.p("newId")));
		on("/club/club!share.action", r -> {
			JSONObject i = clubItem(r.p("kind"), r.p("id"));
			return i == null ? fail("内容不存在") : ok(o("title", i.getString("title"), "desc", i.getString("desc"), "thumb", str(i, "thumb"),
					"href", url("/club/club!detail.action?kind=" + r.p("kind") + "&id=" + r.p("id"))));
		});
		on("/club/club-comment!check.action", r -> {
			boolean act = "activity".equals(r.p("kind"));
			JSONObject u = me(r, act ? "eventZan.userId" : "queryBean.userId");
			JSONObject i = clubItem(r.p("kind"), r.p(act ? "eventZan.eventId" : "queryBean.teamzxId"));
			if (i == null) return ok(o("comment", "1", "regist", "1", "message", "内容不存在"));
			return ok(u == null ? o("comment", "1", "regist", "1", "message", "请先登录") : o("comment", "0", "regist", "0", "message", ""));
		});
		on("/club/club-comment!gotoAdd.action", r -> {
			boolean act = "activity".equals(r.p("kind"));
			return form("添加评论", url("/club/club-comment!save.action"), "content", "kind", r.p("kind"),
					"id", r.p(act ? "eventsComment.eventId" : "queryBean.teamzxId"), "userId", r.p(act ? "eventsComment.userId" : "queryBean.userId"));
		});
		on("/club/club-comment!save.action", r -> {
			JSONObject u = me(r, "userId"), i = clubItem(r.p("kind"), r.p("id"));
			String err = commentError(u, i, "内容不存在", r.p("content"));
			if (err != null) return fail(err);
			comment("club-" + r.p("kind"), r.p("id"), u, r.p("content"));
			return o("errorCode", "0", "message", "评论成功");
		});

		// teams, friends, meets
		on("/team/golf-team!myTeam.action", r -> {
			JSONObject t = r.user == null ? null : team(r.user);
			if (r.user == null) return fail("用户未登录");
			if (t == null) return fail("您还没有加入球队");
			String q = "?teamId=" + t.getString("teamId");
			return ok(o("teamManage", o("teamId", t.getString("teamId"), "teamName", t.getString("teamName"), "teamChatID", t.getString("teamChatID"),
					"teamHeadUrl", str(t, "teamHeadUrl"), "teamCreateTime", t.getString("teamCreateTime"),
					"teamEventUrl", url("/team/golf-events!listPage.action" + q), "teamRemoveUrl", url("/team/golf-team!members.action" + q),
					"teamUpdateUrl", url("/team/golf-team!detail.action" + q))));
		});
		on("/team/golf-team!list.action", r -> html("球队", map(where("teams", t -> has(t, r.p("queryBean.teamName"), "teamName")),
				t -> a(url("/team/golf-team!detail.action?type=teamDetail&teamId=" + t.getString("teamId") + "&groupId=" + t.getString("teamChatID")
						+ "&title=" + t.getString("teamName") + "&url=" + url("/team/golf-team!detail.action?teamId=" + t.getString("teamId"))), t.getString("teamName")))));
		on("/team/golf-team!members.action", r -> {
			JSONObject t = find("teams", "teamId", r.p("teamId"));
			return html("队员", t == null ? new ArrayList<>() : map(t.getJSONArray("members"), m -> find("users", "userId", (String) m).getString("nickName")));
		});
		on("/team/golf-team!detail.action", r -> {
			JSONObject t = find("teams", "teamId", r.p("teamId"));
			return html(t == null ? "球队不存在" : t.getString("teamName"), map(where("teamNews", n -> r.p("teamId").equals(n.getString("teamId"))),
					n -> n.getString("title") + ": " + n.getString("content")));
		});
		on("/base/team-notice!findByReciverUser.action", r -> html("球队通知", map(where("notices", n -> r.p("notice.reviceUserId").equals(n.getString("userId"))),
				n -> n.getString("time") + " " + n.getString("content"))));
		on("/team/golf-team!invite.action", r -> {
			JSONObject u = me(r, "userId"), t = find("teams", "teamId", r.p("teamId"));
			if (u == null) return fail("用户未登录");
			if (t == null || !t.getJSONArray("members").contains(u.getString("userId"))) return fail("您不是该球队队员");
			List<String> ids = new ArrayList<>(Arrays.asList(r.p("friendIds").split(",")));
			ids.removeIf(String::isEmpty);
			if (ids.isEmpty()) return fail("请选择好友");
			for (String id : ids) if (!u.getJSONArray("friends").contains(id)) return fail("只能邀请好友");
			for (String id : ids) {
				if (!t.getJSONArray("members").contains(id)) t.getJSONArray("members").add(id);
				add("notices", o("userId", id, "content", u.getString("nickName") + "邀请您加入" + t.getString("teamName"), "time", now()));
			}
			chatGroup(t);
			return ok("邀请成功");
		});
		on("/friend/friend!list.action", r -> {
			JSONObject u = me(r, "userId");
			if (u == null) return fail("用户未登录");
			JSONObject t = team(u);
			return ok(map(u.getJSONArray("friends"), id -> {
				JSONObject f = find("users", "userId", (String) id);
				return o("id", id, "name", f.getString("nickName"), "avatar", f.getString("headUrl"),
						"type", t != null && t.getJSONArray("members").contains(id) ? "1" : "0");
			}));
		});
		Action saveEvent = r -> {
			JSONObject u = me(r, "queryBean.userId"), t = find("teams", "teamId", r.p("event.teamId"));
			boolean update = !r.p("event.id").isEmpty();
			JSONObject e = update ? find("events", "id", r.p("event.id")) : new JSONObject(true);
			if (u == null) return fail("用户未登录");
			if (e == null) return fail("活动不存在");
			if (!update && r.p("event.teamId").isEmpty()) { // 发起约球 (MeetLaunchFragment): 不属于球队
				if (r.p("event.eventsName").isEmpty()) return fail("请填写活动名称");
				return ok(add("invitations", o("invitationId", id(), "title", r.p("event.eventsName"), "regionId", r.p("event.cityId"), "userId", u.getString("userId"),
						"playTime", r.p("event.btime"), "num", r.p("event.applyNum"), "content", r.p("event.eventsContent"))).getString("invitationId"));
			}
			if (update) t = find("teams", "teamId", e.getString("teamId"));
			if (t == null || !u.getString("userId").equals(t.getString("managerId"))) return fail("只有队长可以发起活动");
			if (r.p("event.eventsName").isEmpty()) return fail("请填写活动名称");
			JSONObject c = city(r.p("event.cityId"));
			for (String k : new String[] {"eventsName", "cityId", "btime", "etime", "deadline", "applyNum", "eventsContent"}) e.put(k, r.p("event." + k));
			e.put("cityName", c == null ? "" : c.getString("name"));
			e.put("circleName", t.getString("teamName"));
			if (r.files.get("image") != null) e.put("eventsPic", saveImage(r.files.get("image").get(0)));
			if (!update) {
				e.putAll(o("id", id(), "teamId", t.getString("teamId"), "userId", u.getString("userId"), "isShow", "1", "addTime", now(), "price", "0"));
				add("events", e);
			}
			return ok(e.getString("id"));
		};
		on("/team/golf-events!save.action", saveEvent);
		on("/team/golf-events!update.action", saveEvent);
		on("/team/golf-events!edit.action", r -> {
			JSONObject e = find("events", "id", r.p("event.id"));
			if (e == null) return fail("活动不存在");
			JSONObject t = find("teams", "teamId", e.getString("teamId"));
			if (r.user == null || t == null || !r.user.getString("userId").equals(t.getString("managerId"))) return fail("无法编辑");
			return ok(event(e));
		});
		on("/team/golf-events!listPage.action", r -> html("球队活动", map(where("events", e -> r.p("teamId").equals(e.getString("teamId"))),
				e -> e.getString("eventsName") + " " + a(url("/team/golf-events!edit.action?event.id=" + e.getString("id") + "&type=eventEdit"), "编辑"))));
		on("/team/golf-team-news!save.action", r -> {
			JSONObject u = me(r, "queryBean.userId"), t = find("teams", "teamId", r.p("queryBean.teamId"));
			if (u == null) return fail("用户未登录");
			if (t == null || !t.getJSONArray("members").contains(u.getString("userId"))) return fail("您不是该球队队员");
			if (r.p("queryBean.title").isEmpty() || r.p("queryBean.content").isEmpty()) return fail("请填写标题和内容");
			List<Object> pics = map(r.files.getOrDefault("image", new ArrayList<>()), this::saveImage);
			add("teamNews", o("id", id(), "teamId", t.getString("teamId"), "userId", u.getString("userId"), "title", r.p("queryBean.title"),
					"content", r.p("queryBean.content"), "pics", pics, "time", now()));
			return ok("发布成功");
		});
		on("/invitation/invitation!home.action", r -> {
			String uid = r.p("userId"), inv = "/invitation/invitation!";
			return ok(o("all_activities", o("title", "全部约球", "url", url(inv + "getAllInvitationByRegion.action?pageIndex=0&pageSize=10&regionId=" + r.p("cityId"))),
					"launched", o("title", "我发起的", "url", url(inv + "getAllInvitationByUser.action?userId=" + uid)),
					"participation", o("title", "我参与的", "url", url(inv + "getAllInvitationWithUser.action?userId=" + uid))));
		});
		on("/invitation/invitation!getAllInvitationByRegion.action", r -> meetPage(where("invitations", i -> r.p("regionId").matches("0?") // 0: 未选城市 (BallMeetFragment)
				|| r.p("regionId").equals(i.getString("regionId")))));
		on("/invitation/invitation!getAllInvitationByUser.action", r -> meetPage(where("invitations", i -> r.p("userId").equals(i.getString("userId"))),
				a(url("/invitation/invitation!meetLaunch.action"), "发起约球"))); // HTML5WebView: MeetLaunchActivity
		on("/invitation/invitation!getAllInvitationWithUser.action", r -> meetPage(where("invitations", i -> !where("applies",
				x -> x.getString("invitationId").equals(i.getString("invitationId")) && r.p("userId").equals(x.getString("userId"))).isEmpty())));
		on("/invitation/invitation!detail.action", r -> {
			JSONObject i = find("invitations", "invitationId", r.p("invitationId"));
			return i == null ? html("约球不存在", new ArrayList<>()) : html(i.getString("title"), Arrays.asList(i.getString("playTime") + " " + i.getString("num") + "人",
					a(url("/invitation/invitation-user!meetApply.action?x=1&invitationId=" + i.getString("invitationId")), "报名"),
					a(url("/invitation/invitation!detail.action?x=1&type=meetView&title=报名情况&url=" // ActivityJumper: ThirdWebViewActivity
							+ url("/invitation/invitation-user!viewApply.action?invitationId=" + i.getString("invitationId"))), "报名情况"),
					a(url("/invitation/invitation!detail.action?invitationId=" + i.getString("invitationId") + "&type=meetPrivate&title=私信&msgType=meet&receiveUserId="
							+ i.getString("userId")), "私信发起人")));
		});
		on("/invitation/invitation-user!apply.action", r -> {
			JSONObject u = me(r, "userId"), i = find("invitations", "invitationId", r.p("invitationId"));
			if (u == null) return fail("用户未登录");
			if (i == null) return fail("约球不存在");
			if (r.p("applyName").isEmpty()) return fail("请填写报名信息");
			if (u.getString("userId").equals(i.getString("userId"))) return fail("不能报名自己发起的约球");
			if (!where("applies", x -> i.getString("invitationId").equals(x.getString("invitationId")) && u.getString("userId").equals(x.getString("userId"))).isEmpty())
				return fail("您已报名");
			add("applies", o("applyId", id(), "invitationId", i.getString("invitationId"), "userId", u.getString("userId"), "applyName", r.p("applyName"), "status", "0"));
			return ok("报名成功");
		});
		on("/invitation/invitation-user!viewApply.action", r -> html("报名情况", map(where("applies", x -> r.p("invitationId").equals(x.getString("invitationId"))),
				x -> x.getString("applyName") + " " + x.getString("status") + " "
						+ a(url("/invitation/invitation-user!checkApply.action?applyId=" + x.getString("applyId") + "&status=1"), "同意") + " "
						+ a(url("/invitation/invitation-user!checkApply.action?applyId=" + x.getString("applyId") + "&status=2"), "拒绝"))));
		on("/invitation/invitation-user!checkApply.action", r -> {
			JSONObject x = find("applies", "applyId", r.p("applyId"));
			if (x == null) return fail("报名不存在");
			JSONObject i = find("invitations", "invitationId", x.getString("invitationId"));
			if (r.user == null || !r.user.getString("userId").equals(i.getString("userId"))) return fail("只有发起人可以审核");
			if (!r.p("status").matches("[12]")) return fail("审核结果不正确");
			x.put("status", r.p("status"));
			return ok(i.getString("invitationId"));
		});

		// experience notes (BASE_URL2)
		on("/courtexperience/court-experience!saveExper.action", r -> {
			JSONObject u = me(r, "experienceParams.userId");
			if (u == null) return fail("用户未登录");
			if (r.p("experienceParams.content").isEmpty()) return fail("内容不能为空");
			List<Object> pics = map(r.files.getOrDefault("experienceParams.image", new ArrayList<>()), this::saveImage);
			add("experiences", o("experienceId", id(), "userId", u.getString("userId"), "content", r.p("experienceParams.content"),
					"courtName", r.p("experienceParams.courtName"), "authority", r.p("experienceParams.authority"), "pics", pics, "time", now()));
			return ok("发布成功");
		});
		on("/courtexperience/court-experience!delete.action", r -> {
			JSONObject u = me(r, "userId"), e = find("experiences", "experienceId", r.p("experienceId"));
			if (u == null) return fail("用户未登录");
			if (e == null) return fail("心得不存在");
			if (!u.getString("userId").equals(e.getString("userId"))) return fail("只能删除自己的心得");
			db.getJSONArray("experiences").remove(e);
			return ok("删除成功");
		});
		on("/courtexperience/court-experience!comment.action", r -> {
			JSONObject u = me(r, "userId"), e = find("experiences", "experienceId", r.p("experienceId"));
			String err = commentError(u, e, "心得不存在", r.p("content"));
			if (err != null) return fail(err);
			// the app encodes the comment twice
			comment("experience", e.getString("experienceId"), u, decodeTwice(r.p("content")));
			return ok("评论成功");
		});
		on("/courtexperience/court-experience!getExperList.action", r -> experPage(follows(r.p("experienceVo.userId"), "我的"),
				where("experiences", e -> "0".equals(e.getString("authority")) || r.p("experienceVo.userId").equals(e.getString("userId"))), r.p("experienceVo.userId")));
		on("/courtexperience/court-experience!getMyownExper.action", r -> experPage(new ArrayList<>(),
				where("experiences", e -> r.p("experienceVo.userId").equals(e.getString("userId"))), r.p("experienceVo.userId")));
		on("/courtexperience/court-experience!getMyFriendExper.action", r -> {
			JSONObject u = find("users", "userId", r.p("experienceVo.userId"));
			return experPage(new ArrayList<>(), u == null ? new ArrayList<>() : where("experiences", e -> u.getJSONArray("friends").contains(e.getString("userId"))
					&& !"1".equals(e.getString("authority"))), ""); // 1: 私密
		});
		on("/courtexperience/court-experience!getOthersExper.action", r -> experPage(follows(r.p("experienceVo.otherUserId"), "TA的"),
				where("experiences", e -> "0".equals(e.getString("authority")) && r.p("experienceVo.otherUserId").equals(e.getString("userId"))), ""));
		on("/courtexperience/court-experience!detail.action", r -> { // IdeaWebViewFragment: 评论 (ideaDetailComment) 与回复 (ideaReply, 私信)
			JSONObject e = find("experiences", "experienceId", r.p("experienceVo.experienceId"));
			if (e == null) return html("心得不存在", new ArrayList<>());
			String id = e.getString("experienceId");
			List<String> l = new ArrayList<>(Arrays.asList(author(e) + " " + e.getString("courtName") + ": " + e.getString("content"),
					a(url("/courtexperience/court-experience!detail.action?type=ideaDetailComment&experienceVo.experienceId=" + id + "&receiveUserId="
							+ e.getString("userId")), "评论")));
			for (JSONObject c : comments("experience", id))
				l.add(c.getString("nickName") + ": " + c.getString("content") + " " + a(url("/courtexperience/court-experience!detail.action?type=ideaReply&receiveUserId="
						+ c.getString("userId")), "回复"));
			return html("心得详情", l);
		});
		on("/courtexperience/court-experience!gotoAddPersonPage.action", r -> { // 找球友 (IdeaWebViewFragment): 关键字编码了两次
			JSONObject u = find("users", "userId", r.p("userQueryDto.userId"));
			String k = URLDecoder.decode(r.p("userQueryDto.keyword"), "UTF-8");
			return html("找球友", map(where("users", x -> x != u && has(x, k, "nickName", "userName")), x -> x.getString("nickName")
					+ (u != null && u.getJSONArray("friends").contains(x.getString("userId")) ? " (好友)" : "")));
		});
		on("/courtexperience/court-experience!attention.action", r -> {
			JSONObject u = find("users", "userId", r.p("userId"));
			return usersPage("我关注的人", u == null ? new ArrayList<>() : map(u.getJSONArray("friends"), id -> find("users", "userId", (String) id)));
		});
		on("/courtexperience/court-experience!fans.action", r -> usersPage("关注我的人", where("users", x -> x.getJSONArray("friends").contains(r.p("userId")))));
	}

	JSONObject login(Req r, JSONObject u) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, u.getString("userId"));
		r.ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
		return o("errorCode", "0", "message", "登录成功", "data", userData(u));
	}

	JSONObject nearest(List<JSONObject> l, String latKey, String lngKey, Req r) {
		if (l.isEmpty()) return null;
		try {
			double lat = Double.parseDouble(r.p("latitude")), lng = Double.parseDouble(r.p("longitude"));
			l.sort(Comparator.comparing((JSONObject c) -> Math.pow(c.getDoubleValue(latKey) - lat, 2) + Math.pow(c.getDoubleValue(lngKey) - lng, 2)));
		} catch (NumberFormatException e) {
			// no position: keep the seed order
		}
		return l.get(0);
	}

	JSONObject nearBy(JSONObject city, String type, Req r) {
		List<JSONObject> l = where("courts", c -> type.equals(c.getString("courseType")) && inCity(c, city.getString("id")));
		JSONObject c = nearest(l, "latitde", "longitude", r);
		String p = "1".equals(type) ? "court" : "practice";
		String map = url("/court/court!searchList.action?courseType=" + type + "&cityId=" + city.getString("id") + "&sort=default");
		long discounts = l.stream().filter(x -> "1".equals(x.getString("discount"))).count();
		return o(p + "_id", c == null ? "" : c.getString("courseId"), p + "Map_url", map, p + "_name", c == null ? "" : c.getString("courseName"),
				p + "_info", c == null ? "" : c.getString("courtPattern"), p + "_address", c == null ? "" : c.getString("courseAddress"),
				"discountNum", String.valueOf(discounts));
	}

	/** The user's collect row of a court or video (table courtCollects / videoCollects, key courseId / videoId). */
	JSONObject collected(String table, String key, JSONObject u, String id) {
		for (JSONObject c : all(table)) if (u.getString("userId").equals(c.getString("userId")) && id.equals(c.getString(key))) return c;
		return null;
	}

	/** One page of search results under key, with the count of all. */
	static JSONObject found(String key, List<JSONObject> l, Function<JSONObject, JSONObject> f, Req r) {
		return ok(o("count", String.valueOf(l.size()), key, map(page(l, r.page(), PAGE), f)));
	}

	List<JSONObject> newsMatching(String k) {
		return where("news", n -> has(n, k, "title", "desc"));
	}

	List<JSONObject> courtsMatching(String k) {
		return where("courts", c -> has(c, k, "courseName", "courseAddress"));
	}

	List<JSONObject> videosMatching(String k) {
		return where("videos", v -> has(v, k, "videoName", "catName", "coach", "summary"));
	}

	JSONObject event(JSONObject e) {
		JSONObject j = (JSONObject) e.clone();
		JSONObject c = city(e.getString("cityId"));
		j.put("cityName", c == null ? "" : c.getString("name"));
		j.put("eventsPic", str(e, "eventsPic"));
		j.put("href", url("/events/events!detail.action?eventId=" + e.getString("id")));
		return j;
	}

	JSONObject clubItem(String kind, String id) {
		JSONArray l = db.getJSONObject("club").getJSONArray(kind);
		if (l != null) for (Object x : l) if (((JSONObject) x).getString("id").equals(id)) return (JSONObject) x;
		return null;
	}

	String clubPage(String kind, String id) {
		JSONObject i = clubItem(kind, id);
		if (i == null) return html("不存在", new ArrayList<>());
		List<String> l = new ArrayList<>(Arrays.asList(i.getString("desc")));
		for (JSONObject c : comments("club-" + kind, id)) l.add(c.getString("nickName") + ": " + c.getString("content"));
		return html(i.getString("title"), l);
	}

	/** Detail links carry the app's page type and ids (read by ActivityJumper and LauchWebViewActivity). */
	List<String> clubLinks(String kind, String userId) {
		JSONArray l = db.getJSONObject("club").getJSONArray(kind);
		Map<String, String> types = new HashMap<>();
		types.put("activity", "&type=clubActivityDetail&queryBean.eventId={id}");
		types.put("zhuanxiang", "&type=clubExclusiveServiceDetail&queryBean.teamId=&queryBean.teamzxId={id}");
		types.put("product", "&type=clubProductDetail&queryBean.productId={id}");
		types.put("message", "&type=clubInfoDetail&newId={id}&num=0&url=" + url("/club/club!news.action?newId={id}") + "&commentUrl=" + url("/club/club!news.action?newId={id}"));
		return l == null ? new ArrayList<>() : map(all(l), i -> a(url("/club/club!detail.action?kind=" + kind + "&id=" + i.getString("id")
				+ types.get(kind).replace("{id}", i.getString("id")) + "&queryBean.userId=" + userId + "&title=" + i.getString("title")), i.getString("title")));
	}

	static List<JSONObject> all(JSONArray a) {
		List<JSONObject> l = new ArrayList<>();
		for (Object x : a) l.add((JSONObject) x);
		return l;
	}

	/** A video as the app's lists give it: videoUrl is its player link. */
	JSONObject playable(JSONObject v) {
		JSONObject j = video(v);
		j.put("videoUrl", playUrl(j));
		return j;
	}

	/** A video's player link as the app's lists carry it: media url and isFree ride in the query. */
	String playUrl(JSONObject j) {
		return url("/video/video!shareDetail.action?type=player&videoId=" + j.getString("id") + "&videoUrl=" + enc(j.getString("videoUrl"))
				+ "&isFree=" + j.getString("isFree"));
	}

	String videoPage(String title, List<JSONObject> l) {
		return html(title, map(l, v -> {
			JSONObject j = video(v);
			return a(playUrl(j) + "&videoName=" + enc(j.getString("videoName")) + "&price=" + j.getString("price"), j.getString("videoName"));
		}));
	}

	String newsPage(String title, List<JSONObject> l) {
		// ActivityJumper type=informationInfo 读 url、commentUrl、num (评论数)
		return html(title, map(l, n -> a(url("/info/content!detail.action?contentId=" + n.getString("contentId") + "&type=informationInfo&catId="
				+ n.getString("catId") + "&url=" + url("/info/content!detail.action?contentId=" + n.getString("contentId")) + "&commentUrl="
				+ url("/info/content-comment!listPage.action?contentId=" + n.getString("contentId")) + "&num=" + comments("news", n.getString("contentId")).size()),
				n.getString("title"))));
	}

	String meetPage(List<JSONObject> l, String... head) {
		// ActivityJumper type=meetInfo 打开 url (接上 &userId=)
		List<String> items = new ArrayList<>(Arrays.asList(head));
		items.addAll(map(l, i -> a(url("/invitation/invitation!detail.action?x=1&type=meetInfo&title=" + i.getString("title") + "&url="
				+ url("/invitation/invitation!detail.action?invitationId=" + i.getString("invitationId"))), i.getString("title"))));
		return html("约球", items);
	}

	/** The notes with the links ExperienceFragment and IdeaWebViewFragment take: author, 详情, and 删除 on the viewer's own. */
	String experPage(List<String> head, List<JSONObject> l, String viewer) {
		String base = "/courtexperience/court-experience!";
		head.addAll(map(l, e -> {
			String id = e.getString("experienceId");
			return author(e) + " " + e.getString("time") + " " + e.getString("courtName") + ": " + e.getString("content") + " ("
					+ comments("experience", id).size() + "条评论) " + a(url(base + "detail.action?type=ideaDetail&experienceVo.experienceId=" + id), "详情")
					+ (e.getString("userId").equals(viewer) ? " " + a(url(base + "delete.action?type=deleteExperience&experienceVo.experienceId=" + id), "删除") : "");
		}));
		return html("心得", head);
	}

	/** A user's follows and fans (type=ideaAttention / ideaFans, as ConfigFragment opens them), for a known user. */
	List<String> follows(String userId, String whose) {
		return find("users", "userId", userId) == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(
				a(url("/courtexperience/court-experience!attention.action?userId=" + userId + "&type=ideaAttention"), whose + "关注"),
				a(url("/courtexperience/court-experience!fans.action?userId=" + userId + "&type=ideaFans"), whose + "粉丝")));
	}

	String author(JSONObject note) {
		return others(find("users", "userId", note.getString("userId")));
	}

	/** A user's notes (type=ideaOthers; the app decodes userName twice). */
	String others(JSONObject u) {
		return a(url("/courtexperience/court-experience!getOthersExper.action?type=ideaOthers&experienceVo.otherUserId=" + u.getString("userId")
				+ "&userName=" + enc(enc(u.getString("nickName")))), u.getString("nickName"));
	}

	String usersPage(String title, List<JSONObject> l) {
		return html(title, map(l, this::others));
	}
}
