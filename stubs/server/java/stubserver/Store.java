/*
 * Stand-in for the app's backend server (not the real backend). It holds the stand-in's state in
 * memory. The state is read at start from the seed file (stubs/server/seed.json) and changed only
 * by the calls the app makes; nothing is written back to disk.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson fills the seed fields straight from seed.json (field names = seed keys). The fields below
 * "Runtime state" start empty and are filled by the calls.
 */
public class Store {

    public static class User {
        String userId;
        String phone;
        String password;
        String name;
        String idNo;
        String avatar = "";
    }

    /** One person of the insurance registry. */
    public static class Person {
        String idNo;
        String name;
        String phone;
        String address;
        String areaId;
        String district;
        String personalNo;
        String unit;
        String unitNo;
        String insType;
        String payStatus;
        String personStatus;

        /** "1" male, "2" female, from the 17th character of the ID number. */
        String sexCode() {
            return (idNo.charAt(16) - '0') % 2 == 1 ? "1" : "2";
        }

        String sexText() {
            return "1".equals(sexCode()) ? "男" : "女";
        }

        String birthDate() {
            return idNo.substring(6, 10) + "-" + idNo.substring(10, 12) + "-" + idNo.substring(12, 14);
        }
    }

    /** A registry person bound to a user as a relative. */
    public static class Binding {
        String userId;
        String idNo;
        String relation;
        String bindTime;
    }

    public static class Area {
        String id;
        String name;
    }

    public static class Org {
        String id;
        String name;
        String phone;
        String address;
        String type;
        String areaId;
        String score;
        String color;
        boolean recommended;
        transient String image;
    }

    public static class Staff {
        String name;
        String orgId;
        String score;
        String gender;
    }

    public static class Article {
        String id;
        String title;
        String content;
        String author;
        String time;
        String color;
        transient String image;
    }

    public static class Guide {
        String title;
        String content;
    }

    public static class FileGroup {
        String code;
        String title;
    }

    public static class Version {
        int code;
        String name;
        String text;
        String url;
        int minCode;
    }

    public static class Evaluation {
        String orderNo;
        String userId;
        String idNo;
        /** CKG096 code: "01" open, "02" finished, "03" ended. */
        String status;
        String applyTime;
        String level;
        String score;
        /** The R19 keys as the application sent them. */
        Map<String, String> apply;
        String reserveTime;
        String assessor1;
        String assessor2;
        String stopReason;
        String stopBy;
        String stopTime;
        /** Seed only: [group code, colour] of the pictures to draw at start. */
        List<String[]> files;
    }

    /** A stored picture. orderNo is null while it waits for the user's next application. */
    public static class StoredFile {
        String id;
        String userId;
        String orderNo;
        String group;
        String image;
        String uploadTime;
    }

    public static class Plan {
        String id;
        String idNo;
        String level;
        String stayTime;
        String serviceTime;
        String amount;
        String orgId;
        /** [name, count, description] */
        List<String[]> items;
    }

    /** One service visit of a plan. rated=false: type "1" (to rate); true: type "2" (rated). */
    public static class Record {
        String planId;
        String detailId;
        String idNo;
        String date;
        String nurse;
        String orgId;
        String minutes;
        String signIn;
        String signOut;
        boolean rated;
        /** 专业度 (R2210), 态度 (R2211), 机构 (R2212). */
        String score1;
        String score2;
        String score3;
        String opinion;
        /** [name, count, description] */
        List<String[]> projects;
    }

    public static class Feedback {
        String userId;
        String text;
        String time;
    }

    public static class SmsCode {
        String code;
        long expires;
    }

    // ---- Seed data ----
    Map<String, String> hotlines;
    Version version;
    JsonObject weather;
    List<Area> areas;
    List<Org> orgs;
    List<Staff> staff;
    List<Article> articles;
    List<Guide> guides;
    /** table code -> [code, label] rows */
    Map<String, List<String[]>> codeTables;
    /** [code, name] */
    List<String[]> banks;
    List<Person> registry;
    List<User> users;
    List<Binding> bindings;
    List<FileGroup> fileGroups;
    List<Evaluation> evaluations;
    List<Plan> plans;
    List<Record> records;

