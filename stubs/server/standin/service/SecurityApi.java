// Stand-in for the app's HTTP service (ApiServices): security monitoring (summary, policies and the objects they
// apply to, warnings) and security protection (settings, protected places, virus/trojan warnings).
package standin.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.service.ServiceStandIn.Fail;
import standin.service.ServiceStandIn.Req;

import static standin.service.AccountApi.need;
import static standin.service.PlaceApi.CLIENT;
import static standin.service.PlaceApi.SERVER;
import static standin.service.PlaceApi.hardware;
import static standin.service.PlaceApi.place;
import static standin.service.PlaceApi.places;
import static standin.service.PlaceApi.sees;
import static standin.service.ServiceStandIn.Session.REQUIRED;
import static standin.service.Store.array;
import static standin.service.Store.b;
import static standin.service.Store.i;
import static standin.service.Store.like;
import static standin.service.Store.list;
import static standin.service.Store.now;
import static standin.service.Store.o;
import static standin.service.Store.page;
import static standin.service.Store.pick;
import static standin.service.Store.s;

final class SecurityApi {

    private SecurityApi() {
    }

    static List<JsonObject> policies(Store st, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.all("monitorPolicies")) {
            if (s(p, "teamId").equals(s(r.user, "teamId"))) {
                out.add(p);
            }
        }
        return out;
    }

    static JsonObject policy(Store st, Req r, String id) {
        for (JsonObject p : policies(st, r)) {
            if (s(p, "monitorPolicyId").equals(id)) {
                return p;
            }
        }
        throw new Fail(1, "策略不存在");
    }

    static boolean server(JsonObject policy) {
        return "1".equals(s(policy, "hardwareType"));
    }

    /** The policy of the caller's team of this kind that holds the object (a server, or a place for client policies). */
    static JsonObject holder(Store st, Req r, boolean server, String placeId, String hardwareId) {
        for (JsonObject p : policies(st, r)) {
            for (JsonObject ob : Store.objects(list(p, "objects"))) {
                if (server(p) == server && (server ? s(ob, "hardwareId").equals(hardwareId) : s(ob, "placeId").equals(placeId))) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Applies a policy to a server or (client policy) to a place, taking it off the policy it had before. */
    static void apply(Store st, Req r, JsonObject policy, String placeId, String hardwareId, String guid) {
        place(st, r, placeId);
        boolean server = server(policy);
        JsonObject old;
        while ((old = holder(st, r, server, placeId, hardwareId)) != null) {
            if (old == policy) {
                return;
            }
            list(old, "objects").remove(objectOf(old, placeId, hardwareId));
        }
        long next = 1;
        for (JsonObject p : st.all("monitorPolicies")) {
            for (JsonObject ob : Store.objects(list(p, "objects"))) {
                next = Math.max(next, i(ob, "monitorPolicyObjectId") + 1L);
            }
        }
        list(policy, "objects").add(o("monitorPolicyObjectId", next, "placeId", placeId, "hardwareId", server ? hardwareId : "",
                "guid", server ? guid : "", "updateTime", now()));
    }

    static JsonObject objectOf(JsonObject policy, String placeId, String hardwareId) {
        for (JsonObject ob : Store.objects(list(policy, "objects"))) {
            if (server(policy) ? s(ob, "hardwareId").equals(hardwareId) : s(ob, "placeId").equals(placeId)) {
                return ob;
            }
        }
        return null;
    }

    static JsonObject policyRow(Store st, JsonObject p) {
        boolean server = server(p);
        List<JsonObject> objects = new ArrayList<>();
        for (JsonObject ob : Store.objects(list(p, "objects"))) {
            JsonObject row = objectRow(st, p, ob);
            Store.put(row, "monitorPolicyId", s(p, "monitorPolicyId"));
            objects.add(row);
        }
        int n = objects.size();
        return o("monitorPolicyId", s(p, "monitorPolicyId"), "policyName", s(p, "policyName"),
                "policyObject", server ? "已应用于" + n + "台服务器" : "已应用于" + n + "个场所",
                "addUserName", s(p, "addUserName"), "editable", s(p, "editable"), "hardwareType", s(p, "hardwareType"),
                "hardwareTypeStr", server ? "服务器" : "客户机", "policyObjectList", array(objects));
    }

    /** StrategyApplyObjectEntity.ApplyObject of one object of a policy. */
    static JsonObject objectRow(Store st, JsonObject policy, JsonObject ob) {
        JsonObject pl = st.one("places", "placeId", s(ob, "placeId"));
        JsonObject h = st.one("hardware", "hardwareId", s(ob, "hardwareId"));
        JsonObject row = o("placeId", s(ob, "placeId"), "placeName", s(pl, "placeName"),
                "monitorPolicyObjectId", i(ob, "monitorPolicyObjectId"), "updateTime", s(ob, "updateTime"),
                "clientNum", hardware(st, s(ob, "placeId"), CLIENT).size());
        if (server(policy) && h != null) {
            Store.put(row, "hardwareId", s(h, "hardwareId"));
            Store.put(row, "hardwareName", s(h, "hardwareName"));
            Store.put(row, "guid", s(h, "guid"));
            Store.put(row, "serverTypeId", s(h, "serverTypeId"));
            Store.put(row, "serverTypeName", s(h, "serverTypeName"));
        }
        return row;
    }

    static List<JsonObject> warns(Store st, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : st.all("monitorWarns")) {
            JsonObject p = st.one("places", "placeId", s(w, "placeId"));
            if (p != null && sees(st, r.user, p)) {
                out.add(w);
            }
        }
        out.sort(Comparator.comparing((JsonObject w) -> s(w, "addTime")).reversed());
        return out;
    }

    /** The safe warnings of visible places with the given handling state (0 unprocessed, 1 processed). */
    static List<JsonObject> safeWarns(Store st, Req r, int state, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : st.all("safeWarns")) {
            JsonObject p = st.one("places", "placeId", s(w, "placeId"));
            if (p != null && sees(st, r.user, p) && (i(w, "status") == 0) == (state == 0)
                    && (ids == null || ids.contains(s(w, "warnId")))) {
                out.add(w);
            }
        }
        out.sort(Comparator.comparing((JsonObject w) -> s(w, "reportTime")).reversed());
        return out;
    }

    static Map<String, List<JsonObject>> by(List<JsonObject> rows, String key) {
        Map<String, List<JsonObject>> map = new LinkedHashMap<>();
        for (JsonObject w : rows) {
            map.computeIfAbsent(s(w, key), k -> new ArrayList<>()).add(w);
        }
        return map;
    }

    static String ids(List<JsonObject> warns) {
        List<String> ids = new ArrayList<>();
        warns.forEach(w -> ids.add(s(w, "warnId")));
        return String.join(",", ids);
    }

    static List<JsonObject> settings(Store st, Req r) {
        List<JsonObject> out = new ArrayList<>();
        List<String> types = new ArrayList<>();
        for (JsonObject x : st.all("safeSettings")) {
            if (!types.contains(s(x, "alertType"))) {
                types.add(s(x, "alertType"));
            }
            if (s(x, "teamId").equals(s(r.user, "teamId"))) {
                out.add(x);
            }
        }
        if (out.isEmpty()) {
            for (String type : types) {
                JsonObject x = o("safeMonitorId", String.valueOf(st.nextId("safeSettings", "safeMonitorId")),
                        "teamId", i(r.user, "teamId"), "alertType", type, "open", false);
                st.arr("safeSettings").add(x);
                out.add(x);
            }
        }
        return out;
    }

    static void install(ServiceStandIn s) {
        Store st = s.store;

        // ---- monitoring ----
        s.on("getPlaceSummaryWithMonitorObject", REQUIRED, r -> {
            need(st, r, "monitor");
            List<JsonObject> mine = places(st, r.user);
            int monitored = 0;
            int online = 0;   // monitored places with a server online
            for (JsonObject p : mine) {
                boolean on = holder(st, r, false, s(p, "placeId"), "") != null;
                for (JsonObject h : hardware(st, s(p, "placeId"), SERVER)) {
                    on |= holder(st, r, true, s(p, "placeId"), s(h, "hardwareId")) != null;
                }
                monitored += on ? 1 : 0;
                online += on && PlaceApi.online(hardware(st, s(p, "placeId"), SERVER)) > 0 ? 1 : 0;
            }
            int open = 0;
            for (JsonObject w : warns(st, r)) {
                open += i(w, "processState") == 0 ? 1 : 0;
            }
            return o("onlineNum", online, "monitorNum", monitored, "exceptionNum", open);
        });
        s.on("getMonitorPolicyPageList", REQUIRED, r -> {
            need(st, r, "monitor");
            List<String> types = r.list("typeList");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : policies(st, r)) {
                if (types.isEmpty() || types.contains(s(p, "hardwareType"))) {
                    rows.add(policyRow(st, p));
                }
            }
            return page(rows, r.num("page", 1), r.num("limit", 10));
        });
        s.on("getMonitorDetail", REQUIRED, r -> pick(policy(st, r, r.str("monitorPolicyId")), "policyName", "policyDetail"));
        s.on("deleteMonitorPolicy", REQUIRED, r -> {
            JsonObject p = policy(st, r, r.str("monitorPolicyId"));
            if ("0".equals(s(p, "editable"))) {
                throw new Fail(1, "您暂无删除该策略的权限");
            }
            st.drop("monitorPolicies", p);
            return null;
        });
        ServiceStandIn.Handler objects = r -> {
            JsonObject p = policy(st, r, r.str("monitorPolicyId"));
            List<JsonObject> rows = new ArrayList<>();
            Set<String> placeIds = new HashSet<>();
            int clients = 0;
            for (JsonObject ob : Store.objects(list(p, "objects"))) {
                JsonObject row = objectRow(st, p, ob);
                rows.add(row);
                if (placeIds.add(s(ob, "placeId"))) {
                    clients += i(row, "clientNum");
                }
            }
            JsonObject out = page(rows, r.num("page", 1), r.num("limit", 10));
            Store.put(out, "placeCnt", placeIds.size());
            Store.put(out, "clientCnt", clients);
            return out;
        };
        s.on("getServerMonitorObjects", REQUIRED, objects);
        s.on("getClientMonitorObjects", REQUIRED, objects);
        s.on("deleteMonitorObject", REQUIRED, r -> {
            JsonObject p = policy(st, r, r.str("monitorPolicyId"));
            if ("0".equals(s(p, "editable"))) {
                throw new Fail(1, "您暂无删除应用对象的权限");
            }
            JsonObject ob = null;
            for (JsonObject o : Store.objects(list(p, "objects"))) {
                ob = s(o, "monitorPolicyObjectId").equals(r.str("monitorPolicyObjectId")) ? o : ob;
            }
            if (ob == null) {
                throw new Fail(1, "应用对象不存在");
            }
            list(p, "objects").remove(ob);
            return null;
        });
        s.on("getPlaceWithServerList", REQUIRED, r -> {
            List<String> types = r.list("serverTypeIds");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : places(st, r.user)) {
                for (JsonObject h : hardware(st, s(p, "placeId"), SERVER)) {
                    if ((like(s(p, "placeName"), r.str("keyword")) || like(s(h, "hardwareName"), r.str("keyword")))
                            && (types.isEmpty() || types.contains(s(h, "serverTypeId")))) {
                        JsonObject held = holder(st, r, true, s(p, "placeId"), s(h, "hardwareId"));
                        rows.add(o("placeId", s(p, "placeId"), "placeName", s(p, "placeName"), "hardwareId", s(h, "hardwareId"),
                                "hardwareName", s(h, "hardwareName"), "guid", s(h, "guid"), "serverTypeName", s(h, "serverTypeName"),
                                "clientNum", hardware(st, s(p, "placeId"), CLIENT).size(), "havePolicy", s(held, "policyName")));
                    }
                }
            }
            return page(rows, r.num("page", 1), r.num("limit", 10));
        });
        s.on("getPlaceWithClientMonitorList", REQUIRED, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : places(st, r.user)) {
                if (like(s(p, "placeName"), r.str("keyword"))) {
                    JsonObject held = holder(st, r, false, s(p, "placeId"), "");
                    rows.add(o("placeId", s(p, "placeId"), "placeName", s(p, "placeName"), "hardwareId", "", "hardwareName", "",
                            "guid", "", "serverTypeName", "", "clientNum", hardware(st, s(p, "placeId"), CLIENT).size(),
                            "havePolicy", s(held, "policyName")));
                }
            }
            return page(rows, r.num("page", 1), r.num("limit", 10));
        });
        s.on("updateMonitorSingleObject", REQUIRED, r -> {
            apply(st, r, policy(st, r, r.str("policyId")), r.str("placeId"), r.str("hardwareId"), r.str("guid"));
            return null;
        });
        s.on("updateMonitorObject", REQUIRED, r -> {
            JsonObject param = JsonParser.parseString(r.str("strategyJson")).getAsJsonObject();
            JsonObject p = policy(st, r, s(param, "policyId"));
            List<JsonObject> objs = Store.objects(param.has("objects") ? param.getAsJsonArray("objects") : null);
            if (objs.isEmpty()) {
                throw new Fail(1, "请选择");
            }
            for (JsonObject ob : objs) {
                apply(st, r, p, s(ob, "placeId"), s(ob, "hardwareId"), s(ob, "guid"));
            }
            return null;
        });
        s.on("getMonitorWarnList", REQUIRED, r -> {
            need(st, r, "monitor");
            List<String> types = r.list("hardwareType");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : warns(st, r)) {
                if (i(w, "processState") == r.num("processState", 0) && (types.isEmpty() || types.contains(s(w, "hardwareType")))) {
                    JsonObject row = pick(w, "warnIds", "placeId", "hardwareType", "addTime", "remark", "content", "detail",
                            "monitorTarget", "monitorSubTarget", "processResult", "startTime", "endTime");
                    Store.put(row, "placeName", s(st.one("places", "placeId", s(w, "placeId")), "placeName"));
                    rows.add(row);
                }
            }
            return page(rows, r.num("page", 1), r.num("limit", 10));
        });
        s.on("updateWarnRemark", REQUIRED, r -> {
            List<String> ids = r.ids("warnIds");
            int n = 0;
            for (JsonObject w : warns(st, r)) {
                if (ids.contains(s(w, "warnIds"))) {
                    Store.put(w, "processState", 1);
                    Store.put(w, "remark", r.str("remark"));
                    Store.put(w, "processResult", r.str("remark"));
                    n++;
                }
            }
            if (n == 0) {
                throw new Fail(1, "异常信息不存在");
            }
            return null;
        });

        // ---- protection ----
        s.on("getSafeMonitorSetting", REQUIRED, r -> {
            need(st, r, "safe");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : settings(st, r)) {
                rows.add(pick(x, "safeMonitorId", "alertType", "open"));
            }
            return array(rows);
        });
        s.on("saveSafeMonitorSetting", REQUIRED, r -> {
            need(st, r, "safe");
            for (JsonObject x : settings(st, r)) {
                if (s(x, "safeMonitorId").equals(r.str("safeMonitorId"))) {
                    Store.put(x, "open", r.bool("open"));
                    return null;
                }
            }
            throw new Fail(1, "策略不存在");
        });
        s.on("getSafeMonitorPlaceList", REQUIRED, r -> {
            need(st, r, "safe");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : places(st, r.user)) {
                if (b(p, "safeOpen") == (r.num("flag", 0) == 1) && like(s(p, "placeName"), r.str("keyword"))) {
                    rows.add(o("placeId", i(p, "placeId"), "placeName", s(p, "placeName"),
                            "placeDetail", s(p, "province") + s(p, "city") + s(p, "zone") + s(p, "street")));
                }
            }
            return page(rows, r.num("page", 1), r.num("limit", 10));
        });
        s.on("setPlaceSwitch", REQUIRED, r -> {
            need(st, r, "safe");
            JsonObject p = place(st, r, r.str("placeId"));
            Store.put(p, "safeOpen", r.bool("open"));
            Store.put(p, "safeAlert", r.bool("alertOpen"));
            return null;
        });
        s.on("setMultiPlaceSwitch", REQUIRED, r -> {
            need(st, r, "safe");
            for (String id : r.ids("placeIds")) {
                Store.put(place(st, r, id), "safeOpen", r.bool("open"));
            }
            return null;
        });
        s.on("getSafeMonitorWarnsByPlace", REQUIRED, r -> {
            need(st, r, "safe");
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : by(safeWarns(st, r, r.num("handleStatus", 0), null), "placeId").entrySet()) {
                rows.add(o("warnIds", ids(e.getValue()), "placeId", Integer.parseInt(e.getKey()),
                        "placeName", s(st.one("places", "placeId", e.getKey()), "placeName"),
                        "hardwareCnt", by(e.getValue(), "hardwareId").size(), "reportTime", s(e.getValue().get(0), "reportTime")));
            }
            return page(rows, r.num("page", 1), r.num("limit", 10));
        });
        s.on("getSafeMonitorWarnsByHardware", REQUIRED, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : by(safeWarns(st, r, r.num("state", 0), r.ids("warnIds")), "hardwareId").entrySet()) {
                rows.add(o("warnIds", ids(e.getValue()), "hardwareId", Integer.parseInt(e.getKey()),
                        "hardwareName", s(st.one("hardware", "hardwareId", e.getKey()), "hardwareName")));
            }
            return o("total", rows.size(), "hardwares", array(rows));
        });
        s.on("getSafeMonitorWarnsByAlert", REQUIRED, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : safeWarns(st, r, r.num("state", 0), r.ids("warnIds"))) {
                if (s(w, "hardwareId").equals(r.str("hardwareId"))) {
                    rows.add(pick(w, "monitor", "alertPath", "reportTime"));
                }
            }
            return array(rows);
        });
        s.on("getSafeMonitorWarnClientList", REQUIRED, r -> {
            List<String> ids = r.has("warnIds") ? r.ids("warnIds") : null;
            List<String> clients = new ArrayList<>();
            for (String hw : by(safeWarns(st, r, r.num("state", 0), ids), "hardwareId").keySet()) {
                JsonObject h = st.one("hardware", "hardwareId", hw);
                if (r.str("placeId").isEmpty() || s(h, "placeId").equals(r.str("placeId"))) {
                    clients.add(s(h, "hardwareName"));
                }
            }
            JsonArray names = new JsonArray();
            clients.forEach(names::add);
            return o("total", clients.size(), "clients", names);
        });
        s.on("updateSafeWarnRemarkByPlace", REQUIRED, r -> {
            need(st, r, "safe");
            List<JsonObject> hit = safeWarns(st, r, 0, r.ids("warnIds"));
            if (hit.isEmpty()) {
                throw new Fail(1, "异常信息不存在或已处理");
            }
            for (JsonObject w : hit) {
                Store.put(w, "status", r.num("status", 1) == 0 ? 1 : r.num("status", 1));
                Store.put(w, "remark", r.str("remark"));
            }
            return null;
        });
    }
}
