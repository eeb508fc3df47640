/*
 * Stand-in for the app's backend server (see BackendServer), written for running and testing the
 * app here. It is not part of the app. This part holds the accounts and what each one keeps:
 * sign-up, sign-in by phone and password or by WeChat openid, binding a phone, resetting a
 * password, the SMS gateway, the signed-in account's study plan (the 申请 form: its grade answers
 * /api/users/grade) and profile form (haveProfile), and per account:
 *  - profiles (/api/users/{uid}/info): the data's, or a registered account's own (a uid that no
 *    person in the data has), with the counts that follow the items: whom the user follows and who
 *    follows them (badges), their videos (mediaNums), the questions asked of them
 *    (userCounter.askedQty); interactInfo.watched says whether the signed-in account follows them;
 *  - follows between any two users ("@follows" pairs [follower, followed]), read back in the
 *    profiles and in the lists /api/users/page?uids=X&role=watcher (whom X follows) and role=fan;
 *  - the items an account collects (events, articles, books: "collector"), likes ("praiser") and
 *    the questions it watches ("watcher"), kept in the account by collection, listed at
 *    <collection>/page?uids=X&role=...; with its follows they are the flags that every answer's
 *    items show it (personal): interactInfo.collected, praised and watched (a question it
 *    watches, or a person it follows: the item's creator, else the item itself);
 *  - the report matched to its plan: the three report requests read the plan and the rules in
 *    data/apply.json: the school level (with its schools) is the first, highest first, whose scores
 *    and rank the plan meets, else the lowest; the courses are those named for its grade, each test
 *    it reports and, on the young path, its English levels; the events are those in the categories
 *    of its activity types or interests;
 *  - its orders, coupons and messages: stored items whose "uids" is the account; the 我的课程 lists
 *    select its course orders by pay status, a payment makes an order from the goods it names, a
 *    redeemed code's coupon joins its coupons (and the code is used), the unread count counts its
 *    unread messages.
 *
 * The accounts start from the "@accounts" list in data/accounts.json (passwords are the MD5 hex the
 * app sends; the file's "@about" gives the plain ones) and live in memory; reset() goes back to it.
 * A sign-in answers a new token; requests carrying "Authorization: Bearer <token>" act for its
 * account. An SMS code is a random 6-digit number that is printed to System.out instead of sent.
 *
 * Codes: 200 ok; 401 wrong phone/password, unknown WeChat openid or no signed-in account;
 * 404 no account with that phone, or no study plan for a report; 2033 phone taken; 2035 nickname
 * with a space; 2036 nickname taken; 2037 empty nickname; 4006 coupon code used; 11000 wrong SMS
 * code; 11001 no SMS code sent to that phone for that purpose.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import standin.backend.BackendServer.Reply;
import standin.backend.BackendServer.Request;

/** The account requests and what each account keeps, registered as handlers on a BackendServer. */
public final class Accounts {

    private static final Gson GSON = new Gson();

    private static final Map<String, String> NONE = Collections.emptyMap();

    private final BackendServer server;
    private final JsonObject seed;
    private final Set<String> follows = new LinkedHashSet<String>();                        // "follower followed"
    private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();  // uid -> account
    private final Map<String, String> tokens = new LinkedHashMap<String, String>();          // token -> uid
    private final Map<String, String[]> smsCodes = new LinkedHashMap<String, String[]>();    // phone -> {checkType, code}
    private final Random random = new Random();
    private int nextUid;