    // ---- Runtime state ----
    List<StoredFile> files = new ArrayList<>();
    List<Feedback> feedback = new ArrayList<>();
    /** token -> userId */
    Map<String, String> tokens = new HashMap<>();
    /** phone + "|" + tag -> code */
    Map<String, SmsCode> smsCodes = new HashMap<>();
    /** phone -> image code text */
    Map<String, String> captchas = new HashMap<>();
    /** phone -> wrong passwords in a row */
    Map<String, Integer> loginFails = new HashMap<>();
    int nextUser = 1;
    int nextOrder = 1;
    int nextFile = 1;

    static Store load(String path) throws IOException {
        Store s;
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(r, Store.class);
        }
        for (Org o : s.orgs) {
            o.image = Images.solidPng(o.color, 16, 16);
        }
        for (Article a : s.articles) {
            a.image = Images.solidPng(a.color, 32, 20);
        }
        for (Evaluation e : s.evaluations) {
            if (e.files != null) {
                for (String[] f : e.files) {
                    StoredFile sf = s.newFile(e.userId, f[0], Images.solidPng(f[1], 24, 24), e.applyTime);
                    sf.orderNo = e.orderNo;
                }
            }
            e.files = null;
        }
        s.nextUser = s.users.size() + 1;
        s.nextOrder = s.evaluations.size() + 1;
        return s;
    }

    StoredFile newFile(String userId, String group, String image, String time) {
        StoredFile f = new StoredFile();
        f.id = String.format("F%05d", nextFile++);
        f.userId = userId;
        f.group = group;
        f.image = image;
        f.uploadTime = time;
        files.add(f);
        return f;
    }

    User userById(String userId) {
        for (User u : users) {
            if (u.userId.equals(userId)) return u;
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    Person person(String idNo) {
        if (idNo == null) return null;
        for (Person p : registry) {
            if (p.idNo.equalsIgnoreCase(idNo.trim())) return p;
        }
        return null;
    }

    Binding binding(String userId, String idNo) {
        for (Binding b : bindings) {
            if (b.userId.equals(userId) && b.idNo.equalsIgnoreCase(idNo)) return b;
        }
        return null;
    }

    Org org(String id) {
        if (id == null) return null;
        for (Org o : orgs) {
            if (o.id.equals(id)) return o;
        }
        return null;
    }

    Evaluation evaluation(String orderNo) {
        for (Evaluation e : evaluations) {
            if (e.orderNo.equals(orderNo)) return e;
        }
        return null;
    }

    Plan plan(String id) {
        for (Plan p : plans) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    /** The label of a code in a code table, or "" when either is unknown. */
    String label(String table, String code) {
        List<String[]> rows = codeTables.get(table);
        if (rows == null || code == null) return "";
        for (String[] row : rows) {
            if (row[0].equals(code)) return row[1];
        }
        return "";
    }

    /** The ID numbers whose plans and visits a user may see: the user and the bound relatives. */
    List<String> visibleIds(User u) {
        List<String> ids = new ArrayList<>();
        ids.add(u.idNo);
        for (Binding b : bindings) {
            if (b.userId.equals(u.userId)) ids.add(b.idNo);
        }
        return ids;
    }

    /** How a person stands to a user, as a CKH075 label: 本人, the binding's relation, or 其它. */
    String relationText(User u, String idNo) {
        if (u.idNo.equalsIgnoreCase(idNo)) return label("CKH075", "01");
        Binding b = binding(u.userId, idNo);
        return b == null ? label("CKH075", "20") : label("CKH075", b.relation);
    }

    /** Group code -> the user's pictures in it, for one order or (orderNo null) the waiting ones. */
    Map<String, List<StoredFile>> filesByGroup(String userId, String orderNo) {
        Map<String, List<StoredFile>> out = new LinkedHashMap<>();
        for (FileGroup g : fileGroups) {
            out.put(g.code, new ArrayList<StoredFile>());
        }
        for (StoredFile f : files) {
            boolean sameOrder = orderNo == null ? f.orderNo == null : orderNo.equals(f.orderNo);
            if (f.userId.equals(userId) && sameOrder && out.containsKey(f.group)) {
                out.get(f.group).add(f);
            }
        }
        return out;
    }
}
