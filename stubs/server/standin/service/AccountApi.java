// Stand-in for the app's HTTP service (ApiServices): log-in, codes, the user's profile and account checks, teams and
// outer teams, roles and permissions, messages, uploaded logs, and the app's version / splash / jump URL / shortcuts.
package standin.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import standin.service.ServiceStandIn.Fail;
import standin.service.ServiceStandIn.Req;

import static standin.service.ServiceStandIn.Session.IF_TOKEN;
import static standin.service.ServiceStandIn.Session.NONE;
import static standin.service.ServiceStandIn.Session.REQUIRED;
import static standin.service.Store.array;
import static standin.service.Store.b;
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

final class AccountApi {

    private AccountApi() {
    }

    // ---- shared rules on users and teams ----

    static JsonObject team(Store st, JsonObject u) {
        return st.one("teams", "teamId", s(u, "teamId"));
    }

    static boolean isManager(Store st, JsonObject u) {
        return s(team(st, u), "managerId").equals(s(u, "userId"));
    }

    /** The permission keys of a user: all for a team's manager, the role's for a member, none for others. */
    static Set<String> keys(Store st, JsonObject u) {
        Set<String> keys = new LinkedHashSet<>();
        boolean manager = isManager(st, u);
        List<String> ids = Store.split(s(st.one("roles", "permissionRoleId", s(u, "permissionRoleId")), "permissionIds"));
        for (JsonObject m : st.all("permissionModules")) {
            for (JsonObject p : Store.objects(list(m, "basePermissionList"))) {
                if (manager || (i(u, "teamType") == 1 && ids.contains(s(p, "permissionId")))) {
                    keys.add(s(p, "key"));
                }
            }
        }
        return keys;
    }

    static void need(Store st, Req r, String key) {
        if (!keys(st, r.user).contains(key)) {
            throw new Fail(1, "您暂无该功能权限");
        }
    }

    /** Makes the user the manager of a new team of their own (register, refused application, quit, deleted member). */
    static void soloTeam(Store st, JsonObject u) {
        long id = st.nextId("teams", "teamId");
        st.arr("teams").add(o("teamId", id, "teamName", "", "managerId", i(u, "userId"), "outerUserIds", new JsonArray()));
        Store.put(u, "teamId", id);
        Store.put(u, "teamType", 1);
        Store.put(u, "userType", "1");
        Store.put(u, "permissionRoleId", 1);
    }

    /** A member of the caller's team, or a Fail. */
    static JsonObject member(Store st, Req r, String memberId) {
        JsonObject m = st.one("users", "userId", memberId);
        if (m == null || !s(m, "teamId").equals(s(r.user, "teamId"))) {
            throw new Fail(1, "该成员不在您的团队");
        }
        if (memberId.equals(r.userId())) {
            throw new Fail(1, "您不可以对自己进行操作！");
        }
        return m;
    }

    static String roleName(Store st, JsonObject u) {
        return s(st.one("roles", "permissionRoleId", s(u, "permissionRoleId")), "name");
    }

    /** TeamEntity.Data of a user; outer teams count the caller's places they host. */
    static JsonObject teamRow(Store st, JsonObject u, boolean outerOf, String viewerTeamId) {
        int places = 0;
        for (JsonObject p : st.all("places")) {
            if (outerOf ? s(p, "teamId").equals(viewerTeamId) && contains(list(p, "outer"), s(u, "userId"))
                    : contains(list(p, "inner"), s(u, "userId"))) {
                places++;
            }
        }
        return o("userId", s(u, "userId"), "realName", s(u, "realName"), "phone", s(u, "phone"),
                "teamName", s(team(st, u), "teamName"), "roleName", roleName(st, u),
                "permissionRoleId", i(u, "permissionRoleId"), "places", places,
                "teamType", outerOf ? 3 : i(u, "teamType"), "userType", i(u, "userType"));
    }