    Accounts(BackendServer server) throws IOException {
        this.server = server;
        InputStream in = Accounts.class.getResourceAsStream("data/accounts.json");
        if (in == null) throw new IOException("no class path resource standin/backend/data/accounts.json");
        try {
            seed = GSON.fromJson(new InputStreamReader(in, "UTF-8"), JsonObject.class);
        } finally {
            in.close();
        }
        reset();
        // handle() puts each handler first, so the literal /mobilebind/check goes after {openid}/check.
        server.handle("POST", "/api/users/signin", r -> signIn(r.data()));
        server.handle("POST", "/api/users/signup", r -> signUp(r.data()));
        server.handle("GET", "/api/users/{phone}/exist", r -> exists(r.vars.get("phone")));
        server.handle("GET", "/api/users/{openid}/check", r -> knownOpenid(r.vars.get("openid")));
        server.handle("GET", "/api/users/mobilebind/check", r -> hasMobile(r.header("Authorization")));
        server.handle("PUT", "/api/users/bindMobile", r -> bindMobile(r.header("Authorization"), r.data()));
        server.handle("POST", "/api/users/restpass", r -> resetPassword(r.data()));
        server.handle("POST", "/api/tools/sms/verificationCode", r -> sendSmsCode(r.data()));
        server.handle("POST", "/api/tools/sms/check", r -> checkSmsCode(r.data()));
        server.handle("PUT", "/api/users/infomation", r -> savePlan(r.header("Authorization"), r.data()));
        server.handle("GET", "/api/users/grade", r -> grade(r.header("Authorization")));
        server.handle("GET", "/api/schools/user/matching", r -> matchSchools(r.header("Authorization")));
        server.handle("GET", "/api/videos/user/matching", r -> matchCourses(r.header("Authorization")));
        server.handle("GET", "/api/programs/user/matching", r -> matchEvents(r.header("Authorization")));
        server.handle("PUT", "/api/users/question_paper", this::profile);
        server.handle("GET", "/api/users/{uid}/info", r -> info(r, r.vars.get("uid")));
        server.handle("PUT", "/api/users/{uid}/watcher/{state}", this::follow);
        server.handle("GET", "/api/users/page", this::people);
        server.handle("PUT", "/api/programs/{id}/users/collector/{state}", r -> keep(r, "collector", "/api/programs"));
        server.handle("PUT", "/api/articles/{id}/collect/{state}", r -> keep(r, "collector", "/api/articles"));
        server.handle("PUT", "/api/posts/{id}/watcher/{state}", r -> keep(r, "watcher", "/api/posts"));
        server.handle("PUT", "/api/posts/{id}/praiser/{state}", r -> keep(r, "praiser", "/api/posts"));
        for (String collection : new String[] {"/api/programs", "/api/articles", "/api/posts"}) {
            server.handle("GET", collection + "/page", r -> kept(r, collection));
        }
        server.handle("POST", "/api/orders/payment", this::order);
        server.handle("GET", "/api/orders/page", r -> courses(r, true));
        server.handle("GET", "/api/orders/page/recordVideoLesson", r -> courses(r, false));
        server.handle("GET", "/api/coupons/mine", r -> server.answer(mine(r)));
        server.handle("GET", "/api/coupons/{code}/exchange", this::redeem);
        server.handle("GET", "/api/sysMessages/page", r -> server.answer(mine(r)));
        server.handle("GET", "/api/sysMessages/unread/count", r -> unread(r, null));
        server.handle("GET", "/api/sysMessages/{type}/typeCount", r -> unread(r, r.vars.get("type")));
    }

    /** The last SMS code sent to this phone (as the app sent the number), or null. */
    public synchronized String smsCode(String phone) {
        String[] sent = smsCodes.get(phone);
        return sent == null ? null : sent[1];
    }

    /** The signed-in account of that Authorization header as others see it, or null. */
    public synchronized JsonObject signedInUser(String authorization) {
        JsonObject user = signedIn(authorization);
        if (user == null) return null;
        JsonObject p = new JsonObject();
        for (String f : new String[] {"uid", "display_name", "avatar", "school"}) p.addProperty(f, str(user, f));
        return p;
    }

    /** The account with that uid, or null. */
    public synchronized JsonObject user(String uid) {
        return users.get(uid);
    }

    /** Back to the seeded accounts and follows; forgets sign-ups, tokens, SMS codes and what accounts kept. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        smsCodes.clear();
        follows.clear();
        nextUid = 101;
        for (JsonElement e : seed.getAsJsonArray("@accounts")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            users.put(user.get("uid").getAsString(), user);
        }
        for (JsonElement e : seed.getAsJsonArray("@follows")) {
            follows.add(e.getAsJsonArray().get(0).getAsString() + " " + e.getAsJsonArray().get(1).getAsString());
        }
    }

    /** The MD5 hex of a text, as the app sends passwords. */
    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- sign-in and sign-up

