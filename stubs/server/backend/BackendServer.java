/*
 * Stand-in for the app's backend (www.service.example, www.app-server.example, www.server.example,
 * www.app.example, login.service.example), run by the tests and the start on this machine.
 *
 * Answer envelope: every JSON answer is one object with "status" (int, 0 = success, else "msg" says
 * why) and "msg" ("ok" on success); the data fields the app's parsers read sit beside them at the
 * root, e.g. {"status":0,"msg":"ok","access_token":"...","account":{...}}. Catalog entries (audio,
 * album, article, test) carry id, title, introduce, imageUrl, smallImageUrl, actionUrl, type, hit,
 * collection, like, author, tags, duration, timestamp. A list whose page is empty is left out of the
 * answer (the app reads a missing list as its last page).
 *
 * Content comes from the JSON data file handed to start(): each top-level array of objects is one
 * kind (users, audios, albums, articles, tests, catalogs, articleCatalogs, testCatalogs, groups,
 * members, talks, comments, hugs, follows, collections, sysConfig); "index", "discovery",
 * "groupConfig" and "cities" are sections as the app reads them (index lists content ids, which are
 * unique across content kinds). User passwords are given plain and kept as md5. What users do is
 * kept in memory in the same kinds (plus feedback, reports, uploads) and served back. Requests that
 * name no user act for the user who signed in last (one device). A request that acts as a user who
 * is none (0) or doesn't exist is refused with "请先登录" or "用户不存在" and stores nothing. Files
 * under media/ beside the data file are served at /media/NAME, uploads at /upload/NAME, content
 * pages at /page/ID.html.
 *
 * The app's host names stay as written: the JVM's http.proxyHost/http.proxyPort point them here,
 * so requests arrive as "GET http://host/path" and the path picks the endpoint.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer implements HttpHandler {
    static final int PAGE = 10;
    static final String[] CONTENT = {"audios", "albums", "articles", "tests", "catalogs"};

    final HttpServer http;
    final File dir;
    final JSONObject data;
    final Map<String, List<JSONObject>> db = new HashMap<>();
    /** sms:PHONE -> code, token:TOKEN -> user id, im:USER -> IM token */
    final Map<String, String> keys = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    int seq, last, me;

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the content of the data file. */
    public static BackendServer start(int port, File dataFile) throws IOException {
        BackendServer server = new BackendServer(port, dataFile);
        server.http.start();
        return server;
    }

    BackendServer(int port, File dataFile) throws IOException {
        dir = dataFile.getAbsoluteFile().getParentFile();
        try {
            data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), UTF_8));
            for (Iterator<String> k = data.keys(); k.hasNext(); ) {
                String kind = k.next();
                JSONArray a = data.optJSONArray(kind);
                for (int i = 0; a != null && i < a.length() && a.get(i) instanceof JSONObject; i++) {
                    all(kind).add(a.getJSONObject(i));
                    seq = Math.max(seq, a.getJSONObject(i).optInt("id"));
                }
            }
            for (List<JSONObject> l : db.values())
                for (JSONObject x : l) if (!x.has("id")) x.put("id", ++seq);
            for (JSONObject u : all("users")) u.put("password", md5(u.getString("password")));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last generated for this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return keys.get("sms:" + phone);
    }

    /** What is kept of one kind (users, talks, comments, groups, feedback, reports, uploads...). */
    public synchronized List<Map<String, String>> stored(String kind) {
        List<Map<String, String>> out = new ArrayList<>();
        for (JSONObject x : all(kind)) {
            Map<String, String> m = new LinkedHashMap<>();
            for (Iterator<String> k = x.keys(); k.hasNext(); ) {
                String key = k.next();
                m.put(key, x.optString(key));
            }
            out.add(m);
        }
        return out;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Req q = new Req(ex);
        Object r;
        int code = 200;
        synchronized (this) {
            try {
                r = answer(q);
                if (r == null) {
                    code = 404;
                    r = error(404, "no such endpoint: " + q.path);
                }
            } catch (IllegalStateException e) {
                r = error(1, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                r = error(500, String.valueOf(e));
            }
        }
        byte[] out = r instanceof byte[] ? (byte[]) r : r.toString().getBytes(UTF_8);
        String type = r instanceof byte[] ? URLConnection.guessContentTypeFromName(q.path) : "application/json; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    Object answer(Req q) throws Exception {
        String[] s = q.s;
        String token = q.p.get("access_token");
        me = token != null && keys.containsKey("token:" + token) ? Integer.parseInt(keys.get("token:" + token)) : last;
        JSONObject r = o("status", 0, "msg", "ok");
        // media, uploads and content pages
        if (s[0].equals("media")) {
            File f = new File(dir, "media/" + s[s.length - 1]);
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        }
        if (s[0].equals("upload")) return files.get(s[s.length - 1]);
        if (q.at("page/*")) {
            JSONObject x = content(Integer.parseInt(s[1].replace(".html", "")));
            return ("<html><head><meta charset=\"utf-8\"><title>" + x.optString("title") + "</title></head><body><h1>"
                    + x.optString("title") + "</h1><p>" + x.optString("introduce") + "</p></body></html>").getBytes(UTF_8);
        }
        // accounts
        if (q.at("sso/account/login")) {
            for (JSONObject u : all("users"))
                if ((q.p("account").equals(u.optString("tel")) || q.p("account").equals(u.optString("nickname")))
                        && q.p("password").equalsIgnoreCase(u.optString("password"))) return signIn(r, u);
            throw fail("帐号或密码错误");
        }
        if (q.at("sso/t/account/login")) {
            JSONObject u = one("users", "type", q.p("type"), "uniq", q.p("uniq"));
            if (u == null) u = add("users", o("nickname", q.p("name"), "headImage", q.p("headImage"), "type", q.p("type"), "uniq", q.p("uniq")));
            return signIn(r, u);
        }
        if (q.at("app/sms/verify/*/*")) {
            keys.put("sms:" + s[4], String.format("%06d", random.nextInt(1000000)));
            return r;
        }
        if (q.at("app/account/register")) {
            checkCode(q.p("tel"), q.p("authCode"));
            if (one("users", "tel", q.p("tel")) != null) throw fail("该手机号已注册");
            return signIn(r, add("users", o("nickname", q.p("tel"), "tel", q.p("tel"), "password", q.p("password"),
                    "sex", q.p("sex"), "birthday", q.p("birthday"))));
        }
        if (q.at("app/account/f/password")) {
            checkCode(q.p("phone"), q.p("authCode"));
            check(one("users", "tel", q.p("phone")), "该手机号未注册").put("password", q.p("password"));
            return r;
        }
        if (q.at("app/account/password")) {
            JSONObject u = actor(q.p("id"));
            if (!u.optString("password").equalsIgnoreCase(q.p("password"))) throw fail("原密码错误");
            u.put("password", q.p("newPassword"));
            return r;
        }
        if (q.at("app/account/tel")) {
            checkCode(q.p("tel"), q.p("authCode"));
            actor(me).put("tel", q.p("tel"));
            return r;
        }
        if (q.at("app/account")) {
            JSONObject u = actor(q.p("id"));
            for (String k : new String[]{"sex", "birthday", "nickname", "job", "headImage", "sign", "tel", "address"})
                if (q.p.containsKey(k)) u.put(k, q.p(k));
            return r.put("account", account(u));
        }
        // users
        if (q.at("app/user/UserCenter/*")) return counts(merge(r, account(user(s[3]))), q.n(3));
        if (q.at("app/user/profile/*")) return r.put("userInfo", account(user(s[3])));
        if (q.at("app/user/userInfo/*")) {
            JSONObject u = user(s[3]);
            counts(r, q.n(3)).put("id", q.n(3)).put("nickName", u.optString("nickname")).put("headImage", u.optString("headImage"))
                    .put("sign", u.optString("sign")).put("isFollower", one("follows", "from", me, "to", s[3]) != null);
            return r.put("productList", new JSONArray(items(where("audios", "userId", s[3]))))
                    .put("albumsList", new JSONArray(items(where("albums", "userId", s[3]))));
        }
        if (q.at("app/user/attention/*/*/*")) {
            actor(s[3]);
            user(s[4]);
            JSONObject f = one("follows", "from", s[3], "to", s[4]);
            if (q.n(5) == 1 && f == null) add("follows", o("from", q.n(3), "to", q.n(4)));
            if (q.n(5) == 2) all("follows").remove(f);
            return r;
        }
        if (q.at("app/user/Ifollowed/*/*/*") || q.at("app/user/followers/*/*/*")) {
            boolean mine = s[2].equals("Ifollowed");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject f : newest(where("follows", mine ? "from" : "to", s[3]))) {
                JSONObject u = user(f.get(mine ? "to" : "from"));
                l.add(o("id", u.get("id"), "headImage", u.optString("headImage"), "nickname", u.optString("nickname"),
                        "sign", u.optString("sign"), "isFollowing", one("follows", "from", me, "to", u.get("id")) != null));
            }
            r.put("total", l.size());
            return list(r, mine ? "followingList" : "followerList", page(l, q.n(4), q.n(5)));
        }
        if (q.at("app/user/Collections/*/*/*/*")) {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : newest(where("collections", "userId", s[3], "kind", s[4])))
                l.add(item(content(c.getInt("itemId"))).put("collectionId", c.get("id")));
            return list(r, "collectionsList", page(l, q.n(5), q.n(6)));
        }
        if (q.at("app/user/delCollect/*")) {
            actor(me);
            all("collections").remove(check(one("collections", "id", s[3]), "收藏不存在"));
            return r;
        }
        if (q.at("app/suggest") || q.at("api/report")) {
            actor(q.p(s[1].equals("report") ? "userId" : "id"));
            add(s[1].equals("report") ? "reports" : "feedback", new JSONObject(q.p));
            return r;
        }
        if (q.at("app/mobile/file")) {
            int uploader = actor(keys.get("token:" + q.p("access_token"))).getInt("id");
            if (q.file == null) throw fail("没有上传文件");
            String name = (++seq) + "-" + q.fileName.replaceAll("[^\\w.]", "_");
            String url = "http://www.service.example/upload/" + name;
            files.put(name, q.file);
            add("uploads", o("url", url, "name", q.fileName, "size", q.file.length, "userId", uploader));
            return r.put("url", url);
        }
        if (q.at("app/area/list")) return r.put("listArea", data.getJSONArray("cities"));
        if (q.at("app/sys/config/*")) return r.put("results", o("configs", new JSONArray(all("sysConfig"))));
        // home, discovery, catalogs
        if (q.at("api/index/*")) {
            JSONObject index = data.getJSONObject("index");
            for (Iterator<String> k = index.keys(); k.hasNext(); ) {
                String key = k.next();
                JSONArray ids = index.optJSONArray(key);
                List<JSONObject> l = new ArrayList<>();
                for (int i = 0; ids != null && i < ids.length(); i++) l.add(item(content(ids.getInt(i))));
                r.put(key, ids == null ? index.get(key) : new JSONArray(l));
            }
            return r;
        }
        if (q.at("api/discovery/list/*")) {
            merge(r, data.getJSONObject("discovery"));
            JSONArray l = new JSONArray(r.getJSONArray("list").toString());
            for (int i = 0; i < l.length(); i++) {
                JSONObject x = l.getJSONObject(i);
                String kind = x.getString("type").equals("ceshi") ? "tests" : x.getString("type").equals("article") ? "articles" : null;
                if (kind != null) x.put("count", String.valueOf(all(kind).size()));
            }
            return r.put("list", l);
        }
        if (q.at("api/catalog")) {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : where("catalogs", "pid", q.p("pid"))) l.add(o("id", c.get("id"), "name", c.optString("title")));
            return r.put("listCatalog", new JSONArray(l));
        }
        if (q.at("api/product/article/catalog/0/0/0")) return r.put("listCatalog", new JSONArray(all("articleCatalogs")));
        if (q.at("api/product/article/catalog/*/*/*"))
            return list(r, "listArticle", page(items(where("articles", "catalogId", s[4])), q.n(5), q.n(6)));
        if (q.at("api/ceshi/0/0/0")) return r.put("listCatalog", new JSONArray(all("testCatalogs")));
        if (q.at("api/ceshi/*/*/*")) return list(r, "listCeshi", page(items(where("tests", "catalogId", s[2])), q.n(3), q.n(4)));
        // albums and audio
        if (q.at("api/album/list/*/*/*")) {
            List<JSONObject> l = items(all("albums"));
            final String key = s[3].equals("playmost") ? "plays" : s[3].equals("hottest") ? "collection" : "timestamp";
            l.sort((a, b) -> Long.compare(b.optLong(key), a.optLong(key)));
            return list(r, "listAlbum", page(l, q.n(4), q.n(5)));
        }
        if (q.at("api/album/collect/*") || q.at("api/album/songCollect/*")) {
            String kind = s[2].equals("collect") ? "album" : "audio";
            content(q.n(3));
            actor(me);
            JSONObject c = one("collections", "userId", me, "kind", kind, "itemId", s[3]);
            if (c == null) add("collections", o("userId", me, "kind", kind, "itemId", q.n(3)));
            else all("collections").remove(c);
            return r;
        }
        if (q.at("api/album/*")) {
            JSONObject a = item(check(one("albums", "id", s[2]), "专辑不存在"));
            JSONObject u = user(a.get("userId"));
            return r.put("album", a.put("nickname", u.optString("nickname")).put("headImage", u.optString("headImage"))
                    .put("list", new JSONArray(items(where("audios", "albumId", s[2])))));
        }
        if (q.at("api/product/audio/*") || q.at("app/product/audio/*"))
            return r.put("product", item(check(one("audios", "id", s[3]), "音频不存在")));
        if (q.at("app/product/playNum/*")) {
            JSONObject a = check(one("audios", "id", s[3]), "音频不存在");
            a.put("hit", a.optInt("hit") + 1);
            return r;
        }
        if (q.at("api/product/audio/catalog/*/*/*"))
            return list(r, "listProduct", page(items(where("audios", "catalogId", s[4])), q.n(5), q.n(6)));
        if (q.at("api/product/audio/list/tuijian/*/*")) {
            // related songs: the others of the same album or catalog
            JSONObject a = one("audios", "id", s[6]);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : all("audios"))
                if (x != a && (a == null || same(x, a, "albumId") || same(x, a, "catalogId"))) l.add(item(x));
            return r.put("listAudio", new JSONArray(l));
        }
        // comments
        if (q.at("api/comment/*/*/*/*")) {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : newest(where("comments", "type", s[2], "objectId", s[3], "belongCommentId", 0))) {
                List<JSONObject> replies = new ArrayList<>();
                for (JSONObject x : where("comments", "belongCommentId", c.get("id"))) replies.add(comment(x));
                l.add(comment(c).put("list", new JSONArray(replies)));
            }
            return list(r, "listComment", page(l, q.n(4), q.n(5)));
        }
        if (q.at("api/comment")) {
            actor(q.p("fromUserId"));
            JSONObject c = new JSONObject(q.p);
            c.put("objectId", c.remove("id")).put("createTime", System.currentTimeMillis())
                    .put("belongCommentId", "1".equals(q.p("isReply")) ? q.p("belongCommentId") : "0");
            add("comments", c);
            return r;
        }
        // talks
        if (q.at("api/talk/list/*/*/*")) {
            List<JSONObject> l = newest(all("talks"));
            if (s[3].equals("nearby")) {
                final double x = Double.parseDouble(q.p("jingDu")), y = Double.parseDouble(q.p("weiDu"));
                for (Iterator<JSONObject> i = l.iterator(); i.hasNext(); ) if (i.next().optString("weiDu").isEmpty()) i.remove();
                l.sort((a, b) -> Double.compare(distance(a, x, y), distance(b, x, y)));
            }
            return list(r, "listTalk", talks(page(l, q.n(4), q.n(5)), me));
        }
        if (q.at("api/talk/mylist/*/*/*"))
            return list(r, "listTalk", talks(page(newest(where("talks", "userId", s[3])), q.n(4), q.n(5)), q.n(3)));
        if (q.at("api/talk/hug/*/*")) {
            actor(s[4]);
            JSONObject h = one("hugs", "talkId", s[3], "userId", s[4]);
            if (h == null) add("hugs", o("talkId", q.n(3), "userId", q.n(4)));
            else all("hugs").remove(h);
            return r.put("hugNum", String.valueOf(where("hugs", "talkId", s[3]).size()));
        }
        if (q.at("api/talk/*/*")) return r.put("talk", talk(check(one("talks", "id", s[2]), "说说不存在"), q.n(3)));
        if (q.at("api/talk/*")) {
            actor(me);
            all("talks").remove(check(one("talks", "id", s[2]), "说说不存在"));
            return r;
        }
        if (q.at("api/talk")) {
            actor(q.p("userId"));
            add("talks", new JSONObject(q.p).put("time", System.currentTimeMillis()));
            return r;
        }
        // groups
        if (q.at("app/group/config")) return merge(r, data.getJSONObject("groupConfig"));
        if (q.at("app/group/getToken/*")) {
            actor(s[3]);
            // the IM service's token names its user before the colon (see the IM stand-in's connect)
            if (!keys.containsKey("im:" + s[3])) keys.put("im:" + s[3], s[3] + ":" + UUID.randomUUID());
            return r.put("token", keys.get("im:" + s[3]));
        }
        if (q.at("app/group/list/*/*")) return list(r, "data", groups(page(newest(all("groups")), q.n(3), q.n(4)), me));
        if (q.at("app/group/mylist/*/*/*")) {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : newest(where("members", "userId", s[3]))) l.add(group(m.get("groupId")));
            return list(r, "data", groups(page(l, q.n(4), q.n(5)), q.n(3)));
        }
        if (q.at("app/group/tips")) {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject g : newest(all("groups")))
                if (g.optString("name").contains(q.p("query")) || g.optString("introduce").contains(q.p("query"))) l.add(g);
            return list(r, "data", groups(l, me));
        }
        if (q.at("app/group/detail/*/*")) return merge(r, group(group(s[3]), q.n(4)));
        if (q.at("app/group/update")) {
            actor(me);
            JSONObject g = group(q.p("id"));
            for (String k : new String[]{"name", "introduce", "img", "typeId"}) if (q.p.containsKey(k)) g.put(k, q.p(k));
            return r.put("data", o("group", group(g, me)));
        }
        if (q.at("app/group/members/*/*/*")) {
            JSONObject g = group(s[3]), h = user(g.get("holder"));
            r.put("holderId", h.get("id")).put("nickName", h.optString("nickname")).put("headImage", h.optString("headImage"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : where("members", "groupId", s[3])) {
                JSONObject u = user(m.get("userId"));
                if (u != h) l.add(o("id", u.get("id"), "nickName", u.optString("nickname"), "headImage", u.optString("headImage")));
            }
            return list(r, "data", page(l, q.n(4), q.n(5)));
        }
        if (q.at("app/group/create")) {
            actor(q.p("holder"));
            JSONObject g = add("groups", new JSONObject(q.p).put("time", System.currentTimeMillis()));
            add("members", o("groupId", g.get("id"), "userId", q.p("holder"), "reject", 1));
            return r;
        }
        if (q.at("app/group/join")) {
            actor(q.p("userId"));
            group(q.p("groupId"));
            if (one("members", "groupId", q.p("groupId"), "userId", q.p("userId")) == null)
                add("members", o("groupId", q.p("groupId"), "userId", q.p("userId"), "reject", 1));
            return r;
        }
        if (q.at("app/group/quit/*/*")) {
            actor(s[4]);
            all("members").remove(check(one("members", "groupId", s[3], "userId", s[4]), "不在这个群组中"));
            return r;
        }
        if (q.at("app/group/dismiss/*/*")) {
            actor(s[4]);
            JSONObject g = group(s[3]);
            if (!same(g, o("holder", s[4]), "holder")) throw fail("只有群主可以解散群组");
            all("groups").remove(g);
            all("members").removeAll(where("members", "groupId", s[3]));
            return r;
        }
        if (q.at("app/group/reject/*/*/*")) {
            actor(s[4]);
            check(one("members", "groupId", s[3], "userId", s[4]), "不在这个群组中").put("reject", q.n(5));
            return r;
        }
        return null;
    }

    // ---- what the parsers read

    JSONObject signIn(JSONObject r, JSONObject u) throws JSONException {
        String token = UUID.randomUUID().toString();
        keys.put("token:" + token, u.getString("id"));
        last = u.getInt("id");
        return r.put("access_token", token).put("account", account(u));
    }

    static JSONObject account(JSONObject u) throws JSONException {
        JSONObject a = o("id", u.get("id"));
        for (String k : new String[]{"nickname", "headImage", "tel", "sign", "sex", "birthday", "address", "job"}) a.put(k, u.optString(k));
        return a;
    }

    JSONObject counts(JSONObject r, int id) throws JSONException {
        return r.put("albumCount", where("albums", "userId", id).size()).put("followerCount", where("follows", "to", id).size())
                .put("followingCount", where("follows", "from", id).size()).put("integral", user(id).optInt("integral"));
    }

    /** A content entry as the app reads it, with the collection count and my like state. */
    JSONObject item(JSONObject x) throws JSONException {
        JSONObject v = new JSONObject(x.toString());
        int n = where("collections", "itemId", x.get("id")).size();
        v.put("collection", n).put("collectionsCount", n).put("like", one("collections", "itemId", x.get("id"), "userId", me) != null ? 1 : 0);
        if (all("albums").contains(x)) {
            List<JSONObject> songs = where("audios", "albumId", x.get("id"));
            int plays = 0;
            for (JSONObject a : songs) plays += a.optInt("hit");
            v.put("count", songs.size()).put("hit", plays);
        }
        return v.put("plays", v.optInt("hit"));
    }

    List<JSONObject> items(List<JSONObject> l) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : l) out.add(item(x));
        return out;
    }

    JSONObject comment(JSONObject c) throws JSONException {
        JSONObject from = one("users", "id", c.opt("fromUserId")), to = one("users", "id", c.opt("toUserId"));
        return o("id", c.get("id"), "content", c.optString("content"), "nickname", c.optString("nickname"),
                "createTime", c.optLong("createTime"), "fromUserId", c.optInt("fromUserId"), "toUserId", c.optInt("toUserId"),
                "headImage", from == null ? "" : from.optString("headImage"), "toUserNickName", to == null ? "" : to.optString("nickname"),
                "fromUserNickName", c.optString("nickname"));
    }

    List<JSONObject> talks(List<JSONObject> l, int uid) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : l) out.add(talk(t, uid));
        return out;
    }

    /** A talk as the app reads it; "images" is JSON null when there are none. */
    JSONObject talk(JSONObject t, int uid) throws JSONException {
        JSONObject u = one("users", "id", t.opt("userId"));
        boolean hidden = u == null || "1".equals(t.optString("isAnonymity"));
        Object images = t.optString("images").isEmpty() ? JSONObject.NULL : t.get("images");
        return o("id", t.get("id"), "content", t.optString("content"), "xqColor", t.optString("xqColor", "FFFFFF"),
                "nmNickname", hidden ? "匿名用户" : u.optString("nickname"), "nmPhoto", hidden ? "" : u.optString("headImage"),
                "userId", t.optInt("userId"), "nmLocation", t.optString("nmLocation"),
                "hugNum", String.valueOf(where("hugs", "talkId", t.get("id")).size()),
                "replyNum", String.valueOf(where("comments", "type", "talk", "objectId", t.get("id")).size()),
                "type", t.optString("type", "text"), "mainUrl", t.optString("mainUrl"), "duration", t.optInt("duration"),
                "sex", hidden ? 0 : u.optInt("sex"), "isHug", one("hugs", "talkId", t.get("id"), "userId", uid) != null ? 1 : 0,
                "images", images, "prviewImages", images);
    }

    static double distance(JSONObject t, double x, double y) {
        return Math.hypot((t.optDouble("jingDu") - x) * Math.cos(Math.toRadians(y)), t.optDouble("weiDu") - y);
    }

    List<JSONObject> groups(List<JSONObject> l, int uid) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : l) out.add(group(g, uid));
        return out;
    }

    /** A group as the app reads it: "reject" and "inGroup" are those of user uid. */
    JSONObject group(JSONObject g, int uid) throws JSONException {
        List<JSONObject> members = where("members", "groupId", g.get("id"));
        JSONObject m = one("members", "groupId", g.get("id"), "userId", uid);
        JSONArray avatars = new JSONArray();
        for (JSONObject x : members) avatars.put(user(x.get("userId")).optString("headImage"));
        String typeName = "";
        JSONArray types = data.getJSONObject("groupConfig").getJSONArray("typList");
        for (int i = 0; i < types.length(); i++)
            if (same(types.getJSONObject(i), o("id", g.opt("typeId")), "id")) typeName = types.getJSONObject(i).getString("name");
        return o("id", g.get("id"), "name", g.optString("name"), "img", g.optString("img"), "memberCount", members.size(),
                "reject", m == null ? 1 : m.optInt("reject", 1), "typeName", typeName, "address", g.optString("address"),
                "introduce", g.optString("introduce"), "holderName", user(g.get("holder")).optString("nickname"),
                "holder", g.optInt("holder"), "inGroup", m != null, "memberList", avatars);
    }

    // ---- the store

    List<JSONObject> all(String kind) {
        List<JSONObject> l = db.get(kind);
        if (l == null) db.put(kind, l = new ArrayList<>());
        return l;
    }

    /** The entries of a kind whose fields equal the given key/value pairs (compared as text). */
    List<JSONObject> where(String kind, Object... kv) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject x : all(kind)) {
            boolean match = true;
            for (int i = 0; i < kv.length; i += 2) match &= String.valueOf(kv[i + 1]).equals(String.valueOf(x.opt((String) kv[i])));
            if (match) l.add(x);
        }
        return l;
    }

    JSONObject one(String kind, Object... kv) {
        List<JSONObject> l = where(kind, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    JSONObject add(String kind, JSONObject x) throws JSONException {
        if (!x.has("id")) x.put("id", ++seq);
        all(kind).add(x);
        return x;
    }

    JSONObject user(Object id) {
        return check(one("users", "id", id), "用户不存在");
    }

    /** The user a request acts as: refused when it names none (0, empty, null) or one that doesn't exist. */
    JSONObject actor(Object id) {
        if (id == null || String.valueOf(id).matches("0?|null")) throw fail("请先登录");
        return user(id);
    }

    JSONObject group(Object id) {
        return check(one("groups", "id", id), "群组不存在");
    }

    JSONObject content(int id) {
        for (String kind : CONTENT) {
            JSONObject x = one(kind, "id", id);
            if (x != null) return x;
        }
        throw fail("内容不存在");
    }

    void checkCode(String phone, String code) {
        if (code == null || !code.equals(keys.get("sms:" + phone))) throw fail("验证码错误");
    }

    static boolean same(JSONObject a, JSONObject b, String key) {
        return a.has(key) && String.valueOf(a.opt(key)).equals(String.valueOf(b.opt(key)));
    }

    static List<JSONObject> newest(List<JSONObject> l) {
        List<JSONObject> out = new ArrayList<>(l);
        Collections.reverse(out);
        return out;
    }

    /** One page: the entries after the one with id last, else page number page (from 1). */
    static List<JSONObject> page(List<JSONObject> l, int page, int last) {
        int from = Math.max(0, (page - 1) * PAGE);
        for (int i = 0; last > 0 && i < l.size(); i++) if (l.get(i).optInt("id") == last) from = i + 1;
        return l.subList(Math.min(from, l.size()), Math.min(from + PAGE, l.size()));
    }

    static JSONObject list(JSONObject r, String key, List<JSONObject> l) throws JSONException {
        return l.isEmpty() ? r : r.put(key, new JSONArray(l));
    }

    static JSONObject merge(JSONObject into, JSONObject from) throws JSONException {
        for (Iterator<String> k = from.keys(); k.hasNext(); ) {
            String key = k.next();
            into.put(key, from.get(key));
        }
        return into;
    }

    static JSONObject o(Object... kv) throws JSONException {
        JSONObject x = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) x.put((String) kv[i], kv[i + 1]);
        return x;
    }

    static <T> T check(T x, String why) {
        if (x == null) throw fail(why);
        return x;
    }

    static IllegalStateException fail(String why) {
        return new IllegalStateException(why);
    }

    static String error(int status, String msg) {
        return "{\"status\":" + status + ",\"msg\":" + JSONObject.quote(msg) + "}";
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** One request: path segments (without ".json") and the query, form and multipart fields. */
    static final class Req {
        final String path;
        final String[] s;
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileName;

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            s = path.replaceFirst("^/", "").replaceFirst("\\.json$", "").split("/");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            form(ex.getRequestURI().getRawQuery());
            if (type.startsWith("multipart/")) multipart(new String(body, ISO_8859_1), "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            else form(new String(body, UTF_8));
        }

        void form(String text) throws UnsupportedEncodingException {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int e = pair.indexOf('=');
                String k = URLDecoder.decode(e < 0 ? pair : pair.substring(0, e), "UTF-8").replace("[]", "");
                p.putIfAbsent(k, e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
            }
        }

        void multipart(String body, String boundary) {
            for (String part : body.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0 || !part.endsWith("\r\n")) continue;
                String head = part.substring(0, h), value = part.substring(h + 4, part.length() - 2);
                String name = attr(head, "name"), fn = attr(head, "filename");
                if (fn != null) {
                    fileName = new String(fn.getBytes(ISO_8859_1), UTF_8);
                    file = value.getBytes(ISO_8859_1);
                } else if (name != null) {
                    p.putIfAbsent(name, new String(value.getBytes(ISO_8859_1), UTF_8));
                }
            }
        }

        static String attr(String head, String key) {
            Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        boolean at(String pattern) {
            String[] t = pattern.split("/");
            if (t.length != s.length) return false;
            for (int i = 0; i < t.length; i++) if (!t[i].equals("*") && !t[i].equals(s[i])) return false;
            return true;
        }

        int n(int i) {
            return Integer.parseInt(s[i]);
        }

        String p(String key) {
            return p.get(key);
        }
    }
}
