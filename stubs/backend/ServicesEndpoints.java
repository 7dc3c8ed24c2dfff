package backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stand-in backend: the services area. The application hub's list (with a fee schedule page served
 * here); uploads (kept in the FileStore, an evidence upload also opens a pending item in the user's
 * evidence bank); pay orders (created unpaid: nothing here ever pays one, so the paid services
 * refuse); identity checks and evidence fixing behind that payment check; the evidence bank and
 * certificates; chat records (read from the chat server, i.e. the chat client stand-in); call
 * recordings; the user's debt cases and totals; bank cards; and contract signing with an SMS code.
 */
public class ServicesEndpoints {
    private static final String FILE_STORE = "services.fileStore";
    private static final String EVIDENCE = "services.evidence";
    private static final String ORDERS = "services.orders";
    private static final String CALL_RECORDS = "services.callRecords";
    private static final String CASES = "services.cases";
    private static final String BANK_CARDS = "services.bankCards";
    private static final String CONTRACTS = "services.contracts";

    /** Evidence states: uploaded and waiting for fixing (payment), fixed with a certificate. */
    public static final int GZ_PENDING = 1;
    public static final int GZ_FIXED = 2;

    /** The only Alipay trade status that counts as paid. */
    public static final String TRADE_SUCCESS = "TRADE_SUCCESS";

    public static void install(RestServer server) {
        server.handle("tj/getApplicationList", call -> applicationList(call.state))
                .handle("blade-resource/oss/uploadOssNew", ServicesEndpoints::upload)
                .handle("ali/app", ServicesEndpoints::createPayOrder)
                .handle("tj/twoCheck", call -> factorCheck(call, false))
                .handle("tj/threeCheck", call -> factorCheck(call, true))
                .handle("tj/gz", ServicesEndpoints::fixEvidence)
                .handle("tj/getGzList", ServicesEndpoints::evidenceList)
                .handle("tj/getGzFile/*", ServicesEndpoints::certificate)
                .handle("tj/getMessageList", ServicesEndpoints::chatRecords)
                .handle("app/janusRecord", ServicesEndpoints::addCallRecord)
                .handle("app/callRecordList", ServicesEndpoints::callRecords)
                .handle("app/deleteCallRecord", ServicesEndpoints::deleteCallRecords)
                .handle("app/renameCallRecord", ServicesEndpoints::renameCallRecord)
                .handle("case/getBaseListSum", call -> debtData(call, false))
                .handle("case/getBaseList", call -> debtData(call, true))
                .handle("case/getUserBankList", ServicesEndpoints::bankCards)
                .handle("case/addBankCard", ServicesEndpoints::addBankCard)
                .handle("case/deleteBankCard", ServicesEndpoints::deleteBankCard)
                .handle("signContract/getSignCaptcha", ServicesEndpoints::sendSignCode)
                .handle("signContract/captcha", ServicesEndpoints::checkSignCode)
                .handle("signContract/createContract", ServicesEndpoints::createContract);
        State state = server.state();
        FileStore store = fileStore(state);
        store.page("contract", id -> contractPage(state, id));
        store.page("contractSign", id -> signContractPage(state, id));
        store.page("fees", arg -> feesPage());
    }

    // ---- shared helpers ----