    /** {name, password(MD5)}, {openid, platform} or {display_name, avatar, openid, mobile, platform}. */
    private synchronized Object signIn(JsonObject form) throws Exception {
        String openid = str(form, "openid");
        JsonObject user;
        if (openid != null) {
            user = find("openid", openid);
            if (user == null) {
                if (str(form, "display_name") == null && str(form, "mobile") == null) {
                    return BackendServer.fail(401, "该微信账号还未注册");
                }
                String mobile = str(form, "mobile");
                if (mobile != null && find("mobile", mobile) != null) {
                    return BackendServer.fail(2033, "该手机号码已经注册");
                }
                user = newUser(form);
            }
        } else {
            user = find("mobile", str(form, "name"));
            String password = str(form, "password");
            if (user == null || password == null || !password.equalsIgnoreCase(str(user, "password"))) {
                return BackendServer.fail(401, "用户名或密码错误");
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "uid"));
        JsonObject data = new JsonObject();
        data.addProperty("haveProfile", user.has("haveProfile") && user.get("haveProfile").getAsBoolean());
        data.addProperty("token", token);
        data.add("session", session(user));
        return data;
    }

    /** UserForm: mobile, password (MD5), display_name and the rest of the profile. */
    private synchronized Object signUp(JsonObject form) throws Exception {
        String name = str(form, "display_name");
        if (find("mobile", str(form, "mobile")) != null) return BackendServer.fail(2033, "该手机号码已经注册");
        if (name == null || name.isEmpty()) return BackendServer.fail(2037, "昵称不能为空");
        if (name.contains(" ")) return BackendServer.fail(2035, "用户名不能包含空格");
        if (find("display_name", name) != null) return BackendServer.fail(2036, "昵称已占用");
        return session(newUser(form));
    }

    /** 200 when no account has this phone (free to register), else 2033. */
    private synchronized Object exists(String phone) {
        return find("mobile", phone) == null ? JsonNull.INSTANCE : BackendServer.fail(2033, "该手机号码已经注册");
    }

    /** data true when an account signed in with this WeChat openid before. */
    private synchronized Object knownOpenid(String openid) {
        return find("openid", openid) != null;
    }

    /** data true when the signed-in account has a phone. */
    private synchronized Object hasMobile(String authorization) {
        JsonObject user = signedIn(authorization);
        if (user == null) return BackendServer.fail(401, "请先登录");
        String mobile = str(user, "mobile");
        return mobile != null && !mobile.isEmpty();
    }

    /** {mobile}: binds the phone to the signed-in account. */
    private synchronized Object bindMobile(String authorization, JsonObject form) {
        JsonObject user = signedIn(authorization);
        if (user == null) return BackendServer.fail(401, "请先登录");
        String mobile = str(form, "mobile");
        JsonObject owner = find("mobile", mobile);
        if (owner != null && owner != user) return BackendServer.fail(2033, "该手机号码已经注册");
        user.addProperty("mobile", mobile);
        return session(user);
    }

