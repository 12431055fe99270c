// Stand-in for the app's back ends (Awani middleware, podcast service, CMS config), which can't be
// had here. It serves the paths of MiddlewareApi, PodcastApi and AstroCmsDataProvider from the data
// files in stub-data/ and computes every answer from the request.
package stubs.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The stand-in back end on http://localhost:8765/ (the app's api_base_url). Tests: {@code start()},
 * run the app, {@code shutdown()}; {@link #expireLogins()}, {@link #revokeTokens()},
 * {@link #putConfig}, {@link #addItems}, {@link #addItem} and {@link #setClock} change its state.
 */
public final class StubBackend {
    public static final int PORT = 8765;
    /** Malaysia time, in which the TV schedule and prayer days are kept. */
    private static final ZoneOffset MYT = ZoneOffset.ofHours(8);
    private static final String[] SESSION_KEYS = {"dev", "prod"};
    /** The API's prayer ids (the app keys its alarms by them) and their Malay titles. */
    private static final String[][] PRAYERS = {{"imsak", "Imsak"}, {"fajr", "Subuh"}, {"syuruk", "Syuruk"},
            {"dhuhr", "Zohor"}, {"asr", "Asar"}, {"maghrib", "Maghrib"}, {"isha", "Isyak"}};
    private static final String[] HIJRI_MONTHS = {"Muharram", "Safar", "Rabiulawal", "Rabiulakhir", "Jamadilawal",
            "Jamadilakhir", "Rejab", "Syaaban", "Ramadan", "Syawal", "Zulkaedah", "Zulhijjah"};
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /** Live TV: frames of silence per segment (3.6 s) and segments in the playlist's window. */
    private static final int LIVE_FRAMES = 50, LIVE_WINDOW = 6;
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private final MockWebServer server = new MockWebServer();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Object> cms = load("cms.json");
    private final Map<String, Object> articles = load("articles.json");
    private final Map<String, Object> videos = load("videos.json");
    private final Map<String, Object> podcasts = load("podcasts.json");
    private final List<Object> countries = load("countries.json");
    private final List<Object> webStories = load("webstories.json");
    private final List<Object> notifications = load("notifications.json");
    /** Sessions by access token and by refresh token; login codes by code. */
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> refreshes = new ConcurrentHashMap<>();
    private final Map<String, String> loginCodes = new ConcurrentHashMap<>();
    private volatile boolean loginsExpired;
    /** The server's clock for prayer answers (epoch seconds), or null for the real time. */
    private volatile Long clock;
    /** The path and query of every request, in the order they came (for tests). */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(PORT);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** Web sign-in sessions can no longer be refreshed (403), as when the sign-in has expired. */
    public void expireLogins() {
        loginsExpired = true;
    }

    /** Forgets every access token, so the next call answers 401 until the session is refreshed. */
    public void revokeTokens() {
        sessions.clear();
    }

    /** Prayer answers are given as if the server's clock read {@code epochSeconds} (serverTime, the upcoming prayer). */
    public void setClock(long epochSeconds) {
        clock = epochSeconds;
    }

    /** Replaces the CMS entry under {@code key} with the given JSON value. */
    public void putConfig(String key, String json) throws IOException {
        cms.put(key, JSON.fromJson(json));
    }

    /**
     * Adds count older items of type "ARTICLE" or "VIDEO", without tags or playlist, titled
     * {@code title + " " + n} (n from 1), so that lists and searches run to more pages.
     */
    public void addItems(String type, String title, int count) {
        boolean video = type.equals("VIDEO");
        List<Map<String, Object>> items = list(video ? videos : articles, video ? "videos" : "articles");
        for (int n = 1; n <= count; n++) {
            String id = (video ? "vx" : "ax") + n;
            items.add(map("id", id, "type", type, "site", "awani", "category", "arkib", "tags", List.of(),
                    "title", title + " " + n, "description", title, "duration", 60, "likes", 0, "shares", 0,
                    "publishDate", String.format("2026-11-%02dT%02d:00:00.000Z", 30 - n / 24, 23 - n % 24),
                    "playbackUrl", video ? "{{base}}media/" + id + ".mp4" : null));
        }
    }

    /** Adds one article or video (by its "type"), given as a JSON object like those of the data files. */
    public void addItem(String json) throws IOException {
        Map<String, Object> item = map(JSON.fromJson(json));
        list(item.get("type").equals("VIDEO") ? videos : articles, item.get("type").equals("VIDEO") ? "videos" : "articles").add(item);
    }

    public static void main(String[] args) throws Exception {
        new StubBackend().start();
        System.out.println("Stand-in back end on http://localhost:" + PORT + "/");
        Thread.currentThread().join();
    }

    private MockResponse answer(RecordedRequest request) {
        requests.add(request.getPath());
        HttpUrl url = request.getRequestUrl();
        String base = url.newBuilder().encodedPath("/").query(null).build().toString();
        List<String> p = url.pathSegments();
        String path = String.join("/", p);
        try {
            Object body;
            if (p.get(0).equals("cms")) {
                body = config(p.get(2));
            } else if (path.equals("v2/auth/session")) {
                body = startSession(url);
            } else if (path.equals("v2/auth/refresh")) {
                body = refreshSession(url.queryParameter("refreshToken"));
            } else if (path.equals("v2/auth/callback")) {
                return html("<p>Signed in.</p>");
            } else if (path.equals("ulm/login")) {
                return html("<form action=\"authorize\"><input name=\"username\" id=\"username\">"
                        + "<button type=\"submit\" id=\"login\">Log masuk</button></form>");
            } else if (path.equals("ulm/authorize")) {
                String code = token();
                loginCodes.put(code, url.queryParameter("username"));
                return new MockResponse().setResponseCode(302).setHeader("Location", base + "v2/auth/callback?code=" + code);
            } else if (p.get(0).equals("media") && path.endsWith(".mp3")) {
                return audio(p.get(1).replace(".mp3", ""));
            } else if (p.get(0).equals("media")) {
                return video(p.get(1).replace(".mp4", ""));
            } else if (p.get(0).equals("live")) {
                return live(p);
            } else if (p.get(0).equals("img")) {
                // Every image path gets the same bytes, whatever id or extension it names, unlike
                // a real image host.
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
            } else if (p.get(0).equals("web")) {
                return webPage(p);
            } else if (path.equals("webstories")) {
                body = page(webStories.stream().map(w -> alias(map(w), "posters", alias(map(map(w).get("posters")),
                        "default_portrait", "defaultPortrait"))).collect(Collectors.toList()), url, 6);
            } else {
                if (!sessions.containsKey(String.valueOf(request.getHeader("Authorization")))) {
                    throw new Failure(401, "UNAUTHORIZED");
                }
                body = p.get(0).equals("podcast") ? podcast(p, url) : middleware(p, url);
            }
            String json = JSON.toJson(body instanceof Wrapped ? ((Wrapped) body).value : ok(body));
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(json.replace("{{base}}", base));
        } catch (Failure f) {
            Map<String, Object> error = map("errorCode", f.code, "errorTitle", f.code, "errorDescription", path);
            return new MockResponse().setResponseCode(f.status).setHeader("Content-Type", "application/json")
                    .setBody(JSON.toJson(map("responseCode", f.status, "responseMessage", f.code,
                            "response", map("errors", List.of(error)))));
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e));
        }
    }

    // CMS

    private Object config(String key) {
        Object value = cms.get(key);
        if (value == null) throw new Failure(404, "UNSPECIFIED");
        String token = sha256(JSON.toJson(value)).substring(0, 16);
        return map("token", token, "config", List.of(map("key", key, "name", key, "value", value)));
    }

    // Sessions

    private Object startSession(HttpUrl url) {
        String token = url.queryParameter("token");
        String timestamp = url.queryParameter("timestamp");
        boolean valid = false;
        for (String key : SESSION_KEYS) valid |= sha256(timestamp + "_" + key).equals(token);
        if (!valid) throw new Failure(401, "UNAUTHORIZED");
        String code = url.queryParameter("code");
        Map<String, Object> profile = null;
        if (code != null) {
            String username = loginCodes.remove(code);
            if (username == null) throw new Failure(401, "UNAUTHORIZED");
            profile = alias(map("sub", sha256(username).substring(0, 12), "name", username, "preferred_username", username,
                    "email", username + "@mail.example", "email_verified", true, "updated_at", Instant.now().getEpochSecond(),
                    "EPUID", "EP-" + sha256(username).substring(0, 8)),
                    "sub", "subId", "preferred_username", "username", "email_verified", "isUserEmailVerified", "updated_at", "timestamp", "EPUID", "epuId");
        }
        return issue(profile);
    }

    private Object refreshSession(String refreshToken) {
        Map<String, Object> session = refreshes.get(String.valueOf(refreshToken));
        if (session == null) throw new Failure(401, "UNAUTHORIZED");
        if (session.get("ulm") != null && loginsExpired) throw new Failure(403, "UNAUTHORIZED");
        refreshes.remove(refreshToken);
        sessions.remove(session.get("token"));
        return issue(session.get("ulm"));
    }

    private Object issue(Object profile) {
        Map<String, Object> user = alias(map("token", token(), "refreshToken", token(), "ulm", profile), "ulm", "rawUlmProfile");
        sessions.put((String) user.get("token"), user);
        refreshes.put((String) user.get("refreshToken"), user);
        return user;
    }

    // Middleware

    private Object middleware(List<String> p, HttpUrl url) {
        String what = p.get(1);
        switch (what) {
            case "feeds": return page(feeds(url), url, 10);
            case "herostories":
                return all().stream().filter(i -> Boolean.TRUE.equals(i.get("hero"))).map(this::heroStory)
                        .limit(Long.parseLong(url.queryParameter("limit"))).collect(Collectors.toList());
            case "articles": return feed(find(list(articles, "articles"), p.get(2)));
            case "liveblogs": return feed(find(list(articles, "liveblogs"), p.get(2)));
            case "media": {
                Map<String, Object> video = find(list(videos, "videos"), p.get(2));
                if (p.size() > 3 && !video.get("site").equals(url.queryParameter("site"))) {
                    throw new Failure(404, "ARTICLE_NOT_FOUND");
                }
                return media(video);
            }
            case "tv": return onAir(find(list(videos, "channels"), p.get(2)), url.queryParameter("time"));
            case "inbox": {
                String partner = url.queryParameter("partner");
                return page(notifications.stream().map(StubBackend::map).filter(n -> n.get("partner").equals(partner))
                        .sorted(Comparator.comparing(n -> -num(map(n.get("payload")).get("sentAt"))))
                        .map(n -> alias(n, "payload", alias(map(n.get("payload")),
                                "data", alias(map(map(n.get("payload")).get("data")), "imageUrl", "imageURL"), "data", "notificationData")))
                        .collect(Collectors.toList()), url, 20);
            }
            case "prayer":
                return p.get(2).equals("countries") ? countries : prayerTimes(url);
            default: throw new Failure(404, "UNSPECIFIED");
        }
    }

    private List<Map<String, Object>> all() {
        List<Map<String, Object>> items = new ArrayList<>(list(articles, "articles"));
        items.addAll(list(videos, "videos"));
        items.sort(Comparator.comparing((Map<String, Object> i) -> (String) i.get("publishDate")).reversed());
        return items;
    }

    /** Filters by site, by "field|value" for articles and videos, by type and by keyword (in title, description, category, tags). */
    private List<Object> feeds(HttpUrl url) {
        String article = url.queryParameter("article"), video = url.queryParameter("video");
        String type = url.queryParameter("type"), keyword = url.queryParameter("keyword");
        Predicate<Map<String, Object>> filter = i -> i.get("site").equals(url.queryParameter("site"));
        if (article != null || video != null) {
            filter = filter.and(i -> i.get("type").equals("ARTICLE") ? matches(i, article) : matches(i, video));
        }
        if (type != null) filter = filter.and(i -> type.equalsIgnoreCase((String) i.get("type")));
        if (keyword != null) {
            String k = keyword.toLowerCase(Locale.ROOT);
            filter = filter.and(i -> (i.get("title") + " " + i.get("description") + " " + i.get("category") + " " + i.get("tags"))
                    .toLowerCase(Locale.ROOT).contains(k));
        }
        return all().stream().filter(filter).map(this::feed).collect(Collectors.toList());
    }

    private static boolean matches(Map<String, Object> item, String filter) {
        if (filter == null) return false;
        String[] kv = filter.split("\\|", 2);
        Object value = item.get(kv[0]);
        return value instanceof List ? ((List<?>) value).contains(kv[1]) : kv[1].equals(value);
    }

    private Map<String, Object> feed(Map<String, Object> i) {
        Map<String, Object> playlist = i.get("playlistId") == null ? null : find(list(videos, "playlists"), i.get("playlistId"));
        return map("id", i.get("id"), "title", i.get("title"), "imageUrl", "{{base}}img/" + i.get("id") + ".png",
                "publishDate", i.get("publishDate"), "type", i.get("type"), "duration", i.get("duration"),
                "feedUrl", "{{base}}web/article/" + i.get("id"), "playbackUrl", i.get("playbackUrl"), "playlistDetails", playlist);
    }

    private Map<String, Object> heroStory(Map<String, Object> i) {
        boolean video = i.get("type").equals("VIDEO");
        return map("id", i.get("id"), "title", i.get("title"), "description", i.get("description"),
                "type", video ? "video" : "news", "imageUrl", "{{base}}img/" + i.get("id") + ".png",
                "targetUrl", "{{base}}web/article/" + i.get("id"), "videoUrl", i.get("playbackUrl"),
                "videoDuration", video ? num(i.get("duration")) : 0, "publishDate", i.get("publishDate"),
                "like", false, "likes", i.get("likes"), "shares", i.get("shares"));
    }

    private Map<String, Object> media(Map<String, Object> v) {
        return map("id", v.get("id"), "title", v.get("title"), "description", v.get("description"),
                "duration", num(v.get("duration")), "thumbnailImage", "{{base}}img/" + v.get("id") + ".png",
                "publishDate", v.get("publishDate"), "playbackUrl", v.get("playbackUrl"),
                "like", false, "likes", v.get("likes"), "shares", v.get("shares"));
    }

    /** The programme on air at {@code time} (epoch seconds, now when absent), in Malaysia time. */
    private Object onAir(Map<String, Object> channel, String time) {
        // Every day gets the same programme list, because the start times are read against
        // whichever Malaysian day holds the asked time.
        Instant at = time == null ? Instant.now() : Instant.ofEpochSecond(Long.parseLong(time));
        LocalDate day = at.atOffset(MYT).toLocalDate();
        List<Map<String, Object>> programmes = list(channel, "programmes");
        for (int n = programmes.size() - 1; n >= 0; n--) {
            long start = day.atTime(LocalTime.parse((String) programmes.get(n).get("start"))).toEpochSecond(MYT);
            if (start <= at.getEpochSecond()) {
                long end = n + 1 < programmes.size()
                        ? day.atTime(LocalTime.parse((String) programmes.get(n + 1).get("start"))).toEpochSecond(MYT)
                        : day.plusDays(1).atStartOfDay().toEpochSecond(MYT);
                return map("title", programmes.get(n).get("title"), "description", programmes.get(n).get("description"),
                        "startTime", start, "endTime", end);
            }
        }
        throw new Failure(404, "UNSPECIFIED");
    }

    // Prayer times: sun-angle method with Fajr 20 degrees, Isha 18 degrees, Asr shadow factor 1, Imsak 10 min before Fajr

    private Object prayerTimes(HttpUrl url) {
        String zoneId = url.queryParameter("zone");
        Map<String, Object> zone = null, state = null;
        double best = Double.MAX_VALUE;
        for (Map<String, Object> s : list(map(countries.get(0)), "states")) {
            for (Map<String, Object> z : list(s, "zons")) {
                double d = zoneId != null ? (z.get("zon").equals(zoneId) ? 0 : Double.MAX_VALUE)
                        : Math.hypot(num(z.get("lat")) - Double.parseDouble(url.queryParameter("lat")),
                        num(z.get("lng")) - Double.parseDouble(url.queryParameter("lng")));
                if (d < best) { best = d; zone = z; state = s; }
            }
        }
        if (zone == null) throw new Failure(404, "UNSPECIFIED");
        long asked = Long.parseLong(url.queryParameter("timestamp"));
        long now = clock != null ? clock : Instant.now().getEpochSecond();
        String days = url.queryParameter("days");
        LocalDate first = Instant.ofEpochSecond(asked).atOffset(MYT).toLocalDate();
        List<Object> prayers = new ArrayList<>();
        boolean upcomingFound = false;
        for (int d = 0; d < (days == null ? 1 : Integer.parseInt(days)); d++) {
            LocalDate day = first.plusDays(d);
            double[] hours = sunTimes(day, num(zone.get("lat")), num(zone.get("lng")));
            List<Object> times = new ArrayList<>();
            for (int n = 0; n < PRAYERS.length; n++) {
                long at = day.atStartOfDay().toEpochSecond(MYT) + Math.round(hours[n] * 3600);
                boolean upcoming = !upcomingFound && at > now;
                upcomingFound |= upcoming;
                times.add(map("id", PRAYERS[n][0], "prayerName", PRAYERS[n][1], "time", at,
                        "upcoming", upcoming, "notificationEnabled", true));
            }
            prayers.add(map("date", day.toString(), "hijri", hijri(day), "prayerTime", times));
        }
        return map("prayers", prayers, "serverTime", now, "zon", zone.get("zon"), "state", state.get("state"));
    }

    /** Local hours (UTC+8) of Imsak, Fajr, sunrise, Dhuhr, Asr, Maghrib and Isha on {@code day}. */
    static double[] sunTimes(LocalDate day, double lat, double lng) {
        double d = day.toEpochDay() + 2440588.0 - lng / 360 - 2451545.0; // local noon, days from J2000
        double g = Math.toRadians(357.529 + 0.98560028 * d), q = 280.459 + 0.98564736 * d;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double decl = Math.asin(Math.sin(e) * Math.sin(l)), phi = Math.toRadians(lat);
        double eqt = fix(q / 15 - Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15 + 12, 24) - 12;
        double dhuhr = 12 + 8 - lng / 15 - eqt;
        double asr = Math.toDegrees(-Math.atan(1 / (1 + Math.tan(Math.abs(phi - decl)))));
        return new double[]{dhuhr - arc(20, phi, decl) - 10 / 60.0, dhuhr - arc(20, phi, decl), dhuhr - arc(0.833, phi, decl), dhuhr,
                dhuhr + arc(asr, phi, decl), dhuhr + arc(0.833, phi, decl), dhuhr + arc(18, phi, decl)};
    }

    /** Hours between noon and the sun standing {@code angle} degrees below the horizon. */
    private static double arc(double angle, double phi, double decl) {
        double c = (-Math.sin(Math.toRadians(angle)) - Math.sin(decl) * Math.sin(phi)) / (Math.cos(decl) * Math.cos(phi));
        return Math.toDegrees(Math.acos(c)) / 15;
    }

    private static double fix(double a, double b) {
        return a - b * Math.floor(a / b);
    }

    /** The arithmetic (tabular) Islamic date. */
    static String hijri(LocalDate day) {
        long l = day.toEpochDay() + 2440588 - 1948440 + 10632;
        long n = (l - 1) / 10631;
        l = l - 10631 * n + 354;
        long j = ((10985 - l) / 5316) * ((50 * l) / 17719) + (l / 5670) * ((43 * l) / 15238);
        l = l - ((30 - j) / 15) * ((17719 * j) / 50) - (j / 16) * ((15238 * j) / 43) + 29;
        long m = (24 * l) / 709;
        return (l - (709 * m) / 24) + " " + HIJRI_MONTHS[(int) m - 1] + " " + (30 * n + j - 30);
    }

    // Podcasts

    private Object podcast(List<String> p, HttpUrl url) {
        Map<String, Object> network = map(map(podcasts.get("networks")).get(p.get(2)));
        if (network == null) throw new Failure(404, "UNSPECIFIED");
        List<Map<String, Object>> clips = new ArrayList<>(list(network, "clips"));
        clips.sort(Comparator.comparing((Map<String, Object> c) -> (String) c.get("uploadedAt")).reversed());
        if (p.size() == 4 && p.get(3).equals("clips")) {
            return page(clips.stream().map(c -> clip(network, c)).collect(Collectors.toList()), url, 10);
        }
        if (p.size() == 4) {
            return page(list(network, "channels").stream().map(c -> channel(network, c)).collect(Collectors.toList()), url, 10);
        }
        Map<String, Object> channel = find(list(network, "channels"), p.get(4));
        if (p.size() == 5) return channel(network, channel);
        return page(clips.stream().filter(c -> c.get("channel").equals(channel.get("id"))).map(c -> clip(network, c))
                .collect(Collectors.toList()), url, 10);
    }

    /** A clip's audio file, served without a token like a media host: silence as long as the clip. */
    private MockResponse audio(String clipId) {
        Map<String, Object> clip = find(map(podcasts.get("networks")).values().stream()
                .flatMap(n -> list(map(n), "clips").stream()).collect(Collectors.toList()), clipId);
        return new MockResponse().setHeader("Content-Type", "audio/mpeg").setBody(silence(Math.round(num(clip.get("duration")) / 0.072)));
    }

    /** A video's media file: the same silence, as long as the video (the player finds the format in the bytes). */
    private MockResponse video(String videoId) {
        Map<String, Object> video = find(list(videos, "videos"), videoId);
        return new MockResponse().setHeader("Content-Type", "video/mp4").setBody(silence(Math.round(num(video.get("duration")) / 0.072)));
    }

    /**
     * A channel's HLS live stream: master.m3u8 points at media.m3u8, a sliding window of the last
     * LIVE_WINDOW segments of silence, numbered by the time of the request (segment n starts at
     * n * LIVE_FRAMES * 72 ms since the epoch); seg-N.mp3 is segment N.
     */
    private MockResponse live(List<String> p) {
        // The channel id is only checked to exist, so every channel gets the same silent stream.
        find(list(videos, "channels"), p.get(1));
        String file = p.get(p.size() - 1);
        if (file.startsWith("seg-")) {
            // Packed audio in HLS starts with an ID3 PRIV frame giving the segment's start time (90 kHz, 33 bits).
            long pts = Long.parseLong(file.substring(4, file.indexOf('.'))) * LIVE_FRAMES * 72 * 90 & 0x1FFFFFFFFL;
            byte[] owner = "com.apple.streaming.transportStreamTimestamp\0".getBytes(StandardCharsets.ISO_8859_1);
            Buffer segment = new Buffer().write(new byte[] {'I', 'D', '3', 4, 0, 0, 0, 0, 0, (byte) (10 + owner.length + 8)})
                    .writeUtf8("PRIV").writeInt(owner.length + 8).writeShort(0).write(owner).writeLong(pts);
            Buffer frames = silence(LIVE_FRAMES);
            segment.write(frames, frames.size());
            return new MockResponse().setHeader("Content-Type", "audio/mpeg").setBody(segment);
        }
        String playlist;
        if (file.equals("master.m3u8")) {
            playlist = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=8000\nmedia.m3u8\n";
        } else if (file.equals("media.m3u8")) {
            long last = System.currentTimeMillis() / (LIVE_FRAMES * 72L), first = last - LIVE_WINDOW + 1;
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
            for (long n = first; n <= last; n++) b.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\nseg-%d.mp3\n", LIVE_FRAMES * 0.072, n));
            playlist = b.toString();
        } else {
            throw new Failure(404, "NOT_FOUND");
        }
        return new MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(playlist);
    }

    /** Silent MP3 frames (MPEG 2.5 layer III, 8 kbit/s, 8 kHz mono: 72 bytes each 72 ms). */
    private static Buffer silence(long frames) {
        Buffer mp3 = new Buffer();
        for (long n = frames; n > 0; n--) {
            mp3.write(new byte[] {(byte) 0xFF, (byte) 0xE3, 0x18, (byte) 0xC0}).write(new byte[68]);
        }
        return mp3;
    }

    private Map<String, Object> channel(Map<String, Object> network, Map<String, Object> c) {
        long count = list(network, "clips").stream().filter(a -> a.get("channel").equals(c.get("id"))).count();
        Map<String, Object> channel = new LinkedHashMap<>(c);
        channel.put("channelClipsCount", count);
        channel.put("shareURL", "{{base}}web/podcast/" + c.get("id"));
        return channel;
    }

    private Map<String, Object> clip(Map<String, Object> network, Map<String, Object> c) {
        Map<String, Object> channel = find(list(network, "channels"), c.get("channel"));
        return map("id", c.get("id"), "title", c.get("title"), "description", c.get("description"),
                "updatedAt", c.get("uploadedAt"), "uploadedAt", c.get("uploadedAt"), "duration", c.get("duration"),
                "channel", map("id", channel.get("id"), "title", channel.get("title"), "images", channel.get("images")),
                "counts", map("comments", 0, "likes", 0, "plays", 0), "audioBoomUrl", "{{base}}web/podcast/" + c.get("id"),
                "playbackUrl", "{{base}}media/" + c.get("id") + ".mp3", "imageUrl", map(channel.get("images")).get("logo"),
                "waveImgUrl", "", "persistentTimeStamp", 0, "mediaDuration", Math.round(num(c.get("duration")) * 1000));
    }

    // Web pages

    private MockResponse webPage(List<String> p) {
        if (p.size() > 2 && p.get(1).equals("article")) {
            List<Map<String, Object>> items = all();
            items.addAll(list(articles, "liveblogs"));
            Map<String, Object> item = find(items, p.get(2));
            return html("<h1>" + item.get("title") + "</h1><p>" + item.get("description") + "</p>");
        }
        return html("<h1>" + String.join("/", p) + "</h1>");
    }

    // Helpers

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>" + body + "</body></html>");
    }

    private static Map<String, Object> ok(Object response) {
        return map("responseCode", 200, "responseMessage", "OK", "response", response);
    }

    /** The page asked for ("page" from 1, "size"); web stories answer without the Response wrapper. */
    private static Object page(List<?> items, HttpUrl url, int defaultSize) {
        String page = url.queryParameter("page"), size = url.queryParameter("size");
        int s = size == null ? defaultSize : Integer.parseInt(size), from = ((page == null ? 1 : Integer.parseInt(page)) - 1) * s;
        List<?> slice = items.subList(Math.min(Math.max(from, 0), items.size()), Math.min(Math.max(from, 0) + s, items.size()));
        return url.pathSegments().get(0).equals("webstories") ? new Wrapped(map("stories", slice)) : new ArrayList<>(slice);
    }

    /**
     * A copy of {@code m} changed pair by pair: (key, "name") also sends the value under the Kotlin
     * property name (the app's Kotlin Moshi ignores @field:Json names), (key, map) replaces a value.
     */
    private static Map<String, Object> alias(Map<String, Object> m, Object... pairs) {
        Map<String, Object> copy = new LinkedHashMap<>(m);
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof String) copy.put((String) pairs[i + 1], copy.get(pairs[i]));
            else copy.put((String) pairs[i], pairs[i + 1]);
        }
        return copy;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, Object id) {
        return items.stream().filter(i -> String.valueOf(i.get("id")).equals(String.valueOf(id))).findFirst()
                .orElseThrow(() -> new Failure(404, "ARTICLE_NOT_FOUND"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        return (List<Map<String, Object>>) m.get(key);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static double num(Object o) {
        return ((Number) o).doubleValue();
    }

    private String token() {
        return new BigInteger(128, random).toString(16);
    }

    static String sha256(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T load(String name) {
        try (InputStream in = StubBackend.class.getClassLoader().getResourceAsStream("stub-data/" + name)) {
            return (T) JSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A body sent as it is, without the Response wrapper. */
    private static final class Wrapped {
        final Object value;

        Wrapped(Object value) {
            this.value = value;
        }
    }

    /** An error answer: HTTP status and the middleware error code of the body. */
    private static final class Failure extends RuntimeException {
        final int status;
        final String code;

        Failure(int status, String code) {
            super(code);
            this.status = status;
            this.code = code;
        }
    }
}
