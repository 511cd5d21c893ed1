// Stand-in for the app's HTTP service (ApiServices): places and their groups, staff and outer-team assignments,
// servers and client PCs, routers, memos, games per place, cloud tasks and the servers' auto-lock passwords.
package standin.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.service.ServiceStandIn.Fail;
import standin.service.ServiceStandIn.Req;

import static standin.service.AccountApi.isManager;
import static standin.service.AccountApi.need;
import static standin.service.AccountApi.team;
import static standin.service.ServiceStandIn.Session.REQUIRED;
import static standin.service.Store.array;
import static standin.service.Store.contains;
import static standin.service.Store.i;
import static standin.service.Store.like;
import static standin.service.Store.list;
import static standin.service.Store.now;
import static standin.service.Store.o;
import static standin.service.Store.page;
import static standin.service.Store.pick;
import static standin.service.Store.removeFrom;
import static standin.service.Store.s;

final class PlaceApi {

    static final int SERVER = 1;
    static final int CLIENT = 2;

    private PlaceApi() {
    }

    // ---- who sees which place, and how a place is shown ----

    /** A place is seen by its team's manager, by its inner staff, and by the outer team it is hosted by. */
    static boolean sees(Store st, JsonObject u, JsonObject p) {
        if (i(u, "teamType") != 1) {
            return false;
        }
        String uid = s(u, "userId");
        if (s(p, "teamId").equals(s(u, "teamId")) && (isManager(st, u) || contains(list(p, "inner"), uid))) {
            return true;
        }
        JsonArray outer = list(p, "outer");
        return contains(outer, uid) || contains(outer, s(team(st, u), "managerId"));
    }

