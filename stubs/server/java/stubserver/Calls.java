/*
 * Stand-in for the app's backend server (not the real backend). One method per service code.
 * Each reads the flat R-code keys the app's callers actually send (where a caller passes its
 * arguments to the request builder in another order, the key holds what the caller put there)
 * and answers with the upper-case R-code keys the app's beans read.
 */
package stubserver;

import stubserver.BackendServer.Reply;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Calls {

    static final String NOT_REGISTERED = "参保人未登记！请电话联系0123-4567890，进行申请人信息预登记。";
    static final String LOCKED = "密码错误5次以上，请重新登录并输入正确验证码";
    static final int MAX_FAILS = 5;
    static final long SMS_VALID_MS = 5 * 60 * 1000L;

    /** R19 keys copied as they are into R18 keys (see detail()). */
    static final String[][] APPLY_TO_DETAIL = {
            {"R1908", "R1810"}, {"R1909", "R1812"}, {"R1911", "R1811"},
            {"R1916", "R1808"}, {"R1917", "R1809"}, {"R1918", "R1816"},
            {"R1912", "R1824"}, {"R1915", "R1825"}, {"R1913", "R1826"}};
    /** R19 keys copied as they are into the R1846 object of R18. */
    static final String[][] APPLY_TO_EXTEND = {
            {"R1924", "R1849"}, {"R1933", "R1848"}, {"R1925", "R1853"}, {"R1921", "R1851"},
            {"R1922", "R1852"}, {"R1928", "R1856"}, {"R1927", "R1857"}, {"R1929", "R1858"},
            {"R1930", "R1859"}, {"R1931", "R1860"}, {"R1932", "R1861"}, {"R1934", "R1862"}};
    /** R19 keys that hold a code, and the R31 table the code must be in. */
    static final String[][] APPLY_CODES = {
            {"R1905", "CKH075"}, {"R1910", "CKG022"}, {"R1920", "CKG001_XZ"},
            {"R1919", "CKG003_XZ"}, {"R1923", "CKG002_XZ"}, {"R1914", "YHZH_CKH075"}};

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    Calls(Store store) {
        this.store = store;
    }

    /** user is null for the public calls; token is the head's infoDigest. */
    Reply call(String code, Map<String, String> in, Store.User user, String token, String base) {
        switch (code) {
            case "R01": return register(in);
            case "R02": return login(in);
            case "R03": return changePassword(in);
            case "R04": return logout(token);
            case "R05": return smsCode(in);
            case "R06": return imageCode(in);
            case "R08": return userInfo(user);
            case "R09": return avatar(in, user);
            case "R10": return bind(in, user);
            case "R11": return unbind(in, user);
            case "R12": return bound(in, user);
            case "R13": return loadIns(in, user);
            case "R14": return insInfo(in);
            case "R15": return orgs(in, base);
            case "R17": return evaluations(in, user);
            case "R18": return evaluationDetail(in, user, base);
            case "R19": return apply(in, user);
            case "R21": return articles(in, base);
            case "R22": return records(in, user);
            case "R23": return plans(in, user);
            case "R24": return planDetail(in, user);
            case "R25": return rateRecord(in, user);
            case "R26": return rateEvaluation(in, user);
            case "R27": return recommended(base);
            case "R28": return Reply.ok("成功", store.weather);
            case "R29": return uploadPhoto(in, user);
            case "R30": return applyFiles(in, user);
            case "R31": return codes(in);
            case "R32": return areas();
            case "R39": return guides(in, base);
            case "R41": return banks();
            case "R42": return Reply.ok("成功", store.hotlines);
            case "G18": return feedback(in, user);
            case "A01": return version(in);
            default: return Reply.error("未知的服务编号：" + code);
        }
    }

    // ---------------------------------------------------------------- account

    /** Caller sends R0101 phone, R0102 password, R0103 ID number, R0104 SMS code, R0105 name. */
    private Reply register(Map<String, String> in) {
        String phone = p(in, "R0101");
        String password = p(in, "R0102");
        String idNo = p(in, "R0103").toUpperCase();
        String sms = p(in, "R0104");
        String name = p(in, "R0105");
        if (!validPhone(phone)) return Reply.error("请输入正确的手机号码");
        if (name.isEmpty()) return Reply.error("请输入姓名");
        if (!validId(idNo)) return Reply.error("请输入正确的身份证号码");
        if (!validPassword(password)) return Reply.error("密码由6-18位的数字和字母组成");
        if (store.userByPhone(phone) != null) return Reply.error("该手机号已注册");
        if (!useSms(phone, "01", sms)) return Reply.error("验证码错误或已过期");
        Store.User u = new Store.User();
        u.userId = String.format("U%04d", store.nextUser++);
        u.phone = phone;
        u.password = password;
        u.name = name;
        u.idNo = idNo;
        store.users.add(u);
        return Reply.ok("注册成功", null);
    }

    /** R0201 phone, R0202 password, R0203 image code (needed after five wrong passwords). */
    private Reply login(Map<String, String> in) {
        String phone = p(in, "R0201");
        String password = p(in, "R0202");
        if (phone.isEmpty() || password.isEmpty()) return Reply.error("请输入账号和密码");
        int fails = store.loginFails.containsKey(phone) ? store.loginFails.get(phone) : 0;
        if (fails >= MAX_FAILS) {
            // Each image code is good for one try.
            String expected = store.captchas.remove(phone);
            String given = p(in, "R0203");
            if (expected == null || !expected.equalsIgnoreCase(given)) return new Reply("-2", LOCKED, null);
        }
        Store.User u = store.userByPhone(phone);
        if (u == null || !u.password.equals(password)) {
            fails++;
            store.loginFails.put(phone, fails);
            if (fails >= MAX_FAILS) return new Reply("-2", LOCKED, null);
            return Reply.error("账号或密码错误，还可尝试" + (MAX_FAILS - fails) + "次");
        }
        store.loginFails.remove(phone);
        store.captchas.remove(phone);
        String token = newToken();
        store.tokens.put(token, u.userId);
        return Reply.ok("登录成功", token);
    }

    /** Caller sends R0301 new password, R0302 repeat, R0303 SMS code (tag "02"), R0304 phone. */
    private Reply changePassword(Map<String, String> in) {
        String password = p(in, "R0301");
        String repeat = p(in, "R0302");
        String sms = p(in, "R0303");
        String phone = p(in, "R0304");
        if (!validPhone(phone)) return Reply.error("请输入正确的手机号码");
        Store.User u = store.userByPhone(phone);
        if (u == null) return Reply.error("该手机号未注册");
        if (!validPassword(password)) return Reply.error("密码由6-18位的数字和字母组成");
        if (!password.equals(repeat)) return Reply.error("两次输入密码不一致");
        if (!useSms(phone, "02", sms)) return Reply.error("验证码错误或已过期");
        u.password = password;
        store.loginFails.remove(phone);
        store.captchas.remove(phone);
        // Every login of this user ends; the app asks for a new login.
        Iterator<Map.Entry<String, String>> it = store.tokens.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().equals(u.userId)) it.remove();
        }
        return Reply.ok("密码修改成功", null);
    }

    /** R0401..R0404 carry client info only; the token in the head is what ends. */
    private Reply logout(String token) {
        store.tokens.remove(token);
        return Reply.ok("退出成功", null);
    }

    /** R0501 phone, R0502 tag: "01" register, "02" forgotten or changed password. */
    private Reply smsCode(Map<String, String> in) {
        String phone = p(in, "R0501");
        String tag = p(in, "R0502");
        if (!validPhone(phone)) return Reply.error("请输入正确的手机号码");
        boolean known = store.userByPhone(phone) != null;
        if ("01".equals(tag)) {
            if (known) return Reply.error("该手机号已注册");
        } else if ("02".equals(tag)) {
            if (!known) return Reply.error("该手机号未注册");
        } else {
            return Reply.error("验证码类型无效");
        }
        Store.SmsCode c = new Store.SmsCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + SMS_VALID_MS;
        store.smsCodes.put(phone + "|" + tag, c);
        // Stands in for the SMS gateway: the code goes to the console.
        System.out.println("[SMS stand-in] to " + phone + " tag " + tag + ": code " + c.code + " (valid 5 minutes)");
        return Reply.ok("验证码发送成功", null);
    }

    /** R0601 phone. A new random image code for that phone, as a base64 PNG. */
    private Reply imageCode(Map<String, String> in) {
        String phone = p(in, "R0601");
        if (phone.isEmpty()) return Reply.error("请输入手机号码");
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(letters.charAt(random.nextInt(letters.length())));
        store.captchas.put(phone, code.toString());
        return Reply.ok("获取成功", Images.captchaPng(code.toString(), random));
    }

    /** The user of the head's token (for R08 the token R02 just gave). */
    private Reply userInfo(Store.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("R0801", u.phone);
        d.put("R0802", u.name);
        d.put("R0803", u.idNo);
        d.put("R0804", sexCode(u.idNo));
        d.put("R0805", u.phone);
        d.put("R0806", "");
        d.put("R0807", "");
        d.put("R0808", "");
        d.put("R0809", u.userId);
        d.put("R0810", u.avatar);
        d.put("R0811", new ArrayList<String>());
        return Reply.ok("成功", d);
    }

    /** R0901 file name, R0902 the picture as base64. */
    private Reply avatar(Map<String, String> in, Store.User u) {
        String image = p(in, "R0902");
        if (image.isEmpty()) return Reply.error("请选择头像");
        if (!isBase64(image)) return Reply.error("头像数据无效");
        u.avatar = image;
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("R0901", p(in, "R0901"));
        d.put("R0903", now());
        data.add(d);
        return Reply.ok("上传成功", data);
    }

    // ---------------------------------------------------------------- relatives and registry

    /** Caller sends R1001 ID number, R1002 relation code (CKH075), R1003 name. */
    private Reply bind(Map<String, String> in, Store.User u) {
        String idNo = p(in, "R1001").toUpperCase();
        String relation = p(in, "R1002");
        String name = p(in, "R1003");
        if (store.label("CKH075", relation).isEmpty()) return Reply.error("请选择与被添加人的关系");
        if (name.isEmpty()) return Reply.error("姓名不能为空");
        if (!validId(idNo)) return Reply.error("身份证不能为空或不合法");
        Store.Person person = store.person(idNo);
        if (person == null) return Reply.error(NOT_REGISTERED);
        if (!person.name.equals(name)) return Reply.error("姓名与身份证号码不一致");
        if (store.binding(u.userId, idNo) != null) return Reply.error("该参保人已添加，无需重复添加");
        Store.Binding b = new Store.Binding();
        b.userId = u.userId;
        b.idNo = person.idNo;
        b.relation = relation;
        b.bindTime = now();
        store.bindings.add(b);
        return Reply.ok("添加成功", null);
    }

    /** R1101 ID number. */
    private Reply unbind(Map<String, String> in, Store.User u) {
        Store.Binding b = store.binding(u.userId, p(in, "R1101"));
        if (b == null) return Reply.error("未找到该参保人");
        store.bindings.remove(b);
        return Reply.ok("解绑成功", null);
    }

    /** R1201 page, R1202 size. */
    private Reply bound(Map<String, String> in, Store.User u) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Binding b : store.bindings) {
            if (!b.userId.equals(u.userId)) continue;
            Store.Person person = store.person(b.idNo);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("R1201", b.idNo);
            d.put("R1202", "1");
            d.put("R1203", "");
            d.put("R1204", b.bindTime);
            d.put("R1205", b.relation);
            d.put("R1206", person.name);
            d.put("R1207", person.sexCode());
            all.add(d);
        }
        return Reply.ok("成功", page(all, num(in, "R1201", 1), num(in, "R1202", 10)));
    }

    /** R1301 ID number: the registry person, plus the applicant details to start the form with. */
    private Reply loadIns(Map<String, String> in, Store.User u) {
        Store.Person person = store.person(p(in, "R1301"));
        if (person == null) return Reply.error(NOT_REGISTERED);
        if (openEvaluation(person.idNo) != null) return Reply.error("该参保人已有未办结的评估申请");
        Map<String, Object> ins = new LinkedHashMap<>();
        ins.put("R1303", person.name);
        ins.put("R1304", person.idNo);
        ins.put("R1305", person.sexText());
        ins.put("R1306", person.birthDate());
        ins.put("R1307", person.personalNo);
        ins.put("R1308", person.unit);
        ins.put("R1309", person.insType);
        ins.put("R1310", person.district);
        ins.put("R1311", person.phone);
        Map<String, Object> apply = new LinkedHashMap<>();
        for (int i = 1312; i <= 1331; i++) apply.put("R" + i, "");
        for (int i = 1349; i <= 1353; i++) apply.put("R" + i, "");
        apply.put("R1357", "");
        apply.put("R1312", u.name);
        apply.put("R1313", u.idNo);
        apply.put("R1314", u.phone);
        apply.put("R1315", relationCode(u, person.idNo));
        apply.put("R1316", person.address);
        apply.put("R1317", person.district);
        Map<String, Object> ext = new LinkedHashMap<>();
        for (int i = 1333; i <= 1348; i++) ext.put("R" + i, "");
        for (int i = 1354; i <= 1356; i++) ext.put("R" + i, "");
        ext.put("R1333", person.payStatus);
        ext.put("R1334", person.personStatus);
        ext.put("R1335", person.areaId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("R1301", ins);
        d.put("R1302", apply);
        d.put("R1332", ext);
        return Reply.ok("成功", d);
    }

    /** R1401 ID number. */
    private Reply insInfo(Map<String, String> in) {
        Store.Person person = store.person(p(in, "R1401"));
        if (person == null) return Reply.error(NOT_REGISTERED);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("R1401", person.name);
        d.put("R1402", person.sexText());
        d.put("R1403", person.idNo);
        d.put("R1404", person.personalNo);
        d.put("R1405", person.unit);
        d.put("R1406", person.unitNo);
        d.put("R1407", person.insType);
        d.put("R1408", person.payStatus);
        d.put("R1409", person.district);
        d.put("R1410", person.personStatus);
        return Reply.ok("成功", d);
    }

    // ---------------------------------------------------------------- organisations, articles

    /** Caller sends R1501 page, R1502 size, R1503 search text, R1504 area id ("" = all). */
    private Reply orgs(Map<String, String> in, String base) {
        String text = p(in, "R1503");
        String area = p(in, "R1504");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Org o : store.orgs) {
            if (!text.isEmpty() && !o.name.contains(text) && !o.address.contains(text)) continue;
            if (!area.isEmpty() && !area.equals(o.areaId)) continue;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("R1501", o.id);
            d.put("R1502", o.name);
            d.put("R1503", o.phone);
            d.put("R1504", o.address);
            d.put("R1505", o.type);
            d.put("R1506", o.image);
            d.put("R1507", o.score);
            d.put("R1508", base + "page/org/" + o.id);
            all.add(d);
        }
        return Reply.ok("成功", page(all, num(in, "R1501", 1), num(in, "R1502", 10)));
    }

    private Reply areas() {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.Area a : store.areas) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("R3201", a.id);
            d.put("R3202", a.name);
            data.add(d);
        }
        return Reply.ok("成功", data);
    }

    private Reply recommended(String base) {
        List<Map<String, Object>> orgs = new ArrayList<>();
        for (Store.Org o : store.orgs) {
            if (!o.recommended) continue;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("R2703", o.id + ".png");
            d.put("R2704", o.name);
            d.put("R2705", o.image);
            d.put("R2709", o.score);
            d.put("R2712", base + "page/org/" + o.id);
            orgs.add(d);
        }
        List<Map<String, Object>> staff = new ArrayList<>();
        for (Store.Staff s : store.staff) {
            Store.Org o = store.org(s.orgId);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("R2706", s.name);
            d.put("R2707", s.orgId);
            d.put("R2708", o == null ? "" : o.name);
            d.put("R2710", s.score);
            d.put("R2711", s.gender);
            staff.add(d);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("R2701", orgs);
        d.put("R2702", staff);
        return Reply.ok("成功", d);
    }

    /** R2101 page, R2102 size. */
    private Reply articles(Map<String, String> in, String base) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Article a : store.articles) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("R2101", a.title);
            d.put("R2102", a.content);
            d.put("R2103", a.id);
            d.put("R2104", a.author);
            d.put("R2106", a.time);
            d.put("R2108", a.image);
            d.put("R2109", base + "page/article/" + a.id);
            all.add(d);
        }
        return Reply.ok("成功", page(all, num(in, "R2101", 1), num(in, "R2102", 10)));
    }

    /** The caller reuses the article builder, so R2101 page and R2102 size; data is a plain list. */
    private Reply guides(Map<String, String> in, String base) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = 0; i < store.guides.size(); i++) {
            Store.Guide g = store.guides.get(i);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("R3901", g.title);
            d.put("R3902", g.content);
            d.put("R3903", base + "page/guide/" + (i + 1));
            all.add(d);
        }
        return Reply.ok("成功", page(all, num(in, "R2101", 1), num(in, "R2102", 10)).get("list"));
    }

    // ---------------------------------------------------------------- evaluations

    /** Caller sends R1701 status code (CKG096), R1702 page, R1703 size. Newest first. */
    private Reply evaluations(Map<String, String> in, Store.User u) {
        String status = p(in, "R1701");
        List<Store.Evaluation> mine = new ArrayList<>();
        for (Store.Evaluation e : store.evaluations) {
            if (e.userId.equals(u.userId) && e.status.equals(status)) mine.add(e);
        }
        mine.sort((a, b) -> b.applyTime.compareTo(a.applyTime));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Evaluation e : mine) {
            Store.Person person = store.person(e.idNo);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("R1701", e.orderNo);
            d.put("R1702", person.name);
            d.put("R1703", person.idNo);
            d.put("R1704", person.sexCode());
            d.put("R1705", store.hotlines.get("R4201"));
            d.put("R1711", e.applyTime);
            d.put("R1712", e.level);
            d.put("R1713", e.score);
            all.add(d);
        }
        return Reply.ok("成功", page(all, num(in, "R1702", 1), num(in, "R1703", 10)));
    }

    /** R1801 order number. */
    private Reply evaluationDetail(Map<String, String> in, Store.User u, String base) {
        Store.Evaluation e = store.evaluation(p(in, "R1801"));
        if (e == null || !e.userId.equals(u.userId)) return Reply.error("未找到该评估申请");
        return Reply.ok("成功", detail(e, base));
    }

    /**
     * R1906 ID number of the insured person (required), the code keys of APPLY_CODES, R1926
     * CKG005_XZ codes joined by ",", R1907 wanted organisation id (R15's R1501), and the text keys
     * of APPLY_TO_DETAIL / APPLY_TO_EXTEND. The user's waiting R29 pictures go with it.
     */
    private Reply apply(Map<String, String> in, Store.User u) {
        String idNo = p(in, "R1906").toUpperCase();
        if (!validId(idNo)) return Reply.error("参保人身份证号码不合法");
        Store.Person person = store.person(idNo);
        if (person == null) return Reply.error(NOT_REGISTERED);
        if (openEvaluation(person.idNo) != null) return Reply.error("该参保人已有未办结的评估申请");
        for (String[] c : APPLY_CODES) {
            String v = p(in, c[0]);
            if (!v.isEmpty() && store.label(c[1], v).isEmpty()) return Reply.error("代码无效：" + c[0] + "=" + v);
        }
        for (String v : p(in, "R1926").split(",")) {
            if (!v.trim().isEmpty() && store.label("CKG005_XZ", v.trim()).isEmpty()) {
                return Reply.error("代码无效：R1926=" + v);
            }
        }
        if (!p(in, "R1907").isEmpty() && store.org(p(in, "R1907")) == null) return Reply.error("所选护理机构不存在");
        Store.Evaluation e = new Store.Evaluation();
        e.orderNo = "PG" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", store.nextOrder++);
        e.userId = u.userId;
        e.idNo = person.idNo;
        e.status = "01";
        e.applyTime = now();
        e.level = "";
        e.score = "";
        e.apply = new LinkedHashMap<>();
        for (Map.Entry<String, String> kv : in.entrySet()) {
            if (kv.getKey().startsWith("R19")) e.apply.put(kv.getKey(), kv.getValue());
        }
        e.apply.put("R1906", person.idNo);
        store.evaluations.add(e);
        for (Store.StoredFile f : store.files) {
            if (f.userId.equals(u.userId) && f.orderNo == null) f.orderNo = e.orderNo;
        }
        return Reply.ok("提交成功", e.orderNo);
    }

    /** R2601 order number, R2602 score 1..5 (the text "null" when none was chosen). */
    private Reply rateEvaluation(Map<String, String> in, Store.User u) {
        Store.Evaluation e = store.evaluation(p(in, "R2601"));
        if (e == null || !e.userId.equals(u.userId)) return Reply.error("未找到该评估申请");
        if (!"02".equals(e.status)) return Reply.error("评估尚未办结，不能评价");
        if (!e.score.isEmpty()) return Reply.error("该评估已评价");
        int score = num(in, "R2602", 0);
        if (score < 1 || score > 5) return Reply.error("请评分");
        e.score = String.valueOf(score);
        return Reply.ok("评分成功", null);
    }

    /** R2901 the picture as base64; R2902 group code (optional, default the first group). */
    private Reply uploadPhoto(Map<String, String> in, Store.User u) {
        String image = p(in, "R2901");
        String group = p(in, "R2902");
        if (group.isEmpty()) group = store.fileGroups.get(0).code;
        if (image.isEmpty()) return Reply.error("请选择图片");
        if (!isBase64(image)) return Reply.error("图片数据无效");
        Map<String, List<Store.StoredFile>> waiting = store.filesByGroup(u.userId, null);
        if (!waiting.containsKey(group)) return Reply.error("材料类型无效：" + group);
        if (waiting.get(group).size() >= 5) return Reply.error("每类材料最多上传5张");
        Store.StoredFile f = store.newFile(u.userId, group, image, now());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("R2901", f.id);
        d.put("R2902", group);
        d.put("R2903", "png");
        d.put("R2904", "");
        d.put("R2905", f.id);
        d.put("R2906", String.valueOf(waiting.get(group).size() + 1));
        d.put("R2907", "");
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(d);
        return Reply.ok("上传成功", data);
    }

    /**
     * R3001 order number, R3002 node id (R18's R1829). With R3001 empty: every group with the
     * user's pictures waiting for the next application. Otherwise the order's groups that hold
     * pictures.
     */
    private Reply applyFiles(Map<String, String> in, Store.User u) {
        String orderNo = p(in, "R3001");
        if (!orderNo.isEmpty()) {
            Store.Evaluation e = store.evaluation(orderNo);
            if (e == null || !e.userId.equals(u.userId)) return Reply.error("未找到该评估申请");
        }
        Map<String, List<Store.StoredFile>> groups = store.filesByGroup(u.userId, orderNo.isEmpty() ? null : orderNo);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.FileGroup g : store.fileGroups) {
            List<Store.StoredFile> files = groups.get(g.code);
            if (!orderNo.isEmpty() && files.isEmpty()) continue;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                Store.StoredFile f = files.get(i);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("R3003", f.id);
                d.put("R3004", f.group);
                d.put("R3005", f.id + ".png");
                d.put("R3006", f.uploadTime);
                d.put("R3007", f.image);
                d.put("R3008", String.valueOf(i + 1));
                d.put("R3009", f.orderNo == null ? "" : f.orderNo);
                list.add(d);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("R3001", g.code);
            d.put("R3002", list);
            d.put("R3010", g.title);
            data.add(d);
        }
        return Reply.ok("成功", data);
    }

    // ---------------------------------------------------------------- service plans and visits

    /** R2301 page, R2302 size (numbers). Plans of the user and the bound relatives. */
    private Reply plans(Map<String, String> in, Store.User u) {
        List<String> ids = store.visibleIds(u);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Plan plan : store.plans) {
            if (!contains(ids, plan.idNo)) continue;
            Store.Person person = store.person(plan.idNo);
            Store.Org o = store.org(plan.orgId);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("R2301", plan.id);
            d.put("R2302", person.name);
            d.put("R2303", person.idNo);
            d.put("R2304", plan.level);
            d.put("R2305", o == null ? "" : o.name);
            d.put("R2306", plan.stayTime);
            d.put("R2308", store.relationText(u, plan.idNo));
            all.add(d);
        }
        return Reply.ok("成功", page(all, num(in, "R2301", 1), num(in, "R2302", 10)));
    }

    /** R2401 plan id. */
    private Reply planDetail(Map<String, String> in, Store.User u) {
        Store.Plan plan = store.plan(p(in, "R2401"));
        if (plan == null || !contains(store.visibleIds(u), plan.idNo)) return Reply.error("未找到该服务方案");
        Store.Person person = store.person(plan.idNo);
        Store.Org o = store.org(plan.orgId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("R2401", person.name);
        d.put("R2402", person.idNo);
        d.put("R2403", plan.level);
        d.put("R2404", plan.stayTime);
        d.put("R2405", plan.serviceTime);
        d.put("R2406", plan.amount);
        d.put("R2407", o == null ? "" : o.name);
        d.put("R2408", o == null ? "" : o.type);
        d.put("R2409", o == null ? "" : o.address);
        d.put("R2410", o == null ? "" : o.phone);
        d.put("R2411", rows(plan.items, "R2412", "R2413", "R2414"));
        d.put("R2415", store.relationText(u, plan.idNo));
        return Reply.ok("成功", d);
    }

    /** R2201 type "1" to rate / "2" rated, R2202 page, R2203 size. Newest visit first. */
    private Reply records(Map<String, String> in, Store.User u) {
        String type = p(in, "R2201");
        if (!"1".equals(type) && !"2".equals(type)) return Reply.error("评价类型无效");
        List<String> ids = store.visibleIds(u);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Record r : store.records) {
            if (!contains(ids, r.idNo) || r.rated != "2".equals(type)) continue;
            Store.Person person = store.person(r.idNo);
            Store.Org o = store.org(r.orgId);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("R2201", r.planId);
            d.put("R2202", r.detailId);
            d.put("R2203", r.date);
            d.put("R2204", r.nurse);
            d.put("R2205", person.name);
            d.put("R2206", o == null ? "" : o.name);
            d.put("R2207", r.minutes);
            d.put("R2208", r.signIn);
            d.put("R2209", r.signOut);
            d.put("R2210", r.score1);
            d.put("R2211", r.score2);
            d.put("R2212", r.score3);
            d.put("R2213", r.opinion);
            d.put("R2217", rows(r.projects, "R2218", "R2219", "R2220"));
            all.add(0, d);
        }
        return Reply.ok("成功", page(all, num(in, "R2202", 1), num(in, "R2203", 10)));
    }

    /** R2501 plan id, R2502 visit id, R2503 态度, R2504 专业度, R2505 机构 (1..5), R2506 opinion. */
    private Reply rateRecord(Map<String, String> in, Store.User u) {
        Store.Record record = null;
        for (Store.Record r : store.records) {
            if (r.planId.equals(p(in, "R2501")) && r.detailId.equals(p(in, "R2502"))) record = r;
        }
        if (record == null || !contains(store.visibleIds(u), record.idNo)) return Reply.error("未找到该服务记录");
        if (record.rated) return Reply.error("该服务已评价");
        int attitude = num(in, "R2503", 0);
        int skill = num(in, "R2504", 0);
        int org = num(in, "R2505", 0);
        if (attitude < 1 || attitude > 5 || skill < 1 || skill > 5 || org < 1 || org > 5) {
            return Reply.error("请完成评分");
        }
        String opinion = p(in, "R2506");
        if (opinion.isEmpty()) return Reply.error("请填写意见");
        record.score1 = String.valueOf(skill);
        record.score2 = String.valueOf(attitude);
        record.score3 = String.valueOf(org);
        record.opinion = opinion;
        record.rated = true;
        return Reply.ok("提交成功", null);
    }

    // ---------------------------------------------------------------- code tables and the rest

    /** R3101 table code, R3102 one code ("" = the whole table). */
    private Reply codes(Map<String, String> in) {
        String table = p(in, "R3101");
        String only = p(in, "R3102");
        List<String[]> rows = store.codeTables.get(table);
        if (rows == null) return Reply.error("未知的代码表：" + table);
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = rows.get(i);
            if (!only.isEmpty() && !only.equals(row[0])) continue;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("R3101", table);
            d.put("R3102", row[0]);
            d.put("R3103", row[1]);
            d.put("R3104", String.valueOf(i + 1));
            data.add(d);
        }
        return Reply.ok("成功", data);
    }

    /** R4101 (the insured person's ID number) does not change the list. */
    private Reply banks() {
        return Reply.ok("成功", rows(store.banks, "R4101", "R4102"));
    }

    /** G1801 the text. */
    private Reply feedback(Map<String, String> in, Store.User u) {
        String text = p(in, "G1801");
        if (text.isEmpty()) return Reply.error("请输入反馈内容");
        if (text.length() > 500) return Reply.error("反馈内容不能超过500字");
        Store.Feedback f = new Store.Feedback();
        f.userId = u.userId;
        f.text = text;
        f.time = now();
        store.feedback.add(f);
        return Reply.ok("提交成功", null);
    }

    /** A0101 the app's version code, A0102 its version name. */
    private Reply version(Map<String, String> in) {
        int mine = num(in, "A0101", 0);
        Store.Version v = store.version;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("A0101", "");
        d.put("A0102", v.name);
        d.put("A0103", v.code);
        d.put("A0104", v.text);
        d.put("A0105", "Android");
        d.put("A0109", v.url);
        d.put("A0110", mine < v.minCode ? 10 : 20);
        return Reply.ok(mine >= v.code ? "已是最新版本" : "发现新版本", d);
    }

    /** The plain pages behind the detail URLs: article/<id>, org/<id>, guide/<n>, notice/<order>. */
    String page(String path) {
        String[] parts = path.split("/", 2);
        String id = parts.length > 1 ? parts[1] : "";
        String title = "未找到";
        String body = "页面不存在";
        if ("article".equals(parts[0])) {
            for (Store.Article a : store.articles) {
                if (a.id.equals(id)) {
                    title = a.title;
                    body = a.content + "\n" + a.author + " " + a.time;
                }
            }
        } else if ("org".equals(parts[0]) && store.org(id) != null) {
            Store.Org o = store.org(id);
            title = o.name;
            body = "地址：" + o.address + "\n电话：" + o.phone + "\n评分：" + o.score;
        } else if ("guide".equals(parts[0])) {
            int n = parseInt(id, 0);
            if (n >= 1 && n <= store.guides.size()) {
                title = store.guides.get(n - 1).title;
                body = store.guides.get(n - 1).content;
            }
        } else if ("notice".equals(parts[0]) && store.evaluation(id) != null) {
            Store.Evaluation e = store.evaluation(id);
            title = "评估结果告知书";
            body = "申请编号：" + e.orderNo + "\n评估结论：" + e.level;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h3>"
                + html(title) + "</h3><p>" + html(body).replace("\n", "<br>") + "</p></body></html>";
    }

    // ---------------------------------------------------------------- evaluation detail (R18)

    private Map<String, Object> detail(Store.Evaluation e, String base) {
        Store.Person person = store.person(e.idNo);
        Store.User applicant = store.userById(e.userId);
        Map<String, String> a = e.apply == null ? new LinkedHashMap<String, String>() : e.apply;
        Map<String, Object> d = new LinkedHashMap<>();
        for (int i = 1801; i <= 1839; i++) d.put("R" + i, "");
        d.put("R1845", "");
        d.put("R1801", e.orderNo);
        d.put("R1802", person.name);
        d.put("R1803", person.sexText());
        d.put("R1804", person.idNo);
        d.put("R1805", e.applyTime);
        d.put("R1806", store.label("CKG022", a.get("R1910")));
        d.put("R1807", e.score);
        d.put("R1808", person.address);
        d.put("R1809", person.address);
        d.put("R1810", applicant.name);
        d.put("R1811", applicant.idNo);
        d.put("R1812", applicant.phone);
        d.put("R1813", store.label("CKG022", a.get("R1910")));
        d.put("R1814", a.containsKey("R1919") ? a.get("R1919") : "");
        d.put("R1816", person.district);
        d.put("R1821", person.insType);
        d.put("R1822", person.payStatus);
        String relation = store.label("CKH075", a.get("R1905"));
        d.put("R1823", relation.isEmpty() ? store.relationText(applicant, person.idNo) : relation);
        for (String[] c : APPLY_TO_DETAIL) {
            String v = a.get(c[0]);
            if (v != null && !v.isEmpty()) d.put(c[1], v);
        }
        String accountRelation = store.label("YHZH_CKH075", a.get("R1914"));
        d.put("R1827", accountRelation);
        d.put("R1828", accountRelation);
        Store.Org org = store.org(a.get("R1907"));
        if (org != null) {
            d.put("R1815", org.name);
            d.put("R1820", org.address);
            d.put("R1830", org.id);
        }
        if (e.reserveTime != null) {
            d.put("R1831", e.reserveTime);
            d.put("R1832", e.assessor1);
            d.put("R1833", e.assessor2);
            d.put("R1836", d.get("R1809"));
        }
        d.put("R1837", e.level);
        // The result notice is issued once a finished evaluation has its level.
        if ("02".equals(e.status) && !e.level.isEmpty()) d.put("R1838", base + "page/notice/" + e.orderNo);
        if ("03".equals(e.status)) {
            d.put("R1818", e.stopReason);
            d.put("R1819", e.stopBy);
            d.put("R1845", e.stopTime);
        }

        // Progress and the timeline nodes reached so far.
        List<Map<String, Object>> nodes = new ArrayList<>();
        long applied = millis(e.applyTime);
        nodes.add(node(1, "提交申请", e.applyTime, applied));
        if ("02".equals(e.status)) {
            long visit = e.reserveTime != null ? millis(e.reserveTime) : applied + 2 * DAY;
            nodes.add(node(2, "受理审核", "", applied + DAY));
            nodes.add(node(3, "上门评估", e.reserveTime == null ? "" : e.reserveTime, visit));
            nodes.add(node(4, "已办结", "", visit + 3 * DAY));
            d.put("R1839", "100");
        } else if ("03".equals(e.status)) {
            nodes.add(node(2, "终止", e.stopReason == null ? "" : e.stopReason, millis(e.stopTime)));
            d.put("R1839", "100");
        } else {
            d.put("R1839", "25");
        }
        d.put("R1829", nodes.get(nodes.size() - 1).get("R1841"));
        d.put("R1840", nodes);

        Map<String, Object> ext = new LinkedHashMap<>();
        for (int i = 1847; i <= 1862; i++) ext.put("R" + i, "");
        ext.put("R1847", store.label("CKG002_XZ", a.get("R1923")));
        StringBuilder causes = new StringBuilder();
        String joined = a.containsKey("R1926") ? a.get("R1926") : "";
        for (String c : joined.split(",")) {
            String label = store.label("CKG005_XZ", c.trim());
            if (label.isEmpty()) continue;
            if (causes.length() > 0) causes.append(",");
            causes.append(label);
        }
        ext.put("R1850", causes.toString());
        ext.put("R1855", e.applyTime.length() >= 10 ? e.applyTime.substring(0, 10) : e.applyTime);
        for (String[] c : APPLY_TO_EXTEND) {
            String v = a.get(c[0]);
            if (v != null && !v.isEmpty()) ext.put(c[1], v);
        }
        d.put("R1846", ext);
        return d;
    }

    static final long DAY = 24 * 60 * 60 * 1000L;

    private Map<String, Object> node(int n, String label, String note, long when) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("R1841", "N" + n);
        d.put("R1842", label);
        d.put("R1843", note);
        d.put("R1844", when > 0 ? String.valueOf(when) : "");
        return d;
    }

    // ---------------------------------------------------------------- helpers

    private Store.Evaluation openEvaluation(String idNo) {
        for (Store.Evaluation e : store.evaluations) {
            if ("01".equals(e.status) && e.idNo.equalsIgnoreCase(idNo)) return e;
        }
        return null;
    }

    /** CKH075 code of how a person stands to a user: "01" self, the binding's code, or "". */
    private String relationCode(Store.User u, String idNo) {
        if (u.idNo.equalsIgnoreCase(idNo)) return "01";
        Store.Binding b = store.binding(u.userId, idNo);
        return b == null ? "" : b.relation;
    }

    /** Checks the SMS code issued by R05 for phone and tag; a right code is used up. */
    private boolean useSms(String phone, String tag, String code) {
        Store.SmsCode c = store.smsCodes.get(phone + "|" + tag);
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(code)) return false;
        store.smsCodes.remove(phone + "|" + tag);
        return true;
    }

    /** data of a paged list: list, pages, total, pageNum, pageSize, size. */
    private static Map<String, Object> page(List<Map<String, Object>> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        if (size > 100) size = 100;
        int from = Math.min((page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        List<Map<String, Object>> list = new ArrayList<>(all.subList(from, to));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("pages", (all.size() + size - 1) / size);
        d.put("total", all.size());
        d.put("pageNum", page);
        d.put("pageSize", size);
        d.put("size", list.size());
        return d;
    }

    /** Each row of values as a map, its i-th value under keys[i]. */
    private static List<Map<String, Object>> rows(List<String[]> values, String... keys) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] v : values) {
            Map<String, Object> d = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) d.put(keys[i], v[i]);
            list.add(d);
        }
        return list;
    }

    private static String p(Map<String, String> in, String key) {
        String v = in.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> in, String key, int fallback) {
        return parseInt(p(in, key), fallback);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean contains(List<String> ids, String idNo) {
        for (String id : ids) {
            if (id.equalsIgnoreCase(idNo)) return true;
        }
        return false;
    }

    private static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static boolean validPassword(String password) {
        return password.matches("[A-Za-z0-9]{6,18}");
    }

    /** An 18-character PRC ID number with a real birth date and the ISO 7064 MOD 11-2 check. */
    static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[0-9X]")) return false;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            f.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static String sexCode(String idNo) {
        return idNo != null && idNo.length() == 18 && (idNo.charAt(16) - '0') % 2 == 0 ? "2" : "1";
    }

    private static boolean isBase64(String s) {
        try {
            return Base64.getMimeDecoder().decode(s).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Epoch ms of "yyyy-MM-dd HH:mm[:ss]" text, or 0. */
    private static long millis(String text) {
        if (text == null) return 0;
        String pattern = text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
