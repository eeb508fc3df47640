/*
 * Stand-in for the app's backend server, written for running and testing the app here, where the
 * real server can't be reached. It is not part of the app.
 *
 * The app keeps its real host names; the JVM's proxy settings (see startAsProxy) send every
 * http:// request to this server, which answers:
 *  - image hosts ("image.*") and *.png/.jpg/.jpeg/.gif paths: the file PUT there (an upload), else
 *    one placeholder PNG;
 *  - everything else: the app's JSON envelope {"ack","code","copyright","label","version",
 *    "timestamp","totalItems","data"}, with data from the data files in data/*.json (GET), from an
 *    in-memory store (POST/PUT/DELETE), or from a custom handler registered with handle(...), which
 *    may build on the answer of the data and the store (answer(...)). Accounts registers such
 *    handlers (seed: data/accounts.json): sign-in, sign-up, the SMS gateway, and what each account
 *    keeps: its own profile, follows between users (profiles' counts and watched state, the
 *    关注/粉丝 lists), its collections, likes and watched questions, its orders (我的课程 by pay
 *    status; a payment makes an order from the goods), coupons (a redeemed code joins them, once),
 *    messages and unread count, all answered to the signed-in account (or the one "uids" names).
 *    Every GET answer's items then say what the signed-in account did (interactInfo's collected,
 *    praised and watched, all false signed out), and a person's mediaNums and askedQty count
 *    their videos and the questions asked of them (Accounts.personal).
 *
 * Data files (class path resources standin/backend/data/*.json, read in name order) are JSON
 * objects. Each key is "[METHOD ]/path/pattern[?name=value&...]" and its value is the data:
 *  - no METHOD means GET; a segment "{name}" matches any one segment, and "{name}" inside string
 *    values is replaced by that segment; a "?name=value" part only matches requests with those
 *    query parameters. The most literal, then most specific query, key wins.
 *  - a list answers what its request asks, by rules that serve every list: "keywords" keeps the
 *    items whose title or keywords hold each of its words; "xMin"/"xMax" bound a number field x
 *    (priceMin, priceMax); any other query parameter that names a field of the items (a dotted
 *    name reads a nested one) keeps those whose field is the value, or one of its comma-joined
 *    values, and, for a list field such as a course's codes, holds it, or every one of them;
 *    parameters that name no field (role, ...) are ignored. sortKey (DESC) and then sortKey2
 *    (isDESC2) order it by a (dotted) field, ascending unless "true", items without it last;
 *    then it is paged by page (from 1) and size; totalItems is the filtered length.
 *  - GET /a/b/{id} with no literal key finds the item whose "eid" or "id" is {id} in the lists
 *    at /a/b/page or /a/b (data and posted items), before falling back to a "{id}" pattern.
 *  - a POST/PUT/DELETE key gives a fixed answer to that write instead of the store.
 *  - a value {"@code": N, "@label": "..."} answers that code (ack false, no data, HTTP 200), as
 *    the server refuses a request, e.g. an unknown coupon code; a value {"@body": X} answers X as
 *    the whole response, for a request that the app reads outside the envelope.
 *  - other keys starting with "@" (such as "@about") are ignored.
 *  - the reserved key "@postTo" maps a POST path pattern to the collection its items join, e.g.
 *    {"/api/articles/{oid}/comment": "/api/comments"}; the pattern's {names} become item fields.
 *  - the reserved key "@defaults" maps a collection to the fields a posted item gets when it lacks
 *    them, as the real server fills them in: "{field}" there is the posted item's field, e.g.
 *    {"/api/posts": {"code": "{tag}", "post_id": "{eid}", "badges": {"praise_count": 0}}}.
 *    A key "/collection?field=value" serves only the posted items with that field; every
 *    matching key gives its defaults, the most specific first. A "{a.b}" reads a nested field;
 *    "{@user}" and "{@user.field}" the signed-in account (uid, display_name, avatar, school); "{@name:a.b}" the display_name of the user whose uid is in
 *    that field (an account, else any person with that uid in the data). Defaults come in key
 *    order, so one may read a field that an earlier one filled; a key "a.b" adds field b to an
 *    object a that the item has.
 *  - the reserved key "@signedIn" is "@defaults" for requests that carry a signed-in token,
 *    applied before "@defaults" (e.g. a comment's owner is the account that wrote it); a POST
 *    into a collection it names needs one: without, it is refused with code 401 "请先登录" and
 *    HTTP status 401, as the server refuses a write with no account, and nothing is stored.
 *  - the reserved key "@putTo" maps a PUT path pattern to the path whose data its body merges
 *    into instead, "{me}" there being the signed-in account's uid (401 when none), and "#field"
 *    after it a field of that data: {"/api/users/edit": "/api/users/{me}/info"}.
 *  - the reserved key "@updates" maps a write ("PUT /api/posts/{id}/praiser/{state}") to a change
 *    of the stored items it concerns: {"items": "/api/posts", "where": {"eid": "{id}"},
 *    "count": {"badges.praise_count": "{state}"}}, or {..., "set": {"isRead": "1"}} for a read message;
 *    a list of such rules makes one write change several collections;
 *    "set" writes the value ("true"/"false" and numbers as such), "count" adds 1 when the value
 *    is true and takes 1 away when it is false. Lists and item GETs show the changed items.
 *    A "POST ..." rule changes the items and then stores the posted item as usual; a "DELETE ..."
 *    rule changes them before the item goes, "{field}" there also reading the deleted item, e.g.
 *    {"DELETE /api/comments/{id}": {"items": "/api/posts", "where": {"eid": "{oid}"}, ...}}.
 *  - the reserved key "@lists" maps a GET path to a list worked out from a collection's items
 *    (data and posted, as GET <collection>/page, or <collection>, lists them), narrowed by the request's query
 *    parameters as any list is; "where" {field: value} narrows them as query parameters do ({names} of the path,
 *    or of the query, filled in); "in" [fields] keeps the items whose fields hold each word of the "keywords"
 *    parameter (instead of title and keywords); "like" (an eid) and "by" [fields] keep
 *    the other items that share one of those fields with that item; "groupBy" (a field) makes
 *    one entry per value from the template "each", filled from the group's first item, with
 *    "{@items}" the group and "{@count}" its size; paged, and wrapped as {"as": [...]} if given:
 *    {"/api/videos/page/author/{uid}": {"items": "/api/videos", "where": {"author.uid": "{uid}"}}}.
 *  - the same list key in several files joins their lists (in file order).
 * Writes: POST stores body.data (or the body) with a new "eid" and "createDate" at the front of
 * the collection (= the path, or its @postTo target) that GET <collection>/page lists. PUT with no
 * body toggles a flag for the path (a trailing /true or /false segment is ignored) and answers the
 * new state; PUT with a body merges it into what GET of the path answers. DELETE hides the item
 * /a/b/{id} from the lists of /a/b and clears the path's flag and PUT data.
 * Unknown paths answer code 404 in the envelope, with HTTP status 404.
 */