    public static FileStore fileStore(State state) {
        synchronized (state) {
            return (FileStore) state.extra.computeIfAbsent(FILE_STORE, k -> new FileStore());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T store(State state, String key, java.util.function.Supplier<T> empty) {
        return (T) state.extra.computeIfAbsent(key, k -> empty.get());
    }

    private static List<Map<String, Object>> list(State state, String key) {
        return store(state, key, ArrayList::new);
    }

    private static long number(Call call, String key, long otherwise) {
        String value = call.str(key);
        if (value == null || value.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw ApiError.bad(key + " must be a number");
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static List<Map<String, Object>> owned(List<Map<String, Object>> items, State.User user) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (user.id.equals(item.get("owner"))) {
                result.add(item);
            }
        }
        return result;
    }

    /** A page of the items (pageNum from 1) as {records, total}, without the owner field. */
    private static Map<String, Object> page(Call call, List<Map<String, Object>> items) {
        long pageNum = Math.max(1, number(call, "pageNum", 1));
        long pageSize = Math.max(1, number(call, "pageSize", 10));
        List<Map<String, Object>> records = new ArrayList<>();
        for (long i = (pageNum - 1) * pageSize; i < items.size() && i < pageNum * pageSize; i++) {
            records.add(visible(items.get((int) i)));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("records", records);
        result.put("total", items.size());
        return result;
    }

    private static Map<String, Object> visible(Map<String, Object> item) {
        Map<String, Object> copy = new LinkedHashMap<>(item);
        copy.remove("owner");
        return copy;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, State.User user, String key, Object value) {
        for (Map<String, Object> item : items) {
            if (user.id.equals(item.get("owner")) && value != null && value.toString().equals(String.valueOf(item.get(key)))) {
                return item;
            }
        }
        return null;
    }

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fileSizeText(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fKB", bytes / 1024.0);
        }
        return String.format(Locale.ROOT, "%.2fMB", bytes / (1024.0 * 1024));
    }

    // ---- application hub ----

    private static final String FEES = "收费标准";

    private static Map<String, Object> app(int id, String name, int type, String typeName, int fee, int feeWay, int sort) {
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("id", id);
        app.put("applicationName", name);
        app.put("type", type);
        app.put("typeName", typeName);
        app.put("fee", fee);
        app.put("feeWay", feeWay);
        app.put("sort", sort);
        app.put("status", "1");
        app.put("isWeb", 0);
        app.put("image", "");
        app.put("mov", "");
        app.put("webUrl", "");
        return app;
    }

    /** The services the platform offers: evidence capture (ids 1-4) and identity checks (5, 6). Fees are in cents. */
    static List<Map<String, Object>> applications() {
        List<Map<String, Object>> apps = new ArrayList<>();
        apps.add(app(3, "录屏取证", 2, "在线取证", 100, 2, 0));
        apps.add(app(4, "录像取证", 2, "在线取证", 100, 2, 1));
        apps.add(app(2, "录音取证", 2, "在线取证", 100, 2, 2));
        apps.add(app(1, "拍照取证", 2, "在线取证", 100, 1, 3));
        apps.add(app(5, "二要素核验", 1, "身份核验", 300, 1, 4));
        apps.add(app(6, "三要素核验", 1, "身份核验", 500, 1, 5));
        return apps;
    }

    /** The hub's list: the services and their fee schedule, a web page that this server serves. */
    static List<Map<String, Object>> applicationList(State state) {
        List<Map<String, Object>> apps = applications();
        Map<String, Object> fees = app(8, FEES, 3, "服务指南", 0, 0, 6);
        fees.put("isWeb", 1);
        fees.put("webUrl", fileStore(state).pageUrl("fees", "all"));
        apps.add(fees);
        return apps;
    }

    /** The fee schedule page: each service with its fee in yuan. */
    private static FileStore.Page feesPage() {
        StringBuilder rows = new StringBuilder();
        for (Map<String, Object> app : applications()) {
            rows.append("<tr><td>").append(app.get("applicationName")).append("</td><td>")
                    .append(String.format(Locale.ROOT, "%.2f", (Integer) app.get("fee") / 100.0)).append(" 元</td></tr>");
        }
        return FileStore.Page.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + FEES
                + "</title></head><body><h3>" + FEES + "</h3><table>" + rows + "</table></body></html>");
    }

    private static Map<String, Object> application(long id) {
        for (Map<String, Object> app : applications()) {
            if (((Integer) app.get("id")) == id) {
                return app;
            }
        }
        return null;
    }

    // ---- uploads ----

    /** The parts of a multipart/form-data body: name -> {filename, contentType, bytes}. */
    static Map<String, Map<String, Object>> multipart(Call call) {
        String type = call.contentType;
        if (type == null || !type.contains("boundary=")) {
            throw ApiError.bad("a multipart body is required");
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = call.rawBody;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Map<String, Object>> parts = new LinkedHashMap<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            Map<String, Object> part = new LinkedHashMap<>();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.put("filename", attribute(line, "filename"));
                } else if (lower.startsWith("content-type:")) {
                    part.put("contentType", line.substring(13).trim());
                }
            }
            part.put("bytes", data);
            if (name != null) {
                parts.put(name, part);
            }
            at = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Seconds of a WAV (from its header) or MP4 (from the movie header) recording; 0 when unknown. */
    static long mediaSeconds(byte[] bytes) {
        if (bytes.length > 44 && new String(bytes, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) {
            ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            int byteRate = b.getInt(28);
            return byteRate > 0 ? Math.round((bytes.length - 44) / (double) byteRate) : 0;
        }
        int mvhd = indexOf(bytes, "mvhd".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (mvhd > 0 && mvhd + 24 < bytes.length) {
            ByteBuffer b = ByteBuffer.wrap(bytes);
            int version = bytes[mvhd + 4];
            if (version == 0) {
                long scale = b.getInt(mvhd + 16) & 0xffffffffL;
                long duration = b.getInt(mvhd + 20) & 0xffffffffL;
                return scale > 0 ? Math.round(duration / (double) scale) : 0;
            }
            if (mvhd + 36 < bytes.length) {
                long scale = b.getInt(mvhd + 24) & 0xffffffffL;
                long duration = b.getLong(mvhd + 28);
                return scale > 0 ? Math.round(duration / (double) scale) : 0;
            }
        }
        return 0;
    }

    /** Which evidence service an upload type belongs to; 0 for other uploads. */
    static int evidenceType(String uploadType) {
        if (uploadType == null) {
            return 0;
        }
        switch (uploadType) {
            case "picture-evidence":
                return 1;
            case "audio-evidence":
                return 2;
            case "screenRecord-evidence":
                return 3;
            case "video-evidence":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * The uploader. The app sends uploads without its token; the stand-in serves one device, so an
     * upload without one belongs to the account that logged in last. Null when nobody has.
     */
    private static State.User uploader(Call call) {
        if (call.header("blade-Auth") != null) {
            return call.user();
        }
        String last = null;
        for (String userId : call.state.sessions.values()) {
            last = userId;
        }
        return last == null ? null : call.state.userById(last);
    }

    /**
     * Stores the "file" part; answers the file's name, size text, whole minutes (at least 1), URL
     * and upload time. An evidence upload also becomes a pending item of the user's evidence bank.
     */
    private static Object upload(Call call) {
        State.User user = uploader(call);
        Map<String, Map<String, Object>> parts = multipart(call);
        Map<String, Object> file = parts.get("file");
        if (file == null) {
            throw ApiError.bad("file is required");
        }
        byte[] bytes = (byte[]) file.get("bytes");
        if (bytes.length == 0) {
            throw ApiError.bad("the file is empty");
        }
        Map<String, Object> typePart = parts.get("type");
        String uploadType = typePart == null ? null : new String((byte[]) typePart.get("bytes"), StandardCharsets.UTF_8).trim();
        String name = file.get("filename") == null ? "file" : (String) file.get("filename");
        String contentType = file.get("contentType") == null ? "application/octet-stream" : (String) file.get("contentType");
        String key = call.state.nextId("f") + "/" + name;
        String url = fileStore(call.state).put(key, bytes, contentType, name);
        long seconds = mediaSeconds(bytes);
        String time = now();

        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("fileName", name);
        entity.put("fileSize", fileSizeText(bytes.length));
        entity.put("minute", Math.max(1, (seconds + 59) / 60));
        entity.put("ossFileUrlBoot", url);
        entity.put("time", time);

        int evidenceType = evidenceType(uploadType);
        if (evidenceType != 0 && user != null) {
            Map<String, Object> evidence = new LinkedHashMap<>();
            evidence.put("id", call.state.nextId(""));
            evidence.put("gzType", evidenceType);
            evidence.put("gzStatus", GZ_PENDING);
            evidence.put("gzTime", time);
            evidence.put("fileName", name);
            evidence.put("fileSize", entity.get("fileSize"));
            evidence.put("fileHash", sha256(bytes));
            evidence.put("fileUrl", url);
            evidence.put("label", "");
            evidence.put("contentType", 0);
            evidence.put("owner", user.id);
            list(call.state, EVIDENCE).add(0, evidence);
        }
        return entity;
    }

    // ---- payment ----

    /** Creates an unpaid order for the service and answers the order string the payment SDK takes. */
    private static Object createPayOrder(Call call) {
        State.User user = call.user();
        String price = call.required("price");
        String subject = call.required("subject");
        long applicationId = number(call, "applicationId", 0);
        if (application(applicationId) == null) {
            throw ApiError.bad("no such service: " + applicationId);
        }
        double amount;
        try {
            amount = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            throw ApiError.bad("price must be an amount");
        }
        if (amount <= 0) {
            throw ApiError.bad("price must be positive");
        }
        String orderNo = "GZ" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + State.randomDigits(6);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", orderNo);
        order.put("amount", String.format(Locale.ROOT, "%.2f", amount));
        order.put("subject", subject);
        order.put("applicationId", applicationId);
        order.put("tradeStatus", "WAIT_BUYER_PAY");
        order.put("used", false);
        order.put("owner", user.id);
        list(call.state, ORDERS).add(order);

        String bizContent = "{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + order.get("amount")
                + "\",\"subject\":\"" + subject.replace("\"", "'") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String orderInfo = "app_id=2021000000000000"
                + "&biz_content=" + URLEncoder.encode(bizContent, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2"
                + "&timestamp=" + URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&version=1.0";
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderNo", orderNo);
        result.put("orderInfo", orderInfo);
        return result;
    }

    /**
     * The user's order for the service that the payment platform reported paid and that no service
     * has used yet. No payment is ever reported here, so this refuses every request.
     */
    private static Map<String, Object> paidOrder(Call call, State.User user, long applicationId) {
        String payNo = call.str("payNo");
        Map<String, Object> order = find(list(call.state, ORDERS), user, "orderNo", payNo);
        if (order == null) {
            throw ApiError.bad("no such order: " + payNo);
        }
        if (!TRADE_SUCCESS.equals(order.get("tradeStatus"))) {
            throw ApiError.bad("the order is not paid");
        }
        if (((Number) order.get("applicationId")).longValue() != applicationId || Boolean.TRUE.equals(order.get("used"))) {
            throw ApiError.bad("the order does not pay for this service");
        }
        return order;
    }

    // ---- identity checks ----

    /** Answers "一致" when a registered person has this name and phone (and ID number), else "不一致". */
    private static Object factorCheck(Call call, boolean withIdNo) {
        State.User user = call.user();
        Map<String, Object> order = paidOrder(call, user, withIdNo ? 6 : 5);
        String name = call.required("name");
        String mobile = call.required("mobile");
        String idNo = withIdNo ? call.required("idNo") : null;
        order.put("used", true);
        State.User person = call.state.userByPhone(mobile);
        boolean match = person != null && name.equals(person.name()) && (!withIdNo || idNo.equalsIgnoreCase(person.idNo()));
        return match ? "一致" : "不一致";
    }

    // ---- evidence ----

    /** Fixes the user's uploaded evidence behind a paid order: a preservation number and certificate follow. */
    private static Object fixEvidence(Call call) {
        State.User user = call.user();
        long gzType = number(call, "gzType", 0);
        Map<String, Object> order = paidOrder(call, user, gzType);
        Map<String, Object> evidence = find(list(call.state, EVIDENCE), user, "fileUrl", call.required("fileUrl"));
        if (evidence == null) {
            throw ApiError.bad("the file was not uploaded as evidence");
        }
        order.put("used", true);
        evidence.put("gzStatus", GZ_FIXED);
        evidence.put("baoquanNo", "BQ" + State.randomDigits(16));
        evidence.put("label", call.required("label"));
        evidence.put("place", call.str("place"));
        evidence.put("payNo", call.str("payNo"));
        return null;
    }

    /** A page of the user's evidence, newest first, of one service when applicationId is given. */
    private static Object evidenceList(Call call) {
        State.User user = call.user();
        long applicationId = number(call, "applicationId", -1);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> evidence : owned(list(call.state, EVIDENCE), user)) {
            if (applicationId == -1 || ((Number) evidence.get("gzType")).longValue() == applicationId) {
                items.add(evidence);
            }
        }
        return page(call, items);
    }

    /** The certificate image URL of the user's fixed evidence with this preservation number. */
    private static Object certificate(Call call) {
        State.User user = call.user();
        Map<String, Object> evidence = find(list(call.state, EVIDENCE), user, "baoquanNo", call.pathRest);
        if (evidence == null || ((Number) evidence.get("gzStatus")).intValue() != GZ_FIXED) {
            throw ApiError.bad("no certificate for " + call.pathRest);
        }
        String key = "cert/" + call.pathRest + ".png";
        FileStore store = fileStore(call.state);
        if (store.get(key) == null) {
            store.put(key, certificateImage(evidence), "image/png", call.pathRest + ".png");
        }
        return store.url(key);
    }

    private static byte[] certificateImage(Map<String, Object> evidence) {
        BufferedImage image = new BufferedImage(720, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 720, 480);
        g.setColor(new Color(0x1f4e8c));
        g.drawRect(12, 12, 696, 456);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        g.drawString("Evidence Preservation Certificate", 110, 80);
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 16));
        String[] lines = {
                "No.:    " + evidence.get("baoquanNo"),
                "File:   " + evidence.get("fileName"),
                "Size:   " + evidence.get("fileSize"),
                "Time:   " + evidence.get("gzTime"),
                "SHA-256:",
                "  " + evidence.get("fileHash"),
        };
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 50, 160 + i * 36);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- chat records ----

    /**
     * A page of one conversation's messages from the start of the given day to its end, oldest
     * first, read from the chat server (the chat client stand-in keeps the history).
     */
    private static Object chatRecords(Call call) {
        call.user();
        int type = (int) number(call, "type", 0);
        String target = call.required("target");
        String date = call.required("date");
        long dayStart;
        try {
            dayStart = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date.trim().split(" ")[0]).getTime();
        } catch (java.text.ParseException e) {
            throw ApiError.bad("date must be yyyy-MM-dd");
        }
        long dayEnd = dayStart + 24L * 3600 * 1000;
        List<Map<String, Object>> day = new ArrayList<>();
        for (Map<String, Object> record : ChatHistory.messages(type, target)) {
            long time = (Long) record.remove("time");
            if (time >= dayStart && time < dayEnd) {
                day.add(record);
            }
        }
        Map<String, Object> paged = page(call, day);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", paged.get("records"));
        result.put("total", paged.get("total"));
        return result;
    }

    // ---- call recordings ----

    /**
     * A call that was recorded has ended: the recording of the calling user's side becomes one of
     * their call records. The path ends in "time-caller-callee"; the other party is the one that is
     * not this user.
     */
    private static Object addCallRecord(Call call) {
        State.User user = call.user();
        String path = call.required("path");
        String[] parts = path.substring(path.lastIndexOf('/') + 1).split("-");
        if (parts.length < 3) {
            throw ApiError.bad("path must end in time-caller-callee");
        }
        String other = user.uid.equals(parts[1]) || user.id.equals(parts[1]) ? parts[2] : parts[1];
        State.User otherUser = call.state.userById(other);
        long startMillis;
        try {
            startMillis = Long.parseLong(parts[0]);
        } catch (NumberFormatException e) {
            startMillis = System.currentTimeMillis();
        }
        int seconds = (int) Math.max(1, (System.currentTimeMillis() - startMillis) / 1000);
        seconds = Math.min(seconds, 3600);
        byte[] wav = silentWav(seconds);
        String id = call.state.nextId("");
        String url = fileStore(call.state).put("record/" + id + ".wav", wav, "audio/wav", id + ".wav");
        String createTime = now();

        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("appUserId", user.id);
        record.put("audioFileName", "通话录音" + createTime.replaceAll("[^0-9]", ""));
        record.put("audioFileSecond", seconds);
        record.put("audioFileSize", wav.length);
        record.put("audioFileUrl", url);
        record.put("fileStatus", 1);
        record.put("status", 1);
        record.put("isDeleted", 0);
        record.put("createTime", createTime);
        record.put("updateTime", createTime);
        record.put("messageId", call.str("messageId"));
        record.put("path", path);
        record.put("otherUid", other);
        record.put("otherDisplayName", otherUser == null ? other : otherUser.name());
        record.put("otherPortrait", otherUser == null ? null : otherUser.profile.get("avatar"));
        record.put("owner", user.id);
        list(call.state, CALL_RECORDS).add(0, record);
        return null;
    }

    private static byte[] silentWav(int seconds) {
        int rate = 8000;
        int dataSize = rate * 2 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.ISO_8859_1)).putInt(36 + dataSize).put("WAVE".getBytes(StandardCharsets.ISO_8859_1));
        b.put("fmt ".getBytes(StandardCharsets.ISO_8859_1)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.ISO_8859_1)).putInt(dataSize);
        return b.array();
    }

    private static Object callRecords(Call call) {
        State.User user = call.user();
        return page(call, owned(list(call.state, CALL_RECORDS), user));
    }

    /** Deletes the user's records with the given ids; refused when none of them is the user's. */
    private static Object deleteCallRecords(Call call) {
        State.User user = call.user();
        Object ids = call.body().get("ids");
        if (!(ids instanceof Collection) || ((Collection<?>) ids).isEmpty()) {
            throw ApiError.bad("ids is required");
        }
        List<Map<String, Object>> records = list(call.state, CALL_RECORDS);
        int removed = 0;
        for (Object id : (Collection<?>) ids) {
            Map<String, Object> record = find(records, user, "id", id);
            if (record != null) {
                records.remove(record);
                removed++;
            }
        }
        if (removed == 0) {
            throw ApiError.bad("no such call record");
        }
        return null;
    }

    private static Object renameCallRecord(Call call) {
        State.User user = call.user();
        Map<String, Object> record = find(list(call.state, CALL_RECORDS), user, "id", call.required("id"));
        if (record == null) {
            throw ApiError.bad("no such call record");
        }
        String name = call.required("fileName");
        if (name.length() > 40) {
            throw ApiError.bad("the name is longer than 40 characters");
        }
        record.put("audioFileName", name);
        record.put("updateTime", now());
        return null;
    }

    // ---- debts ----

    private static final String[][] CREDITORS = {
            {"星河消费金融有限公司", "星河消费金融"},
            {"远山小额贷款有限公司", "远山小贷"},
            {"青禾信用卡中心", "青禾银行"},
    };

    /**
     * The cases the creditors placed for this borrower. They come from the creditors' side, which
     * the app never writes, so each borrower's portfolio is set up on first use from the account.
     */
    private static List<Map<String, Object>> cases(State state, State.User user) {
        List<Map<String, Object>> all = list(state, CASES);
        List<Map<String, Object>> mine = owned(all, user);
        if (!mine.isEmpty()) {
            return mine;
        }
        Random random = new Random(user.id.hashCode());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        for (int i = 0; i < CREDITORS.length; i++) {
            long principalCents = (5 + random.nextInt(45)) * 100000L;
            long interestCents = principalCents / 100 * (5 + random.nextInt(15));
            long payedCents = i == 0 ? principalCents / 5 : 0;
            long waitCents = principalCents + interestCents - payedCents;
            boolean staged = i == 1;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("customerId", state.nextId("C"));
            c.put("projectCompanyName", CREDITORS[i][0]);
            c.put("originalCreditor", CREDITORS[i][1]);
            c.put("fromOriginalCreditor", CREDITORS[i][1]);
            c.put("borrowerName", user.name());
            c.put("idNo", user.idNo());
            c.put("surplusPrincipal", cents(principalCents - Math.min(principalCents, payedCents)));
            c.put("interestAmountSum", cents(interestCents));
            c.put("payedAmount", cents(payedCents));
            c.put("waitPayAmount", cents(waitCents));
            c.put("allAmount", cents(principalCents + interestCents));
            c.put("stagingStatus", staged ? "2" : "1");
            c.put("instalmentAmount", staged ? String.valueOf(waitCents / 12) : "0");
            c.put("surplusDate", day.format(new Date(System.currentTimeMillis() + (10 + 20L * i) * 24 * 3600 * 1000)));
            c.put("servicePhone", "4000000000");
            c.put("returnStatus", 0);
            c.put("owner", user.id);
            all.add(c);
            mine.add(c);
        }
        return mine;
    }

    private static String cents(long cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    private static long toCents(Object amount) {
        return Math.round(Double.parseDouble(String.valueOf(amount)) * 100);
    }

    /**
     * The borrower's totals over the open cases (returnStatus 0, or the one asked for) and their
     * list: all of it for the sum, or one page.
     */
    private static Object debtData(Call call, boolean paged) {
        State.User user = call.user();
        long returnStatus = number(call, "returnStatus", 0);
        List<Map<String, Object>> open = new ArrayList<>();
        long should = 0;
        long all = 0;
        long payed = 0;
        for (Map<String, Object> c : cases(call.state, user)) {
            if (((Number) c.get("returnStatus")).longValue() == returnStatus) {
                open.add(c);
                should += toCents(c.get("waitPayAmount"));
                all += toCents(c.get("allAmount"));
                payed += toCents(c.get("payedAmount"));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("shouldPayAmount", cents(should));
        result.put("allAmount", cents(all));
        result.put("payAmount", cents(payed));
        result.put("caseCount", String.valueOf(open.size()));
        if (paged) {
            result.put("list", page(call, open).get("records"));
        } else {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : open) {
                list.add(visible(c));
            }
            result.put("list", list);
        }
        return result;
    }

    // ---- bank cards ----

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    private static Object bankCards(Call call) {
        State.User user = call.user();
        return page(call, owned(list(call.state, BANK_CARDS), user));
    }

    /** Binds a card in the user's own name and ID number; the number must be a valid card number. */
    private static Object addBankCard(Call call) {
        State.User user = call.user();
        String number = call.required("bankCardNum").replace(" ", "");
        String bankName = call.required("bankName");
        String name = call.required("name");
        String phone = call.required("phone");
        String idNo = call.required("code");
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            throw ApiError.bad("invalid bank card number");
        }
        if (!phone.matches("1\\d{10}")) {
            throw ApiError.bad("invalid phone number");
        }
        if (!name.equals(user.name()) || !idNo.equalsIgnoreCase(String.valueOf(user.idNo()))) {
            throw ApiError.bad("the card holder must be the account's own person");
        }
        List<Map<String, Object>> cards = list(call.state, BANK_CARDS);
        if (find(cards, user, "bankCardNum", number) != null) {
            throw ApiError.bad("the card is already bound");
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", call.state.nextId(""));
        card.put("bankCardNum", number);
        card.put("bankName", bankName);
        card.put("name", name);
        card.put("phone", phone);
        card.put("createTime", now());
        card.put("owner", user.id);
        cards.add(card);
        return null;
    }

    private static Object deleteBankCard(Call call) {
        State.User user = call.user();
        List<Map<String, Object>> cards = list(call.state, BANK_CARDS);
        Map<String, Object> card = find(cards, user, "id", call.required("id"));
        if (card == null) {
            throw ApiError.bad("no such bank card");
        }
        cards.remove(card);
        return null;
    }

    // ---- contracts ----

    private static Map<String, Map<String, Object>> contracts(State state) {
        return store(state, CONTRACTS, LinkedHashMap::new);
    }

    /**
     * Sends the signing code to the user's phone. A contract already made and waiting for the
     * signature is answered with code 201 instead, so the app goes on to it.
     */
    private static Object sendSignCode(Call call) {
        State.User user = call.user();
        if ("1".equals(String.valueOf(user.profile.get("isSignContract")))) {
            throw ApiError.bad("the contract is already signed");
        }
        Map<String, Object> contract = contracts(call.state).get(user.id);
        if (contract != null && contract.get("signUrl") != null) {
            throw new ApiError(201, "the contract waits for the signature");
        }
        if (user.phone() == null) {
            throw ApiError.bad("the account has no phone");
        }
        call.state.sendSms(user.phone());
        return null;
    }

    private static Object checkSignCode(Call call) {
        State.User user = call.user();
        if (!call.state.checkSms(user.phone(), call.required("captcha"))) {
            throw ApiError.bad("wrong or expired code");
        }
        Map<String, Object> contract = new LinkedHashMap<>();
        contract.put("verified", true);
        contracts(call.state).put(user.id, contract);
        return null;
    }

    /** Makes the user's contract after the code was checked; answers the page to sign it on. */
    private static Object createContract(Call call) {
        State.User user = call.user();
        Map<String, Object> contract = contracts(call.state).get(user.id);
        if (contract == null || !Boolean.TRUE.equals(contract.get("verified"))) {
            throw ApiError.bad("check the SMS code first");
        }
        if (contract.get("signUrl") == null) {
            String id = call.state.nextId("K");
            contract.put("id", id);
            contract.put("redirectUrl", call.str("redirectUrl"));
            contract.put("signUrl", fileStore(call.state).pageUrl("contract", id));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("signUrl", contract.get("signUrl"));
        return result;
    }

    private static Map<String, Object> contractById(State state, String id) {
        for (Map.Entry<String, Map<String, Object>> e : contracts(state).entrySet()) {
            if (id.equals(e.getValue().get("id"))) {
                Map<String, Object> contract = e.getValue();
                contract.put("userId", e.getKey());
                return contract;
            }
        }
        return null;
    }

    private static FileStore.Page contractPage(State state, String id) {
        State.User user;
        synchronized (state) {
            Map<String, Object> contract = contractById(state, id);
            user = contract == null ? null : state.userById((String) contract.get("userId"));
        }
        if (user == null) {
            return new FileStore.Page(404, "text/plain", new byte[0]);
        }
        return FileStore.Page.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>平台服务合同</title></head><body>"
                + "<h3>平台服务合同</h3><p>甲方：" + user.name() + "（证件号 " + user.idNo() + "）</p>"
                + "<p>甲方同意按平台服务协议使用本平台的各项服务。</p>"
                + "<button id=\"sign\" onclick=\"sign()\">签署</button><script>"
                + "function sign(){fetch('/page/contractSign/" + id + "',{method:'POST'}).then(function(r){return r.text();})"
                + ".then(function(t){if(window.JSBridge){JSBridge.callback(t);}});}</script></body></html>");
    }

    /** Signing on the contract page: the contract and the user's account are marked signed. */
    private static FileStore.Page signContractPage(State state, String id) {
        synchronized (state) {
            Map<String, Object> contract = contractById(state, id);
            State.User user = contract == null ? null : state.userById((String) contract.get("userId"));
            if (user == null) {
                return FileStore.Page.html("{\"code\":404,\"message\":\"no such contract\"}");
            }
            contract.put("signed", true);
            contract.put("signTime", now());
            user.profile.put("isSignContract", "1");
            return new FileStore.Page(200, "application/json", "{\"code\":100000,\"message\":\"signed\"}".getBytes(StandardCharsets.UTF_8));
        }
    }
}