    /** {mobile, password}: the app sends the new password in plain text; it is kept as MD5. */
    private synchronized Object resetPassword(JsonObject form) {
        JsonObject user = find("mobile", str(form, "mobile"));
        if (user == null) return BackendServer.fail(404, "该手机号还未注册");
        user.addProperty("password", md5(str(form, "password")));
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- study plan

    /** ApplyForm: kept as the signed-in account's "plan"; the matched reports are per account. */
    private synchronized Object savePlan(String authorization, JsonObject form) {
        JsonObject user = signedIn(authorization);
        if (user == null) return BackendServer.fail(401, "请先登录");
        user.add("plan", form);
        return JsonNull.INSTANCE;
    }

    /** The grade code of the signed-in account's plan, "" without a plan or account. */
    private synchronized Object grade(String authorization) {
        JsonObject plan = plan(authorization);
        String grade = plan == null ? null : str(plan, "grade");
        return grade == null ? "" : grade;
    }

    /**
     * The first of the levels at /api/schools/user/matching (highest first) whose needs the plan
     * meets, else the last: one of its new SAT, SAT and ACT at least the level's minimum for it, and
     * its rank no lower than the level's refRecord in the order of /api/codes/gpa_level/all.
     */
    private synchronized Object matchSchools(String authorization) {
        JsonObject plan = plan(authorization);
        if (plan == null) return refusal(authorization);
        List<String> ranks = new ArrayList<String>();
        for (JsonElement e : server.data("/api/codes/gpa_level/all").getAsJsonArray()) ranks.add(str(e.getAsJsonObject(), "code"));
        int rank = ranks.indexOf(str(object(plan, "schoolInfo"), "gpaLevel"));
        JsonObject records = object(plan, "academicRecords");
        JsonArray levels = server.data("/api/schools/user/matching").getAsJsonArray();
        for (JsonElement e : levels) {
            JsonObject level = e.getAsJsonObject().getAsJsonObject("schoolLevel");
            boolean scores = false;
            for (String test : new String[] {"newSat", "sat", "act"}) {
                int min = number(level, test + "Min");
                scores |= min > 0 && number(records, test) >= min;
            }
            if (scores && rank >= 0 && rank <= ranks.indexOf(str(object(level, "refRecord"), "name"))) return e;
        }
        return levels.get(levels.size() - 1);
    }

    /**
     * The courses of /api/videos/page that /api/videos/user/matching names for the plan's grade,
     * each test it reports (a score above 0) and its English levels.
     */
    private synchronized Object matchCourses(String authorization) {
        JsonObject plan = plan(authorization);
        if (plan == null) return refusal(authorization);
        List<String> codes = strings(plan.get("grade"));
        for (Map.Entry<String, JsonElement> e : object(plan, "academicRecords").entrySet()) {
            if (e.getValue().getAsInt() > 0) codes.add(e.getKey());
        }
        for (Map.Entry<String, JsonElement> e : object(plan, "englishProficiency").entrySet()) codes.addAll(strings(e.getValue()));
        return matching("/api/videos/page", "eid", "/api/videos/user/matching", codes);
    }

    /**
     * The events of /api/programs/page in the categories of the plan's activity types (as
     * /api/programs/user/matching gives them) or of its interests (categories themselves).
     */
    private synchronized Object matchEvents(String authorization) {
        JsonObject plan = plan(authorization);
        if (plan == null) return refusal(authorization);
        List<String> codes = strings(object(plan, "programInfo").get("joindProgram"));
        codes.addAll(strings(plan.get("interestedType")));
        return matching("/api/programs/page", "code", "/api/programs/user/matching", codes);
    }

    /**
     * The items of the data list at listKey whose field holds one of the codes, or one of what the
     * table at tableKey gives for a code.
     */
    private JsonArray matching(String listKey, String field, String tableKey, List<String> codes) {
        JsonObject table = server.data(tableKey).getAsJsonObject();
        Set<String> wanted = new HashSet<String>(codes);
        for (String code : codes) wanted.addAll(strings(table.get(code)));
        JsonArray out = new JsonArray();
        for (JsonElement item : server.data(listKey).getAsJsonArray()) {
            if (!Collections.disjoint(wanted, strings(item.getAsJsonObject().get(field)))) out.add(item);
        }
        return out;
    }

    /** PUT /api/users/question_paper: the profile form (see the "@putTo" rule); the account has a profile from now on. */
    private synchronized Object profile(Request r) throws Exception {
        JsonObject user = signedIn(r.header("Authorization"));
        if (user != null) user.addProperty("haveProfile", true);
        return server.answer(r);
    }

    // ---------------------------------------------------------------- profiles and follows

    /**
     * The profile of the data, else of an account or of any person in the data, with the counts
     * that follow the items (and, by personal, whether the signed-in account follows the user).
     */
    private synchronized Object info(Request r, String uid) throws Exception {
        Reply stored = server.answer(r.to("GET", "/api/users/" + uid + "/info", NONE, JsonNull.INSTANCE));
        JsonElement name = server.displayName(new JsonPrimitive(uid));
        JsonObject user = users.get(uid), info;
        if (stored.code == 200 && stored.data.isJsonObject()) info = stored.data.getAsJsonObject();
        else if (name != null) info = new JsonObject();
        else return stored;
        for (String f : new String[] {"uid", "user_id", "eid"}) if (!info.has(f)) info.addProperty(f, uid);
        if (!info.has("display_name")) info.add("display_name", name);
        for (String f : new String[] {"avatar", "gender"}) if (!info.has(f) && user != null && user.has(f)) info.add(f, user.get(f));
        JsonObject badges = object(info, "badges");
        badges.addProperty("user_watch_count", people(uid, 0).size());
        badges.addProperty("watch_count", people(uid, 1).size());
        for (String f : new String[] {"share_count", "comment_count", "praise_count"}) if (!badges.has(f)) badges.addProperty(f, 0);
        info.addProperty("mediaNums", 0);   // counted, with askedQty and the flags, by personal
        object(info, "userCounter").addProperty("askedQty", 0);
        object(info, "interactInfo");
        return info;
    }

    /** Whom the user follows (side 0), or who follows them (side 1). */
    private List<String> people(String uid, int side) {
        List<String> out = new ArrayList<String>();
        for (String pair : follows) {
            String[] p = pair.split(" ");
            if (p[side].equals(uid)) out.add(p[1 - side]);
        }
        return out;
    }

    /** The signed-in account's plan, or null. */
    private JsonObject plan(String authorization) {
        JsonObject user = signedIn(authorization);
        return user == null || !user.has("plan") ? null : user.getAsJsonObject("plan");
    }

    /** How the server refuses a report with no plan: 401 without a signed-in account, else 404. */
    private Object refusal(String authorization) {
        return signedIn(authorization) == null ? BackendServer.fail(401, "请先登录") : BackendServer.fail(404, "请先填写申请方案");
    }

    /** GET /api/users/page?uids=X&role=watcher (whom X follows) or role=fan (who follows X); other lists as the data has them. */
    private synchronized Object people(Request r) throws Exception {
        String role = r.query.get("role"), uid = r.query.get("uids");
        if (uid == null || !"watcher".equals(role) && !"fan".equals(role)) return server.answer(r);
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (String other : people(uid, "watcher".equals(role) ? 0 : 1)) {
            Object info = info(r, other);
            JsonObject card = new JsonObject();
            for (String f : new String[] {"eid", "uid", "user_id", "display_name", "avatar", "school", "interactInfo"}) {
                if (info instanceof JsonObject && ((JsonObject) info).has(f)) card.add(f, ((JsonObject) info).get(f));
            }
            out.add(card);
        }
        return Reply.paged(out, r.query);
    }

    /** PUT /api/users/{uid}/watcher/{state}: the signed-in account follows the user (state true), or no longer; 401 signed out. */
    private synchronized Object follow(Request r) throws Exception {
        JsonObject user = signedIn(r.header("Authorization"));
        if (user == null) return BackendServer.fail(401, "请先登录");
        String pair = str(user, "uid") + " " + r.vars.get("uid");
        if (Boolean.parseBoolean(r.vars.get("state"))) follows.add(pair); else follows.remove(pair);
        return server.answer(r);
    }

    // ---------------------------------------------------------------- collections and watched questions

    /** A collect, like or watch write: the item, as it is now, heads the signed-in account's list of that role, or leaves it; 401 signed out. */
    private synchronized Object keep(Request r, String role, String collection) throws Exception {
        JsonObject user = signedIn(r.header("Authorization"));
        if (user == null) return BackendServer.fail(401, "请先登录");
        Reply answer = server.answer(r);
        String id = r.vars.get("id");
        Reply item = server.answer(r.to("GET", collection + "/" + id, NONE, JsonNull.INSTANCE));
        JsonArray now = new JsonArray();
        if (Boolean.parseBoolean(r.vars.get("state")) && item.code == 200) now.add(item.data);
        for (JsonElement e : keeps(user, role, collection)) if (!id.equals(str(e.getAsJsonObject(), "eid"))) now.add(e);
        user.getAsJsonObject(role).add(collection, now);
        return answer;
    }

    /**
     * GET <collection>/page?uids=X&role=collector|watcher: the items the account X keeps in that
     * role, as they are now, of the codes asked (code=a,b); other lists as the data has them.
     */
    private synchronized Object kept(Request r, String collection) throws Exception {
        String role = r.query.get("role");
        if (!"collector".equals(role) && !"watcher".equals(role)) return server.answer(r);
        JsonObject user = users.get(r.query.get("uids"));
        List<String> codes = r.query.containsKey("code") ? Arrays.asList(r.query.get("code").split(",")) : null;
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonElement e : user == null ? new JsonArray() : keeps(user, role, collection)) {
            Reply now = server.answer(r.to("GET", collection + "/" + str(e.getAsJsonObject(), "eid"), NONE, JsonNull.INSTANCE));
            JsonObject item = (now.code == 200 && now.data.isJsonObject() ? now.data : e).getAsJsonObject();
            if (codes == null || !Collections.disjoint(codes, strings(item.get("code")))) out.add(item);
        }
        return Reply.paged(out, r.query);
    }