package standin.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class BackendServer {

    /** A custom answer for one method and path pattern; returns the data, or fail(code, label). */
    public interface Handler { Object handle(Request request) throws Exception; }

    /** One API request as a handler sees it. */
    public static final class Request {
        public final String method, host, path;
        public final Map<String, String> query, vars;   // vars: the {names} of the pattern
        public final JsonElement body;                  // JsonNull when there is none
        private final Map<String, String> headers;      // lower-case names
        Request(String method, String host, String path, Map<String, String> query,
                Map<String, String> vars, JsonElement body, Map<String, String> headers) {
            this.method = method; this.host = host; this.path = path;
            this.query = query; this.vars = vars; this.body = body; this.headers = headers;
        }
        /** The request header of that name (any case), or null. */
        public String header(String name) { return headers.get(name.toLowerCase(Locale.ROOT)); }
        /** The body's "data" object, or the body itself if it is an object, else an empty one. */
        public JsonObject data() { return itemOf(body); }
        /** The same caller's (host, headers) request for another method, path, query and body. */
        public Request to(String method, String path, Map<String, String> query, JsonElement body) {
            return new Request(method, host, path, query, Collections.<String, String>emptyMap(), body, headers);
        }
    }

    /** Returned by a handler to answer an error envelope (ack false, HTTP 200). */
    public static Object fail(int code, String label) { return new Reply(code, label, JsonNull.INSTANCE, 0, 200); }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String DATA_DIR = "standin/backend/data";
    private static final List<String> TEXT_FIELDS = Arrays.asList("title", "keywords");   // a list's "keywords"
    private static final String[] PROXY_PROPS = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};
    private static byte[] png;

    private final List<Route> routes = new ArrayList<Route>();     // data entries (+ "@postTo")
    private final List<Route> handlers = new ArrayList<Route>();
    private final Map<String, LinkedList<JsonObject>> posted = new HashMap<String, LinkedList<JsonObject>>();
    private final Map<String, Set<String>> deleted = new HashMap<String, Set<String>>();
    private final Map<String, Boolean> flags = new HashMap<String, Boolean>();
    private final Map<String, JsonElement> putData = new HashMap<String, JsonElement>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, String> savedProps = new HashMap<String, String>();
    private HttpServer server;
    private ExecutorService pool;
    private Accounts accounts;
    private int nextId = 1;

    // ---------------------------------------------------------------- life cycle

    public static BackendServer start() throws IOException {
        final BackendServer b = new BackendServer();
        b.loadDataFiles();
        b.accounts = new Accounts(b);   // sign-in and account logic (registers its handlers)
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        b.pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }
        });
        b.server.setExecutor(b.pool);
        b.server.createContext("/", ex -> b.serve(ex));
        // The dispatcher thread inherits daemon status from the thread calling start(), so a
        // forgotten stop() does not keep the JVM alive.
        Thread starter = new Thread(() -> b.server.start());
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        return b;
    }

    /** start(), then point the JVM's http proxy properties at this server (stop() restores them). */
    public static BackendServer startAsProxy() throws IOException {
        BackendServer b = start();
        for (String p : PROXY_PROPS) b.savedProps.put(p, System.getProperty(p));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(b.port()));
        System.setProperty("http.nonProxyHosts", "");
        return b;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        for (Map.Entry<String, String> e : savedProps.entrySet()) {
            if (e.getValue() == null) System.clearProperty(e.getKey()); else System.setProperty(e.getKey(), e.getValue());
        }
        savedProps.clear();
    }

    public static void main(String[] args) throws Exception {
        BackendServer b = startAsProxy();
        System.out.println("[backend] listening on 127.0.0.1:" + b.port());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- hooks for code and tests

    /** Registers a custom handler; method "*" matches any method. Handlers come before data. */
    public synchronized BackendServer handle(String method, String pattern, Handler handler) {
        handlers.add(0, new Route(method.toUpperCase(Locale.ROOT) + " " + pattern, null, handler));
        return this;
    }

    /** Adds or replaces a data entry, exactly as a data-file key and value would. */
    public synchronized BackendServer data(String key, Object value) {
        JsonElement v = value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
        if (key.matches("@(postTo|putTo|defaults|signedIn|lists)")) {
            for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) data(key + " " + e.getKey(), e.getValue());
            return this;
        }
        if ("@updates".equals(key)) {
            for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) data("@update" + e.getKey(), e.getValue());
            return this;
        }
        if (key.startsWith("@") && !key.matches("@(postTo|putTo|defaults|signedIn|lists) .*|@update\\S+ .*")) return this;   // "@about" etc.
        Route r = new Route(key, v, null);
        for (Iterator<Route> it = routes.iterator(); it.hasNext(); ) if (it.next().key.equals(r.key)) it.remove();
        routes.add(r);
        return this;
    }

    /** A copy of the data entry of that key (as a data file spells it), or null. */
    public synchronized JsonElement data(String key) {
        String k = new Route(key, null, null).key;
        for (Route r : routes) if (r.key.equals(k)) return copy(r.value);
        return null;
    }

    /** Forgets every write (posted items, deletions, flags, PUT data, sign-ups, tokens, SMS codes). */
    public synchronized void reset() { posted.clear(); deleted.clear(); flags.clear(); putData.clear(); files.clear(); accounts.reset(); }

    /** The account logic: sign-ups, sign-ins and the SMS codes sent (see Accounts). */
    public Accounts accounts() { return accounts; }

    /** The bytes uploaded to this path, or null. */
    public synchronized byte[] file(String path) { return files.get(path); }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        if (host == null) host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String url = "http://" + host + path + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        byte[] out;
        int status, code;
        if (host.startsWith("image.") || path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif)$")) {
            // Uploaded files (the OSS client's PUT) are kept and served back; others get the PNG.
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                if ("PUT".equals(method)) files.put(path, body);
                out = "PUT".equals(method) ? new byte[0] : files.containsKey(path) ? files.get(path) : png();
            }
            status = code = 200;
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(out)) + "\"");
        } else {
            Reply r;
            try {
                JsonElement body = parseBody(readAll(ex.getRequestBody()));
                Map<String, String> headers = new HashMap<String, String>();
                for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                    if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
                r = api("HEAD".equals(method) ? "GET" : method, host, path, parseQuery(uri.getRawQuery()), body, headers);
            } catch (Exception e) {
                e.printStackTrace();
                r = new Reply(500, String.valueOf(e), JsonNull.INSTANCE, 0, 500);
            }
            out = r.json().getBytes("UTF-8");
            status = r.status;
            code = r.code;
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        System.out.println("[backend] " + method + " " + url + " -> " + code);
        boolean head = "HEAD".equals(method);
        ex.sendResponseHeaders(status, head ? -1 : out.length);
        if (!head) ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized Reply api(String method, String host, String path, Map<String, String> query, JsonElement body,
                                   Map<String, String> headers) throws Exception {
        String[] segs = segments(path);
        Reply reply = null;
        for (Route h : handlers) {
            Map<String, String> vars = h.match(method, segs, null);
            if (vars == null) continue;
            Object out = h.handler.handle(new Request(method, host, path, query, vars, body, headers));
            reply = out instanceof Reply ? (Reply) out : Reply.ok(GSON.toJsonTree(out));
            break;
        }
        Request r = new Request(method, host, path, query, Collections.<String, String>emptyMap(), body, headers);
        if (reply == null) reply = answer(r);
        if (!"GET".equals(method) || reply.total < 0) return reply;
        JsonElement data = copy(reply.data);
        accounts.personal(data, r);
        return new Reply(reply.code, reply.label, data, reply.total, reply.status);
    }

    /** The answer of the data and the writes, past the handlers: for a handler that builds on it. */
    synchronized Reply answer(Request r) throws Exception {
        String method = r.method, path = r.path;
        Map<String, String> query = r.query, headers = r.headers;
        JsonElement body = r.body;
        String[] segs = segments(path);
        Match update = find("@UPDATE" + method, segs, query);
        if (update != null && !"POST".equals(method) && !"DELETE".equals(method)) return Reply.ok(update(update.value()));
        Match derived = "GET".equals(method) ? find("@LISTS", segs, query) : null;
        if (derived != null) {
            for (Map.Entry<String, String> q : query.entrySet()) if (!derived.vars.containsKey(q.getKey())) derived.vars.put(q.getKey(), q.getValue());
            return derived(derived.value().getAsJsonObject(), query);
        }
        Match m = find(method, segs, query);
        if ("GET".equals(method)) return get(path, query, m);
        if (m != null) return Reply.answer(m.value());
        if ("POST".equals(method)) {
            String collection = path;
            Map<String, String> vars = Collections.emptyMap();
            Match alias = find("@POSTTO", segs, Collections.<String, String>emptyMap()); // "@postTo" keys
            if (alias != null) { collection = alias.route.value.getAsString(); vars = alias.vars; }
            JsonObject item = copy(itemOf(body)).getAsJsonObject();
            for (Map.Entry<String, String> v : vars.entrySet()) if (!item.has(v.getKey())) item.addProperty(v.getKey(), v.getValue());
            if (!item.has("eid")) item.addProperty("eid", String.format("5a%022x", nextId++));
            if (!item.has("createDate")) item.addProperty("createDate", System.currentTimeMillis());
            JsonObject user = accounts.signedInUser(headers.get("authorization"));
            Map<String, String> fields = new HashMap<String, String>();
            for (Map.Entry<String, JsonElement> f : item.entrySet()) if (f.getValue().isJsonPrimitive()) fields.put(f.getKey(), f.getValue().getAsString());
            if (user == null && !findAll("@SIGNEDIN", segments(collection), fields).isEmpty()) return new Reply(401, "请先登录", JsonNull.INSTANCE, 0, 401);
            for (String kind : user != null ? new String[] {"@SIGNEDIN", "@DEFAULTS"} : new String[] {"@DEFAULTS"}) {
                for (Match defaults : findAll(kind, segments(collection), fields)) fillIn(item, defaults.value().getAsJsonObject(), user);
            }
            if (update != null) update(update.value());
            list(posted, collection).addFirst(item);
            return Reply.ok(item);
        }
        if ("PUT".equals(method)) {
            if (body.isJsonNull()) {
                String key = flagKey(path);
                boolean state = !Boolean.TRUE.equals(flags.get(key));
                flags.put(key, state);
                return Reply.ok(new JsonPrimitive(state));
            }
            String target = path, field = null;
            Match to = find("@PUTTO", segs, Collections.<String, String>emptyMap());   // "@putTo" keys
            if (to != null) {
                JsonObject user = accounts.signedInUser(headers.get("authorization"));
                if (user == null) return new Reply(401, "请先登录", JsonNull.INSTANCE, 0, 200);
                String[] parts = to.value().getAsString().replace("{me}", user.get("uid").getAsString()).split("#", 2);
                target = parts[0];
                field = parts.length > 1 ? parts[1] : null;
                query = Collections.emptyMap();
            }
            Reply current = get(target, query, find("GET", segments(target), query));
            JsonObject merged = current.code == 200 && current.data.isJsonObject() ? current.data.getAsJsonObject() : new JsonObject();
            JsonObject into = field == null ? merged : at(merged, field, true).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : itemOf(body).entrySet()) into.add(e.getKey(), e.getValue());
            putData.put(target, merged);
            return Reply.ok(merged);
        }
        if ("DELETE".equals(method)) {
            String parent = path.substring(0, Math.max(0, path.lastIndexOf('/')));
            String id = path.substring(path.lastIndexOf('/') + 1);
            JsonObject gone = update != null ? findItem(path) : null;
            if (gone != null) {
                for (Map.Entry<String, JsonElement> f : gone.entrySet()) {
                    if (f.getValue().isJsonPrimitive() && !update.vars.containsKey(f.getKey())) update.vars.put(f.getKey(), f.getValue().getAsString());
                }
                update(update.value());
            }
            if (!deleted.containsKey(parent)) deleted.put(parent, new HashSet<String>());
            deleted.get(parent).add(id);
            flags.remove(flagKey(path));
            putData.remove(path);
            return Reply.ok(JsonNull.INSTANCE);
        }
        return new Reply(405, "method not allowed", JsonNull.INSTANCE, 0, 405);
    }

    private Reply get(String path, Map<String, String> query, Match m) {
        if (putData.containsKey(path)) return Reply.ok(copy(putData.get(path)));
        String collection = path.endsWith("/page") ? path.substring(0, path.length() - 5) : path;
        JsonElement data;
        JsonObject item = m != null && m.vars.isEmpty() ? null : findItem(path);
        if (item != null) data = item;
        else if (m != null) data = m.value();
        else if (posted.containsKey(collection)) data = new JsonArray();
        else return new Reply(404, "no data for GET " + path, JsonNull.INSTANCE, 0, 404);
        if (!data.isJsonArray()) return Reply.answer(data);
        // lists: posted items first, deleted ones out, then filter and page
        List<JsonElement> items = new ArrayList<JsonElement>(list(posted, collection));
        for (JsonElement e : data.getAsJsonArray()) items.add(e);
        items = changed(collection, withoutDeleted(collection, items));
        Map<String, String> asked = new LinkedHashMap<String, String>(query);
        if (m != null) asked.keySet().removeAll(m.route.query.keySet());
        return paged(select(items, asked, TEXT_FIELDS), query, null);
    }

    /**
     * The items that each query parameter keeps, sorted: "keywords" keeps the items whose text
     * fields hold each of its words; "xMin"/"xMax" bound a number field x; any other parameter that
     * names a (dotted) field of the items keeps those whose field is the value, or one of its
     * comma-joined values, and for a list field holds it, or all of them. sortKey (DESC) and then
     * sortKey2 (isDESC2) order the result by a (dotted) field, ascending unless "true", items
     * without the field last. Parameters that name no field (role, page, size, ...) are ignored.
     */
    private static List<JsonElement> select(List<JsonElement> items, Map<String, String> query, List<String> textFields) {
        for (Map.Entry<String, String> q : query.entrySet()) {
            final String name = q.getKey(), value = q.getValue();
            String bounded = name.matches(".+(Min|Max)") ? name.substring(0, name.length() - 3) : null;
            List<JsonElement> kept = new ArrayList<JsonElement>();
            if (name.equals("keywords")) {
                for (JsonElement e : items) if (holdsWords(e, value, textFields)) kept.add(e);
            } else if (bounded != null && anyHas(items, bounded)) {
                for (JsonElement e : items) {
                    JsonElement f = at(e, bounded);
                    double n = f != null && f.isJsonPrimitive() ? f.getAsDouble() : Double.NaN;
                    if (name.endsWith("Min") ? n >= Double.parseDouble(value) : n <= Double.parseDouble(value)) kept.add(e);
                }
            } else if (!name.startsWith("sortKey") && anyHas(items, name)) {
                for (JsonElement e : items) if (fieldEquals(e, name, value)) kept.add(e);
            } else {
                continue;
            }
            items = kept;
        }
        List<JsonElement> sorted = new ArrayList<JsonElement>(items);
        Collections.sort(sorted, comparing(query.get("sortKey2"), "true".equals(query.get("isDESC2"))));
        Collections.sort(sorted, comparing(query.get("sortKey"), "true".equals(query.get("DESC"))));
        return sorted;
    }

    /** Orders by that (dotted) field, numbers as numbers; items without it last; null: no order. */
    private static Comparator<JsonElement> comparing(final String field, final boolean desc) {
        return (a, b) -> {
            if (field == null) return 0;
            JsonElement x = at(a, field), y = at(b, field);
            boolean hasX = x != null && x.isJsonPrimitive(), hasY = y != null && y.isJsonPrimitive();
            if (!hasX || !hasY) return hasX == hasY ? 0 : hasX ? -1 : 1;
            int c = x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()
                    ? Double.compare(x.getAsDouble(), y.getAsDouble()) : x.getAsString().compareTo(y.getAsString());
            return desc ? -c : c;
        };
    }

    /** True if each word of the keywords stands in one of the item's text fields (or their lists). */
    private static boolean holdsWords(JsonElement item, String keywords, List<String> textFields) {
        for (String word : keywords.trim().split("\\s+")) {
            boolean found = false;
            for (String field : textFields) {
                JsonElement f = at(item, field);
                for (JsonElement v : f == null ? new JsonArray() : f.isJsonArray() ? f.getAsJsonArray() : single(f)) {
                    found |= v.isJsonPrimitive() && v.getAsString().contains(word);
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /** Reply.paged, wrapped as {as: [...]} when as is given. */
    private static Reply paged(List<JsonElement> items, Map<String, String> query, String as) {
        Reply page = Reply.paged(items, query);
        if (as == null) return page;
        JsonObject wrapped = new JsonObject();
        wrapped.add(as, page.data);
        return new Reply(200, "success", wrapped, page.total, 200);
    }

    /**
     * A "@lists" rule's answer: its collection's items, narrowed by the request's query parameters
     * and by "where" as a list's query parameters narrow it, the keywords in the fields "in" (if
     * given), or to the items that share a field of "by" with the item "like" (itself left out);
     * then grouped, paged and wrapped as the rule says.
     */
    private Reply derived(JsonObject rule, Map<String, String> query) {
        String collection = rule.get("items").getAsString();
        Map<String, String> none = Collections.emptyMap();
        String list = find("GET", segments(collection), none) != null ? collection : collection + "/page";
        Reply all = get(list, none, find("GET", segments(list), none));
        List<JsonElement> items = new ArrayList<JsonElement>();
        if (all.data.isJsonArray()) for (JsonElement e : all.data.getAsJsonArray()) items.add(e);
        Map<String, String> asked = new LinkedHashMap<String, String>(query);
        if (rule.has("where")) for (Map.Entry<String, JsonElement> w : rule.getAsJsonObject("where").entrySet()) asked.put(w.getKey(), w.getValue().getAsString());
        List<String> in = new ArrayList<String>();
        for (JsonElement f : rule.has("in") ? single(rule.get("in")) : new JsonArray()) in.add(f.getAsString());
        if (!in.isEmpty()) asked.put("keywords", query.containsKey("keywords") ? query.get("keywords") : "");
        items = select(items, asked, in.isEmpty() ? TEXT_FIELDS : in);
        if (rule.has("like")) {
            String like = rule.get("like").getAsString();
            JsonObject self = null;
            for (JsonElement e : items) if (fieldEquals(e, "eid", like)) self = e.getAsJsonObject();
            List<JsonElement> kept = new ArrayList<JsonElement>();
            for (JsonElement e : items) {
                boolean shares = false;
                for (JsonElement by : rule.getAsJsonArray("by")) {
                    JsonElement f = self == null ? null : at(self, by.getAsString());
                    shares |= f != null && f.isJsonPrimitive() && fieldEquals(e, by.getAsString(), f.getAsString());
                }
                if (shares && !fieldEquals(e, "eid", like)) kept.add(e);
            }
            items = kept;
        }
        if (rule.has("groupBy")) {
            Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
            for (JsonElement e : items) {
                String key = String.valueOf(at(e, rule.get("groupBy").getAsString()));
                if (!groups.containsKey(key)) groups.put(key, new JsonArray());
                groups.get(key).add(e);
            }
            items = new ArrayList<JsonElement>();
            for (JsonArray group : groups.values()) {
                JsonObject first = group.get(0).getAsJsonObject().deepCopy();
                first.add("@items", group);
                first.addProperty("@count", group.size());
                items.add(fill(rule.get("each"), first, null));
            }
        }
        return paged(items, query, rule.has("as") ? rule.get("as").getAsString() : null);
    }

    /** The items of a collection: posted first, then the data lists at <collection> and <collection>/page. */
    private List<JsonElement> stored(String collection) {
        List<JsonElement> items = new ArrayList<JsonElement>(list(posted, collection));
        for (Route r : routes) {
            if (r.method.equals("GET") && r.value.isJsonArray() && (r.path.equals(collection) || r.path.equals(collection + "/page"))) {
                for (JsonElement e : r.value.getAsJsonArray()) items.add(e);
            }
        }
        return items;
    }

    /** The item /parent/{id} from the lists at /parent/page and /parent, or null. */
    private JsonObject findItem(String path) {
        int slash = path.lastIndexOf('/');
        if (slash <= 0) return null;
        String parent = path.substring(0, slash), id = path.substring(slash + 1);
        for (JsonElement e : changed(parent, withoutDeleted(parent, stored(parent)))) {
            if (fieldEquals(e, "eid", id) || fieldEquals(e, "id", id)) return copy(e).getAsJsonObject();
        }
        return null;
    }

    /**
     * Applies an "@updates" rule to every stored item of its collection that matches "where"; a
     * list of rules applies each, and answers the last state that one of them set.
     */
    private JsonElement update(JsonElement rules) {
        if (rules.isJsonArray()) {
            JsonElement state = JsonNull.INSTANCE;
            for (JsonElement rule : rules.getAsJsonArray()) {
                JsonElement s = update(rule);
                if (!s.isJsonNull()) state = s;
            }
            return state;
        }
        JsonObject rule = rules.getAsJsonObject();
        String collection = rule.get("items").getAsString();
        List<JsonElement> items = stored(collection);
        JsonObject where = rule.has("where") ? rule.getAsJsonObject("where") : new JsonObject();
        JsonObject set = rule.has("set") ? rule.getAsJsonObject("set") : new JsonObject();
        JsonObject count = rule.has("count") ? rule.getAsJsonObject("count") : new JsonObject();
        JsonElement state = JsonNull.INSTANCE;
        for (JsonElement e : changed(collection, items)) {
            JsonObject item = copy(e).getAsJsonObject();
            boolean match = item.has("eid");
            for (Map.Entry<String, JsonElement> w : where.entrySet()) {
                JsonElement f = at(item, w.getKey(), false);
                match &= f != null && f.isJsonPrimitive() && f.getAsString().equals(w.getValue().getAsString());
            }
            if (!match) continue;
            for (Map.Entry<String, JsonElement> f : set.entrySet()) {
                state = typed(f.getValue().getAsString());
                put(item, f.getKey(), state);
            }
            for (Map.Entry<String, JsonElement> f : count.entrySet()) {
                JsonElement old = at(item, f.getKey(), false);
                int n = old != null && old.isJsonPrimitive() ? old.getAsInt() : 0;
                put(item, f.getKey(), new JsonPrimitive(n + ("true".equals(f.getValue().getAsString()) ? 1 : -1)));
            }
            putData.put(collection + "/" + item.get("eid").getAsString(), item);
        }
        return state;
    }

    /** The items with the changes "@updates" made to them. */
    private List<JsonElement> changed(String collection, List<JsonElement> items) {
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonElement e : items) {
            JsonElement eid = e.isJsonObject() ? e.getAsJsonObject().get("eid") : null;
            JsonElement now = eid != null && eid.isJsonPrimitive() ? putData.get(collection + "/" + eid.getAsString()) : null;
            out.add(now != null ? now : e);
        }
        return out;
    }

    /** The field at a dotted path ("badges.praise_count"); with create, missing objects are made. */
    private static JsonElement at(JsonObject item, String dotted, boolean create) {
        JsonElement cur = item;
        for (String part : dotted.split("\\.")) {
            if (!cur.isJsonObject()) return null;
            JsonObject o = cur.getAsJsonObject();
            if (!o.has(part) || o.get(part).isJsonNull()) {
                if (!create) return null;
                o.add(part, new JsonObject());
            }
            cur = o.get(part);
        }
        return cur;
    }

    private static void put(JsonObject item, String dotted, JsonElement value) {
        int dot = dotted.lastIndexOf('.');
        JsonObject parent = dot < 0 ? item : at(item, dotted.substring(0, dot), true).getAsJsonObject();
        parent.add(dotted.substring(dot + 1), value);
    }

    private static JsonElement typed(String s) {
        if ("true".equals(s) || "false".equals(s)) return new JsonPrimitive(Boolean.valueOf(s));
        try { return new JsonPrimitive(Long.parseLong(s)); } catch (NumberFormatException e) { return new JsonPrimitive(s); }
    }

    /** Adds each default the item lacks, filled from it, in order; "a.b" only into an object a it has. */
    private void fillIn(JsonObject item, JsonObject defaults, JsonObject user) {
        for (Map.Entry<String, JsonElement> d : defaults.entrySet()) {
            String key = d.getKey();
            int dot = key.lastIndexOf('.');
            JsonElement parent = dot < 0 ? item : at(item, key.substring(0, dot), false);
            if (parent == null || !parent.isJsonObject() || parent.getAsJsonObject().has(key.substring(dot + 1))) continue;
            parent.getAsJsonObject().add(key.substring(dot + 1), fill(d.getValue(), item, user));
        }
    }

    /** The template with "{field}" filled from the item: a whole "{field}" string takes its value. */
    private JsonElement fill(JsonElement template, JsonObject item, JsonObject user) {
        if (template.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : template.getAsJsonObject().entrySet()) o.add(e.getKey(), fill(e.getValue(), item, user));
            return o;
        }
        if (template.isJsonPrimitive() && template.getAsJsonPrimitive().isString()) {
            String s = template.getAsString();
            if (s.matches("\\{[@\\w.:]+\\}")) {
                String f = s.substring(1, s.length() - 1);
                JsonElement v = f.startsWith("@name:") ? displayName(at(item, f.substring(6), false))
                        : f.equals("@user") ? user : f.startsWith("@user.") ? (user == null ? null : at(user, f.substring(6), false))
                        : at(item, f, false);
                return v != null ? copy(v) : JsonNull.INSTANCE;
            }
        }
        return template;
    }

    /** The display_name of the user with that uid: an account's, else any person's in the data. */
    JsonElement displayName(JsonElement uid) {
        if (uid == null || !uid.isJsonPrimitive()) return null;
        JsonObject account = accounts.user(uid.getAsString());
        if (account != null) return account.get("display_name");
        List<JsonElement> all = new ArrayList<JsonElement>();
        for (Route r : routes) all.add(r.value);
        for (LinkedList<JsonObject> l : posted.values()) all.addAll(l);
        for (JsonElement e : all) {
            JsonElement name = personName(e, uid.getAsString());
            if (name != null) return name;
        }
        return null;
    }

    private static JsonElement personName(JsonElement e, String uid) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) { JsonElement n = personName(x, uid); if (n != null) return n; }
        if (!e.isJsonObject()) return null;
        JsonObject o = e.getAsJsonObject();
        if (o.has("display_name") && o.get("uid") != null && uid.equals(o.get("uid").getAsString())) return o.get("display_name");
        for (Map.Entry<String, JsonElement> f : o.entrySet()) { JsonElement n = personName(f.getValue(), uid); if (n != null) return n; }
        return null;
    }

    private Match find(String method, String[] segs, Map<String, String> query) {
        List<Match> all = findAll(method, segs, query);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The routes that match, the most literal, then most specific query, first. */
    private List<Match> findAll(String method, String[] segs, Map<String, String> query) {
        List<Match> all = new ArrayList<Match>();
        for (Route r : routes) {
            Map<String, String> vars = r.match(method, segs, query);
            if (vars != null) all.add(new Match(r, vars));
        }
        Collections.sort(all, (a, b) -> b.route.score() - a.route.score());
        return all;
    }

    // ---------------------------------------------------------------- routes and replies

    private static final class Route {
        final String key, method, path;
        final String[] segs;
        final Map<String, String> query;
        final JsonElement value;
        final Handler handler;

        Route(String key, JsonElement value, Handler handler) {
            String k = key.trim();
            int sp = k.indexOf(' ');
            method = sp > 0 ? k.substring(0, sp).toUpperCase(Locale.ROOT) : "GET";
            k = sp > 0 ? k.substring(sp + 1).trim() : k;
            int q = k.indexOf('?');
            path = q >= 0 ? k.substring(0, q) : k;
            query = parseQuery(q >= 0 ? k.substring(q + 1) : null);
            segs = segments(path);
            this.key = method + " " + k;
            this.value = value;
            this.handler = handler;
        }

        /** The {names} this route binds for the request, or null if it does not match. */
        Map<String, String> match(String m, String[] s, Map<String, String> q) {
            if (!(method.equals(m) || method.equals("*")) || s.length != segs.length) return null;
            Map<String, String> vars = new LinkedHashMap<String, String>();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].startsWith("{") && segs[i].endsWith("}")) vars.put(segs[i].substring(1, segs[i].length() - 1), s[i]);
                else if (!segs[i].equals(s[i])) return null;
            }
            if (q != null) for (Map.Entry<String, String> e : query.entrySet()) if (!e.getValue().equals(q.get(e.getKey()))) return null;
            return vars;
        }

        int score() {
            int literal = 0;
            for (String s : segs) if (!s.startsWith("{")) literal++;
            return literal * 100 + query.size();
        }
    }

    private static final class Match {
        final Route route;
        final Map<String, String> vars;
        Match(Route route, Map<String, String> vars) { this.route = route; this.vars = vars; }

        /** A copy of the route's value with "{name}" in strings replaced by the matched segments. */
        JsonElement value() {
            String json = GSON.toJson(route.value);
            for (Map.Entry<String, String> v : vars.entrySet()) {
                String quoted = GSON.toJson(v.getValue());
                json = json.replace("{" + v.getKey() + "}", quoted.substring(1, quoted.length() - 1));
            }
            return GSON.fromJson(json, JsonElement.class);
        }
    }

    static final class Reply {
        final int code, total, status;
        final String label;
        final JsonElement data;
        Reply(int code, String label, JsonElement data, int total, int status) {
            this.code = code; this.label = label; this.data = data; this.total = total; this.status = status;
        }
        /** The items paged by the query's page (from 1) and size, with their number as totalItems. */
        static Reply paged(List<JsonElement> items, Map<String, String> query) {
            int total = items.size(), size = intOr(query.get("size"), total), page = Math.max(1, intOr(query.get("page"), 1));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) out.add(items.get(i));
            return new Reply(200, "success", out, total, 200);
        }
        static Reply ok(JsonElement data) {
            int total = data.isJsonArray() ? data.getAsJsonArray().size() : data.isJsonNull() ? 0 : 1;
            return new Reply(200, "success", data, total, 200);
        }
        /** ok(data), or the refusal that a data value {"@code": N, "@label": "..."} stands for. */
        static Reply answer(JsonElement data) {
            JsonElement code = data.isJsonObject() ? data.getAsJsonObject().get("@code") : null;
            JsonElement body = data.isJsonObject() ? data.getAsJsonObject().get("@body") : null;
            if (body != null) return new Reply(200, "success", body, -1, 200);
            if (code == null) return ok(data);
            JsonElement label = data.getAsJsonObject().get("@label");
            return new Reply(code.getAsInt(), label != null ? label.getAsString() : "", JsonNull.INSTANCE, 0, 200);
        }
        String json() {
            if (total < 0) return GSON.toJson(data);   // a "@body" answer: no envelope
            JsonObject o = new JsonObject();
            o.addProperty("ack", code == 200);
            o.addProperty("code", code);
            o.addProperty("copyright", "stand-in backend");
            o.addProperty("label", label);
            o.addProperty("version", "1");
            o.addProperty("timestamp", System.currentTimeMillis());
            o.addProperty("totalItems", total);
            o.add("data", data);
            return GSON.toJson(o);
        }
    }

    // ---------------------------------------------------------------- data files and helpers

    private void loadDataFiles() throws IOException {
        SortedSet<String> names = new TreeSet<String>();
        ClassLoader cl = BackendServer.class.getClassLoader();
        for (URL url : Collections.list(cl.getResources(DATA_DIR))) {
            if ("file".equals(url.getProtocol())) {
                try {
                    String[] files = new File(url.toURI()).list();
                    if (files != null) for (String f : files) if (f.endsWith(".json")) names.add(f);
                } catch (URISyntaxException e) { throw new IOException(e); }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries())) {
                    String e = entry.getName();
                    if (e.startsWith(DATA_DIR + "/") && e.endsWith(".json") && e.indexOf('/', DATA_DIR.length() + 1) < 0) {
                        names.add(e.substring(DATA_DIR.length() + 1));
                    }
                }
            }
        }
        for (String name : names) {
            InputStream in = BackendServer.class.getResourceAsStream("data/" + name);
            JsonObject file = GSON.fromJson(new String(readAll(in), "UTF-8"), JsonObject.class);
            for (Map.Entry<String, JsonElement> e : file.entrySet()) {
                JsonElement before = data(e.getKey());
                if (before != null && before.isJsonArray() && e.getValue().isJsonArray()) {
                    JsonArray joined = before.getAsJsonArray();
                    joined.addAll(e.getValue().getAsJsonArray());
                    data(e.getKey(), joined);
                } else {
                    data(e.getKey(), e.getValue());
                }
            }
        }
    }

    private static synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(0x4A90D9));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    private static String flagKey(String path) { return path.replaceFirst("/(true|false)$", ""); }

    private static <T> LinkedList<T> list(Map<String, LinkedList<T>> map, String key) {
        if (!map.containsKey(key)) map.put(key, new LinkedList<T>());
        return map.get(key);
    }

    private List<JsonElement> withoutDeleted(String collection, List<JsonElement> items) {
        Set<String> gone = deleted.get(collection);
        if (gone == null) return items;
        List<JsonElement> kept = new ArrayList<JsonElement>();
        for (JsonElement e : items) {
            JsonElement eid = e.isJsonObject() ? e.getAsJsonObject().get("eid") : null;
            if (eid == null || !eid.isJsonPrimitive() || !gone.contains(eid.getAsString())) kept.add(e);
        }
        return kept;
    }

    private static boolean anyHas(List<JsonElement> items, String field) {
        for (JsonElement e : items) if (at(e, field) != null) return true;
        return false;
    }

    /**
     * True if the item's (dotted) field is the value or one of its comma-joined values, or is an
     * array holding each of them.
     */
    private static boolean fieldEquals(JsonElement item, String field, String value) {
        JsonElement f = at(item, field);
        List<String> values = Arrays.asList(value.split(","));
        if (f == null) return false;
        if (f.isJsonPrimitive()) return values.contains(f.getAsString());
        Set<String> held = new HashSet<String>();
        if (f.isJsonArray()) for (JsonElement e : f.getAsJsonArray()) if (e.isJsonPrimitive()) held.add(e.getAsString());
        return f.isJsonArray() && held.containsAll(values);
    }

    /** The item's field at a dotted path, or null. */
    private static JsonElement at(JsonElement item, String dotted) {
        return item.isJsonObject() ? at(item.getAsJsonObject(), dotted, false) : null;
    }

    /** The array itself, or an array of that one element. */
    private static JsonArray single(JsonElement e) {
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject itemOf(JsonElement body) {
        if (body != null && body.isJsonObject()) {
            JsonElement d = body.getAsJsonObject().get("data");
            return d != null && d.isJsonObject() ? d.getAsJsonObject() : body.getAsJsonObject();
        }
        return new JsonObject();
    }

    private static JsonElement copy(JsonElement e) { return GSON.fromJson(GSON.toJson(e), JsonElement.class); }

    private static String[] segments(String path) {
        String p = path.replaceAll("/+$", "");
        return p.isEmpty() ? new String[0] : p.substring(1).split("/", -1);
    }

    private static int intOr(String s, int dflt) {
        try { return s == null ? dflt : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                      eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) { throw new AssertionError(e); }
        }
        return q;
    }

    /** JSON if it parses, a form body as an object of strings, else JsonNull. */
    private static JsonElement parseBody(byte[] bytes) throws IOException {
        String s = new String(bytes, "UTF-8").trim();
        if (s.isEmpty()) return JsonNull.INSTANCE;
        try {
            JsonElement e = GSON.fromJson(s, JsonElement.class);
            if (e != null && !e.isJsonPrimitive()) return e;
        } catch (JsonParseException ignored) { }
        if (s.contains("=")) return GSON.toJsonTree(parseQuery(s));
        return new JsonPrimitive(s);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
