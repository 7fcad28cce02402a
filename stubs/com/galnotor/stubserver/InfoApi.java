// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Information area (audit tab set), transport 2: the weather for a point (/app/weather) and the
 * articles of a category, paged (/app/apiv20/articles), plus the pictures the articles name.
 * The weather is computed from the point and the date: the place is the seed city nearest to the
 * point, the temperature follows the latitude and the season, the sky a fixed mix of the day and the
 * city. Cities, quotes and articles come from seed_info.json.
 */
public final class InfoApi {

    private InfoApi() {
    }

    /** The information area's state. Reach it with {@code state.area(InfoApi.Info.class)}. */
    public static final class Info {
        /** The server's clock for the weather; null (the default) = now in China's time zone. */
        public volatile LocalDateTime now;
        /** When true, the article list answers code 1 (the app shows its blank view with retry). */
        public volatile boolean articlesFail;
        /** When true, the article list answers HTTP 500 (the app's request fails). */
        public volatile boolean articlesDown;

        final List<JsonObject> cities = new ArrayList<>();
        final List<String> quotes = new ArrayList<>();
        final JsonObject articleCates;
        final List<JsonObject> articles = new ArrayList<>();

        public Info() {
            JsonObject seed = readSeed();
            for (JsonElement e : seed.getAsJsonArray("cities")) {
                cities.add(e.getAsJsonObject());
            }
            for (JsonElement e : seed.getAsJsonArray("quotes")) {
                quotes.add(e.getAsString());
            }
            articleCates = seed.getAsJsonObject("article_cates");
            for (JsonElement e : seed.getAsJsonArray("articles")) {
                articles.add(e.getAsJsonObject());
            }
            // newest first, as the list shows them
            articles.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        }

        LocalDateTime clock() {
            LocalDateTime t = now;
            return t != null ? t : LocalDateTime.now(ZoneId.of("Asia/Shanghai"));
        }

        /** The seed city nearest to the point (great-circle distance). */
        public JsonObject nearestCity(double lat, double lng) {
            JsonObject best = null;
            double bestDistance = Double.MAX_VALUE;
            for (JsonObject city : cities) {
                double d = distanceKm(lat, lng, city.get("lat").getAsDouble(), city.get("lng").getAsDouble());
                if (d < bestDistance) {
                    bestDistance = d;
                    best = city;
                }
            }
            return best;
        }

