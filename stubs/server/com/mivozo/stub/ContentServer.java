package com.mivozo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivozo.stub.Catalogue.Brand;
import com.mivozo.stub.Catalogue.Chapter;
import com.mivozo.stub.Catalogue.Tag;
import com.mivozo.stub.Catalogue.Work;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Stands in for the content server at URLManager's base URL: every endpoint the DAOs call, answered from the
 * catalogue (stubs/server-data/catalogue.json) and per-user state, and the media the answers point at.
 * Billing answers unpaid unless a test calls {@link #setPaid}; sign-in codes are printed on the console.
 */
public class ContentServer {

	static final String DATA = "stubs/server-data/catalogue.json";

	private static ContentServer shared;

	private static final class User {
		final Set<Work> loved = new LinkedHashSet<>();
		final Map<Tag, String> tags = new LinkedHashMap<>();
		List<Work> chosen = new ArrayList<>();
		int games;
	}

	private static final class Order {
		String id, user, phone, time;
		int item;
		boolean paid, cancelled;
	}

	private final Catalogue cat;
	private final User defaultUser = new User();
	private final Map<String, User> users = new HashMap<>();
	private final Map<String, String> imsiUsers = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final List<Order> orders = new ArrayList<>();
	private final List<String> crashReports = new ArrayList<>();
	private final Random random = new Random();
	private HttpServer http;
	private String base;
	private boolean updateOffered;

	public ContentServer() throws IOException {
		cat = new Catalogue(new File(DATA));
	}

	/** The one server of this class loader, started on a free port with mm2u.server set, for tests. */
	public static synchronized ContentServer shared() throws IOException {
		if (shared == null) {
			String url = System.getProperty("mm2u.server", "");
			shared = new ContentServer();
			shared.start(url.startsWith("http://127.0.0.1:") ? Integer.parseInt(url.substring(17)) : 0);
			System.setProperty("mm2u.server", shared.getUrl());
		}
		return shared;
	}

	public static void main(String[] args) throws IOException {
		ContentServer server = new ContentServer();
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("content server stand-in at " + server.getUrl());
	}

	public void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "content-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		base = "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getUrl() {
		return base;
	}

	/** Marks this user's order of a chapter (contentId) or of the monthly package (its id) as paid. */
	public synchronized void setPaid(String userId, int item) {
		String key = userKey(userId);
		Order o = orders.stream().filter(x -> x.user.equals(key) && x.item == item).findFirst().orElse(null);
		if (o == null)
			o = order(key, item, null);
		o.paid = true;
		o.cancelled = false;
		o.time = now("yyyy-MM-dd HH:mm:ss");
	}

	/** The last sign-in code made for this phone, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	public synchronized List<String> getCrashReports() {
		return new ArrayList<>(crashReports);
	}

	/** Lets /reg offer the data file's version as an update (off by default). */
	public synchronized void setUpdateOffered(boolean offered) {
		updateOffered = offered;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> params = params(ex);
			String raw = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
			String[] s = raw.split("/");
			for (int i = 0; i < s.length; i++)
				s[i] = decode(s[i]);
			String last = s[s.length - 1];
			switch (s[0]) {
			case "img":
				Media.serve(ex, Media.image(last.replaceAll("_.*|\\.png$", ""), last.contains("_") ? last.replaceAll("^[^_]*_|\\.png$", "") : null), "image/png");
				return;
			case "chapter":
				Chapter c = cat.chapters.get(Integer.parseInt(last.replaceAll("\\..*", "")));
				if (c == null)
					break;
				if (c.work.ctype == 1)
					Media.serve(ex, Media.comicPack(c.contentId), "text/plain");
				else
					Media.serve(ex, Media.chapterFile(c.contentId), "video/mp4");
				return;
			case "apk":
				Media.serve(ex, Media.apk(), "application/vnd.android.package-archive");
				return;
			default:
				byte[] body = api(s, params, ex).toString().getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				ex.sendResponseHeaders(200, body.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(body);
				}
				return;
			}
		} catch (NumberFormatException e) {
			// a media path with a bad id: not found below
		}
		ex.sendResponseHeaders(404, -1);
		ex.close();
	}

	private synchronized JsonObject api(String[] s, Map<String, String> p, HttpExchange ex) {
		String uid = userKey(p.get("userId"));
		User user = users.getOrDefault(uid, defaultUser);
		try {
			switch (s[0]) {
			case "reg":
				return reg(p);
			case "tags":
				return list(cat.tags.stream().filter(t -> t.ctype == ctype(s[1])).map(t -> label(t, user)).collect(Collectors.toList()), 1, Integer.MAX_VALUE);
			case "list":
				return products(s.length == 4 ? cat.byTagIds(s[1]) : cat.works, s[s.length - 2], s[s.length - 1]);
			case "product": {
				Work w = cat.work(ctype(s[1]), Integer.parseInt(s[2]));
				if (w == null)
					return fail("作品不存在");
				JsonObject o = ok();
				o.add("detail", detail(w, user));
				o.add("content", contents(w, uid));
				return o;
			}
			case "contentlist": {
				Work w = cat.work(ctype(s[1]), Integer.parseInt(s[2]));
				return w == null ? fail("作品不存在") : list(contents(w, uid), 1, Integer.MAX_VALUE);
			}
			case "content":
				return play(s, uid);
			case "brand":
				return s.length == 1 ? list(cat.brands.stream().map(this::brand).collect(Collectors.toList()), 1, Integer.MAX_VALUE) : brandWorks(s);
			case "favor":
			case "rfavor": {
				int ct = ctype(s[1]);
				List<Work> ws = Catalogue.ints(s[2]).stream().map(id -> cat.work(ct, id)).filter(w -> w != null).collect(Collectors.toList());
				if (ws.isEmpty())
					return fail("作品不存在");
				if (s[0].equals("favor"))
					user.loved.addAll(ws);
				else
					user.loved.removeAll(ws);
				return ok();
			}
			case "favorlist": {
				List<Work> ws = user.loved.stream().filter(w -> w.ctype == ctype(s[1])).collect(Collectors.toList());
				Collections.reverse(ws);
				return products(ws, s[2], s[3]);
			}
			case "arss":
			case "rrss": {
				int ct = ctype(s[1]);
				List<Tag> ts = Catalogue.ints(s[2]).stream().map(cat::tag).filter(t -> t != null && t.ctype == ct).collect(Collectors.toList());
				if (ts.isEmpty())
					return fail("标签不存在");
				for (Tag t : ts)
					if (s[0].equals("arss"))
						user.tags.putIfAbsent(t, now("yyyy-MM-dd"));
					else
						user.tags.remove(t);
				return ok();
			}
			case "rss":
				return list(user.tags.entrySet().stream().map(e -> {
					JsonObject o = label(e.getKey(), user);
					o.addProperty("subTime", e.getValue());
					return o;
				}).collect(Collectors.toList()), 1, Integer.MAX_VALUE);
			case "share": {
				Work w = cat.work(ctype(s[1]), Integer.parseInt(s[2]));
				if (w == null)
					return fail("作品不存在");
				JsonObject bean = new JsonObject();
				bean.addProperty("shareDesc", "我正在看" + cat.word(w.ctype) + "《" + w.name + "》，" + cat.lastUpdate(w));
				bean.addProperty("shareUrl", cover(w, "324180"));
				JsonObject o = ok();
				o.add("bean", bean);
				return o;
			}
			case "guess":
				return guess(s[1], p, user);
			case "htags":
				return hotTags(Integer.parseInt(s[1]), Integer.parseInt(s[2]), user);
			case "search":
				if (s[1].equals("tags") && s.length >= 5) {
					Tag t = cat.tag(Integer.parseInt(s[2]));
					String name = s.length > 5 ? s[5] : "";
					return products(cat.where(w -> w.tags.contains(t) || t == null && w.tags.stream().anyMatch(x -> x.name.equals(name))), s[3], s[4]);
				}
				if (s[1].equals("author") && s.length == 5)
					return products(cat.where(w -> w.author.equals(s[2])), s[3], s[4]);
				return products(cat.search(s[1]), s[2], s[3]);
			case "square":
				return s[1].equals("sendMMS") ? sendCode(s[2]) : checkCode(s[2], s[3]);
			case "billing":
				return billing(s, p, uid);
			case "log":
				crashReports.add(p.containsKey("errorMes") ? p.get("errorMes") : p.getOrDefault("", ""));
				return ok();
			default:
				return fail("未知接口");
			}
		} catch (RuntimeException e) {
			return fail("参数错误");
		}
	}

	private JsonObject reg(Map<String, String> p) {
		String id = imsiUsers.computeIfAbsent(p.getOrDefault("imsi", ""), k -> {
			String n = String.valueOf(10001 + imsiUsers.size());
			users.put(n, new User());
			return n;
		});
		JsonObject o = ok();
		o.addProperty("userId", Integer.parseInt(id));
		JsonObject up = cat.data.getAsJsonObject("update");
		if (updateOffered && newer(up.get("version").getAsString(), p.get("clientVersion"))) {
			o.addProperty("updateUrl", base + "/apk/mm2u.apk");
			o.addProperty("updateMsg", up.get("msg").getAsString());
			o.addProperty("lastVersion", up.get("version").getAsString());
			o.addProperty("mustUpdate", up.get("mustUpdate").getAsInt());
		}
		return o;
	}

	/** /content/{t}/{contentId}/{pid}/...: the chapter's URLs, refused for a paid chapter this user has not bought. */
	private JsonObject play(String[] s, String uid) {
		Chapter c = cat.chapters.get(Integer.parseInt(s[2]));
		if (c == null || c.work.ctype != ctype(s[1]) || c.work.pid != Integer.parseInt(s[3]))
			return fail("章节不存在");
		if (c.price > 0 && !paid(uid, c.contentId))
			return fail("《" + c.work.name + "》" + c.title + "需付费" + c.price + "元，请先订购");
		String url = chapterUrl(c);
		JsonObject bean = new JsonObject();
		bean.addProperty("viewUrl", url);
		bean.addProperty("downloadUrl", url);
		bean.addProperty("fileSize", String.valueOf(fileSize(c)));
		JsonObject o = ok();
		o.add("bean", bean);
		return o;
	}

	/** /brand/{t}/{brandId}/{page}/{size} */
	private JsonObject brandWorks(String[] s) {
		Brand b = cat.brand(Integer.parseInt(s[2]));
		if (b == null)
			return fail("品牌不存在");
		JsonObject o = products(cat.where(w -> w.brand == b && w.ctype == ctype(s[1])), s[3], s[4]);
		o.addProperty("title", b.name);
		o.addProperty("info", b.info);
		return o;
	}

	private JsonObject guess(String what, Map<String, String> p, User user) {
		if (what.equals("newgame")) {
			int start = user.games++ * 10;
			List<JsonElement> cards = new ArrayList<>();
			for (int i = 0; i < 10; i++)
				cards.add(guessInfo(cat.works.get((start + i) % cat.works.size())));
			return list(cards, 1, Integer.MAX_VALUE);
		}
		if (what.equals("guessLoveInterest")) {
			List<Work> chosen = new ArrayList<>();
			for (String id : p.getOrDefault("ids", "").split(",")) {
				String[] pair = id.split(":");
				Work w = pair.length == 2 ? cat.work(Integer.parseInt(pair[0]), Integer.parseInt(pair[1])) : null;
				if (w != null)
					chosen.add(w);
			}
			user.chosen = chosen;
			int area = num(p.get("areas")), style = num(p.get("style")), sex = num(p.get("sex"));
			List<Work> top = cat.where(w -> !chosen.contains(w)).stream()
					.sorted(Comparator.comparingInt((Work w) -> -(affinity(w, chosen) + (w.area == area ? 1 : 0)
							+ (w.style == style ? 1 : 0) + (w.sex == sex ? 1 : 0))))
					.limit(5).collect(Collectors.toList());
			List<Work> all = new ArrayList<>(chosen);
			all.addAll(top);
			JsonObject o = ok();
			JsonArray datas = new JsonArray();
			top.forEach(w -> datas.add(guessInfo(w)));
			o.add("datas", datas);
			o.addProperty("author", Catalogue.mostCommon(all.stream().map(w -> w.author).collect(Collectors.toList())));
			JsonArray tag = new JsonArray();
			tag.add(label(Catalogue.mostCommon(all.stream().flatMap(w -> w.tags.stream()).collect(Collectors.toList())), user));
			o.add("tag", tag);
			JsonArray brand = new JsonArray();
			brand.add(brand(Catalogue.mostCommon(all.stream().map(w -> w.brand).collect(Collectors.toList()))));
			o.add("brand", brand);
			return o;
		}
		if (what.equals("guessLovePros")) {
			Set<Work> from = new LinkedHashSet<>(user.chosen);
			from.addAll(user.loved);
			List<JsonElement> out = new ArrayList<>();
			cat.where(w -> !from.contains(w)).stream()
					.filter(w -> from.stream().anyMatch(f -> affinity(w, List.of(f)) > 0))
					.sorted(Comparator.comparingInt((Work w) -> -affinity(w, new ArrayList<>(from)))).limit(10)
					.forEach(w -> {
						Work reason = from.stream().max(Comparator.comparingInt(f -> affinity(w, List.of(f)))).get();
						JsonObject o = product(w);
						o.addProperty("lovePname", reason.name);
						out.add(o);
					});
			return list(out, 1, Integer.MAX_VALUE);
		}
		return fail("未知接口");
	}

	/** How near a work is to the given ones: shared tags and author count twice, the brand once. */
	private static int affinity(Work w, List<Work> to) {
		int a = 0;
		for (Work f : to)
			a += 2 * (int) w.tags.stream().filter(f.tags::contains).count() + (w.author.equals(f.author) ? 2 : 0) + (w.brand == f.brand ? 1 : 0);
		return a;
	}

	/** The tags and authors with the most works, loves and subscriptions over all users. */
	private JsonObject hotTags(int tagCount, int authorCount, User user) {
		List<User> all = new ArrayList<>(users.values());
		all.add(defaultUser);
		Map<Tag, Integer> tagScore = new HashMap<>();
		Map<String, Integer> authorScore = new HashMap<>();
		for (Work w : cat.works) {
			int weight = 1 + (int) all.stream().filter(u -> u.loved.contains(w)).count();
			w.tags.forEach(t -> tagScore.merge(t, weight, Integer::sum));
			authorScore.merge(w.author, weight, Integer::sum);
		}
		all.forEach(u -> u.tags.keySet().forEach(t -> tagScore.merge(t, 1, Integer::sum)));
		JsonObject o = ok();
		JsonArray tags = new JsonArray();
		cat.tags.stream().sorted(Comparator.comparingInt(t -> -tagScore.getOrDefault(t, 0))).limit(tagCount).forEach(t -> tags.add(label(t, user)));
		JsonArray authors = new JsonArray();
		cat.authors.stream().sorted(Comparator.comparingInt(a -> -authorScore.getOrDefault(a, 0))).limit(authorCount).forEach(a -> {
			JsonObject j = new JsonObject();
			j.addProperty("author", a);
			j.addProperty("imagePath", base + "/img/a" + cat.authors.indexOf(a) + ".png");
			authors.add(j);
		});
		o.add("tags", tags);
		o.add("authorWords", authors);
		return o;
	}

	private JsonObject sendCode(String phone) {
		if (!phone.matches("1\\d{10}"))
			return fail("请输入正确的手机号码");
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone, code);
		System.out.println("[SMS stand-in] " + phone + " 验证码：" + code);
		return ok();
	}

	private JsonObject checkCode(String phone, String code) {
		if (!code.equals(codes.get(phone)))
			return fail("验证码错误");
		codes.remove(phone);
		JsonObject o = ok();
		o.addProperty("resultDesc", UUID.randomUUID().toString().replace("-", ""));
		return o;
	}

	private JsonObject billing(String[] s, Map<String, String> p, String uid) {
		JsonObject monthly = cat.data.getAsJsonObject("monthly");
		int monthlyId = monthly.get("id").getAsInt();
		switch (s[1]) {
		case "monthlyInfo": {
			JsonObject bean = new JsonObject();
			bean.addProperty("id", monthlyId);
			bean.addProperty("feevalue", monthly.get("feevalue").getAsString());
			JsonObject o = ok();
			o.add("bean", bean);
			return o;
		}
		case "orderContent": {
			int item = Integer.parseInt(p.containsKey("serviceId") ? p.get("serviceId") : p.get("contentId"));
			if (p.containsKey("serviceId") ? item != monthlyId : !cat.chapters.containsKey(item))
				return fail("订购的内容不存在");
			Order o = orders.stream().filter(x -> x.user.equals(uid) && x.item == item).findFirst().orElseGet(() -> order(uid, item, null));
			if (p.containsKey("phoneNum"))
				o.phone = p.get("phoneNum");
			else {
				JsonObject mm = o.paid ? ok() : fail("订购未完成：尚未支付");
				mm.addProperty("orderId", o.id);
				JsonArray datas = new JsonArray();
				JsonObject d = new JsonObject();
				d.addProperty("orderId", o.id);
				datas.add(d);
				mm.add("datas", datas);
				return mm;
			}
			return o.paid ? ok() : fail("订购未完成：尚未支付");
		}
		case "orderConfirm": {
			Order o = orders.stream().filter(x -> x.id.equals(p.get("orderId"))).findFirst().orElse(null);
			return o == null ? fail("订单不存在") : o.paid ? ok() : fail("订单尚未支付");
		}
		case "IsOrdered":
			return paid(uid, Integer.parseInt(p.get("contentId"))) ? ok() : fail("尚未订购");
		case "cancelMonthly": {
			Order o = orders.stream().filter(x -> x.user.equals(uid) && x.item == monthlyId && x.paid && !x.cancelled).findFirst().orElse(null);
			if (o == null)
				return fail("尚未订购包月");
			o.cancelled = true;
			return ok();
		}
		case "orderRecord": {
			// /billing/orderRecord/{phone}/{yyyyMM}/{size}/{page}
			String month = s[3].substring(0, 4) + "-" + s[3].substring(4);
			List<Order> mine = orders.stream().filter(x -> x.paid && s[2].equals(x.phone)).collect(Collectors.toList());
			Order sub = mine.stream().filter(x -> x.item == monthlyId && (x.time.startsWith(month) || !x.cancelled && x.time.compareTo(month) < 0)).findFirst().orElse(null);
			List<JsonElement> rows = mine.stream().filter(x -> x.item != monthlyId && x.time.startsWith(month)).map(x -> {
				Chapter c = cat.chapters.get(x.item);
				JsonObject d = new JsonObject();
				d.addProperty("pname", c.work.name);
				d.addProperty("cname", c.title);
				d.addProperty("subtime", x.time);
				return (JsonElement) d;
			}).collect(Collectors.toList());
			JsonObject o = list(rows, Integer.parseInt(s[5]), Integer.parseInt(s[4]));
			JsonObject bean = new JsonObject();
			bean.addProperty("serviceId", sub == null ? 0 : monthlyId);
			bean.addProperty("isCancel", sub == null || sub.cancelled ? 0 : 1);
			bean.addProperty("subTime", sub == null ? "" : sub.time);
			o.add("bean", bean);
			if (!o.has("datas"))
				o.add("datas", new JsonArray());
			return o;
		}
		default:
			return fail("未知接口");
		}
	}

	private Order order(String uid, int item, String phone) {
		Order o = new Order();
		o.id = "MM" + (orders.size() + 1);
		o.user = uid;
		o.item = item;
		o.phone = phone;
		o.time = now("yyyy-MM-dd HH:mm:ss");
		orders.add(o);
		return o;
	}

	private boolean paid(String uid, int contentId) {
		int monthlyId = cat.data.getAsJsonObject("monthly").get("id").getAsInt();
		return orders.stream().anyMatch(o -> o.user.equals(uid) && o.paid && !o.cancelled && (o.item == contentId || o.item == monthlyId));
	}

	private String userKey(String userId) {
		return userId != null && users.containsKey(userId) ? userId : "";
	}

	// ---- JSON of the models (field names are the model classes' fields)

	private JsonObject products(List<Work> ws, String page, String size) {
		return list(ws.stream().map(this::product).collect(Collectors.toList()), Integer.parseInt(page), Integer.parseInt(size));
	}

	/** A page of a list: records is the whole count, and 0 past the end so that paging stops. */
	private static JsonObject list(List<? extends JsonElement> all, int page, int size) {
		JsonObject o = ok();
		JsonArray datas = new JsonArray();
		all.stream().skip((long) (page - 1) * size).limit(size).forEach(datas::add);
		o.addProperty("records", datas.size() == 0 ? 0 : all.size());
		if (datas.size() > 0)
			o.add("datas", datas);
		return o;
	}

	private JsonObject product(Work w) {
		JsonObject o = new JsonObject();
		o.addProperty("pid", w.pid);
		o.addProperty("ctype", w.ctype);
		o.addProperty("pname", w.name);
		o.addProperty("imagePath", cover(w, "imgSize"));
		o.addProperty("lastUpdate", cat.lastUpdate(w));
		o.addProperty("lastUpdateNum", w.chapters.size());
		o.addProperty("logoType", w.updateStatus == 1 ? 4 : w.chapters.stream().anyMatch(c -> c.price > 0) ? 3 : 1);
		o.addProperty("author", w.author);
		return o;
	}

	private JsonObject detail(Work w, User user) {
		JsonObject o = new JsonObject();
		o.addProperty("pid", w.pid);
		o.addProperty("ctype", w.ctype);
		o.addProperty("pname", w.name);
		o.addProperty("author", w.author);
		o.addProperty("info", cat.info(w));
		o.addProperty("isLoved", user.loved.contains(w) ? 1 : 2);
		o.addProperty("lastUpdate", cat.lastUpdate(w));
		o.addProperty("updateStatus", w.updateStatus);
		o.addProperty("startId", w.chapters.get(0).contentId);
		return o;
	}

	private static int fileSize(Chapter c) {
		return (c.work.ctype == 1 ? Media.comicPack(c.contentId) : Media.chapterFile(c.contentId)).length;
	}

	private String chapterUrl(Chapter c) {
		return base + "/chapter/" + c.contentId + (c.work.ctype == 1 ? ".wodm" : ".mp4");
	}

	/** A work's chapters; the play URL only of those this user may play (free or bought). */
	private JsonArray contents(Work w, String uid) {
		JsonArray a = new JsonArray();
		for (Chapter c : w.chapters) {
			JsonObject o = new JsonObject();
			o.addProperty("pid", w.pid);
			o.addProperty("ctype", w.ctype);
			o.addProperty("pname", w.name);
			o.addProperty("contentId", c.contentId);
			o.addProperty("contentTitle", c.title);
			o.addProperty("isFree", c.price);
			o.addProperty("fileSize", String.valueOf(fileSize(c)));
			if (c.price == 0 || paid(uid, c.contentId))
				o.addProperty("viewUrl", chapterUrl(c));
			a.add(o);
		}
		return a;
	}

	private static JsonObject list(JsonArray a, int page, int size) {
		List<JsonElement> l = new ArrayList<>();
		a.forEach(l::add);
		return list(l, page, size);
	}

	private JsonObject label(Tag t, User user) {
		JsonObject o = new JsonObject();
		o.addProperty("cid", t.cid);
		o.addProperty("cname", t.name);
		o.addProperty("ctype", t.ctype);
		o.addProperty("imagePath", base + "/img/t" + t.cid + ".png");
		o.addProperty("isOrder", user.tags.containsKey(t) ? 1 : 2);
		return o;
	}

	private JsonObject brand(Brand b) {
		JsonObject o = new JsonObject();
		o.addProperty("brandHouseId", b.id);
		o.addProperty("brandHouseName", b.name);
		if (b.cover)
			o.addProperty("coverImagePath", base + "/img/b" + b.id + ".png");
		return o;
	}

	private JsonObject guessInfo(Work w) {
		JsonObject o = new JsonObject();
		o.addProperty("proId", w.pid);
		o.addProperty("proName", w.name);
		o.addProperty("ctype", w.ctype);
		o.addProperty("imagePath", cover(w, "imgSize"));
		return o;
	}

	private String cover(Work w, String size) {
		return base + "/img/w" + w.pid + "_" + size + ".png";
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("resultCode", 1);
		return o;
	}

	private static JsonObject fail(String desc) {
		JsonObject o = new JsonObject();
		o.addProperty("resultCode", 0);
		o.addProperty("resultDesc", desc);
		return o;
	}

	// ---- requests

	private static int ctype(String t) {
		return t.startsWith("comic") ? 1 : t.startsWith("anime") ? 2 : 0;
	}

	private static int num(String s) {
		return s != null && s.matches("\\d+") ? Integer.parseInt(s) : 0;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** Compares dotted versions; a missing client version counts as older. */
	private static boolean newer(String offered, String client) {
		if (client == null || client.isEmpty())
			return true;
		String[] a = offered.split("\\."), b = client.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
			if (x != y)
				return x > y;
		}
		return false;
	}

	/** Query, form and header values in one map (query and form first); the raw body under "". */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		ex.getRequestHeaders().forEach((k, v) -> p.put(k, v.get(0)));
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			in.transferTo(body);
		}
		String form = body.toString(StandardCharsets.UTF_8);
		p.put("", form);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String query = ex.getRequestURI().getRawQuery();
		for (String part : ((query == null ? "" : query) + "&" + (type != null && type.startsWith("application/x-www-form-urlencoded") ? form : "")).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0)
				p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	/** Decodes a path segment, whether it came percent-encoded or as raw UTF-8 bytes. */
	private static String decode(String segment) {
		byte[] b = segment.getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			if (b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
				out.write(Character.digit(b[i + 1], 16) * 16 + Character.digit(b[i + 2], 16));
				i += 2;
			} else {
				out.write(b[i]);
			}
		}
		return out.toString(StandardCharsets.UTF_8);
	}
}
