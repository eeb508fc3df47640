/*
 * Stand-in for the app's backend server (see BackendServer), written for running and testing the
 * app here. It is not part of the app. This part holds the accounts: sign-up, sign-in by phone and
 * password or by WeChat openid, binding a phone, resetting a password, the SMS gateway, and the
 * signed-in account's study plan (the 申请 form: its grade answers /api/users/grade) and the report
 * matched to it. The report's three requests read the plan and the rules in data/apply.json: the
 * school level (with its schools) is the first, highest first, whose scores and rank the plan meets,
 * else the lowest; the courses are those named for its grade, each test it reports and, on the
 * young path, its English levels; the events are those in the categories of its activity types or
 * interests.
 *
 * The accounts start from the "@accounts" list in data/accounts.json (passwords are the MD5 hex the
 * app sends; the file's "@about" gives the plain ones) and live in memory; reset() goes back to it.
 * A sign-in answers a new token; requests carrying "Authorization: Bearer <token>" act for its
 * account. An SMS code is a random 6-digit number that is printed to System.out instead of sent.
 *
 * Codes: 200 ok; 401 wrong phone/password, unknown WeChat openid or no signed-in account;
 * 404 no account with that phone, or no study plan for a report; 2033 phone taken; 2035 nickname
 * with a space; 2036 nickname taken; 2037 empty nickname; 11000 wrong SMS code; 11001 no SMS code
 * sent to that phone for that purpose.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/** The account requests of the sign-in screens, registered as handlers on a BackendServer. */
public final class Accounts {

    private static final Gson GSON = new Gson();

    private final BackendServer server;
    private final JsonArray seed;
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
            seed = GSON.fromJson(new InputStreamReader(in, "UTF-8"), JsonObject.class).getAsJsonArray("@accounts");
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

    /** Back to the seeded accounts; forgets sign-ups, tokens and SMS codes. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        smsCodes.clear();
        nextUid = 101;
        for (JsonElement e : seed) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            users.put(user.get("uid").getAsString(), user);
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
    private synchronized Object signIn(JsonObject form) {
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
    private synchronized Object signUp(JsonObject form) {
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

    /** The signed-in account's plan, or null. */
    private JsonObject plan(String authorization) {
        JsonObject user = signedIn(authorization);
        return user == null || !user.has("plan") ? null : user.getAsJsonObject("plan");
    }

    /** How the server refuses a report with no plan: 401 without a signed-in account, else 404. */
    private Object refusal(String authorization) {
        return signedIn(authorization) == null ? BackendServer.fail(401, "请先登录") : BackendServer.fail(404, "请先填写申请方案");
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
    private JsonObject newUser(JsonObject form) {
        JsonObject user = form.deepCopy();
        String uid = "u" + nextUid++;
        user.addProperty("uid", uid);
        user.addProperty("haveProfile", false);
        users.put(uid, user);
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

    /** The object in that field, or an empty one. */
    private static JsonObject object(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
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