        /** The articles of a category (null = every category), newest first. */
        public List<JsonObject> articles(Integer cate) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : articles) {
                if (cate == null || a.get("cateid").getAsInt() == cate) {
                    list.add(a);
                }
            }
            return list;
        }
    }

    static JsonObject readSeed() {
        return ServerState.readSeed("seed_info.json");
    }

    static void register(StubServer server) {
        server.route("/app/weather", InfoApi::weather);
        server.route("/app/apiv20/articles", InfoApi::articles);
        server.routePrefix("/static/info/", InfoApi::image);
    }

    /** Texts of the sky codes the app knows (InformationActivity): 0..7. */
    private static final String[] SKY_TEXT = {"晴", "多云", "小雨", "小雪", "沙尘暴", "雾", "霾", "大风"};

    /** Form lat, lng ("" when the phone has no fix or no permission) → place, sky, temperature, quote. */
    static Response weather(Request req, ServerState state) {
        Info info = state.area(Info.class);
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(req.param("lat").trim());
            lng = Double.parseDouble(req.param("lng").trim());
        } catch (RuntimeException e) {
            return Response.t2(1, "无法获取位置，暂无天气信息", false, null);
        }
        JsonObject city = info.nearestCity(lat, lng);
        LocalDateTime time = info.clock();
        int day = time.getDayOfYear();
        int cityIndex = info.cities.indexOf(city);

        // yearly mean falls and the seasonal swing grows with the latitude; the warmest day is in July
        double absLat = Math.abs(lat);
        double mean = 24 - 0.45 * (absLat - 20);
        double swing = 4 + 0.45 * Math.max(0, absLat - 20);
        double season = Math.cos(2 * Math.PI * (day - 196) / 365.0);
        int wobble = Math.floorMod(day * 7 + cityIndex * 5, 7) - 3;
        int temperature = (int) Math.round(mean + swing * season) + wobble;

        // sky: a fixed mix of the day and the city; rain turns to snow below freezing, wind to sand in the dry west
        int mix = Math.floorMod(day * 31 + cityIndex * 17 + time.getYear(), 10);
        int code;
        if (mix <= 3) {
            code = 0;
        } else if (mix <= 5) {
            code = 1;
        } else if (mix == 6) {
            code = temperature <= 0 ? 3 : 2;
        } else if (mix == 7) {
            code = 5;
        } else if (mix == 8) {
            code = 6;
        } else {
            code = lng < 100 ? 4 : 7;
        }

        JsonObject location = new JsonObject();
        location.addProperty("id", city.get("id").getAsString());
        location.addProperty("name", city.get("name").getAsString());
        location.addProperty("pathl", city.get("path").getAsString());
        location.addProperty("country", "CN");
        location.addProperty("timezone", "Asia/Shanghai");
        location.addProperty("timezone_offset", "+08:00");
        JsonObject now = new JsonObject();
        now.addProperty("text", SKY_TEXT[code]);
        now.addProperty("temperature", String.valueOf(temperature));
        now.addProperty("code", String.valueOf(code));
        JsonObject data = new JsonObject();
        data.add("location", location);
        data.add("now", now);
        data.addProperty("last_update", time.withSecond(0).withNano(0)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) + "+08:00");
        data.addProperty("quote", info.quotes.get(Math.floorMod(day, info.quotes.size())));
        return Response.t2ok(state.area(Users.class).current(req) != null, data);
    }

    /** Form cate (left out for every category), p, ps → {result, page}. */
    static Response articles(Request req, ServerState state) {
        Info info = state.area(Info.class);
        boolean isLogin = state.area(Users.class).current(req) != null;
        if (info.articlesDown) {
            return Response.text(500, "articles down");
        }
        if (info.articlesFail) {
            return Response.t2(1, "服务器繁忙，请稍后再试", isLogin, null);
        }
        Integer cate = null;
        if (req.param("cate") != null && !req.param("cate").isEmpty()) {
            cate = intParam(req, "cate", -1);
        }
        int p = Math.max(1, intParam(req, "p", 1));
        int ps = intParam(req, "ps", 10);
        if (ps <= 0) {
            ps = 10;
        }
        List<JsonObject> all = info.articles(cate);
        int begin = Math.min((p - 1) * ps, all.size());
        int end = Math.min(begin + ps, all.size());
        JsonArray result = new JsonArray();
        for (JsonObject a : all.subList(begin, end)) {
            result.add(articleItem(req, info, a));
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.add("page", page(p, ps, all.size()));
        return Response.t2ok(isLogin, data);
    }

    /** The page object both client lists read: p, begin, ps, total, end, hasnext. */
    static JsonObject page(int p, int ps, int total) {
        int begin = Math.min((p - 1) * ps, total);
        int end = Math.min(begin + ps, total);
        JsonObject page = new JsonObject();
        page.addProperty("p", p);
        page.addProperty("begin", begin);
        page.addProperty("ps", ps);
        page.addProperty("total", total);
        page.addProperty("end", end);
        page.addProperty("hasnext", end < total ? 1 : 0);
        return page;
    }

    private static JsonObject articleItem(Request req, Info info, JsonObject a) {
        long id = a.get("id").getAsLong();
        int cateid = a.get("cateid").getAsInt();
        JsonObject item = new JsonObject();
        item.addProperty("_id", id);
        item.addProperty("id", id);
        item.addProperty("article_id", id);
        item.addProperty("cateid", cateid);
        item.addProperty("title", a.get("title").getAsString());
        item.addProperty("sub_title", a.get("short_desp").getAsString());
        item.addProperty("small_pic", "http://" + req.host() + "/static/info/" + id + "_s.png");
        item.addProperty("pic", "http://" + req.host() + "/static/info/" + id + ".png");
        item.addProperty("ctime", a.get("time").getAsString());
        item.addProperty("source_name", a.get("source").getAsString());
        JsonElement catename = info.articleCates.get(String.valueOf(cateid));
        item.addProperty("catename", catename == null ? "" : catename.getAsString());
        item.addProperty("show_type", 0);
        item.addProperty("url", "http://www.eduportal.example/article/" + id + ".html");
        item.addProperty("publish_time", a.get("time").getAsString());
        item.addProperty("short_desp", a.get("short_desp").getAsString());
        return item;
    }

    static int intParam(Request req, String name, int fallback) {
        String v = req.param(name);
        if (v == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** An article picture: a small solid PNG whose colour follows its name. */
    static Response image(Request req, ServerState state) throws IOException {
        return png(req.pathTail(), 96, 64);
    }

    static Response png(String name, int width, int height) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