    /**
     * A GET answer as the signed-in account sees it: every item with interactInfo says whether the
     * account collected it, liked it (and "praised" beside it) and watches it (a question) or
     * follows its person (creator.uid, else uid), all false signed out; a person's (uid) mediaNums and
     * userCounter.askedQty count their videos and the questions asked of them.
     */
    synchronized void personal(JsonElement e, Request r) throws Exception {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) personal(x, r);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> f : o.entrySet()) personal(f.getValue(), r);
        JsonElement creator = o.get("creator"), uid = o.get("uid");
        if (o.has("interactInfo") && o.get("interactInfo").isJsonObject()) {
            JsonObject me = signedIn(r.header("Authorization")), flags = o.getAsJsonObject("interactInfo");
            String eid = str(o, "eid"), person = creator != null && creator.isJsonObject() ? str(creator.getAsJsonObject(), "uid") : str(o, "uid");
            flags.addProperty("collected", did(me, "collector", eid));
            flags.addProperty("praised", did(me, "praiser", eid));
            boolean question = strings(o.get("code")).contains("post_question");
            flags.addProperty("watched", question ? did(me, "watcher", eid) : me != null && follows.contains(str(me, "uid") + " " + person));
            for (String f : new String[] {"collected", "praised"}) if (o.has(f)) o.add(f, flags.get(f));
        }
        if (uid == null || !uid.isJsonPrimitive()) return;
        if (o.has("mediaNums")) o.addProperty("mediaNums", server.answer(r.to("GET", "/api/videos/page/author/" + uid.getAsString(), NONE, JsonNull.INSTANCE)).total);
        if (o.has("userCounter") && object(o, "userCounter").has("askedQty")) {
            object(o, "userCounter").addProperty("askedQty", list(r, "/api/posts/page", Collections.singletonMap("targetUid", uid.getAsString())).size());
        }
    }

    /** Whether the account keeps the item of that eid in that role, in any collection. */
    private static boolean did(JsonObject user, String role, String eid) {
        if (user == null || eid == null || !user.has(role)) return false;
        for (Map.Entry<String, JsonElement> kept : user.getAsJsonObject(role).entrySet()) {
            for (JsonElement e : kept.getValue().getAsJsonArray()) if (eid.equals(str(e.getAsJsonObject(), "eid"))) return true;
        }
        return false;
    }

    /** The account's list of what it keeps in that role of the collection. */
    private static JsonArray keeps(JsonObject user, String role, String collection) {
        JsonObject lists = object(user, role);
        if (!lists.has(collection)) lists.add(collection, new JsonArray());
        return lists.getAsJsonArray(collection);
    }

    // ---------------------------------------------------------------- orders, coupons, messages

    /** The request asking for the signed-in account's own items: those whose "uids" it is (none when signed out). */
    private synchronized Request mine(Request r) {
        JsonObject user = signedIn(r.header("Authorization"));
        Map<String, String> query = new LinkedHashMap<String, String>(r.query);
        query.put("uids", user == null ? "" : str(user, "uid"));
        return r.to(r.method, r.path, query, r.body);
    }

    /** The items of the list at that path for that query (none when there is no such list). */
    private JsonArray list(Request r, String path, Map<String, String> query) throws Exception {
        return items(server.answer(r.to("GET", path, query, JsonNull.INSTANCE)));
    }

    private static JsonArray items(Reply list) {
        return list.code == 200 && list.data.isJsonArray() ? list.data.getAsJsonArray() : new JsonArray();
    }

    /**
     * POST /api/orders/payment: an unpaid order of the signed-in account (the "@signedIn" and
     * "@defaults" rules of /api/orders give its owner and number) from the goods it names: for a
     * course's goods (its own or one of its live lessons'), the course's title, picture, full price
     * (realPrice, in fen) and price paid (price: less the coupon cost_id); other goods (a coffee) as
     * they are. A form naming its eid pays that order again. The answer, the order, stands for the
     * charge.
     */
    private synchronized Object order(Request r) throws Exception {
        JsonObject form = r.data().deepCopy();
        String eid = str(form, "eid");
        if (eid != null && !eid.isEmpty()) return server.answer(r.to("GET", "/api/orders/" + eid, NONE, JsonNull.INSTANCE));
        form.remove("eid");
        JsonObject goods = form.has("goods_map") ? form.getAsJsonObject("goods_map") : new JsonObject();
        for (String id : goods.keySet()) {
            JsonObject[] course = course(r, id);
            if (course == null) continue;
            JsonObject video = course[0], lesson = course[1], coupon = null;
            long now = System.currentTimeMillis();
            int price = (lesson != null ? lesson : video).get("price").getAsInt() * 100, off = 0;
            Map<String, String> usable = new LinkedHashMap<String, String>();
            usable.put("type", "2");
            usable.put("goodsId", id);
            for (JsonElement c : items(server.answer(mine(r.to("GET", "/api/coupons/mine", usable, JsonNull.INSTANCE))))) {
                if (c.getAsJsonObject().get("coupon_id").getAsString().equals(str(form, "cost_id"))) coupon = c.getAsJsonObject();
            }
            if (coupon != null) {
                int value = coupon.get("price").getAsInt();
                off = coupon.get("discountType").getAsInt() == 1 ? value * 100 : price - price * value / 100;
                JsonObject ref = new JsonObject();
                for (String f : new String[] {"coupon_id", "name", "discountType", "price"}) ref.add(f, coupon.get(f));
                form.add("couponRef", ref);
            }
            JsonElement period = lesson != null ? lesson.get("period") : JsonNull.INSTANCE;
            JsonArray periods = new JsonArray();
            if (lesson != null && lesson.has("periods")) periods = lesson.getAsJsonArray("periods"); else if (lesson != null) periods.add(period);
            JsonObject info = new JsonObject();
            info.add("title", video.get("title"));
            info.addProperty("price", price - off);
            info.addProperty("realPrice", price);
            info.addProperty("payStatus", 0);
            info.addProperty("create_date", now);
            info.addProperty("expire", now + 24 * 3600 * 1000L);
            form.addProperty("type", 1);
            form.addProperty("status", 1);
            form.add("videoId", video.get("eid"));
            form.add("living", video.get("living"));
            form.add("succession", video.get("succession"));
            form.addProperty("classes", lesson != null && lesson.has("classes") ? lesson.get("classes").getAsInt() : 1);
            form.addProperty("classesLearn", 0);
            if (video.has("images") && video.getAsJsonArray("images").size() > 0) form.add("goodsImg", video.getAsJsonArray("images").get(0));
            form.add("period", period);
            form.add("periods", periods);
            form.add("orderInfo", info);
            break;
        }
        return server.answer(r.to("POST", r.path, r.query, form));
    }

    /** The course (a video) whose goods these are, with the lesson when they are a live lesson's; null if none. */
    private JsonObject[] course(Request r, String goods) throws Exception {
        for (JsonElement v : list(r, "/api/videos/page", NONE)) {
            JsonObject video = v.getAsJsonObject();
            if (goods.equals(str(video, "goodsId"))) return new JsonObject[] {video, null};
            for (JsonElement l : list(r, "/api/video_lessons/page", Collections.singletonMap("eid", str(video, "eid")))) {
                JsonElement period = l.getAsJsonObject().get("period");
                if (period != null && period.isJsonObject() && goods.equals(str(period.getAsJsonObject(), "goods_id"))) {
                    return new JsonObject[] {video, l.getAsJsonObject().deepCopy()};
                }
            }
        }
        return null;
    }

    /**
     * 我的课程 (role=owner): the course orders (type 1) of the account that uids names that are not
     * cancelled, by pay status; an unpaid one until it expires (orderExpire=0), a paid one by kind
     * (live at /page, recorded at /page/recordVideoLesson) and by whether its lessons have expired
     * (lessonExpire=1, ing=false) or not (ing=1, ing=true). Other order lists as the data has them.
     */
    private synchronized Object courses(Request r, boolean live) throws Exception {
        Map<String, String> q = r.query;
        if (!"owner".equals(q.get("role"))) return server.answer(r);
        long now = System.currentTimeMillis();
        boolean over = "1".equals(q.get("lessonExpire")) || "false".equals(q.get("ing"));
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonElement e : list(r, "/api/orders/page", NONE)) {
            JsonObject o = e.getAsJsonObject(), info = o.getAsJsonObject("orderInfo");
            if (!String.valueOf(q.get("uids")).equals(str(o, "uids")) || !"1".equals(str(o, "type")) || "0".equals(str(o, "status"))
                    || !str(info, "payStatus").equals(q.get("payStatus"))
                    || "0".equals(q.get("orderExpire")) && info.get("expire").getAsLong() < now) continue;
            boolean expired = o.has("lessonExpire") && o.get("lessonExpire").getAsLong() < now;
            if ("1".equals(str(info, "payStatus")) && (o.get("living").getAsBoolean() != live || expired != over)) continue;
            out.add(o);
        }
        return Reply.paged(out, q);
    }

    /**
     * GET /api/coupons/{code}/exchange: the coupon that the data gives for the code joins the
     * signed-in account's coupons, and the code is used: asked again, it answers 4006.
     */
    private synchronized Object redeem(Request r) throws Exception {
        JsonObject user = signedIn(r.header("Authorization"));
        if (user == null) return BackendServer.fail(401, "请先登录");
        String code = r.vars.get("code");
        for (JsonElement c : list(r, "/api/coupons/mine", NONE)) {
            if (code.equals(str(c.getAsJsonObject(), "code"))) return BackendServer.fail(4006, "兑换码已被兑换");
        }
        Reply coupon = server.answer(r);
        if (coupon.code != 200) return coupon;
        JsonObject mine = coupon.data.getAsJsonObject().deepCopy();
        mine.addProperty("code", code);
        mine.addProperty("uids", str(user, "uid"));
        server.answer(r.to("POST", "/api/coupons/mine", NONE, mine));
        return coupon;
    }

    /** The number of the signed-in account's unread messages (of that etype). */
    private Object unread(Request r, String etype) throws Exception {
        Map<String, String> query = new LinkedHashMap<String, String>();
        query.put("isRead", "0");
        if (etype != null) query.put("etype", etype);
        return server.answer(mine(r.to("GET", "/api/sysMessages/page", query, JsonNull.INSTANCE))).total;
    }

    // ---------------------------------------------------------------- SMS gateway

    /** {phone, checkType}: a new 6-digit code for that phone, printed instead of sent. */
    private synchronized Object sendSmsCode(JsonObject form) {
        String phone = str(form, "phone");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[] {str(form, "checkType"), code});
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return JsonNull.INSTANCE;
    }

    /**
     * {phone, code, checkType}: 200 when it is the last code sent to that phone for that purpose. A
     * bare number also matches the code sent to it in its "00" + country code form.
     */
    private synchronized Object checkSmsCode(JsonObject form) {
        String phone = str(form, "phone");
        String[] sent = smsCodes.get(phone);
        for (Map.Entry<String, String[]> e : smsCodes.entrySet()) {
            if (sent == null && phone != null && e.getKey().matches("00\\d{1,4}" + java.util.regex.Pattern.quote(phone))) sent = e.getValue();
        }
        String checkType = str(form, "checkType");
        if (sent == null || !(sent[0] == null ? checkType == null : sent[0].equals(checkType))) {
            return BackendServer.fail(11001, "请先获取验证码");
        }
        return sent[1].equals(str(form, "code")) ? JsonNull.INSTANCE : BackendServer.fail(11000, "验证码错误");
    }

    // ---------------------------------------------------------------- helpers

    /** A new account from a sign-up or first WeChat sign-in form (password already MD5). */
    private JsonObject newUser(JsonObject form) throws Exception {
        JsonObject user = form.deepCopy();
        String uid;
        do uid = "u" + nextUid++; while (users.containsKey(uid) || server.displayName(new JsonPrimitive(uid)) != null);
        user.addProperty("uid", uid);
        user.addProperty("haveProfile", false);
        users.put(uid, user);
        // Its card joins the people (/api/users), whom the user search lists.
        JsonObject card = new JsonObject();
        for (String f : new String[] {"eid", "uid", "user_id"}) card.addProperty(f, uid);
        for (String f : new String[] {"display_name", "avatar"}) card.add(f, form.get(f));
        card.add("interactInfo", new JsonObject());
        card.addProperty("code", "user_normal");
        server.answer(new Request("POST", "", "/api/users", NONE, NONE, card, NONE));
        return user;
    }

    /** What the app reads as Session: the account without its password. */
    private static JsonObject session(JsonObject user) {
        JsonObject s = new JsonObject();
        s.addProperty("uid", str(user, "uid"));
        s.addProperty("user_id", str(user, "uid"));
        s.addProperty("display_name", str(user, "display_name"));
        s.addProperty("avatar", str(user, "avatar"));
        s.addProperty("gender", user.has("gender") ? user.get("gender").getAsInt() : 0);
        return s;
    }

    private JsonObject signedIn(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String uid = tokens.get(authorization.substring("Bearer ".length()).trim());
        return uid == null ? null : users.get(uid);
    }

    private JsonObject find(String field, String value) {
        if (value == null) return null;
        for (JsonObject user : users.values()) if (value.equals(str(user, field))) return user;
        return null;
    }

    /** The object at that field, made when there is none. */
    private static JsonObject object(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonObject()) o.add(field, new JsonObject());
        return o.getAsJsonObject(field);
    }

    private static int number(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The strings of an array, or the one of a value; none for null. */
    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<String>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        else if (e != null && e.isJsonPrimitive()) out.add(e.getAsString());
        return out;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