    static List<JsonObject> places(Store st, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.all("places")) {
            if (sees(st, u, p)) {
                out.add(p);
            }
        }
        return out;
    }

    static JsonObject place(Store st, Req r, String placeId) {
        JsonObject p = st.one("places", "placeId", placeId);
        if (p == null || !sees(st, r.user, p)) {
            throw new Fail(1, "无权访问该场所");
        }
        return p;
    }

    /** The caller's own team's places (for group and assignment work). */
    static List<JsonObject> teamPlaces(Store st, Req r, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.all("places")) {
            if (s(p, "teamId").equals(s(r.user, "teamId")) && (like(s(p, "placeName"), keyword) || like(s(p, "placeId"), keyword))) {
                out.add(p);
            }
        }
        return out;
    }

    static List<JsonObject> hardware(Store st, String placeId, int kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : st.all("hardware")) {
            if (s(h, "placeId").equals(placeId) && i(h, "kind") == kind) {
                out.add(h);
            }
        }
        return out;
    }

    static JsonObject device(Store st, Req r, String hardwareId) {
        JsonObject h = st.must("hardware", "hardwareId", hardwareId, "设备不存在");
        place(st, r, s(h, "placeId"));
        return h;
    }

    static int online(List<JsonObject> hw) {
        int n = 0;
        for (JsonObject h : hw) {
            n += i(h, "status") == 1 ? 1 : 0;
        }
        return n;
    }

    /** 1 all servers online, 2 some, 0 none. */
    static int status(Store st, JsonObject p) {
        List<JsonObject> servers = hardware(st, s(p, "placeId"), SERVER);
        int on = online(servers);
        return on == 0 ? 0 : on == servers.size() ? 1 : 2;
    }

    /** MemberBarEntity.Data of a place as the user sees it (userType 1 own maintenance, 2 hosted). */
    static JsonObject placeRow(Store st, JsonObject u, JsonObject p) {
        String id = s(p, "placeId");
        List<JsonObject> servers = hardware(st, id, SERVER);
        List<JsonObject> clients = hardware(st, id, CLIENT);
        int routers = 0;
        for (JsonObject r : st.all("routers")) {
            routers += s(r, "placeId").equals(id) ? 1 : 0;
        }
        JsonObject group = st.one("placeGroups", "placeGroupId", s(p, "placeGroupId"));
        int status = status(st, p);
        List<JsonObject> serverRows = new ArrayList<>();
        for (JsonObject h : servers) {
            serverRows.add(serverRow(h, p));
        }
        return o("placeId", id, "placeName", s(p, "placeName"), "placeGroupId", i(p, "placeGroupId"),
                "groupName", s(group, "groupName"), "status", status, "placeStatus", String.valueOf(status),
                "userType", s(p, "teamId").equals(s(u, "teamId")) ? 1 : 2,
                "serverNum", servers.size(), "onlineServerNum", online(servers),
                "clientNum", clients.size(), "onlineClientNum", online(clients), "routerNum", routers,
                "serverList", array(serverRows));
    }

    /** A server under its place in MemberBarEntity.Data (a row with a hardwareId). */
    static JsonObject serverRow(JsonObject h, JsonObject p) {
        return o("hardwareId", s(h, "hardwareId"), "hardwareName", s(h, "hardwareName"), "guid", s(h, "guid"),
                "status", i(h, "status"), "placeId", s(p, "placeId"), "placeName", s(p, "placeName"));
    }

    static JsonArray placeRows(Store st, JsonObject u, List<JsonObject> places) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : places) {
            rows.add(placeRow(st, u, p));
        }
        return array(rows);
    }

    static JsonObject machineRow(JsonObject h) {
        JsonObject row = pick(h, "hardwareId", "placeId", "guid", "status", "pcName", "ip", "mac", "lastTime", "hardwareName");
        Store.put(row, "isPC", i(h, "kind") == CLIENT);
        return row;
    }

    /**
     * MachineDetailEntity.Data: the machine's own fields over the hardware profile of its kind (server or client);
     * the hardware lists travel as JSON text, as the bean parses them, and the network card defaults to its ip/mac.
     */
    static JsonObject detail(Store st, JsonObject h) {
        JsonObject all = st.obj("hardwareProfiles").getAsJsonObject(i(h, "kind") == SERVER ? "server" : "client").deepCopy();
        all.add("netCard", array(List.of(o("ip", s(h, "ip"), "mac", s(h, "mac"), "desc", "以太网"))));
        h.entrySet().forEach(e -> all.add(e.getKey(), e.getValue()));
        JsonArray cards = all.getAsJsonArray("netCard").deepCopy();   // a card's ip travels as its number (IpUtil.longToIP)
        for (JsonElement card : cards) {
            long ip = 0;
            for (String part : s(card.getAsJsonObject(), "ip").split("\\.")) {
                ip = ip * 256 + Long.parseLong(part);
            }
            card.getAsJsonObject().addProperty("ip", ip);
        }
        all.add("netCard", cards);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"hardwareId", "placeId", "pcName", "hardwareName", "os", "cpu", "board", "displayCard",
                "memory", "disk", "netCard", "bios", "ip", "mac", "guid", "addTime", "updateTime"}) {
            d.addProperty(k, s(all, k));
        }
        d.addProperty("memorySize", all.get("memorySize").getAsLong());
        d.addProperty("hardwareType", s(h, "kind"));
        return d;
    }

    /** The member being given places: a member of the caller's team (inner) or an outer team of it (outer). */
    static String assignee(Store st, Req r, String field) {
        need(st, r, "employee");
        String member = r.str("memberUserId");
        JsonObject m = st.one("users", "userId", member);
        boolean ok = m != null && (field.equals("inner") ? s(m, "teamId").equals(s(r.user, "teamId"))
                : contains(list(team(st, r.user), "outerUserIds"), member));
        if (!ok) {
            throw new Fail(1, "inner".equals(field) ? "该成员不在您的团队" : "该团队不是您的外部维护团队");
        }
        return member;
    }

    static void assign(Store st, Req r, String field, List<String> placeIds, boolean replace) {
        String member = assignee(st, r, field);
        for (JsonObject p : teamPlaces(st, r, "")) {
            boolean listed = placeIds.contains(s(p, "placeId"));
            if (listed) {
                Store.addTo(list(p, field), member);
            } else if (replace) {
                removeFrom(list(p, field), member);
            }
        }
    }

    static List<JsonObject> assigned(Store st, Req r, String field, boolean in) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : teamPlaces(st, r, r.str("keyword"))) {
            boolean has = contains(list(p, field), r.str("memberUserId"));
            if (has == in && (in || r.str("placeGroupId").isEmpty() || s(p, "placeGroupId").equals(r.str("placeGroupId")))) {
                out.add(p);
            }
        }
        return out;
    }

    static JsonObject group(Store st, Req r) {
        JsonObject g = st.one("placeGroups", "placeGroupId", r.str("placeGroupId"));
        if (g == null || !s(g, "teamId").equals(s(r.user, "teamId"))) {
            throw new Fail(1, "分组不存在");
        }
        return g;
    }

    static void groupPlaces(Store st, Req r, JsonObject g) {
        String gid = s(g, "placeGroupId");
        for (JsonObject other : st.all("placeGroups")) {
            if (other != g && s(other, "teamId").equals(s(r.user, "teamId")) && s(other, "groupName").equals(r.str("groupName"))) {
                throw new Fail(1, "分组名已存在");
            }
        }
        if (r.str("groupName").isEmpty()) {
            throw new Fail(1, "分组名不可为空");
        }
        Store.put(g, "groupName", r.str("groupName"));
        List<String> ids = r.ids("placeIds");
        for (JsonObject p : teamPlaces(st, r, "")) {
            if (ids.contains(s(p, "placeId"))) {
                Store.put(p, "placeGroupId", Integer.parseInt(gid));
            } else if (s(p, "placeGroupId").equals(gid)) {
                Store.put(p, "placeGroupId", 0);
            }
        }
    }

    // ---- games ----

    static List<JsonObject> games(Store st, Req r, String placeId, boolean installed) {
        List<JsonObject> out = new ArrayList<>();
        int type = r.num("sourceType", 0);
        for (JsonObject g : st.all("games")) {
            boolean in = placeId == null || contains(list(g, "placeIds"), placeId);
            if ((type == 0 || i(g, "type") == type) && like(s(g, "packageName"), r.str("searchKey")) && in == installed) {
                int added = 0;
                for (JsonObject p : places(st, r.user)) {
                    added += contains(list(g, "placeIds"), s(p, "placeId")) ? 1 : 0;
                }
                JsonObject row = g.deepCopy();
                row.remove("placeIds");
                Store.put(row, "addedNum", added);
                out.add(row);
            }
        }
        return out;
    }

    // ---- tasks ----

    static String cycleWay(JsonObject t) {
        String[] ways = {"", "只执行一次", "每次开机执行", "循环执行", "定时任务", "不执行，只下发文件"};
        int type = i(t, "execType");
        String text = type >= 1 && type <= 5 ? ways[type] : "";
        return i(t, "execImmediate") == 1 ? text + "  |  立即执行" : text;
    }

    /** TaskEntity.Task: a list row derived from the stored task. */
    static JsonObject taskRow(Store st, JsonObject u, JsonObject t) {
        List<String> files = new ArrayList<>();
        for (JsonObject f : Store.objects(list(t, "taskFiles"))) {
            files.add(s(f, "fileName"));
        }
        Set<String> places = new LinkedHashSet<>();
        int ok = 0;
        List<JsonObject> objects = Store.objects(list(t, "taskObjects"));
        for (JsonObject ob : objects) {
            places.add(s(ob, "placeId"));
            ok += "1".equals(s(ob, "result")) ? 1 : 0;
        }
        boolean server = "1".equals(s(t, "objectType"));
        boolean editable = isManager(st, u) || s(t, "userId").equals(s(u, "userId"));
        return o("taskId", s(t, "taskId"), "status", s(t, "status"), "statusStr", "1".equals(s(t, "status")) ? "已启用" : "已禁用",
                "editable", editable ? "1" : "0", "addTime", s(t, "addTime"), "taskName", s(t, "taskName"),
                "files", String.join("、", files), "objectType", s(t, "objectType"), "execType", cycleWay(t),
                "taskObject", places.size() + "个场所 " + objects.size() + (server ? "台服务器" : "台客户机"),
                "addUser", s(t, "addUser"), "result", "成功" + ok + " 失败" + (objects.size() - ok),
                "teamUserId", s(t, "teamUserId"), "updateTime", s(t, "updateTime"));
    }

    static JsonObject task(Store st, Req r, String taskId, boolean edit) {
        JsonObject t = st.one("tasks", "taskId", taskId);
        if (t == null || !s(t, "teamId").equals(s(r.user, "teamId"))) {
            throw new Fail(1, "任务不存在");
        }
        if (edit && !"1".equals(s(taskRow(st, r.user, t), "editable"))) {
            throw new Fail(1, "您无权限修改此任务");
        }
        return t;
    }

    static JsonElement taskList(Store st, Req r, String placeId) {
        need(st, r, "task");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> tasks = st.all("tasks");
        tasks.sort(Comparator.comparing((JsonObject t) -> s(t, "updateTime")).reversed());
        for (JsonObject t : tasks) {
            boolean inPlace = placeId == null;
            for (JsonObject ob : Store.objects(list(t, "taskObjects"))) {
                inPlace |= s(ob, "placeId").equals(placeId);
            }
            if (s(t, "teamId").equals(s(r.user, "teamId")) && inPlace
                    && (!r.has("objectType") || s(t, "objectType").equals(r.str("objectType")))) {
                rows.add(taskRow(st, r.user, t));
            }
        }
        return page(rows, r.num("page", 1), r.num("pageSize", 10));
    }

    /** saveTask: creates (operate 1) or edits (operate 2) a task from SaveTaskParams JSON. */
    static void saveTask(Store st, Req r) {
        need(st, r, "task");
        JsonObject in = JsonParser.parseString(r.str("taskJson")).getAsJsonObject();
        if (s(in, "taskName").isEmpty()) {
            throw new Fail(1, "请输入任务名称");
        }
        JsonArray sent = in.has("taskObjects") && in.get("taskObjects").isJsonArray() ? in.getAsJsonArray("taskObjects") : null;
        boolean edit = "2".equals(r.str("operate"));
        JsonObject t = edit ? task(st, r, s(in, "taskId"), true) : null;
        String id = edit ? s(t, "taskId") : String.valueOf(st.nextId("tasks", "taskId"));
        List<JsonObject> objects = new ArrayList<>();
        for (JsonObject ob : Store.objects(sent)) {
            JsonObject h = st.one("hardware", "hardwareId", s(ob, "hardwareId"));
            JsonObject p = place(st, r, s(ob, "placeId").isEmpty() ? s(h, "placeId") : s(ob, "placeId"));
            objects.add(o("taskObjectId", id + "-" + objects.size(), "taskId", id, "placeId", s(p, "placeId"),
                    "placeName", s(p, "placeName"), "hardwareId", s(ob, "hardwareId"),
                    "hardwareName", h == null ? s(ob, "hardwareName") : s(h, "hardwareName"),
                    "guid", h == null ? s(ob, "guid") : s(h, "guid"), "result", "", "resultRemark", "", "updateTime", ""));
        }
        String objectType = edit ? s(t, "objectType") : s(in, "objectType").isEmpty() ? "1" : s(in, "objectType");
        if (objects.isEmpty() && (!edit || sent != null)) {
            throw new Fail(1, "1".equals(objectType) ? "请选择服务器" : "请选择客户机");
        }
        if (!edit) {
            t = o("taskId", id, "teamId", i(r.user, "teamId"), "userId", r.userId(), "addUser", s(r.user, "realName"),
                    "teamUserId", s(team(st, r.user), "managerId"), "status", "1", "addTime", now(), "objectType", objectType);
            st.arr("tasks").add(t);
        }
        for (String k : new String[]{"taskName", "taskType", "isDefaultPath", "filePath", "execTime"}) {
            Store.put(t, k, s(in, k));
        }
        Store.put(t, "execType", i(in, "execType"));
        Store.put(t, "execImmediate", i(in, "execImmediate"));
        Store.put(t, "updateTime", now());
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject f : Store.objects(in.has("taskFiles") && in.get("taskFiles").isJsonArray() ? in.getAsJsonArray("taskFiles") : null)) {
            JsonObject file = pick(f, "taskFileId", "fileName", "fileAddress", "isExec", "sort", "tempFileName");
            Store.put(file, "taskId", id);
            Store.put(file, "updateTime", now());
            files.add(file);
        }
        Store.put(t, "taskFiles", array(files));
        if (!objects.isEmpty()) {
            Store.put(t, "taskObjects", array(objects));
        }
    }

    // ---- routers ----

    static JsonObject router(Store st, Req r) {
        need(st, r, "router");
        place(st, r, r.str("placeId"));
        JsonObject x = st.one("routers", "routerId", r.str("routerId"));
        if (x == null || !s(x, "placeId").equals(r.str("placeId"))) {
            throw new Fail(1, "路由器不存在");
        }
        return x;
    }

    static void routerFields(Store st, Req r, JsonObject x) {
        if (st.one("routerCompanies", "routerCompanyId", r.str("routerCompanyId")) == null) {
            throw new Fail(1, "请选择路由器品牌！");
        }
        String[][] map = {{"routerCompanyId", "routerCompanyId"}, {"company", "company"}, {"routerName", "routerName"},
                {"httpType", "httpType"}, {"url", "ip"}, {"account", "account"}, {"passwd", "pwd"}, {"license", "authKey"}};
        for (String[] m : map) {
            Store.put(x, m[0], r.str(m[1]));
        }
    }

    static void install(ServiceStandIn s) {
        Store st = s.store;

        // ---- places and groups ----
        s.on("getUserPlaceByGroup", REQUIRED, r -> {
            List<JsonObject> mine = places(st, r.user);
            List<JsonObject> groups = new ArrayList<>();
            List<JsonObject> known = new ArrayList<>();
            for (JsonObject g : st.all("placeGroups")) {
                if (s(g, "teamId").equals(s(r.user, "teamId"))) {
                    known.add(g);
                }
            }
            known.add(o("placeGroupId", 0, "groupName", "未分组"));
            for (JsonObject g : known) {
                List<JsonObject> in = new ArrayList<>();
                for (JsonObject p : mine) {
                    boolean inKnown = false;
                    for (JsonObject k : known) {
                        inKnown |= i(k, "placeGroupId") != 0 && s(k, "placeGroupId").equals(s(p, "placeGroupId"));
                    }
                    if (inKnown ? s(p, "placeGroupId").equals(s(g, "placeGroupId")) : i(g, "placeGroupId") == 0) {
                        in.add(p);
                    }
                }
                if (!in.isEmpty()) {
                    int on = 0;
                    for (JsonObject p : in) {
                        on += status(st, p) != 0 ? 1 : 0;
                    }
                    groups.add(o("groupId", i(g, "placeGroupId"), "groupName", s(g, "groupName"), "placeNum", in.size(),
                            "placeOnlineNum", on, "placeList", placeRows(st, r.user, in)));
                }
            }
            return o("placeNum", mine.size(), "groups", array(groups));
        });
        s.on("getAllPlace", REQUIRED, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : places(st, r.user)) {
                if (like(s(p, "placeName"), r.str("keyword")) || like(s(p, "placeId"), r.str("keyword"))) {
                    out.add(p);
                }
            }
            return placeRows(st, r.user, out);
        });
        s.on("getRecentRemotePlaces", REQUIRED, r -> {
            need(st, r, "remote");
            List<JsonObject> logs = st.all("remoteLogs");
            logs.sort(Comparator.comparing((JsonObject l) -> s(l, "time")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : logs) {
                JsonObject p = st.one("places", "placeId", s(l, "placeId"));
                if (s(l, "userId").equals(r.userId()) && p != null && sees(st, r.user, p) && !out.contains(p) && out.size() < 5) {
                    out.add(p);
                }
            }
            return placeRows(st, r.user, out);
        });
        s.on("getServerListForApp", REQUIRED, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : places(st, r.user)) {
                JsonObject row = placeRow(st, r.user, p);
                boolean placeHit = like(s(p, "placeName"), r.str("searchKey"));
                List<JsonObject> servers = new ArrayList<>();
                for (JsonObject h : hardware(st, s(p, "placeId"), SERVER)) {
                    if (placeHit || like(s(h, "hardwareName"), r.str("searchKey"))) {
                        servers.add(serverRow(h, p));
                    }
                }
                if (!servers.isEmpty() && (r.str("status").isEmpty() || s(row, "status").equals(r.str("status")))
                        && (r.str("placeGroupId").isEmpty() || s(row, "placeGroupId").equals(r.str("placeGroupId")))
                        && (r.str("userType").isEmpty() || s(row, "userType").equals(r.str("userType")))) {
                    Store.put(row, "serverList", array(servers));
                    rows.add(row);
                }
            }
            return array(rows);
        });
        s.on("getAllPlaceGroup", REQUIRED, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : st.all("placeGroups")) {
                if (s(g, "teamId").equals(s(r.user, "teamId")) && like(s(g, "groupName"), r.str("groupName"))) {
                    int n = 0;
                    for (JsonObject p : st.all("places")) {
                        n += s(p, "placeGroupId").equals(s(g, "placeGroupId")) ? 1 : 0;
                    }
                    JsonObject row = pick(g, "groupName", "realName", "addTime");
                    Store.put(row, "placeGroupId", s(g, "placeGroupId"));
                    Store.put(row, "placeCnt", String.valueOf(n));
                    rows.add(row);
                }
            }
            return array(rows);
        });
        s.on("groupBarList", REQUIRED, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : teamPlaces(st, r, "")) {
                if (s(p, "placeGroupId").equals(s(group(st, r), "placeGroupId"))) {
                    out.add(p);
                }
            }
            return placeRows(st, r.user, out);
        });
        s.on("groupUnusedBar", REQUIRED, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : teamPlaces(st, r, r.str("keyword"))) {
                if (st.one("placeGroups", "placeGroupId", s(p, "placeGroupId")) == null) {
                    out.add(p);
                }
            }
            return placeRows(st, r.user, out);
        });
        s.on("addPlaceGroup", REQUIRED, r -> {
            JsonObject g = o("placeGroupId", st.nextId("placeGroups", "placeGroupId"), "teamId", i(r.user, "teamId"),
                    "groupName", "", "realName", s(r.user, "realName"), "addTime", now());
            groupPlaces(st, r, g);
            st.arr("placeGroups").add(g);
            return null;
        });
        s.on("editPlaceGroup", REQUIRED, r -> {
            groupPlaces(st, r, group(st, r));
            return null;
        });
        s.on("delPlaceGroup", REQUIRED, r -> {
            JsonObject g = group(st, r);
            for (JsonObject p : st.all("places")) {
                if (s(p, "placeGroupId").equals(s(g, "placeGroupId"))) {
                    Store.put(p, "placeGroupId", 0);
                }
            }
            st.drop("placeGroups", g);
            return null;
        });

        // ---- staff (inner) and outer-team assignments ----
        s.on("getUserWeihuPlaceList", REQUIRED, r -> placeRows(st, r.user, assigned(st, r, "inner", true)));
        s.on("memberBarList", REQUIRED, r -> placeRows(st, r.user, assigned(st, r, "outer", true)));
        s.on("insideUnusedBar", REQUIRED, r -> placeRows(st, r.user, assigned(st, r, "inner", false)));
        s.on("outerUnusedBar", REQUIRED, r -> placeRows(st, r.user, assigned(st, r, "outer", false)));
        s.on("addInsideBars", REQUIRED, r -> {
            assign(st, r, "inner", r.ids("placeIds"), false);
            return null;
        });
        s.on("addOuterBars", REQUIRED, r -> {
            assign(st, r, "outer", r.ids("placeIds"), false);
            return null;
        });
        s.on("saveInsideBars", REQUIRED, r -> {
            assign(st, r, "inner", r.ids("placeIds"), true);
            return null;
        });
        s.on("saveOuterBars", REQUIRED, r -> {
            assign(st, r, "outer", r.ids("placeIds"), true);
            return null;
        });
        s.on("deleteIndiseBars", REQUIRED, r -> {
            assignee(st, r, "inner");
            removeFrom(list(teamPlace(st, r), "inner"), r.str("memberUserId"));
            return null;
        });
        s.on("deleteOuterBars", REQUIRED, r -> {
            assignee(st, r, "outer");
            removeFrom(list(teamPlace(st, r), "outer"), r.str("memberUserId"));
            return null;
        });

        // ---- a place: detail, memos, machines ----
        s.on("getPlaceDetail", REQUIRED, r -> {
            JsonObject p = place(st, r, r.str("placeId"));
            JsonObject d = pick(p, "placeName", "contact", "phone", "province", "city", "zone", "street", "memos");
            Store.put(d, "placeId", s(p, "placeId"));
            Store.put(d, "placeGroupId", s(p, "placeGroupId"));
            Store.put(d, "groupName", s(st.one("placeGroups", "placeGroupId", s(p, "placeGroupId")), "groupName"));
            for (String side : new String[]{"inner", "outer"}) {
                JsonArray names = new JsonArray();
                for (JsonElement id : list(p, side)) {
                    JsonObject u = st.one("users", "userId", id.getAsString());
                    names.add(side.equals("inner") ? s(u, "realName") : s(team(st, u), "teamName") + "（" + s(u, "realName") + "）");
                }
                d.add(side + "Users", names);
            }
            Store.put(d, "owner", s(p, "teamId").equals(s(r.user, "teamId")) && isManager(st, r.user));
            return d;
        });
        s.on("addPlaceBook", REQUIRED, r -> {
            JsonObject p = place(st, r, r.str("placeId"));
            if (r.str("title").isEmpty() || r.str("content").isEmpty()) {
                throw new Fail(1, r.str("title").isEmpty() ? "请输入标题" : "请输入内容");
            }
            long next = 1;
            for (JsonObject q : st.all("places")) {
                for (JsonObject m : Store.objects(list(q, "memos"))) {
                    next = Math.max(next, Long.parseLong(s(m, "placeBookId")) + 1);
                }
            }
            list(p, "memos").add(o("placeBookId", String.valueOf(next), "title", r.str("title"), "remark", r.str("content"), "addTime", now()));
            return null;
        });
        s.on("updatePlaceBook", REQUIRED, r -> {
            JsonObject m = memo(st, r);
            Store.put(m, "title", r.str("title"));
            Store.put(m, "remark", r.str("content"));
            return null;
        });
        s.on("deletePlaceBook", REQUIRED, r -> {
            JsonObject m = memo(st, r);
            for (JsonObject p : st.all("places")) {
                list(p, "memos").remove(m);
            }
            return null;
        });
        s.on("getPlaceClients", REQUIRED, r -> {
            place(st, r, r.str("placeId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : hardware(st, r.str("placeId"), CLIENT)) {
                rows.add(machineRow(h));
            }
            return array(rows);
        });
        s.on("getPlaceServers", REQUIRED, r -> {
            place(st, r, r.str("placeId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : hardware(st, r.str("placeId"), SERVER)) {
                rows.add(machineRow(h));
            }
            return array(rows);
        });
        s.on("updatePlaceInfo", REQUIRED, r -> {
            if (r.str("placeName").isEmpty()) {
                throw new Fail(1, "场所名称不可为空");
            }
            JsonObject p = place(st, r, r.str("placeId"));
            for (String f : new String[]{"placeName", "contact", "phone", "province", "city", "zone", "street", "placeGroupId"}) {
                Store.put(p, f, r.str(f));
            }
            return null;
        });
        s.on("getHardwareDetail", REQUIRED, r -> detail(st, device(st, r, r.str("hardwareId"))));
        s.on("updateHardwareName", REQUIRED, r -> {
            if (r.str("name").isEmpty()) {
                throw new Fail(1, "名称不可为空");
            }
            Store.put(device(st, r, r.str("hardwareId")), "hardwareName", r.str("name"));
            return null;
        });
        s.on("getRemoteAssistantCodeDirect", REQUIRED, r -> {
            need(st, r, "remote");
            JsonObject h = device(st, r, r.str("hardwareId"));
            String code = String.format("%06d", s.random.nextInt(1000000));
            Store.put(h, "assistCode", code);
            return new JsonPrimitive(code);
        });
        s.on("getHardwareByRemoteCode", REQUIRED, r -> {
            JsonObject h = r.str("remoteCode").isEmpty() ? null : st.one("hardware", "assistCode", r.str("remoteCode"));
            if (h == null) {
                throw new Fail(1, "协助码无效或已过期");
            }
            return detail(st, h);
        });

        // ---- routers ----
        s.on("getPlaceRouters", REQUIRED, r -> {
            need(st, r, "router");
            place(st, r, r.str("placeId"));
            String guid = "";
            for (JsonObject h : hardware(st, r.str("placeId"), SERVER)) {
                guid = guid.isEmpty() || i(h, "status") == 1 ? s(h, "guid") : guid;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : st.all("routers")) {
                if (s(x, "placeId").equals(r.str("placeId"))) {
                    JsonObject row = pick(x, "routerId", "placeId", "routerCompanyId", "company", "routerName", "httpType",
                            "url", "addUser", "addTime", "routerPath");
                    Store.put(row, "iconAddress", s(st.one("routerCompanies", "routerCompanyId", s(x, "routerCompanyId")), "iconAddress"));
                    Store.put(row, "isEmpty", false);
                    rows.add(row);
                }
            }
            return o("guid", guid, "routers", array(rows));
        });
        s.on("getEnableRouterCompanyList", REQUIRED, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.all("routerCompanies")) {
                if (Store.b(c, "enabled")) {
                    rows.add(pick(c, "routerCompanyId", "company"));
                }
            }
            return array(rows);
        });
        s.on("getRouterPwd", REQUIRED, r -> pick(router(st, r), "account", "passwd", "license"));
        s.on("addRouter", REQUIRED, r -> {
            need(st, r, "router");
            place(st, r, r.str("placeId"));
            JsonObject x = o("routerId", String.valueOf(st.nextId("routers", "routerId")), "placeId", r.str("placeId"),
                    "routerPath", "/", "addUser", s(r.user, "realName"), "addTime", now());
            routerFields(st, r, x);
            st.arr("routers").add(x);
            return null;
        });
        s.on("updateRouter", REQUIRED, r -> {
            routerFields(st, r, router(st, r));
            return null;
        });
        s.on("delRouter", REQUIRED, r -> {
            st.drop("routers", router(st, r));
            return null;
        });

        // ---- games ----
        s.on("queryPageAllGames", REQUIRED, r -> {
            need(st, r, "game-download");
            return page(games(st, r, null, true), r.num("page", 1), r.num("limit", 10));
        });
        s.on("getPlaceGamesV2", REQUIRED, r -> {
            need(st, r, "game-download");
            place(st, r, r.str("placeId"));
            return page(games(st, r, r.str("placeId"), true), r.num("page", 1), r.num("limit", 10));
        });
        s.on("getPlaceWithoutGamesV2", REQUIRED, r -> {
            need(st, r, "game-download");
            place(st, r, r.str("placeId"));
            return page(games(st, r, r.str("placeId"), false), r.num("page", 1), r.num("limit", 10));
        });
        s.on("getGameExistPlaces", REQUIRED, r -> {
            JsonObject g = st.must("games", "packageId", r.str("packageId"), "游戏不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : places(st, r.user)) {
                if (contains(list(g, "placeIds"), s(p, "placeId"))) {
                    out.add(p);
                }
            }
            return o("result", placeRows(st, r.user, out), "total", out.size(), "totalPage", 1);
        });

        // ---- cloud tasks ----
        s.on("getTaskList", REQUIRED, r -> taskList(st, r, null));
        s.on("getTaskListByPlaceId", REQUIRED, r -> {
            place(st, r, r.str("placeId"));
            return taskList(st, r, r.str("placeId"));
        });
        s.on("getTaskDetail", REQUIRED, r -> {
            JsonObject d = task(st, r, r.str("taskId"), false).deepCopy();
            d.remove("teamId");
            return d;
        });
        s.on("enableTask", REQUIRED, r -> taskStatus(st, r, "1"));
        s.on("disableTask", REQUIRED, r -> taskStatus(st, r, "0"));
        s.on("deleteTask", REQUIRED, r -> {
            for (String id : r.ids("taskIds")) {
                st.drop("tasks", task(st, r, id, true));
            }
            return null;
        });
        s.on("saveTask", REQUIRED, r -> {
            saveTask(st, r);
            return null;
        });

        // ---- servers' auto-lock ----
        s.on("getLockList", REQUIRED, r -> {
            need(st, r, "lock");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : places(st, r.user)) {
                for (JsonObject h : hardware(st, s(p, "placeId"), SERVER)) {
                    boolean hit = like(s(p, "placeName"), r.str("search")) || like(s(h, "hardwareName"), r.str("search"))
                            || like(s(h, "ip"), r.str("search"));
                    if ((!r.has("open") || s(h, "lockOpen").equals(r.str("open"))) && hit) {
                        JsonObject row = pick(h, "hardwareId", "placeId", "hardwareName", "status", "ip", "guid",
                                "serverTypeName", "passwordStatus");
                        Store.put(row, "placeName", s(p, "placeName"));
                        Store.put(row, "password", i(h, "lockOpen"));
                        Store.put(row, "userType", s(p, "teamId").equals(s(r.user, "teamId")) ? 1 : 2);
                        Store.put(row, "updateTime", s(h, "lockUpdateTime"));
                        rows.add(row);
                    }
                }
            }
            return page(rows, r.num("page", 1), r.num("pageSize", 10));
        });
        s.on("getNewPwd", REQUIRED, r -> {
            need(st, r, "lock");
            JsonObject h = device(st, r, r.str("hardwareId"));
            if (i(h, "lockOpen") != 1) {
                throw new Fail(1, "该服务器未开启自动锁屏");
            }
            if (s(h, "lockPassword").isEmpty()) {
                Store.put(h, "lockPassword", String.format("%06d", s.random.nextInt(1000000)));
                Store.put(h, "lockUpdateTime", now());
            }
            return o("password", s(h, "lockPassword"), "updateTime", s(h, "lockUpdateTime"));
        });
    }

    private static JsonObject teamPlace(Store st, Req r) {
        for (JsonObject p : teamPlaces(st, r, "")) {
            if (s(p, "placeId").equals(r.str("placeId"))) {
                return p;
            }
        }
        throw new Fail(1, "场所不存在");
    }

    private static JsonObject memo(Store st, Req r) {
        for (JsonObject p : st.all("places")) {
            for (JsonObject m : Store.objects(list(p, "memos"))) {
                if (s(m, "placeBookId").equals(r.str("placeBookId"))) {
                    place(st, r, s(p, "placeId"));
                    return m;
                }
            }
        }
        throw new Fail(1, "备忘不存在");
    }

    private static JsonElement taskStatus(Store st, Req r, String status) {
        JsonObject t = task(st, r, r.str("taskId"), true);
        Store.put(t, "status", status);
        Store.put(t, "updateTime", now());
        return null;
    }
}
