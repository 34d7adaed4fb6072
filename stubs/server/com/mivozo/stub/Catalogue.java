package com.mivozo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stands in for the content server's catalogue: works, chapters, tags, authors and brands, made at load time
 * from stubs/server-data/catalogue.json (every name of a type with every suffix is one work).
 */
final class Catalogue {

	static final class Tag {
		int cid, ctype;
		String name;
	}

	static final class Brand {
		int id;
		String name, info;
		boolean cover;
	}

	static final class Chapter {
		int contentId;
		String title;
		float price;
		Work work;
	}

	static final class Work {
		int pid, ctype, area, style, sex, updateStatus;
		String name, author;
		Brand brand;
		List<Tag> tags = new ArrayList<>();
		List<Chapter> chapters = new ArrayList<>();
	}

	final JsonObject data;
	final List<Work> works = new ArrayList<>();
	final List<Tag> tags = new ArrayList<>();
	final List<String> authors = new ArrayList<>();
	final List<Brand> brands = new ArrayList<>();
	final Map<Integer, Chapter> chapters = new HashMap<>();

	Catalogue(File file) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		data.getAsJsonArray("authors").forEach(a -> authors.add(a.getAsString()));
		data.getAsJsonArray("brands").forEach(b -> {
			Brand brand = new Brand();
			brand.id = brands.size() + 1;
			brand.name = b.getAsJsonObject().get("name").getAsString();
			brand.info = b.getAsJsonObject().get("info").getAsString();
			brand.cover = !b.getAsJsonObject().has("cover") || b.getAsJsonObject().get("cover").getAsBoolean();
			brands.add(brand);
		});
		List<Brand> covered = brands.stream().filter(b -> b.cover).collect(Collectors.toList());
		JsonArray suffixes = data.getAsJsonArray("suffixes");
		JsonObject ch = data.getAsJsonObject("chapters");
		JsonArray prices = ch.getAsJsonArray("prices");
		List<List<Work>> byType = new ArrayList<>();
		for (Map.Entry<String, com.google.gson.JsonElement> e : data.getAsJsonObject("types").entrySet()) {
			int ctype = Integer.parseInt(e.getKey());
			JsonObject type = e.getValue().getAsJsonObject();
			List<Tag> typeTags = new ArrayList<>();
			type.getAsJsonArray("tags").forEach(n -> {
				Tag t = new Tag();
				t.cid = tags.size() + 1;
				t.ctype = ctype;
				t.name = n.getAsString();
				tags.add(t);
				typeTags.add(t);
			});
			JsonArray names = type.getAsJsonArray("names");
			List<Work> list = new ArrayList<>();
			for (int i = 0; i < names.size() * suffixes.size(); i++) {
				Work w = new Work();
				w.ctype = ctype;
				w.pid = ctype * 1000 + i + 1;
				w.name = names.get(i % names.size()).getAsString() + suffixes.get(i / names.size()).getAsString();
				w.author = authors.get((i * 3 + ctype) % authors.size());
				w.brand = covered.get((i + ctype) % covered.size());
				w.tags.add(typeTags.get(i % typeTags.size()));
				Tag second = typeTags.get((i * 3 + 1) % typeTags.size());
				if (!w.tags.contains(second))
					w.tags.add(second);
				w.area = 1 + i % 4;
				w.style = 1 + i / 4 % 2;
				w.sex = 1 + i / 8 % 2;
				w.updateStatus = i % 3 == 0 ? 1 : 0;
				boolean paid = i % ch.get("paidEvery").getAsInt() == 1;
				int count = ch.get("min").getAsInt() + i % ch.get("more").getAsInt();
				for (int k = 1; k <= count; k++) {
					Chapter c = new Chapter();
					c.contentId = w.pid * 100 + k;
					c.title = String.format(type.get("chapter").getAsString(), k);
					c.price = paid && k > ch.get("free").getAsInt() ? prices.get((i + k) % prices.size()).getAsFloat() : 0f;
					c.work = w;
					w.chapters.add(c);
					chapters.put(c.contentId, c);
				}
				list.add(w);
			}
			byType.add(list);
		}
		// the home order takes the types in turn
		while (byType.stream().anyMatch(l -> !l.isEmpty()))
			for (List<Work> l : byType)
				if (!l.isEmpty())
					works.add(l.remove(0));
	}

	String word(int ctype) {
		return data.getAsJsonObject("types").getAsJsonObject(String.valueOf(ctype)).get("word").getAsString();
	}

	Work work(int ctype, int pid) {
		return works.stream().filter(w -> w.ctype == ctype && w.pid == pid).findFirst().orElse(null);
	}

	Tag tag(int cid) {
		return tags.stream().filter(t -> t.cid == cid).findFirst().orElse(null);
	}

	Brand brand(int id) {
		return brands.stream().filter(b -> b.id == id).findFirst().orElse(null);
	}

	List<Work> where(Predicate<Work> p) {
		return works.stream().filter(p).collect(Collectors.toList());
	}

	/** Works having any of the tag ids; -1 and -2 stand for every comic and every animation. */
	List<Work> byTagIds(String ids) {
		List<Integer> wanted = ints(ids);
		return where(w -> wanted.contains(-w.ctype) || w.tags.stream().anyMatch(t -> wanted.contains(t.cid)));
	}

	List<Work> search(String key) {
		String k = key.toLowerCase();
		return where(w -> w.name.toLowerCase().contains(k) || w.author.contains(key)
				|| w.tags.stream().anyMatch(t -> t.name.contains(key)));
	}

	String info(Work w) {
		return String.format(data.get("info").getAsString(), w.name, w.author, w.tags.get(0).name, word(w.ctype), w.brand.name);
	}

	String lastUpdate(Work w) {
		String last = w.chapters.get(w.chapters.size() - 1).title;
		return w.updateStatus == 0 ? "更新至" + last : "全" + w.chapters.size() + last.substring(last.length() - 1);
	}

	static List<Integer> ints(String list) {
		List<Integer> out = new ArrayList<>();
		for (String s : list.split(","))
			if (s.trim().matches("-?\\d+"))
				out.add(Integer.parseInt(s.trim()));
		return out;
	}

	/** The value met most often, the first met on a tie. */
	static <T> T mostCommon(List<T> values) {
		Map<T, Integer> count = new LinkedHashMap<>();
		values.forEach(v -> count.merge(v, 1, Integer::sum));
		return count.entrySet().stream().reduce((a, b) -> b.getValue() > a.getValue() ? b : a).map(Map.Entry::getKey).orElse(null);
	}
}
