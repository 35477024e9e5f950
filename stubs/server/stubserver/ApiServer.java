package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Valuer.*;

/**
 * Stand-in for the app's HTTP API on 127.0.0.1. Answers are computed from the request and data.json;
 * users, tokens, OTPs, orders, reports and searches live in memory for the life of the server.
 */
public final class ApiServer {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final Pattern PLATE = Pattern.compile("[A-Z]{2}[0-9]{1,2}[A-Z]{0,3}[0-9]{4}");
    private static final String[] PROFILE = {"first_name", "last_name", "phone", "address", "pincode", "state", "city", "gst_number"};

    private final HttpServer http;
    private final Valuer val;
    private final JsonObject d;
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Set<String> appTokens = new HashSet<>(), verifiedPhones = new HashSet<>(), pushTokens = new HashSet<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), orders = new LinkedHashMap<>(), reports = new LinkedHashMap<>(),
            quotes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>(), otps = new HashMap<>();
    private final Map<String, Integer> valuationsByDevice = new HashMap<>();
    private final List<JsonObject> searches = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private long seq = 2000;
    private String lastOrder;
    private int updateRequired;
    private String updateMessage = "";

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubserver/data.json")) {
            val = new Valuer(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        d = val.d;
        for (JsonElement e : d.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("id", "" + (users.size() + 1));
            users.put(str(u, "email").toLowerCase(Locale.ROOT), u);
        }
        for (JsonElement e : d.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            orders.put(str(o, "id"), o);
            search(o.getAsJsonObject("p"), "category", LocalDateTime.parse(str(o, "at")).toInstant(ZoneOffset.UTC).toEpochMilli());
        }
        for (JsonElement e : d.getAsJsonArray("basic_reports")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            reports.put(str(r, "id"), r);
            search(r.getAsJsonObject("p"), "category_id", r.get("at").getAsLong() * 1000);
        }
        vehicleRoutes();
        accountRoutes();
        otherRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    /** The only way an order becomes paid. */
    public synchronized void markPaid(String orderId) {
        if (!orders.containsKey(orderId)) throw new IllegalArgumentException("No order " + orderId);
        orders.get(orderId).addProperty("paid", true);
    }

    /** The OTP last issued to this phone number or e-mail (what the SMS or mail would carry), or null. */
    public synchronized String otpFor(String phoneOrEmail) { return otps.get(phoneOrEmail.toLowerCase(Locale.ROOT)); }

    /** Id of the order the payment page created last, or null. */
    public synchronized String lastOrderId() { return lastOrder; }

    /** The fields of every call to this path so far, oldest first. */
    public synchronized List<Map<String, String>> received(String path) { return new ArrayList<>(received.getOrDefault(path, new ArrayList<>())); }

    /** What /app_info_for_apps answers from now on: 0 no update, 1 forced, 2 optional (declining quits), with this message. */
    public synchronized void appUpdate(int required, String message) { updateRequired = required; updateMessage = message; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        System.out.println("API stand-in listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    // ---- HTTP plumbing

    private static final class Req {
        String method, path, host, file;
        final Map<String, String> p = new LinkedHashMap<>();
        String s(String k) { return Valuer.s(p, k); }
        boolean has(String k) { return p.containsKey(k); }
    }

    private static final class Raw {
        final int status;
        final String type, location;
        final byte[] body;
        Raw(int status, String type, byte[] body, String location) {
            this.status = status; this.type = type; this.body = body; this.location = location;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = read(ex);
            synchronized (this) {
                received.computeIfAbsent(r.path, k -> new ArrayList<>()).add(r.p);
                out = authorised(ex, r) ? route(r) : new Raw(403, "text/plain", new byte[0], null);
            }
        } catch (Fail f) {
            out = fail(f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = fail("Something went wrong: " + e);
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", new Gson().toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8), null);
        ex.getResponseHeaders().set("Content-Type", raw.type);
        if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) ex.getResponseBody().write(raw.body);
        ex.close();
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String h = ex.getRequestHeaders().getFirst("Host"), ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        r.host = "http://" + (h == null ? "127.0.0.1" : h);
        parse(r.p, ex.getRequestURI().getRawQuery());
        byte[] b = ex.getRequestBody().readAllBytes();
        if (ct.startsWith("multipart/")) {
            String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(b, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int i = part.indexOf("\r\n\r\n");
                if (i > 0 && part.substring(0, i).contains("name=\"file\"")) r.file = part.substring(i + 4, Math.max(i + 4, part.length() - 2));
            }
        } else parse(r.p, new String(b, StandardCharsets.UTF_8));
        return r;
    }

    private static void parse(Map<String, String> m, String q) {
        if (q != null)
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** App calls carry the app token in "obvheader"; a missing or unknown one gets HTTP 403, and the app then fetches one. */
    private boolean authorised(HttpExchange ex, Req r) {
        return r.path.matches(".*generate_app_token|/v6/locations|/color_auth|/license_auth|/payment|/(img|push|reports|invoices)/.*|/thank-you.*")
                || r.has("isWebView") || r.has("rowId") || appTokens.contains(String.valueOf(ex.getRequestHeaders().getFirst("obvheader")));
    }

    private Object route(Req r) {
        Function<Req, Object> h = routes.get(r.path);
        if (h != null) return h.apply(r);
        if (r.path.startsWith("/thank-you")) {
            JsonObject o = orders.get(r.s("order_id"));
            return o != null && o.get("paid").getAsBoolean() ? html("Payment received", "<p>Order #" + str(o, "id") + " is paid. Your report is being prepared.</p>", null)
                    : html("Payment pending", "<p>No payment has been received for this order.</p>", null);
        }
        if (r.path.startsWith("/img/")) return new Raw(200, "image/png", PNG, null);
        // a push message's picture, served as bytes of no declared image type (as a CDN may)
        if (r.path.startsWith("/push/")) return new Raw(200, "application/octet-stream", PNG, null);
        if (r.path.startsWith("/reports/") || r.path.startsWith("/invoices/")) return pdf(r);
        if (r.has("isWebView")) return payment(r);
        if (r.has("rowId") && r.has("userAction")) return o("status", "success");
        throw new Fail("Unknown endpoint " + r.path);
    }

    private void on(String path, Function<Req, Object> h) { routes.put(path, h); }

    static JsonObject ok(Object data) { return o("code", "success", "data", data); }

    static JsonObject fail(String errors) { return o("code", "failed", "errors", errors); }

    static void check(boolean ok, String error) { if (!ok) throw new Fail(error); }

    private static String token() { return UUID.randomUUID().toString().replace("-", ""); }

    private static Raw html(String title, String body, String refresh) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + (refresh == null ? "" : "<meta http-equiv=\"refresh\" content=\"5;url=" + refresh + "\">")
                + "</head><body><h2>" + title + "</h2>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    private static int limit(Req r) { return r.s("limit").isEmpty() ? 4 : (int) num(r.s("limit"), "limit"); }

    // ---- vehicles, phones, valuations

    private void vehicleRoutes() {
        on("/generate_app_token", r -> {
            String t = token();
            appTokens.add(t);
            return ok(o("token", t));
        });
        on("/account/generate_app_token", routes.get("/generate_app_token"));
        on("/category", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                String img = r.host + "/img/category-" + str(c, "id");
                if (val.hasFeature(c, r.s("feature")))
                    a.add(o("id", c.get("id"), "category_name", c.get("name"), "kms_label", c.get("kms_label"), "img", img + ".png", "img_active", img + "-active.png"));
            }
            return ok(a);
        });
        on("/mmyt", this::mmyt);
        on("/mmt_new", r -> {
            String cat = r.s("category_id");
            if (!val.hasFeature(val.category(cat), r.s("feature"))) return ok(new JsonArray());
            if (r.s("type").equals("make")) return ok(val.makes(cat, true));
            if (r.s("type").equals("model")) return ok(val.models(cat, r.s("make"), true));
            JsonObject v = val.vehicle(cat, r.s("make"), r.s("model"));
            check(sold(v), r.s("model") + " is no longer sold new");
            return ok(trims(v));
        });
        on("/mmyt/product_id", r -> {
            JsonObject v = val.vehicle(r.s("category_id"), r.s("make"), r.s("model"));
            if (!r.s("year").isEmpty()) val.checkYear(v, r.s("year"));
            int t = trims(v).indexOf(need(v.getAsJsonObject("t"), r.s("trim"), "trim"));
            return ok(List.of("" + (10000 + val.vehicles(null).indexOf(v) * 100 + t)));
        });
        on("/get-trim-year", this::trimYear);
        on("/getproduct_title", this::products);
        on("/getSimilarSeach", r -> {
            JsonObject v = val.vehicle(null, r.s("make"), r.s("model"));
            String year = r.s("year").isEmpty() ? "" + val.to(v) : r.s("year");
            JsonArray a = new JsonArray();
            for (String t : trims(v)) a.add(arr(List.of(str(v, "make"), str(v, "model"), year, t)));
            for (String y : val.years(v)) if (!y.equals(year) && a.size() < 8) a.add(arr(List.of(str(v, "make"), str(v, "model"), y, trims(v).get(0))));
            return ok(a);
        });
        on("/color_auth", this::colorAuth);
        on("/license_auth", r -> {
            String text = photoText(r.file).toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
            for (String reg : d.getAsJsonObject("registrations").keySet()) if (text.contains(reg)) return o("code", "success", "data", reg);
            Matcher m = PLATE.matcher(text);
            return o("code", "failed", "data", "", "errors", m.find() ? "No vehicle is registered with number " + m.group() : "The number plate could not be read");
        });
        on("/getprice", this::getPrice);
        on("/mobile_price", r -> {
            JsonObject v = val.mobileObv(r.p, r.host);
            count(r, v, r.method.equals("GET"));
            return ok(withReport(r, v, "1".equals(r.s("download"))));
        });
        on("/refine-condition", r -> {
            JsonArray a = new JsonArray();
            if (!r.s("category_id").equals("6"))
                for (JsonElement f : val.category(r.s("category_id")).getAsJsonArray("factors")) a.add(o("factor", f, "value", "good"));
            return ok(a);
        });
        on("/future-price", r -> ok(val.future(resultVeh(r, true), r.s("future_year"), r.s("future_kms"))));
        on("/OBVYearList", r -> {
            int from = Math.max(val.year, r.s("year").isEmpty() ? val.year : (int) num(r.s("year"), "year"));
            List<String> l = new ArrayList<>();
            for (int i = 1; i <= (r.s("times").isEmpty() ? 5 : num(r.s("times"), "times")); i++) l.add("" + (from + i));
            return ok(o("yearList", l));
        });
        on("/get_ten_year", r -> {
            Veh x = resultVeh(r, true);
            long k = r.s("future_kms").isEmpty() ? x.cat.get("kpy").getAsLong() : num(r.s("future_kms"), "kms per year");
            JsonArray a = new JsonArray();
            for (int n = 1; n <= 10; n++) {
                double g = x.value(x.age + n, x.kms + (double) k * n, false);
                JsonObject good = bands(g, false).getAsJsonObject("Good");
                a.add(o("year", "" + (val.year + n), "kms_driven_per_year", k, "range_from", good.get("range_from"), "range_to", good.get("range_to"),
                        "obv_price", "" + round(g * MID[1])));
            }
            return ok(o("future_year_price", a));
        });
        on("/lease-price", r -> ok(val.lease(resultVeh(r, true), r.s("expected_months"), r.s("expected_kms_driven"))));
        on("/exchange_price_new", r -> ok(val.exchange(r.p, "current[category]", "current[", "location", r.host)));
        on("/mobile_data", r -> {
            if (r.has("make")) return ok(o("models", val.phones().getAsJsonObject(need(val.phones(), r.s("make"), "make")).keySet(), "age", val.phoneAges()));
            JsonArray a = new JsonArray();
            for (String m : val.phones().keySet()) a.add(o("name", m, "selectable", true));
            return ok(o("makes", a));
        });
        on("/report_contents", r -> {
            JsonObject c = val.category(r.s("category")), v = val.vehicle(r.s("category"), r.s("make"), r.s("model"));
            if (!r.s("year").isEmpty()) val.checkYear(v, r.s("year"));
            JsonArray a = new JsonArray();
            for (String[] item : new String[][]{{"Price in every condition", "used"}, {"Future value", "future"}, {"Lease and residual value", "lease"},
                    {"Exchange value", "exchange"}, {"On-road price breakup", sold(v) ? "" : "-"}, {"Salvage and scrap value", ""}})
                a.add(o("name", item[0], "is_avail", val.hasFeature(c, item[1]) ? "1" : "0"));
            return ok(a);
        });
        on("/instacash/quotation", r -> {
            Map<String, String> p = new HashMap<>(r.p);
            p.put("transaction_type", "s");
            p.put("customer_type", "dealer");
            JsonObject v = val.mobileObv(p, r.host);
            String id = "Q" + ++seq;
            quotes.put(id, o("make", v.get("make"), "model", v.get("model"), "price", v.get("range_from")));
            // a pickup is offered only for a phone scanned on this device
            boolean scanned = p.keySet().stream().anyMatch(k -> k.startsWith("scanned_parameters["));
            return ok(o("price", v.get("range_from"), "quotationId", id, "sell_now", scanned ? 1 : 0));
        });
        on("/instacash/lead", r -> {
            JsonObject q = quotes.get(r.s("quotationId"));
            check(q != null, "Quotation not found, please check the price again");
            check(!r.s("name").isEmpty() && email(r.s("email")) && phone(r.s("mobile")), "Please enter a valid name, email and mobile number");
            pincode(r.s("pincode"));
            // Nothing is booked or stored here: after the checks, the answer is only text built
            // from the stored quotation.
            return ok("Pickup booked for your " + str(q, "make") + " " + str(q, "model") + " at ₹" + inr(q.get("price").getAsLong())
                    + " (quotation " + r.s("quotationId") + "). We will call you on " + r.s("mobile") + ".");
        });
        on("/blocksbysearch", r -> {
            List<JsonObject> recent = new ArrayList<>();
            for (JsonObject v : val.vehicles("1")) if (sold(v)) recent.add(0, v);
            JsonArray ra = new JsonArray();
            for (JsonObject v : recent.subList(0, Math.min(limit(r), recent.size())))
                ra.add(o("category_id", "1", "make", v.get("make"), "model", v.get("model"), "trim", trims(v).get(0), "year", "" + val.year,
                        "photo", "/img/" + slug(str(v, "make") + " " + str(v, "model")) + ".png", "make_photo", "/img/" + slug(str(v, "make")) + ".png"));
            return ok(o("topSearchData", top(null, 0, limit(r), false, r.host), "modelSearchData",
                    top(null, System.currentTimeMillis() - 86400000L, limit(r), true, r.host), "recentAdd", ra));
        });
        on("/blocksbylocationsearch", r -> ok(o("searchByLocation", top(str(val.city(r.s("city")), "name"), 0, limit(r), false, r.host))));
    }

    private Object mmyt(Req r) {
        String cat = r.s("category_id");
        val.category(cat);
        if (!r.has("make")) {
            JsonArray a = new JsonArray();
            for (String m : val.makes(cat, false)) {
                boolean used = false;
                for (JsonObject v : val.vehicles(cat)) used |= same(str(v, "make"), m) && val.from(v) < val.year;
                a.add(o("name", m, "selectable", used));
            }
            return ok(a);
        }
        if (!r.has("model")) return ok(val.models(cat, r.s("make"), false));
        JsonObject v = val.vehicle(cat, r.s("make"), r.s("model"));
        if (!r.has("year")) return ok(val.years(v));
        if (r.s("year").isEmpty()) return ok(trims(v)); // a new vehicle's result screen asks with no year
        val.checkYear(v, r.s("year"));
        return ok(trims(v));
    }

    /** The vehicle of a result screen's parameter map (used unless it says new). */
    private Veh resultVeh(Req r, boolean extras) {
        boolean asNew = "new".equalsIgnoreCase(r.s("car_condition")) || r.s("year").isEmpty();
        return val.veh(r.s("category_id"), r.s("make"), r.s("model"), r.s("trim"), asNew ? null : r.s("year"), r.s("kms_driven"), r.s("city"),
                r.s("transaction_type"), r.s("customer_type"), extras ? r.p : null);
    }

    /** One path, three answers: salvage (bare price), silent refine (bare OBVDataModel), else the envelope. */
    private Object getPrice(Req r) {
        if (r.has("salvage_condition"))
            return o("code", "success", "salvage_price", inr(val.salvage(resultVeh(r, false), r.s("accident"), r.s("salvage_condition"))));
        String feature = !r.s("feature").isEmpty() ? r.s("feature") : "new".equalsIgnoreCase(r.s("car_condition")) ? "new" : "used";
        JsonObject v = "1".equals(r.s("is_mobile")) ? val.mobileObv(r.p, r.host) : val.vehicleObv(r.p, feature, r.host);
        if ("1".equals(r.s("refine")) && "0".equals(r.s("download")) && !r.has("get_image")) return merge(v, o("code", "success"));
        count(r, v, r.has("get_default"));
        return ok(withReport(r, v, "1".equals(r.s("download"))));
    }

    /** Logs a valuation for the home blocks and fills the per-device count. */
    private void count(Req r, JsonObject v, boolean log) {
        int n = valuationsByDevice.getOrDefault(r.s("imei"), 0);
        if (log) {
            search(v, "category_id", 0);
            valuationsByDevice.put(r.s("imei"), n + 1);
        }
        v.addProperty("mat_count", "" + n);
    }

    private JsonObject withReport(Req r, JsonObject v, boolean download) {
        if (!download) return v;
        String id = newReport(r.s("email"), v, null);
        return merge(v, o("obv_report", r.host + "/reports/" + id + ".pdf", "obv_image", r.host + "/img/report-" + id + ".png", "obv_report_id", id));
    }

    private String newReport(String mail, JsonObject v, String title) {
        String id = "" + ++seq;
        reports.put(id, o("id", id, "email", mail, "at", System.currentTimeMillis() / 1000, "title", title, "data", v.deepCopy()));
        return id;
    }

    private JsonObject reportParams(JsonObject rep, String host) {
        if (!rep.has("data")) rep.add("data", val.vehicleObv(map(rep.getAsJsonObject("p")), "used", host));
        return rep.getAsJsonObject("data");
    }

    private static Map<String, String> map(JsonObject o) {
        Map<String, String> m = new HashMap<>();
        o.entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
        return m;
    }

    private void search(JsonObject v, String catKey, long at) {
        if (!v.has("make") || !v.has(catKey)) return;
        String city = v.has("city") ? str(v, "city") : "";
        try {
            city = str(val.city(city), "name");
        } catch (Fail f) {
            // phones are priced in any city; such a city is logged as sent
        }
        searches.add(o("category_id", v.get(catKey), "make", v.get("make"), "model", v.get("model"), "trim", v.get("trim"), "year", v.get("year"),
                "city", city, "is_mobile", v.get("is_mobile"), "age_name", v.get("age_name"), "t", at == 0 ? System.currentTimeMillis() : at));
    }

    /** Most valued vehicles (by trim, or by model when trending), optionally in one city or since a time. */
    private JsonArray top(String city, long since, int limit, boolean byModel, String host) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (int i = searches.size() - 1; i >= 0; i--) {
            JsonObject s = searches.get(i);
            if (city != null && !city.equals(str(s, "city")) || s.get("t").getAsLong() < since) continue;
            String k = str(s, "make") + "|" + str(s, "model") + (byModel || !s.has("trim") ? "" : "|" + str(s, "trim"));
            JsonObject g = groups.computeIfAbsent(k, x -> merge(s.deepCopy(), o("total", 0)));
            g.addProperty("total", g.get("total").getAsInt() + 1);
        }
        List<JsonObject> l = new ArrayList<>(groups.values());
        l.sort((a, b) -> b.get("total").getAsInt() - a.get("total").getAsInt());
        JsonArray a = new JsonArray();
        for (JsonObject g : l.subList(0, Math.min(limit, l.size()))) {
            String prefix = byModel ? host : "";
            g.remove("t");
            a.add(merge(g, o("total", "" + g.get("total").getAsInt(), "photo", prefix + "/img/" + slug(str(g, "make") + " " + str(g, "model")) + ".png",
                    "make_photo", prefix + "/img/" + slug(str(g, "make")) + ".png")));
        }
        return a;
    }

    private static JsonObject merge(JsonObject a, JsonObject b) {
        b.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
        return a;
    }

    private Object trimYear(Req r) {
        JsonObject v;
        String year = null, trim = null;
        if (r.s("action").equals("vehicle_plate")) {
            JsonArray reg = d.getAsJsonObject("registrations").getAsJsonArray(r.s("vehicle_data[data]").toUpperCase(Locale.ROOT));
            check(reg != null, "No vehicle is registered with number " + r.s("vehicle_data[data]"));
            v = val.vehicle(reg.get(0).getAsString(), reg.get(1).getAsString(), reg.get(2).getAsString());
            year = reg.get(3).getAsString();
            trim = reg.get(4).getAsString();
        } else {
            check(r.s("action").equals("vehicle_image"), "Unknown action " + r.s("action"));
            v = val.vehicle(r.s("vehicle_data[category_id]"), r.s("vehicle_data[make]"), r.s("vehicle_data[model]"));
        }
        JsonObject cat = val.category(str(v, "c"));
        check(val.hasFeature(cat, r.s("feature")), str(cat, "name") + " is not available for " + r.s("feature") + " price");
        boolean asNew = "new".equalsIgnoreCase(r.s("car_condition"));
        check(!asNew || sold(v), str(v, "model") + " is no longer sold new");
        List<String> years = asNew ? List.of() : val.years(v), trims = trims(v);
        return ok(o("category_id", v.get("c"), "make", v.get("make"), "model", v.get("model"), "yearList", years,
                "default_year", asNew ? "" : year != null ? year : years.get(0), "trimList", trims,
                "default_trim", trim != null ? trim : trims.get(0), "photo", photo(r.host, v)));
    }

    private Object products(Req r) {
        String[] words = r.s("product_name").toLowerCase(Locale.ROOT).split("\\s+");
        boolean asNew = "new".equalsIgnoreCase(r.s("car_condition"));
        JsonArray a = new JsonArray();
        for (JsonObject v : val.vehicles(r.s("category_id"))) {
            if (!val.hasFeature(val.category(str(v, "c")), r.s("feature")) || asNew && !sold(v)) continue;
            String year = asNew ? "" : "" + val.to(v);
            for (String w : words)
                if (!asNew && w.matches("\\d{4}") && Integer.parseInt(w) >= val.from(v) && Integer.parseInt(w) <= val.to(v)) year = w;
            for (String t : trims(v)) {
                String title = (year + " " + str(v, "make") + " " + str(v, "model") + " " + t).trim();
                boolean all = words.length > 0 && !words[0].isEmpty();
                for (String w : words) all &= title.toLowerCase(Locale.ROOT).contains(w);
                if (all && a.size() < 10)
                    a.add(o("product_title", title, "category_id", v.get("c"), "make", v.get("make"), "model", v.get("model"), "year", year, "trim", t));
            }
        }
        return ok(a);
    }

    /**
     * What an uploaded photo shows: its bytes as text and, when it is an image, the text of its stripe code (one 8 px
     * stripe per bit, dark = 1, read along the middle row), which survives the app re-encoding the photo as a JPEG.
     */
    private static String photoText(String file) {
        if (file == null) return "";
        StringBuilder text = new StringBuilder(file).append(' ');
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(file.getBytes(StandardCharsets.ISO_8859_1)));
            for (int i = 0, c = 0; img != null && i * 8 + 4 < img.getWidth(); i++) {
                int rgb = img.getRGB(i * 8 + 4, img.getHeight() / 2);
                c = c << 1 | ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255) < 384 ? 1 : 0);
                if (i % 8 == 7) {
                    text.append((char) c);
                    c = 0;
                }
            }
        } catch (IOException e) {
            // not an image: its bytes are all it shows
        }
        return text.toString();
    }

    /** Recognises a vehicle whose model name (preferably with its make) appears in the uploaded bytes. */
    private Object colorAuth(Req r) {
        String text = photoText(r.file).toLowerCase(Locale.ROOT);
        JsonObject best = null;
        int bestScore = 0;
        for (JsonObject v : val.vehicles(null)) {
            String m = str(v, "model").toLowerCase(Locale.ROOT);
            int score = !text.contains(m) ? 0 : m.length() + (text.contains(str(v, "make").toLowerCase(Locale.ROOT)) ? 100 : 0);
            if (score > bestScore) {
                best = v;
                bestScore = score;
            }
        }
        if (best == null) return fail("We could not recognise the vehicle, please try another photo");
        String color = "";
        for (String c : new String[]{"white", "black", "silver", "grey", "red", "blue"}) if (color.isEmpty() && text.contains(c)) color = c;
        return o("code", "success", "category_id", best.get("c"), "make", best.get("make"), "model", best.get("model"), "color", color);
    }

    // ---- users, OTPs, orders, reports

    private void accountRoutes() {
        on("/user_info", r -> {
            // the phone is optional, as in the app's form
            check(!r.s("name").isEmpty() && email(r.s("email")) && (r.s("phone").isEmpty() || phone(r.s("phone"))),
                    "Please enter a valid name, email and mobile number");
            JsonObject u = user(r.s("email"));
            if (!u.has("first_name")) u.addProperty("first_name", r.s("name"));
            if (!u.has("city")) u.addProperty("city", r.s("city"));
            if (!r.s("phone").isEmpty()) u.addProperty("phone", r.s("phone"));
            return ok(o("is_premium_user", premium(u), "otp_verified", verifiedPhones.contains(r.s("phone")) ? 1 : 0, "email", r.s("email"),
                    "phone", r.s("phone"), "msg", "Thank you " + r.s("name") + ", your details are saved"));
        });
        on("/social/login", r -> {
            check(!r.s("id").isEmpty() && !r.s("access_token").isEmpty() && email(r.s("email")), "Social login failed, please try again");
            JsonObject u = user(r.s("email"));
            for (String k : new String[]{"first_name", "last_name", "city"}) if (!u.has(k)) u.addProperty(k, r.s(k));
            return ok(login(u, "Welcome " + str(u, "first_name")));
        });
        on("/account/premium-user", r -> {
            check(email(r.s("email")), "Please enter a valid email");
            JsonObject u = users.get(r.s("email").toLowerCase(Locale.ROOT));
            return ok(o("is_premium_user", u == null ? "0" : premium(u), "email", r.s("email")));
        });
        on("/account/login", r -> {
            JsonObject u = users.get(r.s("email").toLowerCase(Locale.ROOT));
            check(u != null && u.has("password") && str(u, "password").equals(r.s("password")), "Wrong email or password");
            return ok(login(u, "Welcome back " + str(u, "first_name")));
        });
        on("/account/reset-password", r -> {
            check(users.containsKey(r.s("email").toLowerCase(Locale.ROOT)), "No account found for " + r.s("email"));
            // No mail leaves this server: the route only checks that the account exists, yet its
            // answer says a link was sent.
            return ok("A link to reset your password has been sent to " + r.s("email"));
        });
        on("/account/check-token", r -> ok(o("is_expire", sessions.containsKey(r.s("obv_token")) ? "0" : "1")));
        on("/account/update-profile", r -> {
            JsonObject u = session(r.s("obv_token"));
            for (String k : PROFILE) if (r.has(k)) u.addProperty(k, r.s(k));
            return ok(login(u, "Your profile has been updated"));
        });
        on("/get_otp", r -> {
            if (r.has("phone")) {
                check(phone(r.s("phone")), "Please enter a valid 10 digit mobile number");
                if (!verifiedPhones.contains(r.s("phone"))) issueOtp(r.s("phone"));
                return ok(o("otp_verified", verifiedPhones.contains(r.s("phone")) ? 1 : 0));
            }
            check(email(r.s("email")), "Please enter a valid email");
            issueOtp(r.s("email"));
            return ok("OTP sent to " + r.s("email"));
        });
        on("/otp_verify_lead", r -> {
            checkOtp(r.s("phone"), r.s("otp"));
            verifiedPhones.add(r.s("phone"));
            return ok(o("otp_verified", 1));
        });
        on("/otp_verify", r -> {
            check(!r.s("first_name").isEmpty() && phone(r.s("phone")), "Please enter your name and a valid mobile number");
            check(r.s("password").length() >= 6 && r.s("password").equals(r.s("confirm_password")), "Passwords must match and have at least 6 characters");
            checkOtp(r.s("email"), r.s("otp"));
            JsonObject u = user(r.s("email"));
            for (String k : PROFILE) u.addProperty(k, r.s(k));
            u.addProperty("password", r.s("password"));
            u.addProperty("premium", 1);
            return ok(login(u, "Your account has been created"));
        });
        on("/account/premium-report", r -> {
            if (!sessions.containsKey(r.s("obv_token"))) return o("code", "failed", "error_code", "5643", "errors", "Your session has expired, please login again");
            JsonArray a = new JsonArray();
            for (JsonObject o : orders.values())
                if (str(o, "email").equalsIgnoreCase(sessions.get(r.s("obv_token"))) && o.get("paid").getAsBoolean()) {
                    JsonObject p = o.getAsJsonObject("p");
                    JsonObject v = o("id", o.get("id"), "created_at", str(o, "at") + ".000000Z", "location", p.get("city"),
                            "pdf_path", r.host + "/reports/P" + str(o, "id") + ".pdf", "category_id", p.get("category"));
                    for (String k : new String[]{"make", "model", "trim", "year", "kms_driven", "city", "condition", "transaction_type", "customer_type"})
                        put(v, k, p.get(k));
                    a.add(v);
                }
            return ok(a);
        });
        on("/premium-report/get", r -> {
            JsonObject u = session(r.s("obv_token")), o = orders.get(r.s("order_id"));
            check(o != null && str(o, "email").equalsIgnoreCase(str(u, "email")), "Order " + r.s("order_id") + " not found");
            check(o.get("paid").getAsBoolean(), "Payment for order #" + r.s("order_id") + " has not been received yet");
            return ok(o("pdf", r.host + "/reports/P" + r.s("order_id") + ".pdf"));
        });
        on("/payment", this::payment);
        on("/order/check-status", r -> {
            JsonObject o = orders.get(r.s("order_id"));
            check(o != null && str(o, "email").equalsIgnoreCase(r.s("email")), "No order " + r.s("order_id") + " found for " + r.s("email"));
            check(!r.s("reason").isEmpty(), "Please select a reason");
            return ok(o("msg", "Your concern about order #" + str(o, "id") + " (" + (o.get("paid").getAsBoolean() ? "paid" : "payment pending")
                    + ") is registered with reference C" + ++seq + ". We will reply to " + r.s("email") + "."));
        });
        on("/reports/basic", r -> {
            check(email(r.s("email")), "Please enter a valid email");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject rep : reports.values()) if (str(rep, "email").equalsIgnoreCase(r.s("email"))) mine.add(0, rep);
            int page = r.s("page").isEmpty() ? 1 : (int) num(r.s("page"), "page");
            JsonArray a = new JsonArray();
            for (int i = Math.max(0, (page - 1) * 10); i < Math.min(mine.size(), page * 10); i++)
                a.add(o("id", mine.get(i).get("id"), "created_at", "" + mine.get(i).get("at").getAsLong(), "params", reportParams(mine.get(i), r.host)));
            return ok(o("page", page, "no_of_records", a.size(), "total_records", mine.size(), "total_pages", (mine.size() + 9) / 10, "reports", a));
        });
        on("/basic-reports-download", r -> {
            check(reports.containsKey(r.s("id")), "Report not found");
            return ok(r.host + "/reports/" + r.s("id") + ".pdf");
        });
    }

    private static boolean email(String s) { return s.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}"); }

    private static boolean phone(String s) { return s.matches("[6-9][0-9]{9}"); }

    private static String premium(JsonObject u) { return u.get("premium").getAsInt() == 1 ? "1" : "0"; }

    private JsonObject user(String mail) {
        return users.computeIfAbsent(mail.toLowerCase(Locale.ROOT), k -> o("email", mail, "premium", 0, "id", "" + (users.size() + 1)));
    }

    private JsonObject session(String token) {
        check(sessions.containsKey(token), "Your session has expired, please login again");
        return users.get(sessions.get(token).toLowerCase(Locale.ROOT));
    }

    private JsonObject login(JsonObject u, String msg) {
        String t = null;
        for (Map.Entry<String, String> e : sessions.entrySet()) if (e.getValue().equalsIgnoreCase(str(u, "email"))) t = e.getKey();
        if (t == null) sessions.put(t = token(), str(u, "email"));
        JsonObject v = o("obv_token", t, "msg", msg, "is_premium_user", premium(u), "otp_verified", u.has("phone") && verifiedPhones.contains(str(u, "phone")) ? 1 : 0,
                "id", u.get("id"), "email", u.get("email"));
        for (String k : PROFILE) v.addProperty(k, u.has(k) ? str(u, k) : "");
        return v;
    }

    /**
     * The code is only kept in otps and never sent by SMS or mail, so a caller has to read it
     * through otpFor.
     */
    private void issueOtp(String to) { otps.put(to.toLowerCase(Locale.ROOT), String.format("%06d", rnd.nextInt(1000000))); }

    private void checkOtp(String to, String otp) {
        check(!otp.isEmpty() && otp.equals(otps.get(to.toLowerCase(Locale.ROOT))), "Invalid OTP, please try again");
        otps.remove(to.toLowerCase(Locale.ROOT));
    }

    /** The WebView's payment page: creates the order from the posted form; unpaid until {@link #markPaid}, then redirects to thank-you. */
    private Object payment(Req r) {
        String id = r.s("order_id");
        JsonObject o = orders.get(id);
        if (o == null) {
            if (r.s("make").isEmpty() || r.s("model").isEmpty()) return html("Payment", "<p>No order details received.</p>", null);
            String mail = sessions.getOrDefault(r.s("obv_token"), r.s("email"));
            if (!email(mail)) return html("Payment", "<p>Please login to buy the premium report.</p>", null);
            JsonObject p = new JsonObject();
            r.p.forEach(p::addProperty);
            for (String k : new String[]{"isWebView", "obv_token", "token"}) p.remove(k);
            // No payment is taken here: a new order starts with "paid" false, and only markPaid
            // sets it to true.
            orders.put(id = lastOrder = "" + ++seq, o = o("id", id, "email", mail, "paid", false, "at", LocalDateTime.now(ZoneOffset.UTC).withNano(0).toString(), "p", p));
        }
        if (o.get("paid").getAsBoolean())
            return new Raw(302, "text/html", new byte[0], r.host + "/thank-you?order_id=" + id + "&invoice_path=/invoices/" + id + ".pdf");
        JsonObject p = o.getAsJsonObject("p");
        String what = (str(p, "make") + " " + str(p, "model") + " " + Valuer.s(map(p), "trim")).replace("&", "&amp;").replace("<", "&lt;");
        return html("Payment pending", "<p>Premium report for " + what + "</p><p>Order #" + id + ": <b>unpaid</b>. We have not received your payment yet.</p>",
                r.host + r.path + "?isWebView=1&order_id=" + id);
    }

    /** Reports, premium reports (P&lt;order&gt;) and invoices as one-page PDFs written from the stored or recomputed valuation. */
    private Object pdf(Req r) {
        String name = r.path.replaceAll(".*/|\\.pdf$", "");
        boolean invoice = r.path.startsWith("/invoices/");
        List<String> lines = new ArrayList<>();
        JsonObject v = null;
        if (invoice || name.startsWith("P")) {
            JsonObject o = orders.get(name.replace("P", ""));
            check(o != null && o.get("paid").getAsBoolean(), "Report not found");
            Map<String, String> p = map(o.getAsJsonObject("p"));
            p.put("category_id", Valuer.s(p, "category"));
            lines.add((invoice ? "Invoice" : "Premium report") + " for order #" + str(o, "id") + ", " + str(o, "email"));
            if (!invoice) v = val.vehicleObv(p, "used", r.host);
        } else if (!name.equals("sample")) {
            JsonObject rep = reports.get(name);
            check(rep != null, "Report not found");
            lines.add(rep.has("title") ? str(rep, "title") : "Valuation report #" + name);
            v = reportParams(rep, r.host);
        } else lines.add("Sample valuation report");
        if (v != null) {
            for (String k : new String[]{"make", "model", "trim", "year", "kms_driven", "city", "condition", "jb_profile_type", "jb_location"})
                if (v.has(k)) lines.add(k + ": " + str(v, k));
            for (String b : BANDS) {
                JsonObject band = v.getAsJsonObject("all_conditions").getAsJsonObject(b);
                lines.add(b + ": Rs " + inr(band.get("range_from").getAsLong()) + " - Rs " + inr(band.get("range_to").getAsLong()));
            }
        }
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("[()\\\\]|[^\\x20-\\x7e]", "")).append(") '");
        String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>endobj\n"
                + "4 0 obj<</Length " + (text.length() + 3) + ">>stream\n" + text + " ET\nendstream\nendobj\n"
                + "5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        return new Raw(200, "application/pdf", pdf.getBytes(StandardCharsets.ISO_8859_1), null);
    }

    // ---- locations, feedback, real estate, jobs

    private JsonObject pincode(String pin) {
        for (JsonElement e : d.getAsJsonArray("cities")) if (e.getAsJsonObject().getAsJsonObject("pins").has(pin)) return e.getAsJsonObject();
        throw new Fail("Invalid pincode " + pin);
    }

    private static JsonArray list(Iterable<String> names, String key, Object... extra) {
        JsonArray a = new JsonArray();
        for (String n : names) a.add(merge(o(key, n), o(extra)));
        return a;
    }

    /** The form the scan summary shows (FormEntity list): accessories and checks as checkboxes, the body condition as a radio. */
    private JsonArray scanQuestions() {
        JsonArray acc = new JsonArray(), checks = new JsonArray(), cond = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("phone_accessories"))
            acc.add(o("key", slug(e.getAsString()), "name", e.getAsString(), "value", e.getAsString().equals("Charger") ? 1 : 0));
        for (JsonElement e : d.getAsJsonArray("phone_checks")) checks.add(o("key", slug(e.getAsString()), "name", e.getAsString(), "value", 1));
        for (String c : BANDS) cond.add(o("key", slug(c).replace('-', '_'), "name", c, "value", c.equals("Fair") ? 1 : 0));
        JsonArray q = new JsonArray();
        q.add(o("type", "checkbox", "key", "accessories", "text", "Accessories you have", "options", acc));
        q.add(o("type", "checkbox", "key", "factorCondition", "text", "Your phone", "options", checks));
        q.add(o("type", "radiobutton", "key", "condition", "text", "Body condition", "options", cond));
        return q;
    }

    private void otherRoutes() {
        on("/get_city", r -> {
            List<String> l = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("cities")) l.add(str(e.getAsJsonObject(), "name"));
            return ok(l);
        });
        on("/v6/locations", r -> {
            JsonObject c = pincode(r.s("pincode"));
            return ok(o("state", o("state_name", c.get("state")), "city", o("city_name", c.get("name")), "locations", c.getAsJsonObject("pins").get(r.s("pincode"))));
        });
        on("/auto_detect", r -> {
            check(!r.s("city").isEmpty(), "Your city could not be detected");
            return ok(o("city", val.city(r.s("city")).get("name")));
        });
        on("/app_info_for_apps", r -> {
            JsonObject a = o("is_update_required", updateRequired, "show_number_plate_scanner", 1, "feedback_popup_enable", 1, "dfc_ads_enable_app", 0, "show_scan_screen", 0, "message", updateMessage);
            String mk = key(val.phones(), r.s("make")), md = mk == null ? null : key(val.phones().getAsJsonObject(mk), r.s("model"));
            if (md != null) merge(a, o("show_scan_screen", 1, "make", mk, "model", md, "photo", r.host + "/img/" + slug(mk + " " + md) + ".png",
                    "scanning_questions", scanQuestions()));
            return ok(a);
        });
        on("/sdpn", r -> {
            check(!r.s("device_id").isEmpty(), "Missing device token");
            // The token is only added to pushTokens; nothing in this server ever sends a push
            // message to it.
            pushTokens.add(r.s("device_id"));
            return ok("Token saved");
        });
        on("/feedback", r -> {
            check(email(r.s("email")) && !r.s("feedback").replace("/", "").trim().isEmpty(), "Please enter your email and feedback");
            check(!r.s("rating").isEmpty() && num(r.s("rating"), "rating") <= 5, "Please select a rating");
            feedback.add(o("email", r.s("email"), "rating", r.s("rating"), "feedback", r.s("feedback")));
            return ok("Thank you for your feedback");
        });
        on("/feedback-rating", r -> {
            long rating = num(r.s("rating"), "rating");
            check(rating >= 0 && rating <= 10, "Please select a rating");
            JsonObject f = new JsonObject();
            r.p.forEach(f::addProperty);
            feedback.add(f);
            return ok("Thank you for rating us " + rating);
        });
        on("/save-session", r -> {
            check(email(r.s("email")), "Please enter a valid email");
            // Nothing is saved: the route only checks the email and echoes it back.
            return ok("Session saved for " + r.s("email"));
        });
        JsonObject types = val.re().getAsJsonObject("types"), reCities = val.re().getAsJsonObject("cities"), jobs = val.jobs();
        on("/getRealEstateCategory", r -> ok(list(types.keySet(), "rs_category_name")));
        on("/getRealEstateMM", r -> {
            String c = need(types, r.s("rs_category_name"), "property category");
            return ok(list(types.getAsJsonObject(c).keySet(), "rs_property_type", "rs_category_name", c));
        });
        on("/getRealEstateCityLocation", r -> ok(r.has("rs_city") ? reCities.getAsJsonObject(need(reCities, r.s("rs_city"), "city")).keySet() : reCities.keySet()));
        on("/getRealEstateAge", r -> ok(val.re().getAsJsonObject("ages").keySet()));
        on("/getRealEstateFurnishTypeList", r -> ok(val.re().getAsJsonObject("furnishing").keySet()));
        on("/getRealEstateOBVPrice", r -> ok(withReport(r, val.property(r.p), "1".equals(r.s("basic_download")))));
        on("/getObvJobsCategory", r -> ok(list(jobs.getAsJsonObject("profiles").keySet(), "jb_category_name")));
        on("/getObvJobsMM", r -> {
            String c = val.profileCategory(r.s("jb_category_name"));
            JsonArray a = new JsonArray();
            int base = 100 * (new ArrayList<>(jobs.getAsJsonObject("profiles").keySet()).indexOf(c) + 1);
            for (String p : jobs.getAsJsonObject("profiles").getAsJsonObject(c).keySet()) a.add(o("id", "" + (base + a.size() + 1), "jb_profile_type", p, "jb_category_name", c));
            return ok(a);
        });
        on("/getObvJobsExp", r -> {
            val.profile(r.s("jb_category_name"), r.s("jb_profile_type"));
            JsonArray a = new JsonArray();
            for (String e : jobs.getAsJsonObject("experience").keySet()) a.add(o("job_id", a.size() + 1, "jb_exp_name", e));
            return ok(a);
        });
        on("/getObvJobsLocation", r -> {
            val.profile(r.s("jb_category_name"), r.s("jb_profile_type"));
            need(jobs.getAsJsonObject("experience"), r.s("jb_exp_name"), "experience");
            return ok(jobs.getAsJsonObject("locations").keySet());
        });
        on("/getObvJobsEducationLevel", r -> ok(jobs.getAsJsonObject("education").keySet()));
        on("/getObvJobsCollegeTier", r -> ok(jobs.getAsJsonObject("college_tiers").keySet()));
        on("/getObvJobsPrice", r -> {
            JsonObject v = val.salary(r.p);
            if ("1".equals(r.s("basic_download"))) {
                String id = newReport(r.s("email"), v, "Salary report: " + str(v, "jb_profile_type"));
                merge(v, o("obv_report", r.host + "/reports/" + id + ".pdf", "obv_image", r.host + "/img/report-" + id + ".png", "obvImage", r.host + "/img/report-" + id + ".png"));
            }
            return ok(v);
        });
    }
}
