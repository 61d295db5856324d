/*
 * Replacement of the app's backend (the server behind PublicClass.PATH) for the tests and the start: a small in-process
 * HTTP server (com.sun.net.httpserver + Gson) on 127.0.0.1 at the port of the system property washcar.server, answering
 * every endpoint the app calls from an in-memory store seeded from stubs/backend-seed.json (read from the working
 * directory, the project root). Images are served from stubs/backend-images/. The SMS gateway is a stand-in (codes are
 * printed on the log and readable through lastCode); online payments are never confirmed; scratch cards exist only once
 * a test adds them with addCard.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Backend {

	/** The seeded demo account. */
	public static final String DEMO_PHONE = "13800138000";
	public static final String SEED = "stubs/backend-seed.json";
	public static final String IMAGES = "stubs/backend-images/";
	private static final String STALE = "请重新登录";
	private static final int PAGE = 10;
	private static final List<String> SESSION = Arrays.asList("wyxc", "ajaxxcfs", "wyxcing", "yezf", "gexx", "dqdd", "ywcdd",
			"ytdd", "qxdd", "scdd", "wypj", "czzx", "czzxtj", "ggkcz", "clgl", "clbj", "tjcling", "clbjing", "cldel", "xcjwsy",
			"xcjysy", "xcjwlq", "xcjlq", "wdxx", "wdxxxq", "wdxxsc", "yqm", "cjwt", "tslist", "ts", "quitlogin", "grzx", "sctx");

	private static Backend running;

	// the store, as the seed file holds it
	static class Region { String id, name, parent; List<Method> methods = new ArrayList<Method>(); }
	static class Method { String id, fs, value; boolean free; }
	static class Plot { String id, name, district; double lat, lng; boolean served; }
	static class Topup { String id, recharge, free; }
	static class Banner { String id, tpurl, bz, title, text; }
	static class Notice { String id, mes; }
	static class Qa { String wen, da; }
	static class Version { int code; String dz, sm; }
	static class ShareText { String title, description, picUrl; }
	static class Washer { String name, phone, eta; }
	static class Car { String id, cp1, cp2, cp3, color, cwh, plot; }
	static class Order { String id, num, carnumber, plot, method, methodsval, remark, cwh, numtime, xctime, state, judge_zt,
			unsubscribe, guser, xcgsjh, yjxcsj, xc_picture, pj, bz, coupon; }
	static class Msg { String id, title, news, time, judge; }
	static class Coupon { String id, value, validity, judge; boolean used; }
	static class Advic { String mes, reply, time; }
	static class Shareuser { String phone, time; }
	static class Account {
		String uid, phone, yqm;
		transient String isloginid, cid, upicture;
		transient BigDecimal money = BigDecimal.ZERO;
		transient boolean hadOrder;
		List<Car> cars = new ArrayList<Car>();
		List<Order> orders = new ArrayList<Order>();
		List<Msg> messages = new ArrayList<Msg>();
		List<Coupon> coupons = new ArrayList<Coupon>();
		List<Advic> feedback = new ArrayList<Advic>();
		List<Shareuser> invited = new ArrayList<Shareuser>();
	}
	static class Seed {
		List<Region> provinces, cities, districts;
		List<Plot> plots;
		List<Topup> topups;
		List<Banner> banners;
		List<Notice> notices;
		List<Qa> faq;
		String agreement, photos;
		Version version;
		ShareText share;
		Washer washer;
		List<Account> accounts;
	}
	static class Card { String password; BigDecimal amount; boolean used; }

	private final String base;
	private final int port;
	private HttpServer server;
	private Seed store;
	private int seq;
	private final Map<String, String[]> codes = new HashMap<String, String[]>(); // yzmid -> {phone, code}
	private final Map<String, String> lastCodes = new HashMap<String, String>();
	private final Map<String, Card> cards = new HashMap<String, Card>();
	private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	private Backend() {
		String s = System.getProperty("washcar.server", "http://127.0.0.1:8088/");
		base = s.endsWith("/") ? s : s + "/";
		int p = URI.create(base).getPort();
		port = p == -1 ? 80 : p;
	}

	// ---------------------------------------------------------------- Java API

	/** Starts the server once; later calls return the running one. */
	public static synchronized Backend start() {
		if (running == null) {
			Backend b = new Backend();
			b.reset();
			try {
				b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", b.port), 0);
			} catch (IOException e) {
				throw new RuntimeException("backend: cannot listen on port " + b.port, e);
			}
			final Backend me = b;
			b.server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange ex) throws IOException {
					me.serve(ex);
				}
			});
			b.server.start();
			running = b;
			System.out.println("backend: listening at " + b.base);
		}
		return running;
	}

	/** Reloads the seed data: all accounts, orders, cards and codes go back to the start. */
	public synchronized void reset() {
		try {
			store = gson.fromJson(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8), Seed.class);
		} catch (IOException e) {
			throw new RuntimeException("backend: cannot read " + SEED, e);
		}
		for (Account a : store.accounts) {
			a.hadOrder = !a.orders.isEmpty();
		}
		seq = 1000;
		codes.clear();
		lastCodes.clear();
		cards.clear();
		avatars.clear();
	}

	public String base() {
		return base;
	}

	/** The last SMS code sent to this phone, or null. */
	public synchronized String lastCode(String phone) {
		return lastCodes.get(phone);
	}

	/** A scratch card that ggkcz accepts once. */
	public synchronized void addCard(String no, String password, String amount) {
		Card c = new Card();
		c.password = password;
		c.amount = new BigDecimal(amount);
		cards.put(no, c);
	}

	/** The server's side: a new unread message to this account. */
	public synchronized void addMessage(String phone, String title, String news) {
		Msg m = new Msg();
		m.id = next();
		m.title = title;
		m.news = news;
		m.time = now();
		m.judge = "0";
		byPhone(phone).messages.add(m);
	}

	/** The washers' side: a current order is washed and finished. */
	public synchronized boolean finishOrder(String num) {
		for (Account a : store.accounts) {
			for (Order o : a.orders) {
				if (o.num.equals(num) && "current".equals(o.state)) {
					o.state = "done";
					o.judge_zt = "3";
					o.xctime = now();
					o.pj = "0";
					o.xc_picture = store.photos;
					if (orEmpty(o.guser).length() == 0) {
						o.guser = store.washer.name;
						o.xcgsjh = store.washer.phone;
					}
					o.bz = "洗车完成";
					return true;
				}
			}
		}
		return false;
	}

	/** The account counts as one that never ordered: its next free-first-order method is granted (3). */
	public synchronized void firstOrderUnused(String phone) {
		byPhone(phone).hadOrder = false;
	}

	public synchronized String balance(String phone) {
		Account a = byPhone(phone);
		return a == null ? null : fmt(a.money);
	}

	/** Numbers of the account's current (paid) orders, newest first. */
	public synchronized List<String> currentOrders(String phone) {
		List<String> l = new ArrayList<String>();
		for (Order o : orders(byPhone(phone), "current")) {
			l.add(o.num);
		}
		return l;
	}

	/** The push client id that bdwym bound to the account, or null. */
	public synchronized String cid(String phone) {
		return byPhone(phone).cid;
	}

	/** The version code bbgx offers as the newest. */
	public synchronized void setVersion(int code) {
		store.version.code = code;
	}

	public synchronized boolean hasAccount(String phone) {
		return byPhone(phone) != null;
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String name = ex.getRequestURI().getPath().substring(1);
			Map<String, String> p = params(ex);
			System.out.println("backend: " + ex.getRequestMethod() + " /" + name + " " + shorten(p));
			if (name.startsWith("images/")) {
				Path f = Paths.get(IMAGES, name.substring(7));
				send(ex, Files.isRegularFile(f) ? 200 : 404, "image/png", Files.isRegularFile(f) ? Files.readAllBytes(f) : new byte[0]);
				return;
			}
			Object reply;
			String html = null;
			synchronized (this) {
				if (name.startsWith("avatars/")) {
					byte[] b = avatars.get(name);
					send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
					return;
				}
				if (name.equals("news")) {
					html = newsPage(p);
				}
				reply = html == null ? call(name, p) : null;
			}
			if (html != null) {
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				String json = gson.toJson(reply == null ? reply("no such endpoint") : reply);
				System.out.println("backend:   -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
				send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8", gson.toJson(reply("服务器错误")).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), p);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		parse(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
		return p;
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static String shorten(Map<String, String> p) {
		Map<String, String> s = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			String v = e.getValue();
			s.put(e.getKey(), v.length() > 40 ? v.substring(0, 40) + "...(" + v.length() + ")" : v);
		}
		return s.toString();
	}

	/** The page a banner (or the invitation link) opens in the app's web view. */
	private String newsPage(Map<String, String> p) {
		String title = store.share.title, text = store.share.description + " 邀请码：" + orEmpty(p.get("yqm"));
		for (Banner b : store.banners) {
			if (b.id.equals(p.get("id"))) {
				title = b.title;
				text = b.text;
			}
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text
				+ "</p></body></html>";
	}

	// ---------------------------------------------------------------- endpoints

	private Object call(String name, Map<String, String> p) {
		if (name.equals("ggts")) {
			Notice n = store.notices.get(store.notices.size() - 1);
			return reply("1", "id", n.id, "mes", n.mes);
		} else if (name.equals("index")) {
			List<Object> pc = new ArrayList<Object>();
			for (Banner b : store.banners) {
				pc.add(map("id", b.id, "tpurl", b.tpurl, "access_url", base + "news?id=", "bz", b.bz, "time", ""));
			}
			return reply("1", "pc", pc);
		} else if (name.equals("sendMsg")) {
			String mobile = orEmpty(p.get("mobile"));
			if (!mobile.matches("1\\d{10}")) {
				return reply("请输入正确的手机号码");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			String yzmid = next();
			codes.put(yzmid, new String[] { mobile, code });
			lastCodes.put(mobile, code);
			System.out.println("backend: SMS to " + mobile + ": code " + code);
			return reply("success", "yzmid", yzmid);
		} else if (name.equals("userlogin")) {
			Account a = byPhone(p.get("uid"));
			if (a == null) {
				return reply("1");
			}
			if (!codeOk(a.phone, p.get("yzm"), p.get("yzmid"))) {
				return reply("2");
			}
			codes.remove(p.get("yzmid"));
			a.isloginid = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + next();
			return reply("3", "uid", a.uid, "isloginid", a.isloginid);
		} else if (name.equals("userreg")) {
			return userreg(p);
		} else if (name.equals("regshow")) {
			List<Object> provinces = areas(store.provinces, null);
			Map<String, Object> m = reply("1", "list", provinces, "shenglist", provinces);
			Plot near = nearest(p);
			if (near != null) {
				address(m, near);
			} else {
				m.put("citylist", new ArrayList<Object>());
				m.put("qulist", new ArrayList<Object>());
				m.put("xq", new ArrayList<Object>());
			}
			return m;
		} else if (name.equals("province")) {
			return reply("1", "list", areas(store.cities, orEmpty(p.get("province"))));
		} else if (name.equals("city")) {
			return reply("1", "list", areas(store.districts, orEmpty(p.get("city"))));
		} else if (name.equals("area")) {
			return reply("1", "list", plots(orEmpty(p.get("area"))));
		} else if (name.equals("zcxy")) {
			return reply("1", "list", map("mes", store.agreement));
		} else if (name.equals("bbgx")) {
			int v = orEmpty(p.get("version")).matches("\\d+") ? Integer.parseInt(p.get("version")) : 0;
			return v < store.version.code ? reply("1", "dz", base + store.version.dz, "sm", store.version.sm) : reply("2");
		} else if (name.equals("bdwym")) {
			Account a = byPhone(p.get("uid"));
			if (a == null || a.isloginid == null || !a.isloginid.equals(p.get("isloginid"))) {
				return reply(STALE);
			}
			a.cid = p.get("wym");
			return reply("1");
		}
		if (!SESSION.contains(name)) {
			return null;
		}
		Account a = null;
		for (Account x : store.accounts) {
			if (x.uid.equals(p.get("uid")) && x.isloginid != null && x.isloginid.equals(p.get("isloginid"))) {
				a = x;
			}
		}
		if (a == null) {
			return reply(STALE);
		}
		if (name.equals("wyxc")) {
			return wyxc(a, p);
		} else if (name.equals("ajaxxcfs")) {
			Region d = region(store.districts, p.get("area"));
			return d == null || d.methods.isEmpty() ? reply("此区域尚未开通") : reply("1", "xcfs", xcfs(d));
		} else if (name.equals("wyxcing")) {
			return wyxcing(a, p);
		} else if (name.equals("yezf")) {
			Order o = order(a, "num", p.get("id"));
			if (o == null || !"pending".equals(o.state)) {
				return reply("2");
			}
			BigDecimal due = new BigDecimal(o.methodsval);
			if (a.money.compareTo(due) < 0) {
				return reply("1");
			}
			a.money = a.money.subtract(due);
			paid(a, o);
			return reply("3");
		} else if (name.equals("gexx")) {
			Map<String, Object> m = reply("1");
			m.put("0", map("money", fmt(a.money)));
			return m;
		} else if (name.equals("dqdd") || name.equals("ywcdd") || name.equals("ytdd")) {
			String state = name.equals("dqdd") ? "current" : name.equals("ywcdd") ? "done" : "cancelled";
			List<Object> l = new ArrayList<Object>();
			for (Order o : page(orders(a, state), p)) {
				l.add(order(a, o));
			}
			return reply("1", "list", l);
		} else if (name.equals("qxdd")) {
			Order o = order(a, "id", p.get("id"));
			if (o == null || !"current".equals(o.state) || "2".equals(o.judge_zt)) {
				return reply("2");
			}
			o.state = "cancelled";
			o.unsubscribe = now();
			o.bz = p.get("unsubscribe1");
			return reply("1");
		} else if (name.equals("scdd")) {
			Order o = order(a, "id", p.get("id"));
			if (o == null || !("done".equals(o.state) || "cancelled".equals(o.state))) {
				return reply("2");
			}
			a.orders.remove(o);
			return reply("1");
		} else if (name.equals("wypj")) {
			Order o = order(a, "id", p.get("tjtj"));
			if (o == null || !"done".equals(o.state) || !"0".equals(o.pj) || !orEmpty(p.get("pj")).matches("[123]")) {
				return reply("2");
			}
			o.pj = p.get("pj");
			return reply("1");
		} else if (name.equals("czzx")) {
			List<Object> l = new ArrayList<Object>();
			for (Topup t : store.topups) {
				l.add(map("id", t.id, "recharge", t.recharge, "free", t.free));
			}
			return reply("1", "money", fmt(a.money), "czje", l);
		} else if (name.equals("czzxtj")) {
			String type = p.get("type");
			for (Topup t : store.topups) {
				if (t.id.equals(p.get("id")) && ("1".equals(type) || "2".equals(type))) {
					Map<String, Object> m = reply("2", "value", fmt(new BigDecimal(t.recharge)), "num", orderNum());
					if (type.equals("1")) {
						m.put("name", "余额充值");
						m.put("description", "充值" + t.recharge + "元送" + t.free + "元");
						// Alipay posts its payment result to this notifyURL, yet a notify request
						// reaches no branch in call and gets a 404. So an online top-up here never
						// adds to the balance, and an online order from wyxcing stays pending,
						// whereas a real payment server acts on that notice.
						m.put("notifyURL", base + "notify");
					}
					return m;
				}
			}
			return reply("1");
		} else if (name.equals("ggkcz")) {
			Card c = cards.get(p.get("oerderNumber"));
			if (c == null || !c.password.equals(p.get("oerderPassword"))) {
				return reply("2");
			}
			if (c.used) {
				return reply("3");
			}
			c.used = true;
			a.money = a.money.add(c.amount);
			return reply("1");
		} else if (name.equals("clgl")) {
			return reply("1", "list", cars(a));
		} else if (name.equals("clbj")) {
			Car c = car(a, p.get("id"));
			if (c == null) {
				return reply("2");
			}
			Map<String, Object> m = reply("1");
			address(m, plot(c.plot));
			return m;
		} else if (name.equals("tjcling") || name.equals("clbjing")) {
			Plot pl = plot(p.get("qu"), p.get("address"));
			if (pl == null || !pl.served) {
				return reply("5");
			}
			Car c = name.equals("clbjing") ? car(a, p.get("bj")) : new Car();
			if (c == null) {
				return reply("2");
			}
			fillCar(c, p.get("prov"), p.get("nevel"), p.get("LPN"), p.get("color"), p.get("parkNum"), pl);
			if (c.id == null) {
				c.id = next();
				a.cars.add(c);
			}
			return reply("1");
		} else if (name.equals("cldel")) {
			return a.cars.remove(car(a, p.get("id"))) ? reply("1") : reply("2");
		} else if (name.equals("xcjwsy") || name.equals("xcjysy") || name.equals("xcjwlq")) {
			List<Object> l = new ArrayList<Object>();
			for (Coupon c : page(coupons(a, name), p)) {
				l.add(quan(c));
			}
			return reply("1", "list", l);
		} else if (name.equals("xcjlq")) {
			Coupon c = coupon(a, p.get("id"));
			if (c == null || !"2".equals(c.judge) || c.used || !valid(c)) {
				return reply("该优惠券不可领取");
			}
			c.judge = "1";
			return reply("2");
		} else if (name.equals("wdxx")) {
			List<Msg> all = new ArrayList<Msg>(a.messages);
			Collections.sort(all, new Comparator<Msg>() {
				@Override
				public int compare(Msg x, Msg y) {
					return Long.compare(Long.parseLong(y.time), Long.parseLong(x.time));
				}
			});
			List<Object> l = new ArrayList<Object>();
			for (Msg m : page(all, p)) {
				l.add(map("id", m.id, "title", m.title, "time", m.time, "news", m.news, "judge", m.judge));
			}
			return reply("1", "list", l);
		} else if (name.equals("wdxxxq") || name.equals("wdxxsc")) {
			Msg m = null;
			for (Msg x : a.messages) {
				if (x.id.equals(p.get("id"))) {
					m = x;
				}
			}
			if (name.equals("wdxxsc")) {
				return a.messages.remove(m) ? reply("1") : reply("2");
			}
			if (m == null) {
				return reply("消息不存在");
			}
			m.judge = "1";
			Map<String, Object> reply = reply("1");
			reply.put("0", map("news", m.news));
			return reply;
		} else if (name.equals("yqm")) {
			List<Object> l = new ArrayList<Object>();
			for (Shareuser s : a.invited) {
				l.add(map("phone", s.phone, "time", s.time));
			}
			return reply("1", "wdyqm", a.yqm, "yqmlist", l, "news", map("picUrl", base + store.share.picUrl, "url", base + "news?yqm=" + a.yqm,
					"title", store.share.title, "description", store.share.description));
		} else if (name.equals("cjwt")) {
			List<Object> l = new ArrayList<Object>();
			for (Qa q : store.faq) {
				l.add(map("wen", q.wen, "da", q.da));
			}
			return reply("1", "list", l);
		} else if (name.equals("tslist")) {
			List<Object> l = new ArrayList<Object>();
			for (Advic x : a.feedback) {
				l.add(0, map("mes", x.mes, "reply", orEmpty(x.reply), "time", x.time));
			}
			return reply("1", "list", l);
		} else if (name.equals("ts")) {
			if (orEmpty(p.get("mes")).trim().length() == 0) {
				return reply("请输入内容");
			}
			Advic x = new Advic();
			x.mes = p.get("mes");
			x.time = now();
			a.feedback.add(x);
			return reply("1");
		} else if (name.equals("quitlogin")) {
			a.isloginid = null;
			return reply("1");
		} else if (name.equals("grzx")) {
			int unread = 0;
			for (Msg m : a.messages) {
				unread += "0".equals(m.judge) ? 1 : 0;
			}
			return reply("1", "grzx", map("upicture", a.upicture == null ? "images/avatar.png" : a.upicture, "money", fmt(a.money),
					"countxcj", coupons(a, "xcjwsy").size() + "", "countxx", unread + ""));
		} else if (name.equals("sctx")) {
			byte[] img;
			try {
				img = Base64.getMimeDecoder().decode(orEmpty(p.get("img")));
			} catch (IllegalArgumentException e) {
				img = new byte[0];
			}
			if (img.length == 0) {
				return reply("上传失败");
			}
			a.upicture = "avatars/" + a.uid + "-" + next() + ".jpg";
			avatars.put(a.upicture, img);
			return reply("1");
		}
		return null;
	}

	private Object userreg(Map<String, String> p) {
		String mobile = orEmpty(p.get("mobile"));
		if (!codeOk(mobile, p.get("yzm"), p.get("yzmid"))) {
			return reply("2");
		}
		if (byPhone(mobile) != null) {
			return reply("该手机号已注册");
		}
		Plot pl = plot(p.get("qu"), p.get("address"));
		if (pl == null) {
			return reply("请选择停车地址");
		}
		codes.remove(p.get("yzmid"));
		Account a = new Account();
		a.uid = next();
		a.phone = mobile;
		a.yqm = "WX" + a.uid;
		Car c = new Car();
		c.id = next();
		fillCar(c, p.get("prov"), p.get("nevel"), p.get("LPN"), p.get("color"), p.get("parkNum"), pl);
		a.cars.add(c);
		for (Account x : store.accounts) {
			if (x.yqm.equals(p.get("yqm"))) {
				Shareuser s = new Shareuser();
				s.phone = mobile.substring(0, 3) + "****" + mobile.substring(7);
				s.time = now();
				x.invited.add(s);
			}
		}
		store.accounts.add(a);
		return reply("1");
	}

	private Object wyxc(Account a, Map<String, String> p) {
		Plot near = nearest(p);
		final Plot from = near == null ? store.plots.get(0) : near;
		Map<String, Object> m = reply("1", "xcfs", xcfs(region(store.districts, from.district)));
		List<Object> xcj = new ArrayList<Object>();
		for (Coupon c : a.coupons) {
			if (usable(c)) {
				xcj.add(quan(c));
			}
		}
		m.put("xcj", xcj);
		m.put("clgl", cars(a));
		if (!a.cars.isEmpty()) {
			m.put("clglmr", cars(a).get(0));
		}
		List<Object> cydz = new ArrayList<Object>();
		List<String> seen = new ArrayList<String>();
		for (Car c : a.cars) {
			if (!seen.contains(c.plot)) {
				seen.add(c.plot);
				cydz.add(oftenAddr(plot(c.plot)));
			}
		}
		m.put("cydz", cydz);
		List<Plot> byDistance = new ArrayList<Plot>(store.plots);
		Collections.sort(byDistance, new Comparator<Plot>() {
			@Override
			public int compare(Plot x, Plot y) {
				return Double.compare(distance(x, from.lat, from.lng), distance(y, from.lat, from.lng));
			}
		});
		for (int i = 0; i < 20; i++) {
			m.put("plot_user" + (i + 1), oftenAddr(byDistance.get(i % byDistance.size())));
		}
		return m;
	}

	private Object wyxcing(Account a, Map<String, String> p) {
		Plot pl = plot(p.get("area"), p.get("plot"));
		if (pl == null || !pl.served) {
			return reply("5");
		}
		Method me = method(pl, p.get("methods"));
		if (me == null) {
			return reply("请选择洗车方式");
		}
		Order o = new Order();
		o.id = next();
		o.num = orderNum();
		o.carnumber = orEmpty(p.get("prov"));
		o.plot = pl.id;
		o.method = me.id;
		o.remark = orEmpty(p.get("remark"));
		o.cwh = orEmpty(p.get("cwh"));
		o.numtime = now();
		o.judge_zt = "1";
		o.pj = "0";
		if (me.free) {
			if (a.hadOrder) {
				return reply("4");
			}
			o.methodsval = "0.00";
			a.orders.add(o);
			paid(a, o);
			return reply("3");
		}
		try {
			o.methodsval = fmt(new BigDecimal(orEmpty(p.get("methodsval"))));
		} catch (NumberFormatException e) {
			return reply("金额有误");
		}
		if (orEmpty(p.get("xcjid")).length() > 0) {
			Coupon c = coupon(a, p.get("xcjid"));
			if (c == null || !usable(c)) {
				return reply("优惠券不可用");
			}
			o.coupon = c.id;
		}
		o.state = "pending";
		a.orders.add(o);
		Map<String, Object> m = reply("1", "num", o.num, "zfje", o.methodsval);
		if (!"2".equals(p.get("type"))) {
			m.put("name", "小蚂蚁洗车-" + me.fs);
			m.put("description", o.carnumber + " " + me.fs);
			m.put("notifyURL", base + "notify");
		}
		return m;
	}

	/** A paid (or free) order becomes current and waits for a washer. */
	private void paid(Account a, Order o) {
		o.state = "current";
		o.yjxcsj = store.washer.eta;
		a.hadOrder = true;
		Coupon c = coupon(a, o.coupon);
		if (c != null) {
			c.used = true;
		}
	}

	// ---------------------------------------------------------------- store helpers

	private Account byPhone(String phone) {
		for (Account a : store.accounts) {
			if (a.phone.equals(phone)) {
				return a;
			}
		}
		return null;
	}

	private boolean codeOk(String phone, String yzm, String yzmid) {
		String[] c = codes.get(yzmid);
		return c != null && c[0].equals(phone) && c[1].equals(yzm);
	}

	private static Region region(List<Region> l, String id) {
		for (Region r : l) {
			if (r.id.equals(id)) {
				return r;
			}
		}
		return null;
	}

	private Plot plot(String id) {
		for (Plot p : store.plots) {
			if (p.id.equals(id)) {
				return p;
			}
		}
		return null;
	}

	/** The plot of (district id, plot name). */
	private Plot plot(String district, String name) {
		for (Plot p : store.plots) {
			if (p.district.equals(district) && p.name.equals(name == null ? null : name.trim())) {
				return p;
			}
		}
		return null;
	}

	private Method method(Plot p, String id) {
		for (Method m : region(store.districts, p.district).methods) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	/** The plot nearest to the location. */
	private Plot nearest(Map<String, String> p) {
		double lat, lng;
		try {
			lat = Double.parseDouble(p.get("Latitude"));
			lng = Double.parseDouble(p.get("Longitude"));
		} catch (RuntimeException e) {
			return null;
		}
		Plot best = null;
		for (Plot x : store.plots) {
			if (best == null || distance(x, lat, lng) < distance(best, lat, lng)) {
				best = x;
			}
		}
		return best;
	}

	private static double distance(Plot p, double lat, double lng) {
		return (p.lat - lat) * (p.lat - lat) + (p.lng - lng) * (p.lng - lng);
	}

	private Order order(Account a, String key, String value) {
		for (Order o : a.orders) {
			if ((key.equals("num") ? o.num : o.id).equals(value)) {
				return o;
			}
		}
		return null;
	}

	private List<Order> orders(Account a, String state) {
		List<Order> l = new ArrayList<Order>();
		if (a != null) {
			for (Order o : a.orders) {
				if (state.equals(o.state)) {
					l.add(o);
				}
			}
		}
		Collections.sort(l, new Comparator<Order>() {
			@Override
			public int compare(Order x, Order y) {
				return Long.compare(Long.parseLong(y.numtime), Long.parseLong(x.numtime));
			}
		});
		return l;
	}

	private Car car(Account a, String id) {
		for (Car c : a.cars) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	private static void fillCar(Car c, String prov, String nevel, String lpn, String color, String parkNum, Plot pl) {
		c.cp1 = orEmpty(prov).trim();
		c.cp2 = orEmpty(nevel).trim();
		c.cp3 = orEmpty(lpn).trim().toUpperCase();
		c.color = orEmpty(color);
		c.cwh = orEmpty(parkNum);
		c.plot = pl.id;
	}

	private Coupon coupon(Account a, String id) {
		for (Coupon c : a.coupons) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	private static boolean valid(Coupon c) {
		return Long.parseLong(c.validity) > Instant.now().getEpochSecond();
	}

	/** Claimed, unused and not expired: can be taken off an order. */
	private static boolean usable(Coupon c) {
		return "1".equals(c.judge) && !c.used && valid(c);
	}

	/** xcjwsy: not used and valid (claimed or claimable); xcjysy: used; xcjwlq: expired unused. */
	private static List<Coupon> coupons(Account a, String list) {
		List<Coupon> l = new ArrayList<Coupon>();
		for (Coupon c : a.coupons) {
			if (list.equals("xcjysy") ? c.used : !c.used && valid(c) == list.equals("xcjwsy")) {
				l.add(c);
			}
		}
		return l;
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int page;
		try {
			page = Math.max(1, Integer.parseInt(p.get("page")));
		} catch (RuntimeException e) {
			page = 1;
		}
		int from = Math.min(all.size(), (page - 1) * PAGE);
		return all.subList(from, Math.min(all.size(), from + PAGE));
	}

	// ---------------------------------------------------------------- reply shapes

	/** Area1/2/3 rows {area_id, area_name}, children of parent (all when parent is null). */
	private static List<Object> areas(List<Region> l, String parent) {
		List<Object> out = new ArrayList<Object>();
		for (Region r : l) {
			if (parent == null || parent.equals(r.parent)) {
				out.add(map("area_id", r.id, "area_name", r.name));
			}
		}
		return out;
	}

	/** Area4 rows: the plots of a district. */
	private List<Object> plots(String district) {
		List<Object> out = new ArrayList<Object>();
		for (Plot p : store.plots) {
			if (p.district.equals(district)) {
				Region d = region(store.districts, p.district), c = region(store.cities, d.parent), pr = region(store.provinces, c.parent);
				out.add(map("id", p.id, "province", pr.id, "provincec", pr.name, "city", c.id, "cityc", c.name, "area", d.id, "areac", d.name,
						"plot", p.name, "plotc", p.id));
			}
		}
		return out;
	}

	/** The lists and dz (AddrObject) of a plot's region. */
	private void address(Map<String, Object> m, Plot p) {
		Region d = region(store.districts, p.district), c = region(store.cities, d.parent), pr = region(store.provinces, c.parent);
		m.put("shenglist", areas(store.provinces, null));
		m.put("citylist", areas(store.cities, pr.id));
		m.put("qulist", areas(store.districts, c.id));
		m.put("xq", plots(d.id));
		m.put("dz", map("province", pr.id, "city", c.id, "area", d.id, "plot", p.id, "provincemc", pr.name, "citymc", c.name, "areamc", d.name,
				"plotmc", p.name));
	}

	/** OftenAddr / Plot_userN shape. */
	private Map<String, Object> oftenAddr(Plot p) {
		Region d = region(store.districts, p.district), c = region(store.cities, d.parent), pr = region(store.provinces, c.parent);
		return map("id", p.id, "province", pr.id, "provincemc", pr.name, "city", c.id, "citymc", c.name, "area", d.id, "areamc", d.name,
				"plot", p.name);
	}

	private static List<Object> xcfs(Region d) {
		List<Object> l = new ArrayList<Object>();
		for (Method m : d.methods) {
			l.add(map("id", m.id, "fs", m.fs, "value", m.value));
		}
		return l;
	}

	private static List<Object> cars(Account a) {
		List<Object> l = new ArrayList<Object>();
		for (Car c : a.cars) {
			l.add(map("id", c.id, "cp1", c.cp1, "cp2", c.cp2, "cp3", c.cp3, "color", c.color, "cwh", orEmpty(c.cwh)));
		}
		return l;
	}

	private static Map<String, Object> quan(Coupon c) {
		return map("id", c.id, "value", c.value, "validity", c.validity, "judge", c.judge, "isvalidity", valid(c) ? "1" : "2");
	}

	private Map<String, Object> order(Account a, Order o) {
		Plot pl = plot(o.plot);
		Region d = region(store.districts, pl.district), c = region(store.cities, d.parent), pr = region(store.provinces, c.parent);
		Method me = method(pl, o.method);
		Map<String, Object> m = map("id", o.id, "uid", a.uid, "carnumber", orEmpty(o.carnumber));
		if (pr.id.matches("\\d+")) {
			m.put("province", Integer.valueOf(pr.id));
		}
		m.putAll(map("city", c.id, "area", d.id, "plot", pl.name, "methods", me == null ? "" : me.fs, "methodsval", o.methodsval,
				"remark", orEmpty(o.remark), "num", o.num, "numtime", o.numtime, "xctime", orEmpty(o.xctime), "judge_zt", orEmpty(o.judge_zt),
				"judge_zf", "1", "unsubscribe", orEmpty(o.unsubscribe), "guser", orEmpty(o.guser), "xc_picture", orEmpty(o.xc_picture),
				"yjxcsj", orEmpty(o.yjxcsj), "pj", o.pj == null ? "0" : o.pj, "bz", orEmpty(o.bz), "xcsj", orEmpty(o.xctime), "cwh", orEmpty(o.cwh),
				"szdqstr", pr.name + c.name + d.name + pl.name, "xcgsjh", orEmpty(o.xcgsjh)));
		return m;
	}

	// ---------------------------------------------------------------- small things

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				m.put((String) kv[i], kv[i + 1]);
			}
		}
		return m;
	}

	private static Map<String, Object> reply(String res, Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("res", res);
		m.putAll(map(kv));
		return m;
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	private static String fmt(BigDecimal b) {
		return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** Real epoch seconds (Robolectric redirects System.currentTimeMillis() in test classes to its own clock). */
	private static String now() {
		return Instant.now().getEpochSecond() + "";
	}

	private String next() {
		return ++seq + "";
	}

	private String orderNum() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(Date.from(Instant.now())) + next();
	}
}
