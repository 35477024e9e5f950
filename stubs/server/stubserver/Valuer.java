package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Catalogue look-ups and every price computation, all taken from data.json and the request. */
final class Valuer {
    static final String[] BANDS = {"Fair", "Good", "Very Good", "Excellent"};
    static final double[] MID = {0.86, 0.96, 1.05, 1.14};

    /** A request the data cannot answer; sent as HTTP 200 with code "failed". */
    static final class Fail extends RuntimeException {
        Fail(String m) { super(m); }
    }

    final JsonObject d;
    final int year = LocalDate.now().getYear();

    Valuer(JsonObject d) { this.d = d; }

    // ---- small JSON / text helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
        return j;
    }

    static void put(JsonObject j, String k, Object v) {
        if (v == null) return;
        if (v instanceof JsonElement) j.add(k, (JsonElement) v);
        else if (v instanceof Number) j.addProperty(k, (Number) v);
        else if (v instanceof Boolean) j.addProperty(k, (Boolean) v);
        else if (v instanceof Collection) j.add(k, arr((Collection<?>) v));
        else j.addProperty(k, v.toString());
    }

    static JsonArray arr(Collection<?> c) {
        JsonArray a = new JsonArray();
        for (Object x : c) a.add(x instanceof JsonElement ? (JsonElement) x : new JsonPrimitive(String.valueOf(x)));
        return a;
    }

    static String norm(String s) { return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", ""); }

    static boolean same(String a, String b) { return !norm(a).isEmpty() && norm(a).equals(norm(b)); }

    static String key(JsonObject o, String name) {
        for (String k : o.keySet()) if (same(k, name)) return k;
        return null;
    }

    static String need(JsonObject o, String name, String what) {
        String k = key(o, name);
        if (k == null) throw new Fail(name == null || name.isEmpty() ? "Please select " + what : what + " not found: " + name);
        return k;
    }

    static String s(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

    static long num(String v, String what) {
        try {
            return Math.round(Double.parseDouble(v.replace(",", "").trim()));
        } catch (RuntimeException e) {
            throw new Fail("Please enter a valid " + what);
        }
    }

    static long round(double v) {
        long step = v >= 1e6 ? 1000 : v >= 1e4 ? 100 : 10;
        return Math.round(v / step) * step;
    }

    /** Indian digit grouping, e.g. 1234567 -> "12,34,567", as the result screens show raw values after "₹". */
    static String inr(long n) {
        String s = Long.toString(Math.abs(n));
        if (s.length() > 3) {
            StringBuilder b = new StringBuilder(s.substring(s.length() - 3));
            for (int i = s.length() - 3; i > 0; i -= 2) b.insert(0, s.substring(Math.max(0, i - 2), i) + ",");
            s = b.toString();
        }
        return n < 0 ? "-" + s : s;
    }

    static int cond(String c) {
        switch (norm(c)) {
            case "fair": case "bad": return 0;
            case "good": return 1;
            case "verygood": return 2;
            case "excellent": return 3;
            default: return -1;
        }
    }

    /** Four bands around g, in the order Fair < Good < Very Good < Excellent. */
    static JsonObject bands(double g, boolean ints) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < 4; i++) {
            long a = round(g * MID[i] * 0.965), b = round(g * MID[i] * 1.035);
            o.add(BANDS[i], ints ? o("range_from", a, "range_to", b) : o("range_from", "" + a, "range_to", "" + b));
        }
        return o;
    }

    static double party(String tt, String ct) {
        boolean buy = "b".equalsIgnoreCase(tt), pro = "dealer".equalsIgnoreCase(ct) || "broker".equalsIgnoreCase(ct);
        return buy ? (pro ? 1.08 : 1.02) : (pro ? 0.93 : 1.0);
    }

    // ---- vehicle catalogue

    JsonObject category(String id) {
        for (JsonElement e : d.getAsJsonArray("categories"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Fail(id == null || id.isEmpty() ? "Please select a category" : "Unknown category " + id);
    }

    boolean hasFeature(JsonObject cat, String feature) {
        if (feature == null || feature.isEmpty()) return true;
        for (JsonElement e : cat.getAsJsonArray("features")) if (e.getAsString().equals(feature)) return true;
        return false;
    }

    List<JsonObject> vehicles(String cat) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("vehicles"))
            if (cat == null || cat.isEmpty() || e.getAsJsonObject().get("c").getAsString().equals(cat)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject vehicle(String cat, String make, String model) {
        for (JsonObject v : vehicles(cat))
            if (same(v.get("make").getAsString(), make) && same(v.get("model").getAsString(), model)) return v;
        throw new Fail(make.isEmpty() || model.isEmpty() ? "Please select make and model" : "No data for " + make + " " + model);
    }

    static String str(JsonObject o, String k) { return o.get(k).getAsString(); }

    int from(JsonObject v) { return v.getAsJsonArray("y").get(0).getAsInt(); }

    int to(JsonObject v) { int t = v.getAsJsonArray("y").get(1).getAsInt(); return t == 0 ? year : t; }

    static boolean sold(JsonObject v) { return v.get("new").getAsInt() == 1; }

    List<String> makes(String cat, boolean newOnly) {
        LinkedHashSet<String> s = new LinkedHashSet<>();
        for (JsonObject v : vehicles(cat)) if (!newOnly || sold(v)) s.add(str(v, "make"));
        return new ArrayList<>(s);
    }

    List<String> models(String cat, String make, boolean newOnly) {
        List<String> l = new ArrayList<>();
        for (JsonObject v : vehicles(cat))
            if (same(str(v, "make"), make) && (!newOnly || sold(v))) l.add(str(v, "model"));
        return l;
    }

    List<String> years(JsonObject v) {
        List<String> l = new ArrayList<>();
        for (int y = to(v); y >= from(v); y--) l.add("" + y);
        return l;
    }

    static List<String> trims(JsonObject v) { return new ArrayList<>(v.getAsJsonObject("t").keySet()); }

    int checkYear(JsonObject v, String yr) {
        int y = (int) num(yr, "year");
        if (y < from(v) || y > to(v)) throw new Fail(str(v, "model") + " is not available for " + y);
        return y;
    }

    JsonObject city(String name) {
        String n = norm(name).isEmpty() ? "newdelhi" : norm(name);
        for (JsonElement e : d.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (norm(str(c, "name")).equals(n)) return c;
            for (JsonElement a : c.getAsJsonArray("alias")) if (a.getAsString().equals(n)) return c;
        }
        throw new Fail("Valuation is not available in " + name);
    }

    // ---- vehicle values

    /** One priced vehicle: catalogue entry, trim price, age, usage and the multipliers of the request. */
    static final class Veh {
        JsonObject cat, v, city;
        String trim;
        long price, kms;
        int age, yr;
        boolean isNew;
        double mult;

        double value(double age, double kms, boolean asNew) {
            if (asNew) return price * mult;
            double kpy = cat.get("kpy").getAsDouble();
            double kf = Math.max(0.7, Math.min(1.06, 1 - 0.25 * (kms - kpy * Math.max(age, 1)) / (kpy * 10)));
            return price * 0.88 * Math.pow(1 - cat.get("dep").getAsDouble(), age) * kf * mult;
        }

        double good() { return value(age, kms, isNew); }

        String name() { return str(v, "make") + " " + str(v, "model") + " " + trim; }
    }

    Veh veh(String cat, String make, String model, String trim, String yr, String kms, String city, String tt, String ct, Map<String, String> p) {
        Veh x = new Veh();
        x.cat = category(cat);
        x.v = vehicle(cat, make, model);
        x.trim = need(x.v.getAsJsonObject("t"), trim, "trim");
        x.price = x.v.getAsJsonObject("t").get(x.trim).getAsLong();
        x.city = city(city);
        x.isNew = yr == null;
        if (x.isNew) {
            if (!sold(x.v)) throw new Fail(model + " is no longer sold new");
            x.yr = year;
        } else {
            if (yr.isEmpty()) throw new Fail("Please select year");
            x.yr = checkYear(x.v, yr);
            x.age = year - x.yr;
            if (kms == null || kms.trim().isEmpty()) throw new Fail("Please enter " + str(x.cat, "kms_label").toLowerCase(Locale.ROOT));
            x.kms = num(kms, str(x.cat, "kms_label").toLowerCase(Locale.ROOT));
            if (x.kms < 0) throw new Fail("Please enter a valid kms driven");
        }
        x.mult = x.city.get("f").getAsDouble() * party(tt, ct) * (p == null ? 1 : extras(p, cat));
        return x;
    }

    /** Refine answers: owners, accident, colour and the taxi details. */
    static double extras(Map<String, String> p, String cat) {
        double m = 1;
        String ow = s(p, "noOfOwners");
        if (!ow.isEmpty()) m *= 1 - 0.05 * (Math.max(1, Math.min(4, num(ow, "owners"))) - 1);
        switch (norm(p.get("accident"))) {
            case "minor": case "minoraccident": m *= 0.95; break;
            case "major": case "majoraccident": m *= 0.85; break;
            case "flooddamage": m *= 0.7; break;
            case "firedamage": m *= 0.6; break;
            default:
        }
        String col = norm(p.get("color"));
        if (col.equals("white") || col.equals("silver")) m *= 1.01;
        else if (col.equals("other")) m *= 0.98;
        if ("7".equals(cat) || "1".equals(p.get("is_taxi"))) {
            if (norm(p.get("driver_type")).equals("multiple")) m *= 0.97;
            if (norm(p.get("permit_type")).equals("citypermit")) m *= 0.97;
            if (norm(p.get("service_records")).equals("no")) m *= 0.96;
            if (norm(p.get("insurance")).equals("no")) m *= 0.97;
            String pa = s(p, "permit_age");
            if (!pa.isEmpty()) m *= 1 + 0.01 * Math.min(5, num(pa, "permit age"));
        }
        return m;
    }

    int condIndex(Map<String, String> p, Veh x) {
        int n = 0, sum = 0;
        for (Map.Entry<String, String> e : p.entrySet())
            if (e.getKey().startsWith("factorCondition[") && !e.getKey().contains("][") && cond(e.getValue()) >= 0) {
                sum += cond(e.getValue());
                n++;
            }
        if (n > 0) return Math.round((float) sum / n);
        int c = cond(p.get("condition"));
        if (c >= 0) return c;
        if (x.isNew) return 3;
        double kpy = x.cat.get("kpy").getAsDouble();
        if (x.age <= 2 && x.kms <= kpy * Math.max(1, x.age)) return 2;
        return x.age >= 8 ? 0 : 1;
    }

    long[] onroadParts(Veh x) {
        long ex = x.price, rto = round(ex * x.city.get("rto").getAsDouble()), ins = round(ex * 0.035);
        long cess = ex > 1000000 ? round(ex * 0.01) : 0, tcs = cess;
        String c = str(x.cat, "id");
        long hsrp = c.equals("2") ? 400 : 600, fastag = c.equals("2") ? 0 : 500;
        return new long[]{ex, rto, ins, cess, hsrp, tcs, fastag, ex + rto + ins + cess + hsrp + tcs + fastag};
    }

    JsonObject onroad(Veh x) {
        long[] r = onroadParts(x);
        return o("ex_showroom_price", inr(r[0]), "rto", inr(r[1]), "ins", inr(r[2]), "cess", inr(r[3]), "hsrp", inr(r[4]),
                "tcs", inr(r[5]), "fastag", inr(r[6]), "onroad_price", inr(r[7]));
    }

    JsonObject future(Veh x, String fy, String fk) {
        int y = (int) num(fy, "future year");
        long k = fk.isEmpty() ? x.cat.get("kpy").getAsLong() : num(fk, "kms per year");
        if (y <= year || y > year + 10) throw new Fail("Future year must be between " + (year + 1) + " and " + (year + 10));
        int n = y - year;
        double g = x.value(x.age + n, x.kms + (double) k * n, false);
        return o("future_year", "" + y, "future_kms", "" + k, "future_price", inr(round(g * MID[1])), "all_conditions", bands(g, false));
    }

    JsonObject lease(Veh x, String months, String kms) {
        int m = months.isEmpty() ? 36 : (int) num(months, "lease term");
        long k = kms.isEmpty() ? 10000 : num(kms, "mileage limit");
        if (m < 6 || m > 84) throw new Fail("Lease term must be between 6 and 84 months");
        if (k <= 0 || k > 50000) throw new Fail("Please enter a valid mileage limit");
        double yrs = m / 12.0;
        double cur = x.isNew ? onroadParts(x)[7] : x.good() * MID[1];
        double res = x.value(x.age + yrs, x.kms + k * yrs, false) * MID[1];
        double dep = Math.max(0, cur - res), fin = cur * 0.095 * yrs * 0.55, tax = 0.18 * (dep + fin);
        return o("default_lease_months", "" + m, "default_lease_kms", "" + k, "residual_price", inr(round(res)),
                "net_payable_per_month", inr(round((dep + fin + tax) / m)),
                "breakup", o("dep_cost", inr(round(dep / m)), "finance_charge", inr(round(fin / m)), "tax", inr(round(tax / m))));
    }

    long salvage(Veh x, String accident, String condition) {
        double a, c;
        switch (norm(accident)) {
            case "none": a = 0.85; break;
            case "minor": a = 0.7; break;
            case "major": a = 0.45; break;
            case "flooddamage": a = 0.35; break;
            case "firedamage": a = 0.25; break;
            default: throw new Fail("Please select the accident type");
        }
        switch (norm(condition)) {
            case "running": c = 1; break;
            case "notrunning": c = 0.75; break;
            default: throw new Fail("Please select the vehicle condition");
        }
        return round(Math.max(x.good() * MID[1] * a * c, x.cat.get("scrap").getAsDouble()));
    }

    /** Exchange of the vehicle under prefix cur ("" or "current[") against exchange[...]; the side bought depends on transaction_type. */
    JsonObject exchange(Map<String, String> p, String catKey, String cur, String cityKey, String host) {
        String cat = s(p, catKey), city = s(p, cityKey), end = cur.isEmpty() ? "" : "]";
        boolean bought = "b".equalsIgnoreCase(s(p, "transaction_type")), otherNew = "new".equalsIgnoreCase(s(p, "car_condition"));
        Veh c = veh(cat, s(p, cur + "make" + end), s(p, cur + "model" + end), s(p, cur + "trim" + end), s(p, cur + "year" + end),
                p.get(cur + "kms_driven" + end), city, bought ? "b" : "s", "dealer", null);
        Veh x = veh(cat, s(p, "exchange[make]"), s(p, "exchange[model]"), s(p, "exchange[trim]"), otherNew ? null : s(p, "exchange[year]"),
                p.get("exchange[kms_driven]"), city, bought ? "s" : "b", "dealer", null);
        return bought ? exchange(c, x, host) : exchange(x, c, host);
    }

    JsonObject exchange(Veh buy, Veh sell, String host) {
        double b = buy.isNew ? onroadParts(buy)[7] : buy.good() * MID[1], s = sell.good() * MID[1];
        long diff = round(b) - round(s);
        String text = (diff >= 0 ? "You pay ₹" + inr(diff) : "You receive ₹" + inr(-diff)) + " to exchange your "
                + sell.name() + " for the " + (buy.isNew ? "new " : "") + buy.name();
        return o("buy", o("name", buy.name(), "price", inr(round(b)), "photo", photo(host, buy.v)),
                "sell", o("name", sell.name(), "price", inr(round(s)), "photo", photo(host, sell.v)),
                "exchange_price", inr(Math.abs(diff)), "exchange_text", text);
    }

    static String slug(String s) { return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"); }

    static String photo(String host, JsonObject v) { return host + "/img/" + slug(str(v, "make") + " " + str(v, "model")) + ".png"; }

    /** The OBVDataModel for used/new/exchange/lease/future vehicle requests. */
    JsonObject vehicleObv(Map<String, String> p, String feature, String host) {
        String cat = s(p, "category_id");
        boolean ex = "exchange".equals(feature);
        boolean asNew = !ex && ("new".equals(feature) || "new".equalsIgnoreCase(s(p, "car_condition")));
        String tt = s(p, "transaction_type").isEmpty() ? "s" : s(p, "transaction_type");
        String ct = s(p, "customer_type").isEmpty() ? "individual" : s(p, "customer_type");
        Veh x = veh(cat, s(p, "make"), s(p, "model"), s(p, "trim"), asNew ? null : s(p, "year"), p.get("kms_driven"), p.get("city"), tt, ct, p);
        if (!hasFeature(x.cat, feature)) throw new Fail(str(x.cat, "name") + " is not available for " + feature + " price");
        double g = x.good();
        int ci = condIndex(p, x);
        JsonObject all = bands(g, false), band = all.getAsJsonObject(BANDS[ci]);
        Veh sellToDealer = veh(cat, s(p, "make"), s(p, "model"), s(p, "trim"), asNew ? null : s(p, "year"), p.get("kms_driven"), p.get("city"), "s", "dealer", p);
        JsonObject r = o("category_id", str(x.cat, "id"), "category_name", str(x.cat, "name").toLowerCase(Locale.ROOT),
                "make", str(x.v, "make"), "model", str(x.v, "model"), "trim", x.trim, "year", asNew ? "" : "" + x.yr,
                "kms_driven", asNew ? "" : "" + x.kms, "city", str(x.city, "name"), "transaction_type", tt, "customer_type", ct,
                "car_condition", asNew ? "new" : "used", "feature", feature, "is_taxi", str(x.cat, "id").equals("7") ? 1 : 0,
                "condition", BANDS[ci].toLowerCase(Locale.ROOT), "all_conditions", all,
                "range_from", band.get("range_from"), "range_to", band.get("range_to"),
                "photo", photo(host, x.v), "make_photo", host + "/img/" + slug(str(x.v, "make")) + ".png",
                "sample_pdf", host + "/reports/sample.pdf",
                "is_refine_available", 1, "is_calculators_available", 1, "is_similar_available", asNew ? 0 : 1,
                "is_premium_available", !asNew && !str(x.cat, "id").equals("4") ? 1 : 0,
                "default_exchange_price", inr(round(sellToDealer.good() * MID[1])),
                "default_future_price", future(x, s(p, "future_year").isEmpty() ? "" + (year + 3) : s(p, "future_year"), s(p, "future_kms")),
                "default_lease_price", lease(x, s(p, "expected_months"), s(p, "expected_kms_driven")),
                "default_salvage_price", inr(salvage(x, "major", "running")), "salvage_condition", "running",
                "salvage_condition_keys", arr(List.of(o("label", "Running", "value", "running"), o("label", "Not Running", "value", "not_running"))),
                "accident_keys", arr(List.of(o("label", "Major Accident", "value", "major"), o("label", "Flood Damage", "value", "floodDamage"),
                        o("label", "Fire Damage", "value", "fireDamage"))),
                "clunker_price", inr(x.cat.get("scrap").getAsLong()), "trim_populate", trims(x.v));
        if (!s(p, "future_year").isEmpty()) put(r, "future_year", s(p, "future_year"));
        if (!s(p, "future_kms").isEmpty()) put(r, "future_kms", s(p, "future_kms"));
        if (sold(x.v)) put(r, "onroad_detail_data", onroad(veh(cat, s(p, "make"), s(p, "model"), s(p, "trim"), null, "", p.get("city"), "b", "dealer", null)));
        if (ex) {
            r.add("exchange_detail_data", exchange(p, "category_id", "", "city", host));
            JsonObject o = vehicle(cat, s(p, "exchange[make]"), s(p, "exchange[model]"));
            String t = need(o.getAsJsonObject("t"), s(p, "exchange[trim]"), "trim");
            r.add("exchange", o("make", o.get("make"), "model", o.get("model"), "trim", t, "year", s(p, "exchange[year]"), "category_id", cat,
                    "product_title", str(o, "make") + " " + str(o, "model") + " " + t));
        }
        return r;
    }

    // ---- phones

    JsonObject phones() { return d.getAsJsonObject("phones"); }

    List<String> phoneAges() { return new ArrayList<>(d.getAsJsonObject("phone_ages").keySet()); }

    JsonObject mobileObv(Map<String, String> p, String host) {
        String mk = need(phones(), s(p, "make"), "make");
        JsonObject models = phones().getAsJsonObject(mk);
        String md = need(models, s(p, "model"), "model");
        JsonArray ph = models.getAsJsonArray(md);
        List<String> ages = phoneAges();
        JsonObject af = d.getAsJsonObject("phone_ages");
        if (key(d.getAsJsonObject("scan_ages"), s(p, "age_name")) != null) {    // the scan summary's own age list
            af = d.getAsJsonObject("scan_ages");
            ages = new ArrayList<>(af.keySet());
        }
        int ai = -1;
        try {
            ai = Integer.parseInt(s(p, "age"));
        } catch (NumberFormatException e) {
            for (int i = 0; i < ages.size(); i++) if (same(ages.get(i), s(p, "age_name"))) ai = i;
        }
        if (ai < 0 || ai >= ages.size()) throw new Fail("Please select the age of the phone");
        String tt = s(p, "transaction_type").isEmpty() ? "s" : s(p, "transaction_type");
        String ct = s(p, "customer_type").isEmpty() ? "individual" : s(p, "customer_type");
        double g = ph.get(0).getAsDouble() * af.get(ages.get(ai)).getAsDouble() * party(tt, ct);
        for (Map.Entry<String, String> e : p.entrySet())
            if (e.getKey().startsWith("scanned_parameters[") && "0".equals(e.getValue())) g *= 0.96;
        JsonArray factors = toggles(p, "factorCondition", "phone_checks", 1), acc = toggles(p, "accessories", "phone_accessories", 0);
        for (JsonElement f : factors) if (f.getAsJsonObject().get("value").getAsInt() == 0) g *= 0.88;
        for (JsonElement f : acc) if (f.getAsJsonObject().get("value").getAsInt() == 1) g *= 1.02;
        int ci = cond(p.get("condition")) < 0 ? 0 : cond(p.get("condition"));
        JsonObject all = bands(g, false), band = all.getAsJsonObject(BANDS[ci]);
        String[] spec = {"Display", "Screen Resolution", "Pixel Density", "Processor", "RAM", "Primary Camera", "Battery", "Front Camera"};
        JsonObject specs = new JsonObject();
        for (int i = 0; i < spec.length; i++) specs.add(spec[i], ph.get(i + 1));
        return o("category_id", "6", "category_name", "mobile", "is_mobile", "1", "make", mk, "model", md, "age", "" + ai,
                "age_name", ages.get(ai), "age_dropdown", ages, "condition", BANDS[ci].toLowerCase(Locale.ROOT), "city", s(p, "city"),
                "transaction_type", tt, "customer_type", ct, "photo", host + "/img/" + slug(mk + " " + md) + ".png", "tech_specs", specs,
                "factorCondition", factors, "accessories", acc, "all_conditions", all, "range_from", band.get("range_from"),
                "range_to", band.get("range_to"), "is_refine_available", 1, "is_premium_available", 0);
    }

    /** Toggle lists sent back as list[i][name|type|value]; defaults from the data file when absent. */
    JsonArray toggles(Map<String, String> p, String list, String defaults, int def) {
        JsonArray a = new JsonArray();
        for (int i = 0; p.containsKey(list + "[" + i + "][name]"); i++)
            a.add(o("name", s(p, list + "[" + i + "][name]"), "type", s(p, list + "[" + i + "][type]"),
                    "value", "1".equals(s(p, list + "[" + i + "][value]")) ? 1 : 0));
        if (a.size() == 0)
            for (JsonElement e : d.getAsJsonArray(defaults))
                a.add(o("name", e.getAsString(), "type", slug(e.getAsString()), "value", e.getAsString().equals("Charger") ? 1 : def));
        return a;
    }

    // ---- real estate and jobs

    JsonObject re() { return d.getAsJsonObject("real_estate"); }

    JsonObject jobs() { return d.getAsJsonObject("jobs"); }

    static double f(JsonObject o, String name, String what) { return o.get(need(o, name, what)).getAsDouble(); }

    JsonObject property(Map<String, String> p) {
        JsonObject types = re().getAsJsonObject("types"), cities = re().getAsJsonObject("cities");
        String cat = need(types, s(p, "rs_category_name"), "property category");
        String type = need(types.getAsJsonObject(cat), s(p, "rs_property_type"), "property type");
        String city = need(cities, s(p, "rs_city"), "city");
        String loc = need(cities.getAsJsonObject(city), s(p, "rs_location"), "location");
        JsonArray l = cities.getAsJsonObject(city).getAsJsonArray(loc);
        if (s(p, "rs_property_size").isEmpty()) throw new Fail("Please enter the property size");
        long size = num(s(p, "rs_property_size"), "property size");
        if (size <= 0 || size > 20000) throw new Fail("Property size must be between 1 and 20000 sq ft");
        double g = size * types.getAsJsonObject(cat).get(type).getAsDouble() * l.get(0).getAsDouble()
                * f(re().getAsJsonObject("ages"), s(p, "property_age"), "property age")
                * f(re().getAsJsonObject("furnishing"), s(p, "furnish_type"), "furnishing type") * party(s(p, "transaction_type"), s(p, "customer_type"));
        int ci = cond(p.get("condition")) < 0 ? 1 : cond(p.get("condition"));
        JsonObject all = bands(g, true), band = all.getAsJsonObject(BANDS[ci]);
        return o("rs_category_name", cat, "rs_property_type", type, "property_age", s(p, "property_age"), "rs_city", city, "rs_location", loc,
                "furnish_type", s(p, "furnish_type"), "transaction_type", s(p, "transaction_type"), "customer_type", s(p, "customer_type"),
                "rs_property_size", "" + size, "condition", BANDS[ci], "price", round(g * MID[1]), "range_from", band.get("range_from"),
                "range_to", band.get("range_to"), "percent_change", l.get(1).getAsInt(), "all_conditions", all,
                "rs_location_list", cities.getAsJsonObject(city).keySet(), "is_premium_available", 0, "is_refine_available", 1);
    }

    String profileCategory(String cat) { return need(jobs().getAsJsonObject("profiles"), cat, "job category"); }

    String profile(String cat, String profile) {
        return need(jobs().getAsJsonObject("profiles").getAsJsonObject(profileCategory(cat)), profile, "job profile");
    }

    JsonObject salary(Map<String, String> p) {
        String cat = profileCategory(s(p, "jb_category_name")), prof = profile(cat, s(p, "jb_profile_type"));
        JsonObject j = jobs();
        double g = j.getAsJsonObject("profiles").getAsJsonObject(cat).get(prof).getAsDouble()
                * f(j.getAsJsonObject("experience"), s(p, "jb_exp_name"), "experience")
                * f(j.getAsJsonObject("locations"), s(p, "jb_location"), "location")
                * f(j.getAsJsonObject("education"), s(p, "jb_education_name"), "education level")
                * f(j.getAsJsonObject("college_tiers"), s(p, "jb_college_tier_name"), "college tier");
        int ci = cond(p.get("condition")) < 0 ? 1 : cond(p.get("condition"));
        JsonObject all = bands(g, true);
        List<String> locs = new ArrayList<>(j.getAsJsonObject("locations").keySet());
        return o("jb_category_name", cat, "jb_profile_type", prof, "jb_exp_name", s(p, "jb_exp_name"), "jb_location", s(p, "jb_location"),
                "jb_education_name", s(p, "jb_education_name"), "jb_college_tier_name", s(p, "jb_college_tier_name"),
                "condition", BANDS[ci], "all_conditions", all, "range_from", all.getAsJsonObject(BANDS[ci]).get("range_from"),
                "range_to", all.getAsJsonObject(BANDS[ci]).get("range_to"), "jb_location_list", locs, "jobLocation", locs,
                "is_premium_available", 0, "is_refine_available", 1);
    }
}