    static JsonArray outerTeams(Store st, Req r, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : list(team(st, r.user), "outerUserIds")) {
            JsonObject u = st.one("users", "userId", id.getAsString());
            if (u != null && (like(s(u, "realName"), keyword) || like(s(u, "phone"), keyword)
                    || like(s(team(st, u), "teamName"), keyword))) {
                rows.add(teamRow(st, u, true, s(r.user, "teamId")));
            }
        }
        return array(rows);
    }

    static JsonObject session(ServiceStandIn s, JsonObject u) {
        return o("userId", s(u, "userId"), "token", s.newToken(u), "ssoToken", "");
    }

    static JsonObject userByPhone(Store st, String phone) {
        JsonObject u = st.one("users", "phone", phone);
        if (u == null) {
            throw new Fail(1, "该手机号未注册");
        }
        return u;
    }

    static void phoneOk(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(1, "手机号码格式错误");
        }
    }

    static void emailOk(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(1, "非法的邮箱格式！");
        }
    }

    static List<JsonObject> roles(Store st, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject role : st.all("roles")) {
            if (i(role, "teamId") == 0 || s(role, "teamId").equals(s(u, "teamId"))) {
                out.add(role);
            }
        }
        return out;
    }

    static JsonObject role(Store st, Req r, String id) {
        for (JsonObject role : roles(st, r.user)) {
            if (s(role, "permissionRoleId").equals(id)) {
                return role;
            }
        }
        throw new Fail(1, "角色不存在");
    }

    /** Members (teamType 1) of the caller's team, optionally with or without a role, searched by name or phone. */
    static JsonArray roleUsers(Store st, Req r, String roleId, String search, boolean inRole) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : st.all("users")) {
            if (s(u, "teamId").equals(s(r.user, "teamId")) && i(u, "teamType") == 1
                    && s(u, "permissionRoleId").equals(roleId) == inRole && (inRole || !isManager(st, u))
                    && (like(s(u, "realName"), search) || like(s(u, "phone"), search))) {
                rows.add(o("userId", i(u, "userId"), "realName", s(u, "realName"), "phone", s(u, "phone"),
                        "lastLoginTime", s(u, "lastLoginTime"), "permissionRoleId", i(u, "permissionRoleId"),
                        "roleName", roleName(st, u), "teamType", i(u, "teamType")));
            }
        }
        return array(rows);
    }

    /** Permission modules, keeping only the permissions whose id is in ids (all when ids is null) and the modules left non-empty. */
    static JsonArray modules(Store st, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.all("permissionModules")) {
            List<JsonObject> perms = new ArrayList<>();
            for (JsonObject p : Store.objects(list(m, "basePermissionList"))) {
                if (ids == null || ids.contains(s(p, "permissionId"))) {
                    perms.add(pick(p, "permissionId", "permissionModuleId", "permissionName", "prePermissionId", "tip"));
                }
            }
            if (!perms.isEmpty()) {
                out.add(o("permissionModuleId", i(m, "permissionModuleId"), "permissionModuleName",
                        s(m, "permissionModuleName"), "basePermissionList", array(perms)));
            }
        }
        return array(out);
    }

    static void roleFields(Store st, Req r, JsonObject role) {
        String name = r.str("roleName");
        if (name.isEmpty()) {
            throw new Fail(1, "请输入角色名称");
        }
        for (JsonObject other : roles(st, r.user)) {
            if (other != role && s(other, "name").equals(name)) {
                throw new Fail(1, "角色名称已存在");
            }
        }
        Store.put(role, "name", name);
        Store.put(role, "remark", r.str("remark"));
        Store.put(role, "permissionIds", String.join(",", r.ids("permissionIds")));
    }

    static void install(ServiceStandIn s) {
        Store st = s.store;

        // ---- log-in, register and codes ----
        s.on("loginByAccount", NONE, r -> {
            JsonObject u = st.one("users", "phone", r.str("phone"));
            if (u == null || passwordMd5(u).isEmpty() || !passwordMd5(u).equalsIgnoreCase(r.str("passwordMd5"))) {
                throw new Fail(1, "账号或密码错误");
            }
            if (b(u, "risky")) {
                String sso = UUID.randomUUID().toString().replace("-", "");
                s.ssoTokens.put(sso, s(u, "userId"));
                throw new Fail(40019, "当前登录存在风险，请进行短信验证", o("userId", "", "token", "", "ssoToken", sso));
            }
            return session(s, u);
        });
        s.on("setNewPassword", REQUIRED, r -> {
            Store.put(r.user, "passwordMd5", r.str("passwordMd5"));
            return null;
        });
        s.on("resetPassword", NONE, r -> {
            if (r.str("validate").isEmpty() || !r.str("userId").equals(s.validates.remove(r.str("validate")))) {
                throw new Fail(1, "验证已失效，请重新验证");
            }
            Store.put(st.one("users", "userId", r.str("userId")), "passwordMd5", r.str("passwordMd5"));
            return null;
        });
        s.on("sendVerifyCode", NONE, r -> {
            phoneOk(r.str("phone"));
            s.sendCode(r.str("phone"), "SMS");
            return null;
        });
        s.on("loginByCode", NONE, r -> {
            JsonObject u = userByPhone(st, r.str("phone"));
            s.checkCode(r.str("phone"), r.str("code"));
            return session(s, u);
        });
        s.on("registerByCode", NONE, r -> {
            phoneOk(r.str("phone"));
            if (st.one("users", "phone", r.str("phone")) != null) {
                throw new Fail(1, "该手机号已注册，请直接登录");
            }
            s.checkCode(r.str("phone"), r.str("code"));
            JsonObject u = o("userId", st.nextId("users", "userId"), "phone", r.str("phone"), "password", "",
                    "email", "", "realName", "", "realNamePy", "", "kedouId", "", "certState", false, "showSecurity", 0,
                    "accountChecked", false, "addTime", now(), "lastLoginTime", now(), "loginCount", "0",
                    "secretAgreeTime", "", "serverAgreeTime", "");
            soloTeam(st, u);
            st.arr("users").add(u);
            return session(s, u);
        });
        s.on("sendDynamicPassword", NONE, r -> {
            JsonObject u = st.one("users", "userId", String.valueOf(s.ssoTokens.get(r.str("ssoToken"))));
            if (u == null || !s(u, "phone").equals(r.str("phone"))) {
                throw new Fail(1, "验证已过期，请重新登录");
            }
            s.sendCode(r.str("phone"), "SMS dynamic password");
            return null;
        });
        s.on("dynamicSecurityValidate", NONE, r -> {
            JsonObject u = st.one("users", "userId", String.valueOf(s.ssoTokens.get(r.str("ssoToken"))));
            if (u == null || !s(u, "phone").equals(r.str("phone"))) {
                throw new Fail(1, "验证已过期，请重新登录");
            }
            s.checkCode(r.str("phone"), r.str("smsCode"));
            s.ssoTokens.remove(r.str("ssoToken"));
            return session(s, u);
        });
        s.on("sendPhoneCode", IF_TOKEN, r -> {
            String phone = r.user != null ? s(r.user, "phone") : s(userByPhone(st, r.str("phone")), "phone");
            s.sendCode(phone, "SMS");
            return null;
        });
        s.on("checkMyPhone", IF_TOKEN, r -> {
            if (r.user != null) {
                s.checkCode(s(r.user, "phone"), r.str("smsCode"));
                Store.put(r.user, "accountChecked", true);
                return null;
            }
            JsonObject u = userByPhone(st, r.str("phone"));
            s.checkCode(r.str("phone"), r.str("smsCode"));
            return validate(s, u);
        });
        s.on("sendEmailCode", IF_TOKEN, r -> {
            emailOk(r.str("email"));
            if (r.user == null && st.one("users", "email", r.str("email")) == null) {
                throw new Fail(1, "该邮箱未绑定账号");
            }
            s.sendCode(r.str("email"), "Mail");
            return null;
        });
        s.on("checkEmail", NONE, r -> {
            JsonObject u = st.must("users", "email", r.str("email"), "该邮箱未绑定账号");
            s.checkCode(r.str("email"), r.str("code"));
            return validate(s, u);
        });
        s.on("checkMyEmail", REQUIRED, r -> {
            s.checkCode(s(r.user, "email"), r.str("code"));
            Store.put(r.user, "accountChecked", true);
            return new JsonPrimitive(true);
        });
        s.on("checkPassword", REQUIRED, r -> {
            if (!passwordMd5(r.user).equalsIgnoreCase(r.str("passwordMd5"))) {
                throw new Fail(1, "密码错误");
            }
            Store.put(r.user, "accountChecked", true);
            return null;
        });
        s.on("getUserAccountCheckStatus", REQUIRED, r -> new JsonPrimitive(b(r.user, "accountChecked")));
        s.on("changePhone", REQUIRED, r -> {
            phoneOk(r.str("phone"));
            if (st.one("users", "phone", r.str("phone")) != null) {
                throw new Fail(1, "该手机号已被其他账号绑定");
            }
            s.checkCode(r.str("phone"), r.str("code"));
            Store.put(r.user, "phone", r.str("phone"));
            return null;
        });
        s.on("changeEmail", REQUIRED, r -> {
            emailOk(r.str("email"));
            s.checkCode(r.str("email"), r.str("code"));
            Store.put(r.user, "email", r.str("email"));
            return new JsonPrimitive(true);
        });

        // ---- the user's profile and account ----
        s.on("queryUserInfo", REQUIRED, r -> {
            JsonObject u = r.user;
            boolean manager = isManager(st, u);
            JsonArray keys = new JsonArray();
            keys(st, u).forEach(keys::add);
            JsonObject d = pick(u, "userId", "kedouId", "phone", "email", "realName", "realNamePy", "addTime",
                    "lastLoginTime", "loginCount", "secretAgreeTime", "serverAgreeTime");
            Store.put(d, "userId", s(u, "userId"));
            Store.put(d, "teamName", s(team(st, u), "teamName"));
            Store.put(d, "userType", manager ? "1" : s(u, "userType"));
            Store.put(d, "roleName", roleName(st, u));
            Store.put(d, "expire", s(u, "expire"));
            Store.put(d, "needSecret", s(u, "secretAgreeTime").isEmpty());
            Store.put(d, "needServer", s(u, "serverAgreeTime").isEmpty());
            Store.put(d, "showSecurity", i(u, "showSecurity"));
            Store.put(d, "certState", b(u, "certState"));
            Store.put(d, "permissionKeys", keys);
            return d;
        });
        s.on("changeUserName", REQUIRED, r -> {
            if (r.str("userName").isEmpty()) {
                throw new Fail(1, "姓名不可为空");
            }
            Store.put(r.user, "realName", r.str("userName"));
            return null;
        });
        s.on("changeCompanyName", REQUIRED, r -> {
            if (!isManager(st, r.user)) {
                throw new Fail(1, "只有管理员可以修改团队名称");
            }
            if (r.str("teamName").isEmpty()) {
                throw new Fail(1, "团队名称不可为空");
            }
            Store.put(team(st, r.user), "teamName", r.str("teamName"));
            return null;
        });
        s.on("updateUserCert", REQUIRED, r -> {
            if (r.str("realName").isEmpty() || !r.str("idCardNumber").matches("\\d{17}[\\dXx]")) {
                throw new Fail(1, "姓名或身份证号码有误");
            }
            Store.put(r.user, "realName", r.str("realName"));
            Store.put(r.user, "idCardNumber", r.str("idCardNumber"));
            Store.put(r.user, "certState", true);
            return null;
        });
        s.on("updateSecretAgreeTime", REQUIRED, r -> {
            Store.put(r.user, "secretAgreeTime", now());
            return null;
        });
        s.on("updateServerAgreeTime", REQUIRED, r -> {
            Store.put(r.user, "serverAgreeTime", now());
            return null;
        });
        s.on("checkLogoff", REQUIRED, r -> {
            if (isManager(st, r.user)) {
                for (JsonObject u : st.all("users")) {
                    if (u != r.user && s(u, "teamId").equals(s(r.user, "teamId"))) {
                        throw new Fail(1, "您的团队还有其他成员，请先移除成员后再注销");
                    }
                }
            }
            return null;
        });
        s.on("logoff", REQUIRED, r -> {
            String id = r.userId();
            for (JsonObject p : st.all("places")) {
                removeFrom(list(p, "inner"), id);
                removeFrom(list(p, "outer"), id);
            }
            for (JsonObject t : st.all("teams")) {
                removeFrom(list(t, "outerUserIds"), id);
            }
            st.drop("users", r.user);
            s.tokens.values().removeIf(id::equals);
            return null;
        });
        s.on("checkQrCode", REQUIRED, r -> {
            // the code of a pending web log-in confirms it for the user who scanned it, once
            s.log("qrCode", r);
            JsonObject web = st.one("webLogins", "qrCode", r.str("qrCode"));
            if (web == null || !b(web, "pending")) {
                throw new Fail(1, "二维码已失效");
            }
            Store.put(web, "pending", false);
            Store.put(web, "userId", r.userId());
            return null;
        });

        // ---- teams ----
        s.on("queryTeamInfo", REQUIRED, r -> {
            JsonObject t = team(st, r.user);
            return o("teamName", s(t, "teamName"), "userName", s(st.one("users", "userId", s(t, "managerId")), "realName"));
        });
        s.on("queryTeamInfoByPhone", REQUIRED, r -> {
            JsonObject m = st.one("users", "phone", r.str("phone"));
            if (m == null || !isManager(st, m)) {
                throw new Fail(1, "该手机号不是团队管理员");
            }
            return o("teamName", s(team(st, m), "teamName"), "userName", s(m, "realName"));
        });
        s.on("joinTeam", REQUIRED, r -> {
            JsonObject m = st.one("users", "phone", r.str("phone"));
            if (m == null || !isManager(st, m) || m == r.user) {
                throw new Fail(1, "请输入其他团队管理员手机号");
            }
            Store.put(r.user, "teamId", s(m, "teamId"));
            Store.put(r.user, "teamType", 0);
            Store.put(r.user, "userType", "2");
            Store.put(r.user, "permissionRoleId", 2);
            st.arr("messages").add(o("messageId", st.nextId("messages", "messageId"), "userId", i(m, "userId"),
                    "title", "新员工申请", "addTime", now(), "content", "<p>" + s(r.user, "realName") + "申请加入您的团队。</p>", "isRead", 0));
            return null;
        });
        s.on("quitTeam", REQUIRED, r -> {
            if (isManager(st, r.user)) {
                throw new Fail(1, "管理员不能退出团队");
            }
            for (JsonObject p : st.all("places")) {
                removeFrom(list(p, "inner"), r.userId());
            }
            soloTeam(st, r.user);
            return null;
        });
        s.on("myTeam", REQUIRED, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : st.all("users")) {
                if (s(u, "teamId").equals(s(r.user, "teamId"))
                        && (like(s(u, "realName"), r.str("keyword")) || like(s(u, "phone"), r.str("keyword")))) {
                    rows.add(teamRow(st, u, false, null));
                }
            }
            return array(rows);
        });
        s.on("allowApply", REQUIRED, r -> {
            need(st, r, "employee");
            JsonObject m = member(st, r, r.str("memberId"));
            Store.put(m, "teamType", 1);
            return null;
        });
        s.on("refuseApply", REQUIRED, r -> {
            need(st, r, "employee");
            soloTeam(st, member(st, r, r.str("memberId")));
            return null;
        });
        s.on("removeMember", REQUIRED, r -> {
            need(st, r, "employee");
            JsonObject m = member(st, r, r.str("memberId"));
            Store.put(m, "teamType", 2);
            for (JsonObject p : st.all("places")) {
                removeFrom(list(p, "inner"), r.str("memberId"));
            }
            return null;
        });
        s.on("delMember", REQUIRED, r -> {
            need(st, r, "employee");
            JsonObject m = member(st, r, r.str("memberId"));
            if (i(m, "teamType") != 2) {
                throw new Fail(1, "只能删除已离职的成员");
            }
            soloTeam(st, m);
            return null;
        });
        s.on("allocUserRole", REQUIRED, r -> {
            need(st, r, "employee");
            Store.put(member(st, r, r.str("memberUserId")), "userType", r.str("userType"));
            return null;
        });
        s.on("getTeamOutUser", REQUIRED, r -> outerTeams(st, r, r.str("keyword")));
        s.on("addOuterTeam", REQUIRED, r -> {
            JsonObject m = st.one("users", "phone", r.str("phone"));
            if (m == null || !isManager(st, m)) {
                throw new Fail(1, "该手机号不是团队管理员");
            }
            if (s(m, "teamId").equals(s(r.user, "teamId"))) {
                throw new Fail(1, "不能添加自己的团队");
            }
            JsonArray outer = list(team(st, r.user), "outerUserIds");
            if (contains(outer, s(m, "userId"))) {
                throw new Fail(1, "该团队已是外部维护团队");
            }
            Store.addTo(outer, s(m, "userId"));
            return null;
        });
        s.on("delPlaceOutRelation", REQUIRED, r -> {
            removeFrom(list(team(st, r.user), "outerUserIds"), r.str("outerUserId"));
            for (JsonObject p : st.all("places")) {
                if (s(p, "teamId").equals(s(r.user, "teamId"))) {
                    removeFrom(list(p, "outer"), r.str("outerUserId"));
                }
            }
            return outerTeams(st, r, "");
        });

        // ---- roles and permissions ----
        s.on("queryTeamList", REQUIRED, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject role : roles(st, r.user)) {
                JsonArray users = roleUsers(st, r, s(role, "permissionRoleId"), "", true);
                rows.add(o("permissionRoleId", i(role, "permissionRoleId"), "name", s(role, "name"),
                        "remark", s(role, "remark"), "type", i(role, "type"), "personNum", users.size()));
            }
            return array(rows);
        });
        s.on("getRoleList", REQUIRED, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject role : roles(st, r.user)) {
                rows.add(pick(role, "permissionRoleId", "name"));
            }
            return array(rows);
        });
        s.on("getRolePermissionList", REQUIRED, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject role : roles(st, r.user)) {
                rows.add(o("permissionRoleId", i(role, "permissionRoleId"), "name", s(role, "name"),
                        "moduleWithPermissionList", modules(st, Store.split(s(role, "permissionIds")))));
            }
            return array(rows);
        });
        s.on("getPermissionList", REQUIRED, r -> modules(st, null));
        s.on("getRolePermission", REQUIRED, r ->
                pick(role(st, r, r.str("permissionRoleId")), "permissionRoleId", "name", "remark", "permissionIds"));
        s.on("addRolePermission", REQUIRED, r -> {
            need(st, r, "permission");
            JsonObject role = o("permissionRoleId", st.nextId("roles", "permissionRoleId"), "teamId", i(r.user, "teamId"), "type", 3);
            roleFields(st, r, role);
            st.arr("roles").add(role);
            return null;
        });
        s.on("updateRolePermission", REQUIRED, r -> {
            need(st, r, "permission");
            JsonObject role = role(st, r, r.str("permissionRoleId"));
            if (i(role, "type") == 1) {
                throw new Fail(1, "管理员角色不可编辑");
            }
            roleFields(st, r, role);
            return null;
        });
        s.on("deleteRolePermission", REQUIRED, r -> {
            need(st, r, "permission");
            JsonObject role = role(st, r, r.str("permissionRoleId"));
            if (i(role, "type") != 3) {
                throw new Fail(1, "系统角色不可删除");
            }
            if (roleUsers(st, r, r.str("permissionRoleId"), "", true).size() > 0) {
                throw new Fail(1, "该角色下还有成员，请先分配到其他角色");
            }
            st.drop("roles", role);
            return null;
        });
        s.on("getRoleUserList", REQUIRED, r -> roleUsers(st, r, r.str("permissionRoleId"), r.str("search"), true));
        s.on("getUnRoleUserList", REQUIRED, r -> roleUsers(st, r, r.str("permissionRoleId"), r.str("search"), false));
        s.on("updatePermissionRole", REQUIRED, r -> {
            need(st, r, "permission");
            role(st, r, r.str("permissionRoleId"));
            for (String id : r.ids("userIds")) {
                Store.put(member(st, r, id), "permissionRoleId", r.num("permissionRoleId", 0));
            }
            return null;
        });
        s.on("setPermissionRole", REQUIRED, r -> {
            need(st, r, "employee");
            role(st, r, r.str("permissionRoleId"));
            Store.put(member(st, r, r.str("memberUserId")), "permissionRoleId", r.num("permissionRoleId", 0));
            return null;
        });

        // ---- messages ----
        s.on("getMessages", REQUIRED, r -> {
            List<JsonObject> mine = mine(st, r);
            JsonObject p = page(mine, r.num("page", 1), r.num("pageSize", 10));
            return o("total", mine.size(), "list", p.get("result"));
        });
        s.on("getUnreadMsgCnt", REQUIRED, r -> {
            int n = 0;
            for (JsonObject m : mine(st, r)) {
                n += i(m, "isRead") == 0 ? 1 : 0;
            }
            return o("notReadCnt", n);
        });
        s.on("readMsg", REQUIRED, r -> {
            for (JsonObject m : mine(st, r)) {
                if (s(m, "messageId").equals(r.str("msgId"))) {
                    Store.put(m, "isRead", 1);
                    return null;
                }
            }
            throw new Fail(1, "消息不存在");
        });
        s.on("readAllMsg", REQUIRED, r -> {
            mine(st, r).forEach(m -> Store.put(m, "isRead", 1));
            return null;
        });

        // ---- uploaded logs (recorded; remote logs also feed getRecentRemotePlaces) ----
        s.on("addLoginLog", REQUIRED, r -> {
            s.log("login", r);
            Store.put(r.user, "lastLoginTime", now());
            Store.put(r.user, "loginCount", String.valueOf(i(r.user, "loginCount") + 1));
            return null;
        });
        s.on("addRemoteLog", NONE, r -> remoteLog(s, r, "remote"));
        s.on("addRemoteLogByCode", NONE, r -> remoteLog(s, r, "remoteByCode"));
        s.on("addTraceLog", NONE, r -> {
            s.log("trace", r);
            return null;
        });
        s.on("addGameLog", REQUIRED, r -> {
            s.log("game", r);
            return null;
        });

        // ---- the app itself ----
        s.on("getNewVersionName", NONE, r -> st.obj("appVersion").deepCopy());
        s.on("getFlash", NONE, r -> st.obj("splash").deepCopy());
        s.on("getJumpUrl", NONE, r -> {
            st.must("users", "userId", r.str("userId"), "用户不存在");
            return new JsonPrimitive(st.root.get("jumpUrl").getAsString() + "?userId=" + r.str("userId"));
        });
        s.on("getAppStoreIconList", REQUIRED, r -> st.arr("appStoreIcons").deepCopy());
    }

    private static List<JsonObject> mine(Store st, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.all("messages")) {
            if (s(m, "userId").equals(r.userId())) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparing((JsonObject m) -> s(m, "addTime")).reversed());
        return out;
    }

    private static JsonElement remoteLog(ServiceStandIn s, Req r, String kind) {
        s.store.must("users", "userId", r.str("userId"), "用户不存在");
        s.log(kind, r);
        JsonObject row = pick(s.logs.get(s.logs.size() - 1), "userId", "placeId", "hardwareId", "sessionId", "content", "time");
        s.store.arr("remoteLogs").add(row);
        return null;
    }

    /** The hex MD5 the app sends: a password set through the app is kept as its hash, a seeded one in clear. */
    static String passwordMd5(JsonObject u) {
        return u.has("passwordMd5") ? s(u, "passwordMd5") : s(u, "password").isEmpty() ? "" : ServiceStandIn.md5(s(u, "password"));
    }

    /** A one-time proof that the code check passed, for resetPassword. */
    static JsonObject validate(ServiceStandIn s, JsonObject u) {
        String validate = UUID.randomUUID().toString();
        s.validates.put(validate, s(u, "userId"));
        return o("userId", s(u, "userId"), "validate", validate);
    }
}
