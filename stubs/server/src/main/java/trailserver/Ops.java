// Stand-in for the app's backend server: the operations behind the endpoint table. Generic ones
// (list, get, count, save, update, delete, set, upload) work on any kind; the named ones cover
// login, tokens, passwords, the form save and the assistant.
package trailserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Ops {

    /** Request keys that never filter and are never stored (paging, the interceptor's extras, roles). */
    static final Set<String> NOISE = Set.of("source", "appname", "version", "device", "token",
            "pageindex", "pagesize", "page", "limit", "pagenum", "rows", "searchtext", "textvalue",
            "keyword", "ordertype", "sorttype", "roleid", "rolename", "userroleid", "clienttype",
            "appversion", "familymemberid", "tablename", "refresh", "password", "oldpassword",
            "newpassword");
    static final List<String> PAGE_INDEX = List.of("pageIndex", "page", "pageNum", "current");
    static final List<String> PAGE_SIZE = List.of("pageSize", "limit", "rows", "size");
    static final List<String> SEARCH = List.of("searchText", "textValue", "keyword");

    static final class Result {
        int code = 1;
        String msg = "";
        JsonElement data = JsonNull.INSTANCE;
        JsonElement resultData;
        Integer total;
        int http = 200;
    }

    /** A file part of a multipart request. */
    static final class Upload {
        String field;
        String name;
        String type;
        byte[] bytes;
    }

    private final Store store;
    private final TrailServer server;
    private final SecureRandom random = new SecureRandom();

    Ops(Store store, TrailServer server) {
        this.store = store;
        this.server = server;
    }

    Result run(Routes.Route r, Map<String, JsonElement> p, List<Upload> files) {
        String operator = s(p, "userId");
        for (Map.Entry<String, String> a : r.alias.entrySet()) {
            JsonElement v = p.remove(a.getKey());
            if (v != null && !a.getValue().equals("_")) {
                for (String to : a.getValue().split(",")) {
                    p.put(to, v);
                }
            }
        }
        for (String k : r.decode) {
            try {
                if (s(p, k) != null) {
                    p.put(k, new JsonPrimitive(java.net.URLDecoder.decode(s(p, k), java.nio.charset.StandardCharsets.UTF_8)));
                }
            } catch (IllegalArgumentException notEncoded) {
                // kept as sent
            }
        }
        r.where.forEach((k, v) -> p.put(k, new JsonPrimitive(v)));
        if (r.formcols) {
            formColumns(s(p, "dataId"), s(p, "moduleId"));
        }
        Result res;
        if (r.op.startsWith("set:")) {
            res = set(r, p);
        } else if (r.op.startsWith("copy:")) {
            res = copy(r, p);
        } else if (r.op.startsWith("process:")) {
            res = process(r, p);
        } else {
            switch (r.op) {
                case "list": res = list(r, p); break;
                case "get": res = get(r, p); break;
                case "count": res = count(r, p); break;
                case "save": res = save(r, p, false); break;
                case "update": res = save(r, p, true); break;
                case "newvisit": res = save(r, p, false); break;
                case "delete": res = delete(r, p); break;
                case "upload": res = upload(r, files); break;
                case "login": res = login(p); break;
                case "smslogin": res = smsLogin(p); break;
                case "smssend": res = smsSend(p); break;
                case "smsreg": res = smsRegistration(p); break;
                case "smscheck": res = smsCheck(p) ? ok(JsonNull.INSTANCE) : fail("验证码错误"); break;
                case "register": res = register(p); break;
                case "resetkey": res = resetKey(p); break;
                case "resetpwd": res = resetPassword(p); break;
                case "setpwd": res = setPassword(p); break;
                case "grant": res = grant(p); break;
                case "loginfo": res = loginInfo(p); break;
                case "projects": res = projects(p); break;
                case "token": res = token(p); break;
                case "refresh": res = refresh(p); break;
                case "formsave": res = formSave(p); break;
                case "dateimgs": res = dateImgs(r, p); break;
                case "analysis": res = analysis(r, p); break;
                case "fields": res = fields(r, p); break;
                case "visits": res = visits(r, p); break;
                case "familyvisits": res = familyVisits(r, p); break;
                case "visitmodule": res = visitModule(r, p); break;
                case "recordvisits": res = list(r, p); break;
                case "visitnums": res = list(r, p); break;
                case "aegroups": res = list(r, p); break;
                case "raise": res = raise(r, p); break;
                case "reply": res = reply(r, p); break;
                case "transcribe": res = transcribe(r, p, files); break;
                case "ocr": res = ocr(r, p); break;
                case "chatsend": res = chatSend(p); break;
                case "chathistory": res = chatHistory(p); break;
                case "remark": res = remark(p); break;
                case "sharelink": res = shareLink(r, p); break;
                case "eprolink": res = eproLink(r, p); break;
                default: res = fail("unknown operation " + r.op);
            }
        }
        if (res.code == 1 && r.log != null) {
            log(r, p, res.data.isJsonObject() ? res.data.getAsJsonObject() : find(r.kind, p, false), operator);
        }
        if (res.code == 1 && r.rdSelf) {
            res.resultData = res.data;
            res.data = JsonNull.INSTANCE;
        } else if (res.code == 1 && r.rd != null) {
            res.resultData = orNull(find(r.rd, p, false));
        }
        if (r.camel) {
            res.data = camel(res.data, r.wrapped() ? r.shape.substring(1, r.shape.length() - 1).split(",")[0] : null);
        }
        return res;
    }

    // ---- generic operations

    private Result list(Routes.Route r, Map<String, JsonElement> p) {
        Map<String, List<String>> in = new java.util.LinkedHashMap<>();
        r.in.forEach((k, f) -> in.put(f, values(p.remove(k))));
        List<JsonObject> all = r.op.equals("recordvisits") ? recordVisits(r.kind, p) : r.op.equals("aegroups") ? aeGroups(r, p)
                : r.op.equals("visitnums") ? visitNums(filter(r.kind, p)) : r.inner == null ? filter(r.kind, p) : inner(r, p);
        all.removeIf(o -> r.has != null && Store.key(o, r.has) == null || r.unentered && !unentered(o));
        for (Map.Entry<String, List<String>> e : in.entrySet()) {
            all.removeIf(o -> !e.getValue().isEmpty() && !holds(o, e.getKey(), e.getValue()));
        }
        if (r.strict) {
            all.removeIf(rec -> p.entrySet().stream().anyMatch(e -> !NOISE.contains(e.getKey().toLowerCase())
                    && isValue(e.getValue()) && Store.key(rec, e.getKey()) == null));
        }
        if (r.newest) {
            Collections.reverse(all);
        }
        String by = r.order == null ? null : s(p, r.order);
        if (by != null) {
            all.sort(Comparator.comparing((JsonObject rec) -> String.valueOf(Store.str(rec, by))));
        }
        if (r.group != null && "true".equalsIgnoreCase(s(p, r.group.split("=")[0]))) {
            all = groups(all, r.group.split("=")[1]);
        }
        for (String l : r.left) {
            String k = l.split("\\.")[0];
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject o : all) {
                JsonObject c = left(l, o.deepCopy());
                // a record whose list L held entries and has none left leaves the list
                if (!(o.get(orKey(o, k)) instanceof JsonArray was && !was.isEmpty() && c.get(orKey(c, k)) instanceof JsonArray now && now.isEmpty())) {
                    kept.add(c);
                }
            }
            all = kept;
        }
        Result res = ok(null);
        res.total = all.size();
        List<JsonObject> page = page(all, p);
        if (r.newestPages) {
            page = new ArrayList<>(page);
            Collections.reverse(page);
        }
        if (!r.fill.isEmpty()) {
            page = fill(r, page);
        }
        if (r.tally != null) {
            page = tally(r, page);
        }
        if (r.aecount != null) {
            page = aeCount(r, page);
        }
        if (!r.count.isEmpty() || !r.take.isEmpty()) {
            page = own(r, page, p);
        }
        for (String c : r.card) {
            page = page.stream().map(o -> card(c, o.deepCopy(), p)).toList();
        }
        if (r.wrapped()) {
            String[] keys = r.shape.substring(1, r.shape.length() - 1).split(",");
            JsonObject o = new JsonObject();
            o.add(keys[0], array(page));
            if (keys.length > 1) {
                o.addProperty(keys[1], all.size());
            }
            if (r.with != null) {
                String[] kv = r.with.split("=", 2);
                o.add(kv[0], orNull(find(kv[1], p, false)));
            }
            res.data = o;
        } else if (r.shape.equals("{}")) {
            res.data = page.isEmpty() ? JsonNull.INSTANCE : page.get(0);
        } else {
            res.data = array(page);
        }
        return res;
    }

    /** A request value as its values: a list's items, or the comma-separated parts of one value. */
    private static List<String> values(JsonElement v) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : v == null ? List.<JsonElement>of() : v.isJsonArray() ? v.getAsJsonArray().asList() : List.of(v)) {
            for (String part : isValue(e) ? e.getAsString().split(",") : new String[0]) {
                if (!part.isBlank()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    /** in:K=F: the record's F is one of the values (F a list: holds one); F written L.G: an entry of its list L has G among them. */
    private static boolean holds(JsonObject rec, String field, List<String> values) {
        String[] lf = field.split("\\.", 2);
        if (lf.length == 1) {
            return values.contains(Store.str(rec, field)) || rec.get(orKey(rec, field)) instanceof JsonArray a
                    && a.asList().stream().anyMatch(e -> e.isJsonPrimitive() && values.contains(e.getAsString()));
        }
        String k = Store.key(rec, lf[0]);
        return k != null && rec.get(k).isJsonArray() && rec.getAsJsonArray(k).asList().stream()
                .anyMatch(e -> e.isJsonObject() && values.contains(Store.str(e.getAsJsonObject(), lf[1])));
    }

    /** inner:L: records whose own values match, listing only those entries of L that match the filters and search. */
    private List<JsonObject> inner(Routes.Route r, Map<String, JsonElement> p) {
        String search = search(p);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : store.all(r.kind)) {
            String k = Store.key(rec, r.inner);
            if (!matches(rec, p) || k == null || !rec.get(k).isJsonArray()) {
                continue;
            }
            boolean hit = search == null || contains(rec, search);
            JsonArray kept = new JsonArray();
            for (JsonElement e : rec.getAsJsonArray(k)) {
                if (e.isJsonObject() && matches(e.getAsJsonObject(), p) && (hit || contains(e.getAsJsonObject(), search))) {
                    kept.add(e);
                }
            }
            if (!kept.isEmpty()) {
                JsonObject c = rec.deepCopy();
                c.add(k, kept);
                out.add(c);
            }
        }
        return out;
    }

    /**
     * recordvisits: the kind's records the request matches, then a row for each visit it matches (patient, visit) whose form
     * data is saved (kind formdata) and that no record names: dataId, mongoId, visitDate (the form's VisitDate field when
     * it holds one, else the visit's date), moduleName and fieldList, each
     * field of the saved form as {fieldName (the module's column title), fieldMapName, fieldValue, currentUnit}.
     */
    private List<JsonObject> recordVisits(String kind, Map<String, JsonElement> p) {
        List<JsonObject> out = filter(kind, p);
        Set<String> named = new java.util.HashSet<>();
        out.forEach(o -> named.add(String.valueOf(Store.str(o, "dataId"))));
        for (JsonObject visit : filter("visit", p)) {
            String dataId = Store.str(visit, "DataId");
            for (JsonObject fd : store.all("formdata")) {
                if (named.contains(dataId) || !String.valueOf(dataId).equals(Store.str(fd, "DataId"))) {
                    continue;
                }
                JsonObject module = store.get("module", Store.str(fd, "ModuleId"));
                Map<String, String> titles = new java.util.HashMap<>();
                JsonElement content = parse(module == null ? null : module.get(orKey(module, "DataContent")));
                if (content != null && content.isJsonObject() && content.getAsJsonObject().has("Fields")) {
                    content.getAsJsonObject().getAsJsonArray("Fields").forEach(f -> titles.put(
                            Store.str(f.getAsJsonObject(), "MapName"), Store.str(f.getAsJsonObject(), "ColumnName")));
                }
                JsonArray fields = new JsonArray();
                String date = Store.str(visit, "VisitDate");
                JsonElement json = parse(fd.get("DataJson"));
                JsonArray modules = json != null && json.isJsonObject() && json.getAsJsonObject().has("ModuleCollection")
                        ? json.getAsJsonObject().getAsJsonArray("ModuleCollection") : new JsonArray();
                for (JsonElement m : modules) {
                    JsonElement fc = m.getAsJsonObject().get("FieldCollection");
                    for (JsonElement f : fc != null && fc.isJsonArray() ? fc.getAsJsonArray() : new JsonArray()) {
                        JsonObject fo = f.getAsJsonObject();
                        JsonObject item = new JsonObject();
                        String map = Store.str(fo, "FieldName");
                        item.addProperty("fieldName", titles.getOrDefault(map, map));
                        item.addProperty("fieldMapName", map);
                        item.addProperty("fieldValue", Store.str(fo, "InputValue"));
                        item.addProperty("currentUnit", Store.str(fo, "CurrentUnit"));
                        fields.add(item);
                        String v = Store.str(fo, "InputValue");
                        date = "VisitDate".equalsIgnoreCase(map) && v != null && !v.isEmpty() ? v : date;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("dataId", dataId);
                row.addProperty("mongoId", Store.str(visit, "MongoId"));
                row.addProperty("visitDate", date);
                row.addProperty("moduleName", module == null ? null : Store.str(module, "ModuleName"));
                row.add("fieldList", fields);
                named.add(dataId);
                out.add(row);
            }
        }
        return out;
    }

    /**
     * visitnums: the visits, a record-list visit (TableType 10) once for all the visits of its VisitId, with VisitNum the
     * number of its records and MaxTime the newest of their dates (the rows recordvisits lists from kind visitrecord).
     */
    private List<JsonObject> visitNums(List<JsonObject> visits) {
        Map<String, JsonObject> heads = new java.util.HashMap<>();
        visits.stream().filter(v -> "10".equals(Store.str(v, "TableType"))).forEach(v -> heads.putIfAbsent(Store.str(v, "VisitId"), v));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : visits) {
            JsonObject head = heads.get(Store.str(v, "VisitId"));
            if (head == null || head == v) {
                JsonObject row = v.deepCopy();
                if (head != null) {
                    Map<String, JsonElement> q = new java.util.HashMap<>();
                    q.put("PatientId", new JsonPrimitive(String.valueOf(Store.str(v, "PatientId"))));
                    q.put("VisitId", new JsonPrimitive(String.valueOf(Store.str(v, "VisitId"))));
                    List<JsonObject> records = recordVisits("visitrecord", q);
                    row.addProperty(orKey(row, "VisitNum"), records.size());
                    row.addProperty(orKey(row, "MaxTime"), records.stream().map(o -> Store.str(o, "visitDate"))
                            .filter(d -> d != null).max(String::compareTo).orElse(null));
                }
                out.add(row);
            }
        }
        return out;
    }

    /** A JSON value that may be held as JSON text, parsed; null when it is neither. */
    private static JsonElement parse(JsonElement v) {
        try {
            return v == null || !v.isJsonPrimitive() ? v : com.google.gson.JsonParser.parseString(v.getAsString());
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    /**
     * aegroups: the patients with pending AEs (the kind's records of status 1 未判定 or 2 跟进中 in the request's project, the
     * request's aeStatus narrowing them), one group per patient in the order of their first AE: the patient's values and
     * latestAeTime, with its AEs as patientPendingAe entries; the search text keeps the groups it matches and, in the
     * others, the entries it matches.
     */
    private List<JsonObject> aeGroups(Routes.Route r, Map<String, JsonElement> p) {
        String search = search(p);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject ae : store.all(r.kind)) {
            String status = Store.str(ae, "ae_status");
            if (!List.of("1", "2").contains(status) || (s(p, "aeStatus") != null && !s(p, "aeStatus").equals(status))
                    || (s(p, "projectId") != null && !s(p, "projectId").equals(Store.str(ae, "project_Id")))) {
                continue;
            }
            String patientId = Store.str(ae, "patient_Id");
            JsonObject g = groups.computeIfAbsent(String.valueOf(patientId), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("projectId", Store.str(ae, "project_Id"));
                o.addProperty("patientId", patientId);
                for (String f : List.of("patientNumber", "randomNumber", "patientName", "patientNameShort")) {
                    o.addProperty(f, Store.str(ae, f));
                }
                o.addProperty("hosId", Store.str(ae, "hos_Id"));
                o.add("patientPendingAe", new JsonArray());
                return o;
            });
            String start = Store.str(ae, "start_time");
            String created = Store.str(ae, "CreateTime") != null ? Store.str(ae, "CreateTime") : start;
            JsonObject hospital = hospital(Store.str(ae, "project_Id"), Store.str(ae, "hos_Id"));
            JsonObject item = new JsonObject();
            item.addProperty("aeId", (long) num(Store.str(ae, "id")));
            for (String f : List.of("projectId", "patientId", "patientNumber", "patientName", "patientNameShort", "hosId")) {
                item.add(f, g.get(f));
            }
            item.addProperty("hosName", hospital == null ? null : Store.str(hospital, "Name"));
            item.addProperty("aeName", Store.str(ae, "ae_name"));
            item.addProperty("ctcaeLevel", (long) num(Store.str(ae, "ctcae_level")));
            item.addProperty("ctcaeLevelString", Store.str(ae, "ctcae_level_string"));
            item.addProperty("startTime", start);
            item.addProperty("startTimeString", start);
            item.addProperty("isSae", (long) num(Store.str(ae, "is_sae")));
            item.addProperty("createTime", created);
            item.addProperty("createTimeString", created == null ? null : created.substring(0, Math.min(10, created.length())));
            item.addProperty("aeStatus", Long.parseLong(status));
            item.addProperty("aeStatusString", status.equals("1") ? "未判定" : "跟进中");
            item.addProperty("waitDays", created == null ? 0 : java.time.temporal.ChronoUnit.DAYS.between(
                    java.time.LocalDate.parse(created.substring(0, 10)), java.time.LocalDate.now()));
            g.getAsJsonArray("patientPendingAe").add(item);
            if (start != null && (Store.str(g, "latestAeTime") == null || start.compareTo(Store.str(g, "latestAeTime")) > 0)) {
                g.addProperty("latestAeTime", start);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : groups.values()) {
            if (search != null && !contains(g, search)) {
                JsonArray kept = new JsonArray();
                g.getAsJsonArray("patientPendingAe").forEach(e -> {
                    if (contains(e.getAsJsonObject(), search)) {
                        kept.add(e);
                    }
                });
                if (kept.isEmpty()) {
                    continue;
                }
                g.add("patientPendingAe", kept);
            }
            out.add(g);
        }
        return out;
    }

    /** group:K=F: one record per value of F, the first of them with Children and the counts the group's rows show. */
    private static List<JsonObject> groups(List<JsonObject> all, String field) {
        Map<String, List<JsonObject>> by = new LinkedHashMap<>();
        all.forEach(rec -> by.computeIfAbsent(String.valueOf(Store.str(rec, field)), k -> new ArrayList<>()).add(rec));
        List<JsonObject> out = new ArrayList<>();
        for (List<JsonObject> list : by.values()) {
            JsonObject g = list.get(0).deepCopy();
            g.add("Children", array(list));
            g.addProperty("UnRepliedCount", list.stream().filter(q -> "1".equals(Store.str(q, "QStatus"))).count());
            g.addProperty("VisitCount", list.stream().map(q -> Store.str(q, "DataId")).distinct().count());
            g.addProperty("EarliestQuestionTime", list.stream().map(q -> Store.str(q, "CreateTime"))
                    .filter(t -> t != null).min(String::compareTo).orElse(null));
            out.add(g);
        }
        return out;
    }

    private Result get(Routes.Route r, Map<String, JsonElement> p) {
        if (r.shape.equals("[]") || r.wrapped()) {
            return list(r, p);
        }
        if (r.number != null) { // n:F=P: the number a new record would get
            return ok(new JsonPrimitive(numbered(r)));
        }
        JsonObject rec = find(r.kind, p, false);
        if (rec != null && r.with != null) { // with:K=kind.F
            String[] kv = r.with.split("[=.]");
            JsonObject w = find(kv[1], p, false);
            rec = rec.deepCopy();
            rec.add(kv[0], w == null ? null : w.get(Store.key(w, kv[2])));
        }
        if (r.shape.startsWith("=")) {
            String k = rec == null ? null : Store.key(rec, r.shape.substring(1));
            return ok(k == null ? JsonNull.INSTANCE : rec.get(k));
        }
        if (r.shape.equals("s")) {
            return ok(rec == null ? JsonNull.INSTANCE : new JsonPrimitive(Store.str(rec, store.idField(r.kind))));
        }
        for (String c : rec == null ? List.<String>of() : r.card) {
            rec = card(c, rec.deepCopy(), p);
        }
        for (String l : rec == null ? List.<String>of() : r.left) {
            rec = left(l, rec.deepCopy());
        }
        return ok(orNull(rec));
    }

    private Result count(Routes.Route r, Map<String, JsonElement> p) {
        // a fixed filter (w:) counts only the records that hold its field
        int n = (int) filter(r.kind, p).stream().filter(o -> r.where.keySet().stream().allMatch(k -> Store.key(o, k) != null)).count();
        if (r.wrapped()) {
            JsonObject o = new JsonObject();
            o.addProperty(r.shape.substring(1, r.shape.length() - 1), n);
            return ok(o);
        }
        return ok(r.shape.equals("b") ? new JsonPrimitive(n > 0) : new JsonPrimitive(n));
    }

    /** fill:F=A+B: copies of the records, each without F showing F as its A and B values (those it has), space-separated. */
    private static List<JsonObject> fill(Routes.Route r, List<JsonObject> page) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : page) {
            JsonObject o = rec.deepCopy();
            r.fill.forEach((f, from) -> {
                if (Store.str(o, f) == null || Store.str(o, f).isEmpty()) {
                    List<String> parts = new ArrayList<>();
                    for (String k : from.split("\\+")) {
                        String v = Store.str(o, k);
                        if (v != null && !v.isEmpty()) {
                            parts.add(v);
                        }
                    }
                    o.addProperty(f, String.join(" ", parts));
                }
            });
            out.add(o);
        }
        return out;
    }

    /** tally:L.F=kind: copies of the records, each without L showing L as [{F: the number of kind records with its PatientId}]. */
    private List<JsonObject> tally(Routes.Route r, List<JsonObject> page) {
        String[] kv = r.tally.split("=", 2);
        String[] lf = kv[0].split("\\.", 2);
        List<JsonObject> counted = store.all(kv[1]);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : page) {
            JsonObject o = rec.deepCopy();
            String patient = Store.str(o, "PatientId");
            if (Store.key(o, lf[0]) == null && patient != null) {
                JsonObject entry = new JsonObject();
                entry.addProperty(lf[1], counted.stream().filter(c -> patient.equals(Store.str(c, "PatientId"))).count());
                JsonArray list = new JsonArray();
                list.add(entry);
                o.add(lf[0], list);
            }
            out.add(o);
        }
        return out;
    }

    /**
     * count:F=kind, take:F=kind: copies of the records, each showing F as the number of kind records (count) or the F of the
     * kind record (take, when there is one) with the request's patientId and the record's ModuleId.
     */
    private List<JsonObject> own(Routes.Route r, List<JsonObject> page, Map<String, JsonElement> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : page) {
            JsonObject o = rec.deepCopy();
            java.util.function.Function<String, List<JsonObject>> held = kind -> store.all(kind).stream().filter(c ->
                    String.valueOf(s(p, "patientId")).equals(Store.str(c, "PatientId")) && String.valueOf(Store.str(o, "ModuleId")).equals(Store.str(c, "ModuleId"))).toList();
            r.count.forEach((f, kind) -> o.addProperty(orKey(o, f), held.apply(kind).size()));
            r.take.forEach((f, kind) -> held.apply(kind).stream().findFirst().ifPresent(c -> o.add(orKey(o, f), c.get(Store.key(c, f)))));
            out.add(o);
        }
        return out;
    }

    /**
     * card:P:K=V@kind,F=G..: the record [rec] (P a field) or the entries of its object or list L (P written L.F, L.M.F deeper)
     * whose K is V show in P's field the number of kind records of the record's project (ProjectId) that hold each F=G, and
     * in SecondaryTitle the same number where one stands alone between spaces; a bare F among the F=G: the request's F, if sent;
     * a bare week:F: a date F in this week (Monday on).
     */
    private JsonObject card(String spec, JsonObject rec, Map<String, JsonElement> p) {
        String[] pc = spec.split(":", 2);
        String[] kv = pc[1].split("@", 2)[0].split("=", 2);
        String[] of = pc[1].split("@", 2)[1].split(",");
        java.time.LocalDate thisWeek = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY);
        String monday = thisWeek.toString(), weekEnd = thisWeek.plusDays(7).toString();
        long n = store.all(of[0]).stream().filter(c -> String.valueOf(Store.str(rec, "ProjectId")).equals(Store.str(c, "ProjectId"))
                && java.util.Arrays.stream(of, 1, of.length).allMatch(fg -> fg.equals("unentered") ? unentered(c)
                : fg.startsWith("week:") ? String.valueOf(Store.str(c, fg.substring(5))).compareTo(monday) >= 0 && String.valueOf(Store.str(c, fg.substring(5))).compareTo(weekEnd) < 0
                : !fg.contains("=") ? s(p, fg) == null || s(p, fg).equals(Store.str(c, fg))
                : fg.split("=", 2)[1].equals(Store.str(c, fg.split("=", 2)[0])))).count();
        String[] path = pc[0].split("\\.");
        List<JsonObject> at = List.of(rec);
        for (int i = 0; i < path.length - 1; i++) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject o : at) {
                JsonElement e = Store.key(o, path[i]) == null ? JsonNull.INSTANCE : o.get(Store.key(o, path[i]));
                (e.isJsonArray() ? e.getAsJsonArray().asList() : List.of(e)).stream().filter(JsonElement::isJsonObject).forEach(x -> next.add(x.getAsJsonObject()));
            }
            at = next;
        }
        for (JsonObject o : at) {
            String k = orKey(o, path[path.length - 1]);
            if (kv[1].equals(Store.str(o, kv[0]))) {
                o.add(k, o.has(k) && o.getAsJsonPrimitive(k).isString() ? new JsonPrimitive(String.valueOf(n)) : new JsonPrimitive(n));
                String title = Store.str(o, "SecondaryTitle");
                if (title != null) {
                    o.addProperty(orKey(o, "SecondaryTitle"), title.replaceFirst("(?<= )\\d+(?= )", String.valueOf(n)));
                }
            }
        }
        return rec;
    }

    /**
     * left:L.M: the record [rec]'s lists M in the entries of its lists L keep the modules (ModuleId) its patient's visit (PatientId,
     * DataId) still has to upload: none of their pictures stored (kind prescreenimg) and not past status 1 in the visit's process
     * (kind screeningprocess), and the entry's Count counts them. left:L.M.F@kind: each entry of the lists M shows as F the number
     * of modules of its Type that the patient's kind record of the visit (the L entry's DataId) keeps so in its TypeList.ModuleList.
     * Entries left with none (no modules, F 0) are dropped.
     */
    private JsonObject left(String spec, JsonObject rec) {
        String[] path = spec.split("@")[0].split("\\.");
        String patient = Store.str(rec, "PatientId");
        for (JsonElement l : rec.get(orKey(rec, path[0])) instanceof JsonArray a ? a : new JsonArray()) {
            JsonObject lo = l.getAsJsonObject();
            String dataId = Store.str(lo, "DataId") != null ? Store.str(lo, "DataId") : Store.str(rec, "DataId");
            JsonElement m = lo.get(orKey(lo, path[1]));
            if (spec.contains("@") && m instanceof JsonArray entries) {
                JsonObject task = find(spec.split("@")[1], Map.of("PatientId", new JsonPrimitive(patient), "DataId", new JsonPrimitive(dataId)), false);
                JsonElement types = task == null ? null : left("TypeList.ModuleList", task.deepCopy()).get(orKey(task, "TypeList"));
                for (JsonElement e : entries) {
                    String type = Store.str(e.getAsJsonObject(), "Type");
                    long n = (types instanceof JsonArray ts ? ts.asList() : List.<JsonElement>of()).stream()
                            .filter(t -> String.valueOf(type).equals(Store.str(t.getAsJsonObject(), "Type")))
                            .mapToLong(t -> t.getAsJsonObject().get(orKey(t.getAsJsonObject(), "ModuleList")) instanceof JsonArray ms ? ms.size() : 0).sum();
                    e.getAsJsonObject().addProperty(orKey(e.getAsJsonObject(), path[2]), n);
                }
                entries.asList().removeIf(e -> num(Store.str(e.getAsJsonObject(), path[2])) == 0);
            } else if (m instanceof JsonArray modules) {
                modules.asList().removeIf(e -> !pending(patient, dataId, Store.str(e.getAsJsonObject(), "ModuleId")));
                if (Store.key(lo, "Count") != null) {
                    lo.addProperty(Store.key(lo, "Count"), modules.size());
                }
            }
        }
        if (rec.get(orKey(rec, path[0])) instanceof JsonArray ls) {
            ls.asList().removeIf(l -> l.getAsJsonObject().get(orKey(l.getAsJsonObject(), path[1])) instanceof JsonArray m && m.isEmpty());
        }
        return rec;
    }

    /**
     * unentered: the record's visit (its DataId, else its patient's visits of its VisitId) still lacks the saved form (kind
     * formdata) of a module with fields that its project's menu config shows for the visit.
     */
    private boolean unentered(JsonObject rec) {
        String dataId = Store.str(rec, "DataId");
        List<String> visits = store.all("visit").stream().filter(v -> dataId != null ? dataId.equals(Store.str(v, "DataId"))
                : String.valueOf(Store.str(rec, "PatientId")).equals(Store.str(v, "PatientId")) && String.valueOf(Store.str(rec, "VisitId")).equals(Store.str(v, "VisitId")))
                .map(v -> Store.str(v, "DataId")).toList();
        JsonObject group = menuGroup(Store.str(rec, "ProjectId"), Store.str(rec, "VisitId"));
        for (JsonElement id : group == null ? new JsonArray() : menuIds(group)) {
            JsonObject module = store.get("module", id.getAsString());
            JsonElement content = parse(module == null ? null : module.get(orKey(module, "DataContent")));
            if (content != null && content.isJsonObject() && content.getAsJsonObject().get("Fields") instanceof JsonArray f && !f.isEmpty()
                    && visits.stream().noneMatch(d -> store.get("formdata", d + "_" + id.getAsString()) != null)) {
                return true;
            }
        }
        return false;
    }

    /** A module of the patient's visit still to upload: no picture of it stored (prescreenimg), not past status 1 in the visit's process. */
    private boolean pending(String patient, String dataId, String module) {
        return pictureRecords("prescreenimg", patient, dataId, module).isEmpty() && store.all("screeningprocess").stream()
                .filter(sp -> String.valueOf(patient).equals(Store.str(sp, "PatientId")) && String.valueOf(dataId).equals(Store.str(sp, "DataId")))
                .flatMap(sp -> sp.get(orKey(sp, "ProcessList")) instanceof JsonArray a ? a.asList().stream() : java.util.stream.Stream.<JsonElement>empty())
                .noneMatch(e -> String.valueOf(module).equals(Store.str(e.getAsJsonObject(), "ModuleId")) && num(Store.str(e.getAsJsonObject(), "ModuleStatus")) > 1);
    }

    /**
     * aecount:K=V@kind: copies of the records, each whose K is V showing IdentifierValue as the number of pending kind records of
     * its project (aegroups) and the leading number of SecondaryTitle as the number of their patients.
     */
    private List<JsonObject> aeCount(Routes.Route r, List<JsonObject> page) {
        String[] kv = r.aecount.split("@", 2)[0].split("=", 2);
        Routes.Route counted = new Routes.Route();
        counted.kind = r.aecount.split("@", 2)[1];
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : page) {
            JsonObject o = rec.deepCopy();
            String title = Store.str(o, "SecondaryTitle");
            if (kv[1].equals(Store.str(o, kv[0]))) {
                List<JsonObject> groups = aeGroups(counted, Collections.singletonMap("projectId", o.get(orKey(o, "ProjectId"))));
                o.addProperty(orKey(o, "IdentifierValue"), String.valueOf(groups.stream().mapToInt(g -> g.getAsJsonArray("patientPendingAe").size()).sum()));
                o.addProperty(orKey(o, "SecondaryTitle"), title == null ? null : title.replaceFirst("^\\d+", String.valueOf(groups.size())));
            }
            out.add(o);
        }
        return out;
    }

    /** save adds a record or edits the one the request names; update only edits. */
    private Result save(Routes.Route r, Map<String, JsonElement> p, boolean existingOnly) {
        Map<String, JsonElement> sel = r.by == null ? p : new java.util.HashMap<>();
        for (String k : r.by == null ? new String[0] : r.by.split("\\+")) {
            sel.put(k, p.get(k));
        }
        JsonObject rec = !existingOnly ? (r.by != null && sel.values().stream().allMatch(Ops::isValue) ? find(r.kind, sel, false) : find(r.kind, sel, true))
                : idValue(r.kind, sel) != null || hasFilter(r.kind, sel) ? find(r.kind, sel, false) : null;
        if (rec == null && existingOnly) {
            return fail("记录不存在");
        }
        if (rec == null) {
            rec = new JsonObject();
            String id = idValue(r.kind, p);
            if (id != null) {
                rec.addProperty(store.idField(r.kind), id);
            }
            rec.addProperty(styled(r.kind, "CreateTime"), now());
            for (Map.Entry<String, String> f : r.now.entrySet()) {
                rec.addProperty(f.getKey(), LocalDateTime.now().format(DateTimeFormatter.ofPattern(f.getValue(), java.util.Locale.CHINA)));
            }
            if (r.number != null) {
                rec.addProperty(r.number.split("=", 2)[0], numbered(r));
            }
        }
        String picked = r.pick == null ? null : pick(r, p);
        if (r.pick != null && picked == null) {
            return fail("没有可分配的编号");
        }
        merge(r.kind, rec, p, r.alias.values(), r.clear);
        for (Map.Entry<String, String> f : r.fix.entrySet()) {
            rec.add(orKey(rec, f.getKey()), f.getValue().matches("[\\[{].*") ? JsonParser.parseString(f.getValue()) : value(f.getValue()));
        }
        if (r.modstatus) {
            moduleStatuses(rec);
        }
        if (picked != null) {
            rec.addProperty(orKey(rec, r.pick.split("=")[0]), picked);
        }
        for (String f : r.day) {
            String v = Store.str(rec, f);
            if (v != null && v.matches("\\d{4}-\\d{2}-\\d{2}")) {
                rec.addProperty(orKey(rec, f), v + " 00:00:00");
            }
        }
        if (r.each != null) {
            eachItems(r, rec, p);
        }
        for (String d : r.derive) {
            derive(d, rec, p);
        }
        if (r.also != null) {
            alsoItems(r, rec);
        }
        if (r.op.equals("newvisit")) {
            nameVisit(rec, p);
        }
        store.put(r.kind, rec);
        mark(r, p);
        for (Map.Entry<String, String> d : r.dup.entrySet()) {
            String k = Store.key(rec, d.getValue());
            if (k != null) {
                rec.add(d.getKey(), rec.get(k));
            }
        }
        if (r.sync != null) {
            sync(r, rec);
        }
        if (r.link != null) {
            String[] kf = r.link.split("\\.", 2);
            JsonObject owner = store.get(kf[0], s(p, store.idField(kf[0])));
            if (owner != null) {
                owner.addProperty(kf[1], Store.str(rec, store.idField(r.kind)));
            }
        }
        return reply(r, rec);
    }

    /** log:T=K: the record's operatelog entry (see Routes). */
    private void log(Routes.Route r, Map<String, JsonElement> p, JsonObject rec, String operator) {
        String[] tk = r.log.split("=", 2);
        JsonObject user = store.get("user", operator);
        JsonObject entry = new JsonObject();
        entry.addProperty("DataId", rec == null ? s(p, store.idField(r.kind)) : Store.str(rec, store.idField(r.kind)));
        entry.addProperty("OperationName", user == null ? operator : Store.str(user, "realName"));
        entry.addProperty("OperationType", tk[0]);
        entry.addProperty("OperationTime", now());
        entry.addProperty("Remark", tk.length > 1 ? s(p, tk[1]) : null);
        store.put("operatelog", entry);
    }

    /** mark:kind.F=V: the kind records the request's values match get F = V; mark:kind.F=V@K: the kind record whose id is request value K. */
    private void mark(Routes.Route r, Map<String, JsonElement> p) {
        String[] at = r.mark == null ? null : r.mark.split("@", 2);
        if (at != null && (at.length > 1 || hasFilter(r.mark.split("\\.")[0], p))) {
            String[] kf = at[0].split("=", 2)[0].split("\\.", 2);
            (at.length > 1 ? java.util.stream.Stream.ofNullable(store.get(kf[0], s(p, at[1]))).toList() : filter(kf[0], p))
                    .forEach(o -> o.add(orKey(o, kf[1]), value(at[0].split("=", 2)[1])));
        }
    }

    /** pick:F=kind: the F of the first kind record the request matches whose F no record of the route's kind holds; null when none is left. */
    private String pick(Routes.Route r, Map<String, JsonElement> p) {
        String[] fk = r.pick.split("=", 2);
        Set<String> held = new java.util.HashSet<>();
        store.all(r.kind).forEach(o -> held.add(Store.str(o, fk[0])));
        return filter(fk[1], p).stream().map(o -> Store.str(o, fk[0])).filter(v -> v != null && !held.contains(v))
                .findFirst().orElse(null);
    }

    /** sync:kind=A+B: the kind records with the saved record's A and B values take the route's fix: values of the fields they hold. */
    private void sync(Routes.Route r, JsonObject rec) {
        String[] kv = r.sync.split("=", 2);
        for (JsonObject o : store.all(kv[0])) {
            if (List.of(kv[1].split("\\+")).stream().allMatch(k -> Store.str(rec, k) != null && Store.str(rec, k).equals(Store.str(o, k)))) {
                r.fix.forEach((f, v) -> {
                    if (Store.key(o, f) != null) {
                        o.add(Store.key(o, f), rec.get(orKey(rec, f)));
                    }
                });
            }
        }
    }

    /** list:, urls:, names:, info: (see Routes): a field built from the ids that request value F names. */
    private void derive(String d, JsonObject rec, Map<String, JsonElement> p) {
        String how = d.substring(0, d.indexOf(':'));
        String[] kv = d.substring(d.indexOf(':') + 1).split("=", 2);
        String[] to = kv[1].split("@", 2);
        String v = s(p, kv[0]);
        List<String> ids = new ArrayList<>();
        if (v != null && v.trim().startsWith("[")) {
            for (JsonElement e : com.google.gson.JsonParser.parseString(v).getAsJsonArray()) {
                String id = e.isJsonObject() ? Store.str(e.getAsJsonObject(), "id") : e.getAsString();
                if (id != null && !id.isBlank()) {
                    ids.add(id);
                }
            }
        } else if (v != null) {
            for (String id : v.split(",")) {
                if (!id.isBlank()) {
                    ids.add(id.trim());
                }
            }
        }
        JsonArray list = new JsonArray();
        List<String> names = new ArrayList<>();
        String[] kn = to.length > 1 && to[1].contains(":") ? to[1].substring(to[1].indexOf(':') + 1).split("\\.", 2) : null;
        String kind = to.length > 1 ? to[1].split(":")[0] : null;
        for (String id : ids) {
            JsonObject f = !how.equals("names") ? store.get("file", id) : kn == null ? store.get(kind, id)
                    : store.all(kind).stream().filter(o -> id.equals(Store.str(o, kn[0]))).findFirst().orElse(null);
            if (how.equals("list")) {
                list.add(id);
            } else if (f != null && how.equals("urls")) {
                list.add(Store.str(f, "fileUrl"));
            } else if (f != null && how.equals("names")) {
                names.add(Store.str(f, kn == null ? "Name" : kn[1]));
            } else if (f != null && how.equals("info")) {
                JsonObject info = new JsonObject();
                String name = Store.str(f, "FileName");
                info.addProperty("fileId", id);
                info.addProperty("fileName", name);
                info.addProperty("fileType", name == null ? null : name.substring(name.lastIndexOf('.') + 1));
                // the file's kind, as the app gives it on upload: 1 Word, 2 Excel, 3 PDF, 4 PPT, 5 image, 0 other
                String ext = name == null ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                info.addProperty("fileTypeEnum", ext.startsWith("doc") ? 1 : ext.startsWith("xls") ? 2 : ext.equals("pdf") ? 3
                        : ext.startsWith("ppt") ? 4 : String.valueOf(Store.str(f, "ContentType")).startsWith("image/")
                        || ext.matches("jpe?g|png|gif|bmp|webp") ? 5 : 0);
                info.addProperty("fileUrl", Store.str(f, "fileUrl"));
                rec.add(to[0], info);
                return;
            }
        }
        if (how.equals("names")) {
            rec.addProperty(to[0], String.join(",", names));
        } else if (!how.equals("info")) {
            rec.add(to[0], list);
        }
    }

    /** each:K=L.F.I: every value of the request list K becomes {F: value, I: a new id} in the record's list L. */
    private void eachItems(Routes.Route r, JsonObject rec, Map<String, JsonElement> p) {
        String[] kv = r.each.split("=", 2);
        String[] to = kv[1].split("\\.");
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (e.getKey().equalsIgnoreCase(kv[0]) && e.getValue().isJsonArray()) {
                for (JsonElement v : e.getValue().getAsJsonArray()) {
                    JsonObject item = new JsonObject();
                    item.add(to[1], v);
                    if (to.length > 2) {
                        item.addProperty(to[2], store.newId(r.kind));
                    }
                    out.add(item);
                }
            }
        }
        rec.add(to[0], out);
    }

    /** also:kind: each item of the each: list is also kept as a record of kind (the item's keys over the record's values). */
    private void alsoItems(Routes.Route r, JsonObject rec) {
        String[] kv = r.each.split("=", 2);
        String list = kv[1].split("\\.")[0];
        for (JsonElement item : rec.getAsJsonArray(list)) {
            JsonObject o = rec.deepCopy();
            o.remove(list);
            o.remove(Store.key(o, kv[0]));
            o.remove(Store.key(o, store.idField(r.kind)));
            item.getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            store.put(r.also, o);
        }
    }

    /**
     * The kind's upload records the request matches, as upload dates each with its pictures (DateImg: UploadDate,
     * ModuleImgModels): the pictures a record holds as ModuleImgModels, else one per AddImgs entry, dated by the
     * record's UploadDate or its creation day; the matching PDF tasks (kind quickentrypdf) go in ResultData as PdfModels.
     */
    private Result dateImgs(Routes.Route r, Map<String, JsonElement> p) {
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject rec : filter(r.kind, p)) {
            String date = Store.str(rec, "UploadDate");
            if (date == null) {
                date = String.valueOf(Store.str(rec, "CreateTime")).split(" ")[0];
            }
            JsonArray models = byDate.computeIfAbsent(date, d -> new JsonArray());
            String held = Store.key(rec, "ModuleImgModels");
            if (held != null && rec.get(held).isJsonArray()) {
                models.addAll(rec.getAsJsonArray(held));
                continue;
            }
            String added = Store.key(rec, "AddImgs");
            for (JsonElement e : added != null && rec.get(added).isJsonArray() ? rec.getAsJsonArray(added) : new JsonArray()) {
                JsonObject m = new JsonObject();
                m.addProperty("ModuleName", Store.str(rec, "ModuleName"));
                m.add("ImgId", e.getAsJsonObject().get("ImgId"));
                m.addProperty("ModuleId", Store.str(rec, "ModuleId"));
                m.add("ImgUrl", e.getAsJsonObject().get("ImgUrl"));
                m.addProperty("UploadDate", date);
                m.addProperty("ImgSource", 1);
                models.add(m);
            }
        }
        JsonArray out = new JsonArray();
        byDate.forEach((date, models) -> {
            JsonObject d = new JsonObject();
            d.addProperty("UploadDate", date);
            d.add("ModuleImgModels", models);
            out.add(d);
        });
        Result res = ok(out);
        JsonObject warn = new JsonObject();
        warn.add("AbnormalImg", new JsonArray());
        warn.addProperty("AbnormalCount", 0);
        warn.add("PdfModels", array(filter("quickentrypdf", p)));
        res.resultData = warn;
        return res;
    }

    /**
     * A plain stand-in for the report analysis (no recognition here): a row for each field of the request's module, its
     * value the one kept for the request's visit (kind prescreenfield, by fields; empty ones need correcting), and the
     * uploaded images the request names (ImgIdList), or without a list the module's pictures of the patient's visit;
     * each picture answered is marked Analysed (no longer counted as being analysed, see process); then, when none of the
     * patient's pictures (kind prescreenimg) is left to analyse, the route's mark: is made.
     */
    private Result analysis(Routes.Route r, Map<String, JsonElement> p) {
        String moduleId = s(p, "moduleId") != null ? s(p, "moduleId") : s(p, "ModuleId");
        JsonObject module = moduleId == null ? null : store.get("module", moduleId);
        String content = module == null ? null : Store.str(module, "DataContent");
        JsonArray names = s(p, "ImgIdList") == null ? null : JsonParser.parseString(s(p, "ImgIdList")).getAsJsonArray();
        List<JsonObject> answered = new ArrayList<>();
        for (String kind : names == null ? List.<String>of() : List.of("prescreenimg", "image")) {
            for (JsonObject rec : store.all(kind)) {
                for (JsonObject e : pictures(rec)) {
                    if (names.contains(e.get("ImgId"))) {
                        answered.add(e);
                        names.remove(e.get("ImgId"));
                    }
                }
            }
        }
        if (names == null) {
            pictureRecords("prescreenimg", s(p, "patientId"), s(p, "dataId"), moduleId).forEach(rec -> answered.addAll(pictures(rec)));
        }
        JsonArray imgs = new JsonArray();
        for (JsonObject e : answered) {
            JsonObject img = e.deepCopy();
            img.addProperty("ModuleId", moduleId);
            img.addProperty("ModuleName", module == null ? null : Store.str(module, "ModuleName"));
            imgs.add(img);
            e.addProperty("Analysed", 1);
        }
        if (store.all("prescreenimg").stream().filter(o -> String.valueOf(s(p, "patientId")).equals(Store.str(o, "PatientId")))
                .allMatch(o -> pictures(o).stream().noneMatch(e -> analysing(o, e)))) {
            mark(r, p);
        }
        JsonArray fields = new JsonArray();
        int empty = 0;
        JsonObject parsed = content == null || content.isBlank() ? new JsonObject() : JsonParser.parseString(content).getAsJsonObject();
        for (JsonElement f : parsed.has("Fields") ? parsed.getAsJsonArray("Fields") : new JsonArray()) {
            JsonObject field = f.getAsJsonObject();
            JsonObject held = heldField(s(p, "dataId"), Store.str(field, "Id"));
            String value = held == null ? "" : String.valueOf(Store.str(held, "FieldValue"));
            empty += value.isEmpty() ? 1 : 0;
            JsonObject row = new JsonObject();
            row.add("FieldId", field.get("Id"));
            row.add("FieldName", field.get("ColumnName"));
            row.addProperty("FieldValue", value);
            row.add("FieldType", field.get("ColumnType"));
            row.add("FieldMapName", field.get("MapName"));
            row.addProperty("IsImageField", 0);
            row.add("ImgId", imgs.isEmpty() ? JsonNull.INSTANCE : imgs.get(0).getAsJsonObject().get("ImgId"));
            row.addProperty("EntryValue", held == null || Store.str(held, "EntryValue") == null ? "0" : Store.str(held, "EntryValue"));
            row.addProperty("EntryKey", held == null || Store.str(held, "EntryKey") == null ? "不符合" : Store.str(held, "EntryKey"));
            JsonArray options = new JsonArray();
            for (String[] o : new String[][] {{"0", "不符合"}, {"1", "符合"}}) {
                JsonObject option = new JsonObject();
                option.addProperty("EntryValue", o[0]);
                option.addProperty("EntryKey", o[1]);
                option.addProperty("EntryShowValue", o[1]);
                options.add(option);
            }
            row.add("SelectDatas", options);
            fields.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("UpdateCount", empty);
        out.add("PrescreenField", fields);
        out.add("ImgList", imgs);
        return ok(out);
    }

    /** The value kept for field [fieldId] of the visit [dataId] (kind prescreenfield), or null. */
    private JsonObject heldField(String dataId, String fieldId) {
        for (JsonObject rec : store.all("prescreenfield")) {
            if (fieldId != null && fieldId.equals(Store.str(rec, "FieldId")) && String.valueOf(dataId).equals(Store.str(rec, "DataId"))) {
                return rec;
            }
        }
        return null;
    }

    /**
     * fields: each field value the request sends (fieldId with fieldValue, or each entry of the JSON list fieldJson, over
     * the request's other values) is kept as one record of the kind per visit (dataId) and field, replacing the value held
     * there; entries without a value are left out. The analysis answers these values.
     */
    private Result fields(Routes.Route r, Map<String, JsonElement> p) {
        JsonElement json = parse(p.remove("fieldJson"));
        List<JsonObject> sent = new ArrayList<>();
        for (JsonElement e : json != null && json.isJsonArray() ? json.getAsJsonArray() : new JsonArray()) {
            sent.add(e.getAsJsonObject());
        }
        if (json == null) {
            sent.add(new JsonObject());
        }
        JsonObject rec = null;
        for (JsonObject entry : sent) {
            Map<String, JsonElement> one = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            one.putAll(p);
            entry.entrySet().forEach(e -> one.put(e.getKey(), e.getValue()));
            if (s(one, "fieldId") == null || s(one, "fieldValue") == null) {
                continue;
            }
            rec = heldField(s(one, "dataId"), s(one, "fieldId"));
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("CreateTime", now());
            }
            merge(r.kind, rec, one);
            store.put(r.kind, rec);
        }
        return rec == null ? fail("没有可保存的数据") : reply(r, rec);
    }

    /** The patient's visits, then a row to add (ElseVisit 1, no DataId) for each visit the project's menu config marks VisitAdd. */
    private Result visits(Routes.Route r, Map<String, JsonElement> p) {
        Result res = list(r, p);
        Map<String, JsonElement> project = Collections.singletonMap("ProjectId", p.get("projectId"));
        for (JsonObject menu : filter("menu", project)) {
            String k = Store.key(menu, "MenuGroups");
            for (JsonElement g : k != null && menu.get(k).isJsonArray() ? menu.getAsJsonArray(k) : new JsonArray()) {
                JsonObject go = g.getAsJsonObject();
                if ("true".equals(Store.str(go, "VisitAdd"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("DataId", "");
                    row.addProperty("VisitId", Store.str(go, "VisitId"));
                    row.addProperty("VistName", Store.str(go, "VisitName"));
                    row.addProperty("VisitName", Store.str(go, "VisitName"));
                    row.addProperty("ElseVisit", 1);
                    row.addProperty("EditStatus", 1);
                    row.addProperty("IsEdit", 1);
                    res.data.getAsJsonArray().add(row);
                }
            }
        }
        return res;
    }

    /**
     * The patient's visits, each visit of a family member (FamilyMemberId, not an other visit: ElseVisit 1) shown in the
     * place of that member's entry for its VisitId in a group card's Children (NodeType 1), the entry keeping its name.
     */
    private Result familyVisits(Routes.Route r, Map<String, JsonElement> p) {
        Result res = list(r, p);
        List<JsonObject> rows = new ArrayList<>();
        res.data.getAsJsonArray().forEach(e -> rows.add(e.getAsJsonObject()));
        List<JsonObject> nested = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            String k = Store.key(row, "Children");
            if (!"1".equals(Store.str(row, "NodeType")) || k == null || !row.get(k).isJsonArray()) {
                out.add(row);
                continue;
            }
            JsonObject group = row.deepCopy();
            JsonArray children = new JsonArray();
            for (JsonElement c : group.getAsJsonArray(k)) {
                JsonObject entry = c.getAsJsonObject();
                for (JsonObject v : rows) {
                    String member = Store.str(v, "FamilyMemberId");
                    if (member != null && member.equals(Store.str(entry, "FamilyMemberId")) && !"1".equals(Store.str(v, "ElseVisit"))
                            && String.valueOf(Store.str(v, "VisitId")).equals(Store.str(entry, "VisitId")) && !nested.contains(v)) {
                        JsonObject filled = entry.deepCopy();
                        v.entrySet().forEach(e -> filled.add(e.getKey(), e.getValue()));
                        filled.addProperty("VistName", Store.str(entry, "VistName"));
                        entry = filled;
                        nested.add(v);
                        break;
                    }
                }
                children.add(entry);
            }
            group.add(k, children);
            out.add(group);
        }
        JsonArray kept = new JsonArray();
        out.forEach(e -> {
            if (!nested.contains(e.getAsJsonObject())) {
                kept.add(e);
            }
        });
        res.data = kept;
        return res;
    }

    /** n:F=P: a new record's F, P and the next number. */
    private String numbered(Routes.Route r) {
        String[] fp = r.number.split("=", 2);
        String prefix = fp.length > 1 ? fp[1] : "";
        return prefix + nextNumber(r.kind, fp[0], prefix);
    }

    /** One more than the highest number the kind's records hold in the field (after the prefix). */
    private long nextNumber(String kind, String field, String prefix) {
        long max = 0;
        for (JsonObject o : store.all(kind)) {
            String v = Store.str(o, field);
            if (v != null && v.startsWith(prefix)) {
                max = Math.max(max, (long) num(v.substring(prefix.length())));
            }
        }
        return max + 1;
    }

    /** copy:Kind:Key: each Kind record the request's Key names is copied into the route's kind under a new id. */
    private Result copy(Routes.Route r, Map<String, JsonElement> p) {
        String[] from = r.op.substring(5).split(":", 2);
        Map<String, JsonElement> named = new LinkedHashMap<>();
        named.put(store.idField(from[0]), p.remove(from[1]));
        List<String> ids = ids(from[0], named);
        if (ids.isEmpty()) {
            return fail("记录不存在");
        }
        for (String id : ids) {
            JsonObject src = store.get(from[0], id);
            if (src == null) {
                return fail("记录不存在");
            }
            JsonObject rec = src.deepCopy();
            rec.addProperty(store.idField(r.kind), store.newId(r.kind));
            merge(r.kind, rec, p);
            store.put(r.kind, rec);
        }
        return ok(JsonNull.INSTANCE);
    }

    private Result delete(Routes.Route r, Map<String, JsonElement> p) {
        int removed = 0;
        for (String id : ids(r.kind, p)) {
            if (store.remove(r.kind, id)) {
                removed++;
            }
        }
        return removed > 0 ? ok(JsonNull.INSTANCE) : fail("记录不存在");
    }

    /** Sets one field on the record the request names, or on every record its filters match. */
    private Result set(Routes.Route r, Map<String, JsonElement> p) {
        String[] fv = r.op.substring(4).split("=", 2);
        List<JsonObject> targets = new ArrayList<>();
        List<String> ids = ids(r.kind, p);
        if (!ids.isEmpty()) {
            ids.forEach(id -> {
                JsonObject o = store.get(r.kind, id);
                if (o != null) {
                    targets.add(o);
                }
            });
        } else if (hasFilter(r.kind, p)) {
            targets.addAll(filter(r.kind, p));
        }
        if (targets.isEmpty()) {
            return fail("记录不存在");
        }
        boolean done = false;
        for (JsonObject o : targets) {
            done |= setIn(o, fv[0].split("\\."), 0, value(fv[1]), p);
        }
        return done ? ok(JsonNull.INSTANCE) : fail("记录不存在");
    }

    /** Sets the last field of the path on the object, or on the entries of its list path[i] that the request's values match. */
    private static boolean setIn(JsonObject o, String[] path, int i, JsonElement v, Map<String, JsonElement> p) {
        if (i == path.length - 1) {
            o.add(orKey(o, path[i]), v);
            return true;
        }
        String k = Store.key(o, path[i]);
        boolean done = false;
        for (JsonElement e : k != null && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray()) {
            if (e.isJsonObject() && matches(e.getAsJsonObject(), p)) {
                done |= setIn(e.getAsJsonObject(), path, i + 1, v, p);
            }
        }
        return done;
    }

    private Result upload(Routes.Route r, List<Upload> files) {
        if (files.isEmpty()) {
            return fail("没有收到文件");
        }
        List<JsonObject> saved = new ArrayList<>();
        for (Upload f : files) {
            saved.add(server.saveFile(f));
        }
        if (r.shape.equals("[]")) {
            return ok(array(saved));
        }
        return ok(saved.get(0));
    }

    // ---- login, tokens, passwords

    private Result login(Map<String, JsonElement> p) {
        String name = s(p, "loginName");
        String pwd = s(p, "password");
        for (JsonObject u : store.all("user")) {
            boolean nameOk = name != null && (name.equalsIgnoreCase(Store.str(u, "loginName"))
                    || name.equals(Store.str(u, "mobile")));
            // a registered user's password is kept as the MD5 the registration sent
            if (nameOk && pwd != null && (pwd.equals(Store.str(u, "password")) || md5(pwd).equals(Store.str(u, "password")))) {
                return loggedIn(u, p);
            }
        }
        return fail("账号或密码错误");
    }

    private Result smsLogin(Map<String, JsonElement> p) {
        if (!smsCheck(p)) {
            return fail("验证码错误");
        }
        String mobile = s(p, "mobile");
        for (JsonObject u : store.all("user")) {
            if (mobile.equals(Store.str(u, "mobile"))) {
                return loggedIn(u, p);
            }
        }
        return fail("该手机号未注册");
    }

    private Result loggedIn(JsonObject user, Map<String, JsonElement> p) {
        String clientId = s(p, "clientId");
        if (clientId != null) {
            user.addProperty(orKey(user, "ClientId"), clientId);
        }
        String token = newSession(Store.str(user, "userId"), null);
        return ok(userInfo(user, token, null));
    }

    /** Stores a new code for the mobile; the code is never sent back (the test reads the store). */
    private Result smsSend(Map<String, JsonElement> p) {
        String mobile = s(p, "mobile");
        if (mobile == null) {
            return fail("手机号不能为空");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("Mobile", mobile);
        rec.addProperty("Code", String.format("%06d", random.nextInt(1_000_000)));
        rec.addProperty("CreateTime", now());
        store.put("sms", rec);
        return ok(JsonNull.INSTANCE);
    }

    /** A registration code is stored as smsSend does; for a mobile that has an account the answer is "账号已存在". */
    private Result smsRegistration(Map<String, JsonElement> p) {
        Result res = smsSend(p);
        return res.code == 1 && registered(s(p, "mobile")) ? ok(new JsonPrimitive("账号已存在")) : res;
    }

    private boolean registered(String mobile) {
        return store.all("user").stream().anyMatch(u -> mobile.equals(Store.str(u, "mobile")));
    }

    private boolean smsCheck(Map<String, JsonElement> p) {
        String mobile = s(p, "mobile");
        String code = s(p, "code");
        JsonObject rec = store.get("sms", mobile);
        return rec != null && code != null && code.equals(Store.str(rec, "Code"));
    }

    /** Registration by mobile and SMS code: a new user without projects; a known mobile answers "账号已存在". */
    private Result register(Map<String, JsonElement> p) {
        if (!smsCheck(p)) {
            return fail("验证码错误");
        }
        String mobile = s(p, "mobile");
        if (registered(mobile)) {
            return ok(new JsonPrimitive("账号已存在"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("loginName", mobile);
        u.addProperty("mobile", mobile);
        u.addProperty("password", s(p, "password"));
        u.add("ProjectIds", new JsonArray());
        store.put("user", u);
        return ok(JsonNull.INSTANCE);
    }

    private static String md5(String text) {
        return md5(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Result resetKey(Map<String, JsonElement> p) {
        if (!smsCheck(p)) {
            return fail("验证码错误");
        }
        for (JsonObject u : store.all("user")) {
            if (String.valueOf(s(p, "account")).equalsIgnoreCase(Store.str(u, "loginName"))
                    && String.valueOf(s(p, "mobile")).equals(Store.str(u, "mobile"))) {
                String key = UUID.randomUUID().toString();
                u.addProperty("ResetKey", key);
                JsonObject o = new JsonObject();
                o.addProperty("resetKey", key);
                return ok(o);
            }
        }
        return fail("账号与手机号不匹配");
    }

    private Result resetPassword(Map<String, JsonElement> p) {
        String key = s(p, "resetKey");
        String pwd = s(p, "newPassword");
        for (JsonObject u : store.all("user")) {
            if (key != null && pwd != null && key.equals(Store.str(u, "ResetKey"))) {
                u.addProperty(orKey(u, "password"), pwd);
                u.remove("ResetKey");
                return ok(JsonNull.INSTANCE);
            }
        }
        return fail("重置凭证无效");
    }

    private Result setPassword(Map<String, JsonElement> p) {
        JsonObject u = store.get("user", s(p, "userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        String pwd = s(p, "newPassword");
        String old = String.valueOf(s(p, "oldPassword"));
        // as login: the stored value or, for a registered user, its MD5
        if (pwd == null || !(old.equals(Store.str(u, "password")) || md5(old).equals(Store.str(u, "password")))) {
            return fail("原密码错误");
        }
        u.addProperty(orKey(u, "password"), pwd);
        return ok(JsonNull.INSTANCE);
    }

    private Result grant(Map<String, JsonElement> p) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", newSession(s(p, "client_id"), null));
        o.addProperty("token_type", "Bearer");
        return ok(o);
    }

    private Result loginInfo(Map<String, JsonElement> p) {
        JsonObject u = store.get("user", s(p, "userId"));
        return u == null ? fail("用户不存在") : ok(userInfo(u, null, s(p, "projectId")));
    }

    /** User/GetProject: the user's projects grouped by ProjectDomainName, pinned ones first. */
    private Result projects(Map<String, JsonElement> p) {
        JsonObject u = store.get("user", s(p, "userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        List<JsonObject> mine = userProjects(u, null);
        mine.sort(Comparator.comparing((JsonObject o) -> -num(Store.str(o, "IsTop"))));
        for (JsonObject pr : mine) {
            JsonObject own = new JsonObject();
            own.addProperty("ProjectId", Store.str(pr, "id"));
            own.addProperty("ProjectName", Store.str(pr, "projectName"));
            own.addProperty("SchemeNumber", Store.str(pr, "SchemeNumber"));
            own.addProperty("IsTop", (int) num(Store.str(pr, "IsTop")));
            own.addProperty("IsImageCollect", (int) num(Store.str(pr, "IsImageCollect")));
            own.add("ProjectLogo", new JsonArray());
            String domain = String.valueOf(Store.str(pr, "ProjectDomainName"));
            groups.computeIfAbsent(domain, d -> new JsonArray()).add(own);
        }
        JsonArray out = new JsonArray();
        groups.forEach((d, list) -> {
            JsonObject g = new JsonObject();
            g.addProperty("ProjectDomainName", d);
            g.add("OwnProject", list);
            out.add(g);
        });
        return ok(out);
    }

    /** api/User/GetToken: a project token for the Authorization header. */
    private Result token(Map<String, JsonElement> p) {
        String userId = s(p, "userId");
        if (store.get("user", userId) == null) {
            return fail("用户不存在");
        }
        return ok(new JsonPrimitive(newSession(userId, s(p, "projectId"))));
    }

    /** User/GetToken (form): a new login token, returned in the user info. */
    private Result refresh(Map<String, JsonElement> p) {
        JsonObject u = store.get("user", s(p, "userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        return ok(userInfo(u, newSession(Store.str(u, "userId"), s(p, "projectId")), s(p, "projectId")));
    }

    String newSession(String userId, String projectId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject s = new JsonObject();
        s.addProperty("Id", token);
        s.addProperty("UserId", userId);
        s.addProperty("ProjectId", projectId);
        s.addProperty("CreateTime", now());
        store.put("session", s);
        return token;
    }

    private JsonObject userInfo(JsonObject user, String token, String projectId) {
        JsonObject o = user.deepCopy();
        o.remove(orKey(o, "password"));
        o.remove("ResetKey");
        o.remove(orKey(o, "ProjectIds"));
        if (token != null) {
            o.addProperty("Token", token);
        }
        String roles = Store.key(user, "roleList");
        List<JsonObject> projects = userProjects(user, projectId);
        if (roles != null) {
            // a user with its own roles has them on each of its projects
            o.remove(roles);
            projects.replaceAll(pr -> {
                JsonObject c = pr.deepCopy();
                c.add(orKey(c, "roleList"), user.get(roles));
                return c;
            });
        }
        o.add("project", array(projects));
        return o;
    }

    private List<JsonObject> userProjects(JsonObject user, String projectId) {
        String k = Store.key(user, "ProjectIds");
        JsonArray ids = k != null && user.get(k).isJsonArray() ? user.getAsJsonArray(k) : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pr : store.all("project")) {
            String id = Store.str(pr, "id");
            if ((ids == null || ids.contains(new JsonPrimitive(id)))
                    && (projectId == null || projectId.equals(id))) {
                out.add(pr);
            }
        }
        return out;
    }

    // ---- forms

    /**
     * Visit/Save and the quick-entry saves: the visit named by dataId takes the sent fields (a new
     * visit, and a new patient when patientId is empty, are made otherwise); the module's DataJson
     * is kept apart as kind formdata (id dataId_moduleId), which api/Module/GetModuleJson reads.
     * A new patient (or a save sent with includePatInfo=1) takes the form's patient fields, and a
     * new one the next patient number of its hospital and PatientStatus 1 (在组); the patient, its visit now on record,
     * reads TransformStatus 2 (已随访); a new visit gets its name and date; the
     * module's pictures (img) are kept in the visit's Images, as the visit data gives them back; the module's column records of
     * the visit (formcols), if made, take the saved form's values as formColumns gives them (questions and ColumnStatus kept).
     */
    private Result formSave(Map<String, JsonElement> p) {
        String patientId = s(p, "patientId");
        JsonObject patient = store.get("patient", patientId);
        boolean newPatient = patient == null;
        if (patient == null) {
            if (patientId != null) {
                return fail("患者不存在");
            }
            patient = new JsonObject();
            patient.addProperty("CreateTime", now());
            store.put("patient", patient);
            patientId = Store.str(patient, "Id");
            patient.addProperty("PatientId", patientId);
            patient.addProperty("ProjectId", s(p, "projectId"));
            patient.addProperty("PatientStatus", 1);
            patient.add("StatusList", JsonParser.parseString("[{\"StatusColor\":\"#2DB7F5\",\"StatusDes\":\"已入组\"}]"));
            JsonObject hospital = hospital(s(p, "projectId"), s(p, "hosId"));
            String hosId = hospital == null ? s(p, "hosId") : Store.str(hospital, "Id");
            patient.addProperty("HosId", hosId);
            if (hospital != null) {
                patient.addProperty("HosName", Store.str(hospital, "Name"));
                patient.addProperty("PatientNumber", patientNumber(s(p, "projectId"), Store.str(hospital, "Number")));
            }
            p.put("patientId", new JsonPrimitive(patientId));
        }
        patient.addProperty(orKey(patient, "TransformStatus"), 2);
        if (newPatient || "1".equals(s(p, "includePatInfo"))) {
            patientFields(patient, p.get("dataJson"));
        }
        JsonObject visit = store.get("visit", s(p, "dataId"));
        if (visit == null) {
            visit = new JsonObject();
            visit.addProperty("CreateTime", now());
            // a new visit saved for a family member (the app sends FamilyMemberId with each request made for one) is that member's
            if (s(p, "FamilyMemberId") != null) {
                visit.addProperty("FamilyMemberId", s(p, "FamilyMemberId"));
            }
        }
        merge("visit", visit, p);
        nameVisit(visit, p);
        String moduleId = s(p, "moduleId");
        if (moduleId != null && s(p, "img") != null) {
            visitImages(visit, moduleId, s(p, "img"));
        }
        store.put("visit", visit);
        for (String k : new String[] {"VistName", "VisitDate"}) {
            if ((Store.str(patient, k) == null || Store.str(patient, k).isEmpty()) && Store.str(visit, k) != null) {
                patient.addProperty(k, Store.str(visit, k));
            }
        }
        String dataId = Store.str(visit, "DataId");
        if (moduleId != null) {
            JsonObject fd = new JsonObject();
            fd.addProperty("Id", dataId + "_" + moduleId);
            fd.addProperty("DataId", dataId);
            fd.addProperty("ModuleId", moduleId);
            fd.addProperty("PatientId", patientId);
            JsonElement json = p.get("dataJson");
            fd.add("DataJson", json == null ? JsonNull.INSTANCE : json);
            fd.addProperty("UpdateTime", now());
            store.put("formdata", fd);
            JsonElement form = parse(json);
            moduleColumns(dataId, moduleId).forEach(c -> columnValues(c, form));
        }
        JsonObject out = visit.deepCopy();
        out.addProperty("PatientName", Store.str(patient, "PatientName"));
        out.addProperty("PatientNumber", Store.str(patient, "PatientNumber"));
        return ok(out);
    }

    /**
     * Patient/OperateRemark: the remark goes into the Remark list of the remark record of its visit and module (DataId,
     * ModuleId; made when there is none); a known Id edits that item, Type 1 deletes it. Patient/ModuleRemark reads the record.
     */
    /** The family ePRO entry of the patient the request names: a link under this server's address, valid for a day. */
    private Result eproLink(Routes.Route r, Map<String, JsonElement> p) {
        JsonObject patient = find(r.kind, p, false);
        if (patient == null || !"1".equals(Store.str(patient, "CanFamilyEproQrCode"))) {
            return fail("该受试者未开通家属ePRO");
        }
        JsonObject o = new JsonObject();
        o.addProperty("EntryUrl", server.baseUrl() + "h5/epro/family?projectId=" + Store.str(patient, "ProjectId")
                + "&patientId=" + Store.str(patient, "PatientId"));
        o.addProperty("ExpireTime", LocalDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        return ok(o);
    }

    private Result remark(Map<String, JsonElement> p) {
        String dataId = s(p, "DatastatusinfoId");
        String moduleId = s(p, "ModuleId");
        JsonObject holder = null;
        for (JsonObject o : store.all("remark")) {
            if (String.valueOf(dataId).equals(Store.str(o, "DataId")) && String.valueOf(moduleId).equals(Store.str(o, "ModuleId"))) {
                holder = o;
            }
        }
        if (holder == null) {
            holder = new JsonObject();
            holder.addProperty("ProjectId", s(p, "ProjectId"));
            holder.addProperty("DataId", dataId);
            holder.addProperty("ModuleId", moduleId);
            holder.addProperty("IsEdit", 1);
            holder.add("Remark", new JsonArray());
            store.put("remark", holder);
        }
        JsonArray items = holder.getAsJsonArray(orKey(holder, "Remark"));
        String id = s(p, "Id");
        JsonObject item = null;
        for (JsonElement e : items) {
            if (id != null && id.equals(Store.str(e.getAsJsonObject(), "Id"))) {
                item = e.getAsJsonObject();
            }
        }
        if (id != null && item == null) {
            return fail("记录不存在");
        }
        if ("1".equals(s(p, "Type"))) {
            items.remove(item);
            return ok(JsonNull.INSTANCE);
        }
        if (item == null) {
            item = new JsonObject();
            item.addProperty("Id", store.newId("remarkitem"));
            item.addProperty("CreateTime", now());
            JsonObject user = store.get("user", s(p, "CreateUser"));
            item.addProperty("CreateUserName", user == null ? null : Store.str(user, "realName"));
            items.add(item);
        } else {
            item.addProperty("UpdateTime", now());
        }
        for (String k : List.of("ModuleId", "ModuleRemark", "CreateUser", "CreateRolename", "Type", "DatastatusinfoId")) {
            if (s(p, k) != null) {
                item.addProperty(k, s(p, k));
            }
        }
        return ok(JsonNull.INSTANCE);
    }

    /** The project's hospital named by hosId, else its first one (kind hospital, then the project's HospitalDDL). */
    private JsonObject hospital(String projectId, String hosId) {
        List<JsonObject> all = new ArrayList<>();
        JsonObject project = store.get("project", projectId);
        String k = project == null ? null : Store.key(project, "HospitalDDL");
        if (k != null && project.get(k).isJsonArray()) {
            project.getAsJsonArray(k).forEach(h -> all.add(h.getAsJsonObject()));
        }
        for (JsonObject h : all) {
            if (hosId == null || hosId.equals(Store.str(h, "Id"))) {
                return h;
            }
        }
        return store.get("hospital", hosId);
    }

    /** The hospital's number and one more than the highest sequence the project's numbers with that prefix hold: "01-004". */
    private String patientNumber(String projectId, String hosNumber) {
        String prefix = (hosNumber == null ? "" : hosNumber) + "-";
        long max = 0;
        for (JsonObject o : store.all("patient")) {
            String n = Store.str(o, "PatientNumber");
            if (n != null && n.startsWith(prefix) && String.valueOf(projectId).equals(Store.str(o, "ProjectId"))) {
                max = Math.max(max, (long) num(n.substring(prefix.length())));
            }
        }
        return prefix + String.format("%03d", max + 1);
    }

    /** The patient takes each form field that names a patient field (its FieldName): the shown text of a choice, else the value. */
    private void patientFields(JsonObject patient, JsonElement dataJson) {
        JsonElement json;
        try {
            json = dataJson == null || !dataJson.isJsonPrimitive() ? dataJson
                    : com.google.gson.JsonParser.parseString(dataJson.getAsString());
        } catch (RuntimeException notJson) {
            return;
        }
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("ModuleCollection")) {
            return;
        }
        for (JsonElement m : json.getAsJsonObject().getAsJsonArray("ModuleCollection")) {
            JsonElement fields = m.getAsJsonObject().get("FieldCollection");
            for (JsonElement f : fields == null || !fields.isJsonArray() ? new JsonArray() : fields.getAsJsonArray()) {
                JsonObject fo = f.getAsJsonObject();
                String name = Store.str(fo, "FieldName");
                String key = Store.str(fo, "InputKey");
                String value = key == null || key.isEmpty() ? Store.str(fo, "InputValue") : key;
                if (name == null || name.isEmpty() || value == null || value.isEmpty()
                        || !PATIENT_KEYS.contains(name.toLowerCase())) {
                    continue;
                }
                patient.addProperty(orKey(patient, name), value);
                if (name.equalsIgnoreCase("Age")) {
                    String unit = Store.str(fo, "CurrentUnit");
                    patient.addProperty(orKey(patient, "AgeDes"), value + (unit == null ? "" : unit));
                }
            }
        }
        if (Store.str(patient, "PatientName") == null && Store.str(patient, "PatientShortName") != null) {
            patient.addProperty("PatientName", Store.str(patient, "PatientShortName"));
        }
    }

    /** The patient fields a form can fill (the patient list's keys), lower case. */
    private static final Set<String> PATIENT_KEYS = Set.of("patientname", "patientshortname", "sex", "age", "birthday",
            "mobile", "phone", "idcard", "groupid", "groupname", "randomnumber", "patientcode");

    /**
     * A visit without a name takes the name its visit id has in the project's menu config, and the sent date or today; one
     * without menus (ShowMenuIdsList) the menus of that config group.
     */
    private void nameVisit(JsonObject visit, Map<String, JsonElement> p) {
        JsonObject group = menuGroup(Store.str(visit, "ProjectId"), Store.str(visit, "VisitId"));
        if (Store.str(visit, "VistName") == null && group != null) {
            visit.addProperty("VistName", Store.str(group, "VisitName"));
            visit.addProperty(orKey(visit, "VisitName"), Store.str(group, "VisitName"));
        }
        if (Store.key(visit, "ShowMenuIdsList") == null && group != null) {
            visit.add("ShowMenuIdsList", menuIds(group));
            visit.addProperty(orKey(visit, "IsShowSubmit"), 1);
        }
        if (Store.str(visit, "VisitDate") == null) {
            String date = s(p, "visitDate");
            visit.addProperty("VisitDate", date != null ? date : now().substring(0, 10));
        }
    }

    /** The group of the project's menu config (any project's when none is named) for the visit id, or null. */
    private JsonObject menuGroup(String projectId, String visitId) {
        for (JsonObject menu : store.all("menu")) {
            String k = Store.key(menu, "MenuGroups");
            for (JsonElement g : k != null && menu.get(k).isJsonArray() ? menu.getAsJsonArray(k) : new JsonArray()) {
                if (visitId != null && visitId.equals(Store.str(g.getAsJsonObject(), "VisitId"))
                        && (projectId == null || projectId.equals(Store.str(menu, "ProjectId")))) {
                    return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The patient's visit the request names; for a visit the patient has no record of yet, the menus its menu config group shows. */
    private Result visitModule(Routes.Route r, Map<String, JsonElement> p) {
        JsonObject rec = find(r.kind, p, false);
        JsonObject group = rec == null ? menuGroup(s(p, "projectId"), s(p, "visitId")) : null;
        if (group != null) {
            rec = new JsonObject();
            rec.addProperty("VisitId", Store.str(group, "VisitId"));
            rec.addProperty("VisitName", Store.str(group, "VisitName"));
            rec.add("ShowMenuIdsList", menuIds(group));
            rec.addProperty("IsShowSubmit", 1);
        }
        return ok(orNull(rec));
    }

    /** The ids of the menus a menu config group lists, each child group's menus (childMenuList) after the group. */
    private static JsonArray menuIds(JsonObject group) {
        JsonArray ids = new JsonArray();
        for (JsonElement m : group.getAsJsonArray("MenuList")) {
            ids.add(Store.str(m.getAsJsonObject(), "id"));
            JsonArray children = m.getAsJsonObject().getAsJsonArray("childMenuList");
            for (JsonElement c : children == null ? new JsonArray() : children) {
                ids.add(Store.str(c.getAsJsonObject(), "id"));
            }
        }
        return ids;
    }

    /** The module's entry of the visit's Images (ModuleId, ImgUrl list, imgs) takes the sent comma-separated addresses. */
    private void visitImages(JsonObject visit, String moduleId, String img) {
        JsonArray images = visit.has("Images") && visit.get("Images").isJsonArray() ? visit.getAsJsonArray("Images") : new JsonArray();
        JsonArray kept = new JsonArray();
        images.forEach(e -> {
            if (!moduleId.equals(Store.str(e.getAsJsonObject(), "ModuleId"))) {
                kept.add(e);
            }
        });
        JsonObject entry = new JsonObject();
        JsonArray urls = new JsonArray();
        JsonArray imgs = new JsonArray();
        for (String url : img.split(",")) {
            if (url.isBlank()) {
                continue;
            }
            urls.add(url.trim());
            JsonObject one = new JsonObject();
            one.addProperty("ImgId", store.newId("image"));
            one.addProperty("Img_Url", url.trim());
            one.addProperty("ModuleId", moduleId);
            imgs.add(one);
        }
        entry.addProperty("ModuleId", moduleId);
        entry.add("ImgUrl", urls);
        entry.add("imgs", imgs);
        kept.add(entry);
        visit.add("Images", kept);
    }

    // ---- questions

    /**
     * Task/SubmitQuestionORCancelQuestionORPass: saved as the table's save does, the question's type shown by its name
     * (QuestionStr, QuestionTypeStr: the Text of the project menu's CRAQuestionType of that Value, then "-" and the
     * QuestionTypeChildDesc sent) and its field by ColumnName (of the field's column record); a raised one (OperationType
     * 2) is open (QStatus 1) and marks its field questioned (the column record's ColumnStatus 2). It also takes the
     * PatientName, PatientNumber, HosId, VisitName and ModuleName of its patient, visit and module, and the RoleType (and
     * SuperRoleType) of the raiser's role (the roleType of the roleList entry of CreateUser named by roleId).
     */
    private Result raise(Routes.Route r, Map<String, JsonElement> p) {
        String type = s(p, "QuestionType");
        for (JsonObject menu : filter("menu", Collections.singletonMap("ProjectId", p.get("projectId")))) {
            String k = Store.key(menu, "CRAQuestionType");
            for (JsonElement t : type != null && k != null && menu.get(k).isJsonArray() ? menu.getAsJsonArray(k) : new JsonArray()) {
                if (type.equals(Store.str(t.getAsJsonObject(), "Value"))) {
                    String desc = s(p, "QuestionTypeChildDesc");
                    String name = Store.str(t.getAsJsonObject(), "Text") + (desc == null ? "" : "-" + desc);
                    p.put("QuestionStr", new JsonPrimitive(name));
                    p.put("QuestionTypeStr", new JsonPrimitive(name));
                }
            }
        }
        JsonObject column = column(s(p, "DataId"), s(p, "ColumnId"));
        if (column != null && s(p, "ColumnName") == null) {
            p.put("ColumnName", new JsonPrimitive(String.valueOf(Store.str(column, "ColumnName"))));
        }
        if ("2".equals(s(p, "OperationType"))) {
            p.put("QStatus", new JsonPrimitive(1));
            if (column != null) {
                column.addProperty(orKey(column, "ColumnStatus"), 2);
            }
        }
        // the names of its patient, visit and module, as the question lists show them, and the raiser's role type
        JsonObject[] from = {store.get("patient", s(p, "PatientId")), store.get("visit", s(p, "DataId")), store.get("module", s(p, "ModuleId"))};
        String[][] names = {{"PatientName", "PatientNumber"}, {"HosId", "VisitName"}, {"ModuleName"}};
        for (int i = 0; i < from.length; i++) {
            for (String f : names[i]) {
                if (from[i] != null && s(p, f) == null && Store.str(from[i], f) != null) {
                    p.put(f, new JsonPrimitive(Store.str(from[i], f)));
                }
            }
        }
        JsonObject user = store.get("user", s(p, "CreateUser"));
        String roles = user == null ? null : Store.key(user, "roleList");
        for (JsonElement role : roles != null && user.get(roles).isJsonArray() ? user.getAsJsonArray(roles) : new JsonArray()) {
            String roleType = Store.str(role.getAsJsonObject(), "roleType");
            if (roleType != null && String.valueOf(s(p, "roleId")).equals(Store.str(role.getAsJsonObject(), "id"))) {
                p.put("RoleType", value(roleType));
                p.put("SuperRoleType", new JsonPrimitive(roleType));
            }
        }
        return save(r, p, false);
    }

    /**
     * Question/ReplyQuestion(4Multiple): the reply is kept as a new history record of the kind, never over the question it
     * answers: the request's values with RoleName, HistoryType 4 (a reply), ChangeType (as sent, else 3), Description (the
     * reply's text), the field's ColumnName, NewValue (the field's value in ChangeDataJson as shown: its InputKey, else
     * InputValue), IsModify and QuestionId. Each question it answers (Id, QuestionId4CRA, QuestionId4DM, QuestionIdsStr)
     * takes QStatus 2 (replied); a changed value goes to the field's column record (DataId, ColumnId; ColumnValue and
     * InputKey as shown, InputVal the value) and to the module's saved form (kind formdata).
     */
    private Result reply(Routes.Route r, Map<String, JsonElement> p) {
        List<String> answered = new ArrayList<>();
        for (String k : List.of("Id", "QuestionId4CRA", "QuestionId4DM")) {
            if (s(p, k) != null) {
                answered.add(s(p, k));
            }
        }
        JsonElement listed = parse(p.get("QuestionIdsStr"));
        for (JsonElement e : listed != null && listed.isJsonArray() ? listed.getAsJsonArray() : new JsonArray()) {
            String id = e.isJsonObject() ? Store.str(e.getAsJsonObject(), "QuestionId") : null;
            if (id != null && !answered.contains(id)) {
                answered.add(id);
            }
        }
        p.remove(store.idField(r.kind));
        String columnId = s(p, "ColumnId") != null ? s(p, "ColumnId") : s(p, "columnId");
        String dataId = s(p, "DataId");
        JsonObject question = null;
        for (String id : answered) {
            JsonObject q = store.get(r.kind, id);
            if (q != null) {
                q.addProperty(orKey(q, "QStatus"), 2);
                question = question == null ? q : question;
            }
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("CreateTime", now());
        merge(r.kind, rec, p);
        String text = null;
        for (String k : List.of("Description", "Description4CRA", "Description4DM")) {
            text = text == null ? s(p, k) : text;
        }
        JsonObject column = column(dataId, columnId);
        String name = question != null ? Store.str(question, "ColumnName") : column == null ? null : Store.str(column, "ColumnName");
        String[] value = fieldValue(parse(p.get("ChangeDataJson")), columnId);
        String shown = shown(value);
        rec.addProperty(orKey(rec, "ColumnId"), columnId);
        rec.addProperty(orKey(rec, "RoleName"), s(p, "roleName") != null ? s(p, "roleName") : s(p, "UserRoleName"));
        rec.addProperty(orKey(rec, "HistoryType"), 4);
        rec.add(orKey(rec, "ChangeType"), value(s(p, "ChangeType") != null ? s(p, "ChangeType") : "3"));
        rec.addProperty(orKey(rec, "Description"), text);
        rec.addProperty(orKey(rec, "ColumnName"), name);
        rec.addProperty(orKey(rec, "NewValue"), shown);
        rec.addProperty(orKey(rec, "IsModify"), value != null && !shown.equals(s(p, "OldValue")) ? 1 : 0);
        rec.addProperty(orKey(rec, "QuestionId"), answered.isEmpty() ? null : answered.get(0));
        store.put(r.kind, rec);
        if (value != null && column != null) {
            column.addProperty(orKey(column, "ColumnValue"), shown);
            column.addProperty(orKey(column, "InputVal"), value[0]);
            column.addProperty(orKey(column, "InputKey"), shown);
        }
        JsonObject fd = store.get("formdata", dataId + "_" + s(p, "ModuleId"));
        JsonElement json = fd == null ? null : parse(fd.get("DataJson"));
        if (value != null && fieldValue(json, columnId) != null) {
            for (JsonElement m : json.getAsJsonObject().getAsJsonArray("ModuleCollection")) {
                JsonElement fc = m.getAsJsonObject().get("FieldCollection");
                for (JsonElement f : fc != null && fc.isJsonArray() ? fc.getAsJsonArray() : new JsonArray()) {
                    if (columnId.equals(Store.str(f.getAsJsonObject(), "FieldID"))) {
                        f.getAsJsonObject().addProperty("InputValue", value[0]);
                        f.getAsJsonObject().addProperty("InputKey", value[1]);
                    }
                }
            }
            fd.add("DataJson", fd.get("DataJson").isJsonPrimitive() ? new JsonPrimitive(json.toString()) : json);
        }
        return ok(JsonNull.INSTANCE);
    }

    /** The column record of the field (DataId, ColumnId), or null. */
    private JsonObject column(String dataId, String columnId) {
        for (JsonObject c : store.all("column")) {
            if (columnId != null && columnId.equals(Store.str(c, "ColumnId")) && String.valueOf(dataId).equals(Store.str(c, "DataId"))) {
                return c;
            }
        }
        return null;
    }

    /**
     * formcols: a submitted visit's (DataStatus 2) module, or one its visit's ModuleStatusList names (submitted or not), that
     * no column record names yet gets one for each field of its DataContent, as the seeded ones are (ColumnJson the field;
     * ColumnStatus 2 where an open question names it), valued from the module's saved form (kind formdata, a choice as its label), and
     * its tab count 全部 (kind columnnumber); they are kept, so a question marks them and a reply or a later form save (formSave)
     * changes their value.
     */
    private void formColumns(String dataId, String moduleId) {
        JsonObject visit = store.get("visit", dataId);
        JsonObject module = store.get("module", moduleId);
        JsonElement fields = moduleFields(module);
        if (visit == null || !("2".equals(Store.str(visit, "DataStatus")) || holds(visit, "ModuleStatusList.ModuleId", List.of(moduleId)))
                || fields == null || fields.getAsJsonArray().isEmpty()
                || !moduleColumns(dataId, moduleId).isEmpty()) {
            return;
        }
        JsonObject fd = store.get("formdata", dataId + "_" + moduleId);
        JsonElement json = fd == null ? null : parse(fd.get("DataJson"));
        JsonObject count = new JsonObject();
        List.of("ProjectId", "DataId").forEach(k -> count.addProperty(k, Store.str(visit, k)));
        count.addProperty("ModuleId", moduleId);
        for (JsonElement f : fields.getAsJsonArray()) {
            JsonObject field = f.getAsJsonObject();
            JsonObject c = count.deepCopy();
            c.addProperty("ColumnId", Store.str(field, "Id"));
            List.of("ColumnName", "ColumnType", "ColumnInputType").forEach(k -> c.add(k, field.get(k)));
            columnValues(c, json);
            c.addProperty("ColumnStatus", store.all("question").stream().anyMatch(q -> dataId.equals(Store.str(q, "DataId"))
                    && Store.str(field, "Id").equals(Store.str(q, "ColumnId")) && "1".equals(Store.str(q, "QStatus"))) ? 2 : 1);
            c.addProperty("ColumnJson", array(List.of(field)).toString());
            store.put("column", c);
        }
        count.addProperty("ColumnStatusName", "全部");
        count.addProperty("ColumnsCount", fields.getAsJsonArray().size());
        store.put("columnnumber", count);
    }

    /** The column records of [moduleId]'s fields on visit [dataId]. */
    private List<JsonObject> moduleColumns(String dataId, String moduleId) {
        return store.all("column").stream().filter(c -> dataId.equals(Store.str(c, "DataId")) && moduleId.equals(Store.str(c, "ModuleId"))).toList();
    }

    /** modstatus: each of the visit's Modules with fields that its ModuleStatusList does not name yet gets an entry there, as D1's M1. */
    private void moduleStatuses(JsonObject visit) {
        JsonArray list = visit.has("ModuleStatusList") && visit.get("ModuleStatusList").isJsonArray() ? visit.getAsJsonArray("ModuleStatusList") : new JsonArray();
        visit.add("ModuleStatusList", list);
        for (JsonElement id : visit.has("Modules") && visit.get("Modules").isJsonArray() ? visit.getAsJsonArray("Modules") : new JsonArray()) {
            JsonObject module = store.get("module", id.getAsString());
            JsonElement fields = moduleFields(module);
            if (fields != null && !fields.getAsJsonArray().isEmpty() && !holds(visit, "ModuleStatusList.ModuleId", List.of(id.getAsString()))) {
                JsonObject entry = JsonParser.parseString("{\"ModuleStatus\": 1, \"HasValue\": true, \"HasImg\": false, \"IsCurrent\": true, \"IsHidden\": false}").getAsJsonObject();
                entry.add("ModuleId", id);
                entry.addProperty("ModuleName", Store.str(module, "ModuleName"));
                list.add(entry);
            }
        }
    }

    /** The Fields of [module]'s DataContent (null for none). */
    private JsonElement moduleFields(JsonObject module) {
        JsonElement content = parse(module == null ? null : module.get(orKey(module, "DataContent")));
        return content != null && content.isJsonObject() ? content.getAsJsonObject().get("Fields") : null;
    }

    /** Column record [c] takes its field's (ColumnId) value in a form's JSON: ColumnValue and InputKey as shown, InputVal the value ("" for none). */
    private static void columnValues(JsonObject c, JsonElement json) {
        String[] value = fieldValue(json, Store.str(c, "ColumnId"));
        String v = value == null ? "" : value[0];
        String shown = value == null ? v : shown(value);
        c.addProperty(orKey(c, "ColumnValue"), shown);
        c.addProperty(orKey(c, "InputKey"), shown);
        c.addProperty(orKey(c, "InputVal"), v);
    }

    /** A value [fieldValue] gives, as the form shows it: its InputKey, else its InputValue (null for none). */
    private static String shown(String[] value) {
        return value == null ? null : value[1].isEmpty() ? value[0] : value[1];
    }

    /** The InputValue and InputKey of field [columnId] in a form's JSON (ModuleCollection, FieldCollection), or null. */
    private static String[] fieldValue(JsonElement json, String columnId) {
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("ModuleCollection") || columnId == null) {
            return null;
        }
        for (JsonElement m : json.getAsJsonObject().getAsJsonArray("ModuleCollection")) {
            JsonElement fc = m.getAsJsonObject().get("FieldCollection");
            for (JsonElement f : fc != null && fc.isJsonArray() ? fc.getAsJsonArray() : new JsonArray()) {
                if (columnId.equals(Store.str(f.getAsJsonObject(), "FieldID"))) {
                    String key = Store.str(f.getAsJsonObject(), "InputKey");
                    return new String[] {String.valueOf(Store.str(f.getAsJsonObject(), "InputValue")), key == null ? "" : key};
                }
            }
        }
        return null;
    }

    // ---- assistant

    /** Transcripts are only those held (kind transcript, matched by file name or request fields). */
    private Result transcribe(Routes.Route r, Map<String, JsonElement> p, List<Upload> files) {
        JsonObject rec = null;
        if (!files.isEmpty()) {
            server.saveFile(files.get(0));
            for (JsonObject t : store.all(r.kind)) {
                if (files.get(0).name.equalsIgnoreCase(Store.str(t, "FileName"))) {
                    rec = t;
                }
            }
        } else if (hasFilter(r.kind, p)) {
            rec = find(r.kind, p, false);
        }
        if (!r.shape.equals("raw")) {
            return rec == null ? fail("没有该音频的转写结果") : ok(rec);
        }
        JsonObject o = new JsonObject();
        JsonObject d = new JsonObject();
        o.addProperty("code", rec == null ? 1 : 0);
        o.addProperty("msg", rec == null ? "没有该音频的转写结果" : "");
        d.addProperty("text", rec == null ? null : Store.str(rec, "Text"));
        o.add("data", d);
        return ok(o);
    }

    /**
     * The OCR service: the Text of the record stored for the picture (its id is the MD5 of the image's bytes, sent as
     * Base64), else none; in the general service's shape (image: one item per line) or the advanced one's (img: content).
     */
    private Result ocr(Routes.Route r, Map<String, JsonElement> p) {
        String img = s(p, "img") != null ? s(p, "img") : s(p, "image");
        JsonObject rec = img == null ? null : store.get(r.kind, md5(java.util.Base64.getMimeDecoder().decode(img)));
        String text = rec == null || Store.str(rec, "Text") == null ? "" : Store.str(rec, "Text");
        JsonObject o = new JsonObject();
        if (s(p, "img") != null) {
            o.addProperty("content", text);
            return ok(o);
        }
        JsonArray items = new JsonArray();
        for (String line : text.split("\n")) {
            if (!line.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("itemstring", line);
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        o.addProperty("code", 0);
        o.add("data", data);
        return ok(o);
    }

    /** Appends the messages to the chat record named by chatId. */
    private Result chatSend(Map<String, JsonElement> p) {
        String chatId = s(p, "chatId");
        if (chatId == null) {
            return fail("chatId 不能为空");
        }
        JsonObject rec = store.get("chatrecord", chatId);
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("Id", chatId);
            rec.addProperty("chatId", chatId);
            rec.add("messages", new JsonArray());
        }
        for (String k : List.of("openId", "userId", "projectId")) {
            if (s(p, k) != null) {
                rec.addProperty(k, s(p, k));
            }
        }
        JsonElement msgs = p.get("messages");
        if (msgs != null && msgs.isJsonArray()) {
            rec.getAsJsonArray("messages").addAll(msgs.getAsJsonArray());
        }
        rec.addProperty("updateTime", now());
        store.put("chatrecord", rec);
        return ok(JsonNull.INSTANCE);
    }

    private Result chatHistory(Map<String, JsonElement> p) {
        String openId = s(p, "openId");
        JsonObject out = new JsonObject();
        JsonArray chats = new JsonArray();
        for (JsonObject rec : store.all("chatrecord")) {
            if (openId == null || openId.equals(Store.str(rec, "openId"))) {
                JsonObject user = store.get("user", Store.str(rec, "userId"));
                JsonObject c = new JsonObject();
                c.addProperty("chatId", Store.str(rec, "chatId"));
                c.add("messages", rec.get("messages"));
                c.addProperty("nickName", user == null ? null : Store.str(user, "realName"));
                c.addProperty("avatarUrl", user == null ? null : Store.str(user, "headImg"));
                c.addProperty("updateTime", Store.str(rec, "updateTime"));
                chats.add(c);
                out.addProperty("nickName", c.get("nickName").isJsonNull() ? null : c.get("nickName").getAsString());
                out.addProperty("avatarUrl", c.get("avatarUrl").isJsonNull() ? null : c.get("avatarUrl").getAsString());
            }
        }
        out.add("chatDetailModels", chats);
        return ok(out);
    }

    /**
     * The chat stream's reply: this stand-in has no model, so the assistant repeats the user's
     * last message. The exchange is kept as kind chat (one record per conversation).
     */
    JsonObject chatTurn(JsonObject body, String conversationId) {
        String question = "";
        JsonElement msgs = body.get("additional_messages");
        if (msgs != null && msgs.isJsonArray()) {
            for (JsonElement m : msgs.getAsJsonArray()) {
                JsonObject mo = m.getAsJsonObject();
                if ("user".equals(Store.str(mo, "role"))) {
                    question = String.valueOf(Store.str(mo, "content"));
                }
            }
        }
        JsonObject chat = conversationId == null ? null : store.get("chat", conversationId);
        if (chat == null) {
            chat = new JsonObject();
            chat.add("Messages", new JsonArray());
            chat.addProperty("UserId", Store.str(body, "user_id"));
            store.put("chat", chat);
        }
        JsonObject q = new JsonObject();
        q.addProperty("role", "user");
        q.addProperty("content", question);
        JsonObject a = new JsonObject();
        a.addProperty("role", "assistant");
        a.addProperty("content", question);
        chat.getAsJsonArray("Messages").add(q);
        chat.getAsJsonArray("Messages").add(a);
        JsonObject turn = new JsonObject();
        turn.addProperty("conversation_id", Store.str(chat, "Id"));
        turn.addProperty("chat_id", store.newId("chatturn"));
        turn.addProperty("section_id", store.newId("section"));
        turn.addProperty("content", question);
        return turn;
    }

    /**
     * process:S:kind: the record the request names; each module of its ProcessList that has pictures stored (kind records
     * with the record's PatientId and the module's ModuleId, in the record's visit: DataId, when the picture record holds
     * one) reads as status S when not past status 1, lists those pictures as ImgList, and every module reads as
     * AnalyticalCount the number of its pictures still being analysed: not marked Analysed, neither the picture (an
     * analysis answered it) nor its record (analysed on upload) (0 without pictures); process:S:kind:A: a module read as S
     * whose pictures are all analysed reads as status A.
     */
    private Result process(Routes.Route r, Map<String, JsonElement> p) {
        String[] sk = r.op.split(":");
        JsonObject rec = find(r.kind, p, false);
        String list = rec == null ? null : Store.key(rec, "ProcessList");
        if (list == null || !rec.get(list).isJsonArray()) {
            return ok(orNull(rec));
        }
        JsonObject out = rec.deepCopy();
        for (JsonElement e : out.getAsJsonArray(list)) {
            JsonObject m = e.getAsJsonObject();
            List<JsonObject> held = pictureRecords(sk[2], Store.str(out, "PatientId"), Store.str(out, "DataId"), Store.str(m, "ModuleId"));
            if (!held.isEmpty() && num(Store.str(m, "ModuleStatus")) < 2) {
                m.addProperty(orKey(m, "ModuleStatus"), Integer.parseInt(sk[1]));
            }
            JsonArray imgs = new JsonArray();
            int analysing = 0;
            for (JsonObject pics : held) {
                String day = Store.str(pics, "UploadDate") != null ? Store.str(pics, "UploadDate") : String.valueOf(Store.str(pics, "CreateTime")).split(" ")[0];
                for (JsonObject img : pictures(pics)) {
                    JsonObject copy = img.deepCopy();
                    copy.addProperty(orKey(copy, "UploadDate"), Store.str(img, "UploadDate") != null ? Store.str(img, "UploadDate") : day);
                    imgs.add(copy);
                    analysing += analysing(pics, img) ? 1 : 0;
                }
            }
            if (!imgs.isEmpty()) {
                m.add(orKey(m, "ImgList"), imgs);
            }
            if (sk.length > 3 && !held.isEmpty() && analysing == 0 && num(Store.str(m, "ModuleStatus")) == num(sk[1])) {
                m.addProperty(orKey(m, "ModuleStatus"), Integer.parseInt(sk[3]));
            }
            m.addProperty(orKey(m, "AnalyticalCount"), analysing);
        }
        return ok(out);
    }

    /** A picture [img] of the record [pics] not yet analysed: marked Analysed neither itself (an analysis answered it) nor its record (analysed on upload). */
    private static boolean analysing(JsonObject pics, JsonObject img) {
        return !"1".equals(Store.str(img, "Analysed")) && !"1".equals(Store.str(pics, "Analysed"));
    }

    /** The kind's records of the patient's module, in the visit dataId (records without a DataId in any visit). */
    private List<JsonObject> pictureRecords(String kind, String patient, String dataId, String module) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : store.all(kind)) {
            String visit = Store.str(i, "DataId");
            if (module != null && module.equals(Store.str(i, "ModuleId")) && patient != null && patient.equals(Store.str(i, "PatientId"))
                    && (visit == null || dataId == null || visit.equals(dataId))) {
                out.add(i);
            }
        }
        return out;
    }

    /** The pictures a record holds: the entries of its AddImgs (uploaded) and ModuleImgModels lists. */
    private static List<JsonObject> pictures(JsonObject rec) {
        List<JsonObject> out = new ArrayList<>();
        for (String list : List.of("AddImgs", "ModuleImgModels")) {
            String k = Store.key(rec, list);
            for (JsonElement e : k != null && rec.get(k).isJsonArray() ? rec.getAsJsonArray(k) : new JsonArray()) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** The kind's link for the request's values (the project and patients sent), made when none is held: its Url is the server's address, share/ and its id. */
    private Result shareLink(Routes.Route r, Map<String, JsonElement> p) {
        JsonObject rec = find(r.kind, p, false);
        if (rec == null) {
            rec = new JsonObject();
            merge(r.kind, rec, p, r.alias.values(), false);
            store.put(r.kind, rec);
            rec.addProperty("Url", server.baseUrl() + "share/" + Store.str(rec, store.idField(r.kind)));
        }
        return ok(rec);
    }

    // ---- helpers

    private Result reply(Routes.Route r, JsonObject rec) {
        switch (r.shape) {
            case "{}": return ok(rec);
            case "[]": return ok(array(List.of(rec)));
            case "-": return ok(JsonNull.INSTANCE);
            default: return ok(new JsonPrimitive(Store.str(rec, store.idField(r.kind))));
        }
    }

    /** Records of the kind that the request's filters and search text match. */
    List<JsonObject> filter(String kind, Map<String, JsonElement> p) {
        String search = search(p);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : store.all(kind)) {
            if (matches(rec, p) && (search == null || contains(rec, search))) {
                out.add(rec);
            }
        }
        return out;
    }

    private static String search(Map<String, JsonElement> p) {
        String search = null;
        for (String k : SEARCH) {
            if (s(p, k) != null) {
                search = s(p, k).toLowerCase();
            }
        }
        return search;
    }

    /** Each request value whose key the record has (any case) must equal the record's value. */
    private static boolean matches(JsonObject rec, Map<String, JsonElement> p) {
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (NOISE.contains(e.getKey().toLowerCase()) || !isValue(e.getValue())) {
                continue;
            }
            String k = Store.key(rec, e.getKey());
            if (k == null || !rec.get(k).isJsonPrimitive()) {
                continue;
            }
            if (!rec.get(k).getAsString().equalsIgnoreCase(e.getValue().getAsString())) {
                return false;
            }
        }
        return true;
    }

    private boolean hasFilter(String kind, Map<String, JsonElement> p) {
        for (JsonObject rec : store.all(kind)) {
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                if (!NOISE.contains(e.getKey().toLowerCase()) && isValue(e.getValue())
                        && Store.key(rec, e.getKey()) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean contains(JsonObject rec, String text) {
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsString().toLowerCase().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The record the request names by id; without one (and unless idOnly), the first match. */
    JsonObject find(String kind, Map<String, JsonElement> p, boolean idOnly) {
        String id = idValue(kind, p);
        if (id != null) {
            JsonObject rec = store.get(kind, id);
            if (rec != null || idOnly) {
                return rec;
            }
        }
        if (idOnly) {
            return null;
        }
        List<JsonObject> all = filter(kind, p);
        return all.isEmpty() ? null : all.get(0);
    }

    private String idValue(String kind, Map<String, JsonElement> p) {
        String v = s(p, store.idField(kind));
        return v != null ? v : s(p, "id");
    }

    /** Ids named by the request: the id field or "id", as a JSON array or comma-separated. */
    private List<String> ids(String kind, Map<String, JsonElement> p) {
        List<String> out = new ArrayList<>();
        for (String k : List.of(store.idField(kind), "id", "ids")) {
            JsonElement v = p.get(k);
            if (v != null && v.isJsonArray()) {
                v.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
            } else if (isValue(v)) {
                for (String part : v.getAsString().split(",")) {
                    if (!part.isBlank()) {
                        out.add(part.trim());
                    }
                }
            }
            if (!out.isEmpty()) {
                break;
            }
        }
        return out;
    }

    private void merge(String kind, JsonObject rec, Map<String, JsonElement> p) {
        merge(kind, rec, p, List.of(), false);
    }

    /** Copies the request's values into the record, under the record's spelling of each key (alias targets [kept] too; empty values too when [clear]). */
    private void merge(String kind, JsonObject rec, Map<String, JsonElement> p, java.util.Collection<String> kept, boolean clear) {
        String idKey = Store.key(rec, store.idField(kind));
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            String name = e.getKey();
            JsonElement v = e.getValue();
            if ((NOISE.contains(name.toLowerCase()) && kept.stream().noneMatch(k -> List.of(k.split(",")).contains(name)))
                    || v == null || v.isJsonNull()
                    || (v.isJsonPrimitive() && v.getAsString().isEmpty() && !clear)) {
                continue;
            }
            String k = Store.key(rec, name);
            if (k != null && k.equals(idKey)) {
                continue;
            }
            rec.add(k != null ? k : styled(kind, name), v);
        }
    }

    /** New keys follow the kind's style: PascalCase when its id field is, else as sent. */
    private String styled(String kind, String name) {
        return Character.isUpperCase(store.idField(kind).charAt(0))
                ? Character.toUpperCase(name.charAt(0)) + name.substring(1) : name;
    }

    private static List<JsonObject> page(List<JsonObject> all, Map<String, JsonElement> p) {
        int size = 0;
        int index = 1;
        for (String k : PAGE_SIZE) {
            size = Math.max(size, (int) num(s(p, k)));
        }
        for (String k : PAGE_INDEX) {
            if (s(p, k) != null) {
                index = Math.max(1, (int) num(s(p, k)));
            }
        }
        if (size <= 0) {
            return all;
        }
        int from = Math.min(all.size(), (index - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Adds a lower-camel copy of each top-level key (records only, never the stored ones). */
    private static JsonElement camel(JsonElement data, String listKey) {
        if (data == null || data.isJsonNull()) {
            return data;
        }
        if (listKey != null && data.isJsonObject()) {
            JsonObject o = data.getAsJsonObject();
            o.add(listKey, camel(o.get(listKey), null));
            return o;
        }
        if (data.isJsonArray()) {
            JsonArray out = new JsonArray();
            data.getAsJsonArray().forEach(e -> out.add(camel(e, null)));
            return out;
        }
        if (!data.isJsonObject()) {
            return data;
        }
        JsonObject o = data.getAsJsonObject().deepCopy();
        for (String k : new ArrayList<>(o.keySet())) {
            String c = Character.toLowerCase(k.charAt(0)) + k.substring(1);
            // snake_case keys (ae_name, patient_Id) also get their lower-camel form (aeName, patientId)
            for (int u; (u = c.indexOf('_')) > 0 && u < c.length() - 1; ) {
                c = c.substring(0, u) + Character.toUpperCase(c.charAt(u + 1)) + c.substring(u + 2);
            }
            if (!o.has(c)) {
                o.add(c, o.get(k));
            }
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static String s(Map<String, JsonElement> p, String key) {
        JsonElement v = p.get(key);
        return isValue(v) ? v.getAsString() : null;
    }

    private static boolean isValue(JsonElement v) {
        return v != null && v.isJsonPrimitive() && !v.getAsString().isBlank();
    }

    private static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonElement value(String s) {
        try {
            return new JsonPrimitive(Long.parseLong(s));
        } catch (NumberFormatException e) {
            return new JsonPrimitive(s);
        }
    }

    private static String orKey(JsonObject o, String name) {
        String k = Store.key(o, name);
        return k == null ? name : k;
    }

    private static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static Result ok(JsonElement data) {
        Result r = new Result();
        r.data = data == null ? JsonNull.INSTANCE : data;
        return r;
    }

    static Result fail(String msg) {
        Result r = new Result();
        r.code = 0;
        r.msg = msg;
        return r;
    }
}
