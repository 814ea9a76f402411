/*
 * Stand-in for the school-messaging server, which can't be had here. It serves POST /api/mapp.api
 * on 127.0.0.1 and keeps its state in memory, seeded from stubs/server/seed.json: staff phone
 * numbers, schools with their flags, templates, languages and text limits, groups, contacts and
 * sent messages. Every answer is computed from the request and that state. The activation codes
 * it issues are printed to its SMS stream, which stands in for the text message a phone would get.
 * Uploaded voice messages are served back under /voice/.
 *
 * Standalone: mvn -q test-compile exec:java -Dexec.mainClass=standin.StandInServer
 *             -Dexec.classpathScope=test [-Dstandin.port=8080]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer {

    static final int PAGE_SIZE = 5;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final PrintStream sms;
    private final Seed seed;
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, String> installations = new HashMap<String, String>();
    private final Map<String, byte[]> voices = new HashMap<String, byte[]>();
    private int nextId = 100;

    public StandInServer(int port, Reader seedData, PrintStream sms) throws IOException {
        this.seed = gson.fromJson(seedData, Seed.class);
        this.sms = sms;
        for (School school : seed.schools) {
            school.messages.sort((a, b) -> b.msg_tsmp.compareTo(a.msg_tsmp));
            for (Message message : school.messages) {
                // Seeded voice notes have no recording; their text stands for the audio.
                if (message.voice != null) {
                    voices.put(numberMessage(message), message.voice.getBytes(StandardCharsets.UTF_8));
                } else {
                    numberMessage(message);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/mapp.api", this::handleApi);
        server.createContext("/voice/", this::handleVoice);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("standin.port", 8080);
        StandInServer server = new StandInServer(port,
                new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8), System.out);
        System.out.println("Stand-in server on " + server.url() + " (run the app with -Ddalrezo.server=" + server.url() + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- HTTP

    private void handleVoice(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/voice/".length());
        byte[] audio;
        synchronized (this) {
            audio = voices.get(id);
        }
        if (audio == null) {
            send(exchange, 404, "text/plain", "no such voice message".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "audio/3gpp", audio);
        }
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject answer;
        if (!exchange.getRequestMethod().equals("POST")) {
            answer = error("E00", "POST only");
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            answer = handleMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
        } else {
            String data = formField(new String(body, StandardCharsets.UTF_8), "data");
            answer = data == null ? error("E00", "data is missing") : answer(JsonParser.parseString(data).getAsJsonObject(), null);
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject handleMultipart(byte[] body, String boundary) {
        JsonObject request = new JsonObject();
        byte[] file = null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int nameStart = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameStart, headers.indexOf('"', nameStart));
            if (headers.contains("filename=")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                request.addProperty(name, value);
            }
        }
        return answer(request, file);
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---------------------------------------------------------------- API

    private synchronized JsonObject answer(JsonObject request, byte[] voiceFile) {
        String api = str(request, "api_name");
        if (api.equals("appRegistration") || api.equals("resendActivation")) {
            return sendCode(str(request, "rmn_no"));
        }
        if (api.equals("appActivation")) {
            return activate(str(request, "act_code"));
        }
        Staff staff = staffByNumber(installations.get(str(request, "inst_key")));
        if (staff == null) {
            return error("E02", "This phone is not activated.");
        }
        if (api.equals("getSchoolList_v2")) {
            return schoolList(staff);
        }
        if (api.equals("loadUnicodeString")) {
            return convert(str(request, "lang_code"), str(request, "inp_str"));
        }
        if (api.equals("getMessageDelivery") || api.equals("resentMsg")) {
            Message message = findMessage(staff, str(request, "msg_id"), false);
            if (message == null) {
                return error("E05", "Message not found.");
            }
            return api.equals("resentMsg") ? resend(message) : delivery(message);
        }
        if (api.equals("blockMsgApi")) {
            Message message = findMessage(staff, str(request, "mrefid"), true);
            if (message == null) {
                return error("E05", "Message not found.");
            }
            message.msg_stat = "B";
            return success(new JsonObject());
        }
        School school = staff.schools.contains(str(request, "sch_id")) ? school(str(request, "sch_id")) : null;
        if (school == null) {
            return error("E03", "Please contact the school administrator.");
        }
        switch (api) {
            case "getMsgCntLangList":
                JsonObject limits = new JsonObject();
                limits.addProperty("eng_txtlmt", school.eng_txtlmt);
                limits.addProperty("oth_txtlmt", school.oth_txtlmt);
                limits.add("lang_dat", gson.toJsonTree(school.lang_dat));
                return success(limits);
            case "getMessageList_v1":
                return messageList(school, str(request, "ser_str"), str(request, "seq_code"));
            case "getGroupList_v1":
                return groupList(school);
            case "getContactList_v1":
                return contactList(school);
            case "saveNewStudent":
                return addContact(school, str(request, "stud_name"), str(request, "mob_no"));
            case "saveNewMessage_v2":
                return saveMessage(staff, school, request, voiceFile);
            default:
                return error("E01", "Unknown api_name " + api + ".");
        }
    }

    private JsonObject sendCode(String number) {
        if (staffByNumber(number) == null) {
            return error("E10", "This mobile number is not registered with any school.");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(number, code);
        sms.println("SMS to " + number + ": your activation code is " + code);
        return success(new JsonObject());
    }

    private JsonObject activate(String code) {
        for (Map.Entry<String, String> pending : codes.entrySet()) {
            if (pending.getValue().equals(code)) {
                codes.remove(pending.getKey());
                String key = UUID.randomUUID().toString();
                installations.put(key, pending.getKey());
                JsonObject data = new JsonObject();
                data.addProperty("ins_key", key);
                return success(data);
            }
        }
        return error("E11", "The activation code is not valid.");
    }

    /**
     * The list is shown when the staff member has more than one school.
     */
    private JsonObject schoolList(Staff staff) {
        JsonArray list = new JsonArray();
        for (String id : staff.schools) {
            School school = school(id);
            JsonObject row = new JsonObject();
            row.addProperty("sch_id", school.sch_id);
            row.addProperty("sch_name", school.sch_name);
            row.addProperty("sch_locat", school.sch_locat);
            row.addProperty("def_temp", school.def_temp);
            row.addProperty("sch_add_flag", school.sch_add_flag);
            row.addProperty("msg_send_def_flag", school.msg_send_def_flag);
            row.addProperty("wapp_flag", school.wapp_flag);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sch_list_show", staff.schools.size() > 1 ? "Y" : "N");
        data.add("sch_list_data", list);
        return success(data);
    }

    /**
     * Newest first, PAGE_SIZE a page. seq_code names the page; the answer names the next one, or
     * "0" after the last.
     */
    private JsonObject messageList(School school, String search, String seqCode) {
        List<Message> found = new ArrayList<Message>();
        for (Message message : school.messages) {
            String text = (message.voice != null ? "" : message.msg_cont) + " " + heading(school, message);
            if (text.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) {
                found.add(message);
            }
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(seqCode));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            list.add(messageRow(school, found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("seq_code", page * PAGE_SIZE < found.size() ? String.valueOf(page + 1) : "0");
        data.add("msg_list", list);
        return success(data);
    }

    private JsonObject messageRow(School school, Message message) {
        List<Outcome> outcomes = outcomes(school, message);
        int delivered = count(outcomes, "D");
        boolean blocked = message.msg_stat.equals("B");
        JsonObject row = new JsonObject();
        row.addProperty("msg_id", message.msg_id);
        row.addProperty("mrefid", message.mrefid);
        row.addProperty("msg_type", message.msg_type);
        row.addProperty("msg_cont", message.voice != null ? url() + "/voice/" + message.msg_id : message.msg_cont);
        row.addProperty("msg_catg", message.msg_catg);
        row.addProperty("del_cnt", String.valueOf(delivered));
        row.addProperty("tot_cnt", String.valueOf(outcomes.size()));
        row.addProperty("msg_tsmp", message.msg_tsmp);
        row.addProperty("lang_code", message.lang_code);
        row.addProperty("msg_src", "M");
        row.addProperty("msg_tar_head", heading(school, message));
        row.addProperty("isResend", !blocked && delivered < outcomes.size() ? "Y" : "N");
        row.addProperty("sent_by", message.sent_by);
        row.addProperty("msg_stat", message.msg_stat);
        row.addProperty("block_stat", blocked ? "N" : "Y");
        row.addProperty("del_status", blocked ? "Deleted" : "");
        boolean toGroups = !message.to_group.isEmpty();
        row.addProperty("targ_typ", toGroups ? "G" : "S");
        JsonArray targets = new JsonArray();
        for (String id : toGroups ? message.to_group : message.to_specific) {
            JsonObject target = new JsonObject();
            target.addProperty("con_id", id);
            target.addProperty("cname", toGroups ? group(school, id).grp_Name : contact(school, id).con_Name);
            targets.add(target);
        }
        row.add("tar_users", targets);
        return row;
    }

    private JsonObject delivery(Message message) {
        School school = schoolOf(message);
        List<Outcome> outcomes = outcomes(school, message);
        JsonArray failList = new JsonArray();
        for (Outcome outcome : outcomes) {
            if (!outcome.type.equals("D")) {
                JsonObject row = new JsonObject();
                row.addProperty("del_type", outcome.type);
                row.addProperty("std_name", outcome.contact.con_Name);
                row.addProperty("std_det", outcome.contact.con_desc);
                row.addProperty("fail_rea", outcome.reason);
                failList.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("tot_cnt", String.valueOf(outcomes.size()));
        data.addProperty("del_cnt", String.valueOf(count(outcomes, "D")));
        data.addProperty("fail_cnt", String.valueOf(count(outcomes, "F")));
        data.addProperty("pending", String.valueOf(count(outcomes, "P")));
        data.add("fail_list", failList);
        return success(data);
    }

    /**
     * Sends what was held back; numbers that can't be reached still fail.
     */
    private JsonObject resend(Message message) {
        if (message.msg_stat.equals("B")) {
            return error("E06", "A deleted message can't be resent.");
        }
        message.is_delay = "N";
        return success(new JsonObject());
    }

    private JsonObject groupList(School school) {
        JsonArray list = new JsonArray();
        for (Group group : school.groups) {
            JsonObject row = new JsonObject();
            row.addProperty("grp_id", group.grp_id);
            row.addProperty("grp_cat_code", group.grp_cat_code);
            row.addProperty("grp_Name", group.grp_Name);
            row.addProperty("grp_cnt", String.valueOf(group.members.size()));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("grp_list", list);
        return success(data);
    }

    private JsonObject contactList(School school) {
        JsonObject data = new JsonObject();
        data.addProperty("seq_code", "0");
        data.add("con_list", gson.toJsonTree(school.contacts));
        return success(data);
    }

    private JsonObject addContact(School school, String name, String number) {
        if (name.trim().equals("") || number.trim().equals("")) {
            return error("E07", "Name and mobile number are needed.");
        }
        Contact contact = new Contact();
        contact.con_id = "C" + nextId++;
        contact.con_Name = name.trim();
        contact.con_code = "SD";
        contact.con_desc = number.trim();
        contact.mob_no = number.trim();
        school.contacts.add(contact);
        return success(new JsonObject());
    }

    private JsonObject saveMessage(Staff staff, School school, JsonObject request, byte[] voiceFile) {
        Message message = new Message();
        message.to_group = ids(request, "msg_to_group");
        message.to_specific = ids(request, "msg_to_specific");
        for (String id : message.to_group) {
            if (group(school, id) == null) {
                return error("E08", "Unknown group " + id + ".");
            }
        }
        for (String id : message.to_specific) {
            if (contact(school, id) == null) {
                return error("E08", "Unknown contact " + id + ".");
            }
        }
        if (message.to_group.isEmpty() && message.to_specific.isEmpty()) {
            return error("E09", "Please select at least one recipient.");
        }
        message.msg_type = str(request, "msg_typ").equals("V") ? "V" : "T";
        message.msg_cont = str(request, "msg_cont");
        if (message.msg_type.equals("V") && voiceFile == null && !message.msg_cont.startsWith("http")) {
            return error("E12", "The voice message is missing.");
        }
        message.msg_catg = message.to_group.isEmpty() ? "SSD" : "SPG";
        message.msg_tsmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        message.lang_code = str(request, "lang_code");
        message.sent_by = staff.name;
        message.is_delay = str(request, "is_delay").equals("Y") ? "Y" : "N";
        numberMessage(message);
        if (voiceFile != null) {
            message.voice = "";
            voices.put(message.msg_id, voiceFile);
        }
        school.messages.add(0, message);
        return success(new JsonObject());
    }

    /**
     * Writes the word letter by letter in the language's script; letters the table lacks stay.
     */
    private JsonObject convert(String language, String word) {
        Map<String, String> table = seed.scripts.get(language);
        if (table == null) {
            return error("E13", "No script for language " + language + ".");
        }
        StringBuilder converted = new StringBuilder();
        for (char letter : word.toCharArray()) {
            String mapped = table.get(String.valueOf(Character.toLowerCase(letter)));
            converted.append(mapped != null ? mapped : String.valueOf(letter));
        }
        JsonObject data = new JsonObject();
        data.addProperty("resp_str", converted.toString());
        data.add("resp_sug", new JsonArray());
        return success(data);
    }

    // ---------------------------------------------------------------- state

    /**
     * Each recipient once: a number of ten digits is delivered, or pending while the message is
     * held back; any other number fails.
     */
    private List<Outcome> outcomes(School school, Message message) {
        Set<String> ids = new LinkedHashSet<String>();
        for (String groupId : message.to_group) {
            ids.addAll(group(school, groupId).members);
        }
        ids.addAll(message.to_specific);
        List<Outcome> outcomes = new ArrayList<Outcome>();
        for (String id : ids) {
            Outcome outcome = new Outcome();
            outcome.contact = contact(school, id);
            if (!outcome.contact.mob_no.matches("[0-9]{10}")) {
                outcome.type = "F";
                outcome.reason = outcome.contact.mob_no.equals("") ? "No mobile number" : "Invalid mobile number";
            } else if (message.is_delay.equals("Y")) {
                outcome.type = "P";
                outcome.reason = "Waiting to be sent";
            } else {
                outcome.type = "D";
            }
            outcomes.add(outcome);
        }
        return outcomes;
    }

    private static int count(List<Outcome> outcomes, String type) {
        int count = 0;
        for (Outcome outcome : outcomes) {
            count += outcome.type.equals(type) ? 1 : 0;
        }
        return count;
    }

    private String heading(School school, Message message) {
        List<String> names = new ArrayList<String>();
        for (String id : message.to_group) {
            names.add(group(school, id).grp_Name);
        }
        for (String id : message.to_specific) {
            names.add(contact(school, id).con_Name);
        }
        return String.join(", ", names);
    }

    private String numberMessage(Message message) {
        message.msg_id = "M" + nextId++;
        message.mrefid = "R" + message.msg_id;
        message.msg_stat = "A";
        return message.msg_id;
    }

    private Message findMessage(Staff staff, String id, boolean byRef) {
        for (String schoolId : staff.schools) {
            for (Message message : school(schoolId).messages) {
                if (id.equals(byRef ? message.mrefid : message.msg_id)) {
                    return message;
                }
            }
        }
        return null;
    }

    private School schoolOf(Message message) {
        for (School school : seed.schools) {
            if (school.messages.contains(message)) {
                return school;
            }
        }
        return null;
    }

    private Staff staffByNumber(String number) {
        for (Staff staff : seed.staff) {
            if (staff.rmn_no.equals(number)) {
                return staff;
            }
        }
        return null;
    }

    private School school(String id) {
        for (School school : seed.schools) {
            if (school.sch_id.equals(id)) {
                return school;
            }
        }
        return null;
    }

    private static Group group(School school, String id) {
        for (Group group : school.groups) {
            if (group.grp_id.equals(id)) {
                return group;
            }
        }
        return null;
    }

    private static Contact contact(School school, String id) {
        for (Contact contact : school.contacts) {
            if (contact.con_id.equals(id)) {
                return contact;
            }
        }
        return null;
    }

    private static String str(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * A list of ids, sent as a JSON array or as the text of one.
     */
    private static List<String> ids(JsonObject request, String key) {
        JsonElement value = request.get(key);
        List<String> ids = new ArrayList<String>();
        if (value != null && value.isJsonPrimitive()) {
            value = JsonParser.parseString(value.getAsString());
        }
        if (value != null && value.isJsonArray()) {
            for (JsonElement id : value.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    private static JsonObject success(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("res_stat", "S");
        answer.add("res_data", data);
        return answer;
    }

    private static JsonObject error(String code, String description) {
        JsonObject data = new JsonObject();
        data.addProperty("err_code", code);
        data.addProperty("err_desc", description);
        JsonObject answer = new JsonObject();
        answer.addProperty("res_stat", "E");
        answer.add("res_data", data);
        return answer;
    }

    // ---------------------------------------------------------------- seed data

    static class Seed {
        List<Staff> staff;
        List<School> schools;
        Map<String, Map<String, String>> scripts = new LinkedHashMap<String, Map<String, String>>();
    }

    static class Staff {
        String rmn_no;
        String name;
        List<String> schools;
    }

    static class School {
        String sch_id, sch_name, sch_locat, def_temp, sch_add_flag, msg_send_def_flag, wapp_flag, eng_txtlmt, oth_txtlmt;
        List<Map<String, String>> lang_dat;
        List<Contact> contacts;
        List<Group> groups;
        List<Message> messages;
    }

    static class Contact {
        String con_id, con_Name, con_code, con_desc, mob_no;
    }

    static class Group {
        String grp_id, grp_cat_code, grp_Name;
        List<String> members;
    }

    static class Message {
        String msg_id, mrefid, msg_type, msg_cont, msg_catg, msg_tsmp, lang_code, sent_by, msg_stat, is_delay;
        /** The text standing for a seeded voice note, or "" for an uploaded one; null for text. */
        String voice;
        List<String> to_group, to_specific;
    }

    static class Outcome {
        Contact contact;
        String type;
        String reason;
    }
}
