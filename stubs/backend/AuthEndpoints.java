package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in backend: accounts and sessions — SMS codes, register (SMS step, face step, finish),
 * login by name + ID number (SMS step, face step, finish), login by phone + SMS code, real-name
 * check of a logged-in user, captcha, logout, system settings, version and the user's own info.
 */
public class AuthEndpoints {

    public static void install(RestServer server) {
        server.handle("blade-auth/oauth/getSms", AuthEndpoints::sendSms)
                .handle("blade-auth/oauth/captchaSmsTj", AuthEndpoints::sendSms)
                .handle("blade-auth/oauth/loginCheck", AuthEndpoints::loginCheck)
                .handle("blade-auth/oauth/authLogin", AuthEndpoints::authLogin)
                .handle("blade-auth/oauth/authLoginFinish", AuthEndpoints::authLoginFinish)
                .handle("blade-auth/oauth/token", AuthEndpoints::loginBySms)
                .handle("blade-auth/manage/captcha", AuthEndpoints::captcha)
                .handle("blade-auth/manage/captchaCheck", AuthEndpoints::captchaCheck)
                .handle("blade-auth/manage/logout", AuthEndpoints::logout)
                .handle("app/register", AuthEndpoints::register)
                .handle("app/registerFinish", AuthEndpoints::registerFinish)
                .handle("app/openVerify", AuthEndpoints::openVerify)
                .handle("app/openVerifyFinish", AuthEndpoints::openVerifyFinish)
                .handle("app/getSystemSetting", call -> new LinkedHashMap<>(call.state.settings))
                .handle("app/compareVersion", AuthEndpoints::compareVersion)
                .handle("app/getVersionInfo", call -> new LinkedHashMap<>(call.state.version))
                .handle("app/updateMobileInfo", AuthEndpoints::updateMobileInfo)
                .handle("app/getUserInfo", call -> new LinkedHashMap<>(call.user().profile));
    }

    private static String phone(Call call) {
        String phone = call.str("phone");
        if (phone == null) {
            phone = call.str("mobile");
        }
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            throw ApiError.bad("Invalid phone number");
        }
        return phone.trim();
    }

    /** Sends a code to the phone (it is kept until used). */
    private static Object sendSms(Call call) {
        call.state.sendSms(phone(call));
        return null;
    }

    private static void checkCode(Call call, String phone) {
        if (!call.state.checkSms(phone, call.required("code"))) {
            throw ApiError.bad("Wrong or expired verification code");
        }
    }

    /** Name + ID number of a registered user: answers with the phone the code goes to. */
    private static Object loginCheck(Call call) {
        String name = call.required("name");
        State.User user = call.state.userByIdNo(call.required("idNo"));
        if (user == null || !name.equals(user.name())) {
            throw ApiError.bad("No account with this name and ID number, please register first");
        }
        return user.phone();
    }

    /** SMS step of the login: the code must be the one sent; answers with the face step's id. */
    private static Object authLogin(Call call) {
        String name = call.required("name");
        String idNo = call.required("idNo");
        String phone = phone(call);
        State.User user = call.state.userByIdNo(idNo);
        if (user == null || !name.equals(user.name()) || !phone.equals(user.phone())) {
            throw ApiError.bad("No account with this name and ID number, please register first");
        }
        checkCode(call, phone);
        String certifyId = call.state.nextId("cert");
        call.state.pendingLogins.put(idNo, new State.Pending(name, idNo, phone, certifyId));
        return faceResult(certifyId);
    }

    /** Ends a login that passed its SMS step (and face step, when a certifyId is sent). */
    private static Object authLoginFinish(Call call) {
        String idNo = call.required("idNo");
        State.Pending pending = call.state.pendingLogins.get(idNo);
        String certifyId = call.str("certifyId");
        if (pending == null || !pending.name.equals(call.required("name"))
                || (certifyId != null && !certifyId.equals(pending.certifyId))) {
            throw ApiError.bad("Identity not verified, please log in again");
        }
        call.state.pendingLogins.remove(idNo);
        return call.state.login(call.state.userByIdNo(idNo));
    }

    /** Phone + SMS code login. */
    private static Object loginBySms(Call call) {
        String phone = call.str("account");
        State.User user = call.state.userByPhone(phone);
        if (user == null) {
            throw ApiError.bad("No account with this phone number");
        }
        checkCode(call, phone);
        return call.state.login(user);
    }

    /** SMS step of a registration: a new ID number, the code sent to the phone. */
    private static Object register(Call call) {
        String name = call.required("name");
        String idNo = call.required("idNo");
        String phone = phone(call);
        if (call.state.userByIdNo(idNo) != null) {
            throw ApiError.bad("This ID number is already registered");
        }
        if (call.state.userByPhone(phone) != null) {
            throw ApiError.bad("This phone number is already registered");
        }
        checkCode(call, phone);
        String certifyId = call.state.nextId("cert");
        call.state.pendingRegistrations.put(idNo, new State.Pending(name, idNo, phone, certifyId));
        return faceResult(certifyId);
    }

    /** Creates the account of a registration that passed its SMS step (and face step). */
    private static Object registerFinish(Call call) {
        String idNo = call.required("idNo");
        State.Pending pending = call.state.pendingRegistrations.get(idNo);
        String certifyId = call.str("certifyId");
        if (pending == null || !pending.name.equals(call.required("name"))
                || !pending.phone.equals(phone(call))
                || (certifyId != null && !certifyId.equals(pending.certifyId))) {
            throw ApiError.bad("Registration not verified, please start again");
        }
        call.state.pendingRegistrations.remove(idNo);
        State.User user = call.state.createUser(pending.name, pending.idNo, pending.phone);
        return user.id;
    }

    /** Real-name check of the logged-in user: the name and ID number must be the account's. */
    private static Object openVerify(Call call) {
        State.User user = call.user();
        String name = call.str("name");
        String idNo = call.str("idNo");
        if ((name != null && !name.equals(user.name())) || (idNo != null && !idNo.equalsIgnoreCase(user.idNo()))) {
            throw ApiError.bad("Name and ID number do not match this account");
        }
        String certifyId = call.state.nextId("cert");
        call.state.pendingVerifies.put(certifyId, user.id);
        return faceResult(certifyId);
    }

    private static Object openVerifyFinish(Call call) {
        State.User user = call.user();
        String certifyId = call.required("certifyId");
        if (!user.id.equals(call.state.pendingVerifies.remove(certifyId))) {
            throw ApiError.bad("Verification not passed");
        }
        user.profile.put("authStatus", "1");
        return null;
    }

    private static Object captcha(Call call) {
        String key = State.randomToken();
        String code = State.randomDigits(4);
        call.state.captchas.put(key, code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("key", key);
        data.put("image", "data:image/png;base64," + captchaImage(code));
        return data;
    }

    /** The code drawn as a small PNG, Base64-encoded. */
    static String captchaImage(String code) {
        try {
            return drawCode(code);
        } catch (Throwable noFonts) {
            // a machine without fonts: the captcha shows no picture
            return "";
        }
    }

    private static String drawCode(String code) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 44, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 44);
        g.setColor(new java.awt.Color(0x2F6BE6));
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 28));
        g.drawString(code, 16, 32);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static Object captchaCheck(Call call) {
        String code = call.state.captchas.remove(call.required("key"));
        if (code == null || !code.equalsIgnoreCase(call.required("captchaCode"))) {
            throw ApiError.bad("Wrong captcha");
        }
        return null;
    }

    private static Object logout(Call call) {
        String token = call.header("blade-Auth");
        if (token != null) {
            call.state.sessions.remove(token);
        }
        return null;
    }

    /** The app's version against the current release: under review when it is newer. */
    private static Object compareVersion(Call call) {
        String current = String.valueOf(call.state.version.get("versionCode"));
        String app = call.str("androidVersion");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("androidVersion", current);
        data.put("androidResult", app != null && compare(app, current) > 0 ? "1" : "0");
        data.put("iosVersion", current);
        data.put("iosResult", "0");
        return data;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Object updateMobileInfo(Call call) {
        State.User user = call.user();
        call.state.devices.put(user.id, new LinkedHashMap<>(call.body()));
        return null;
    }

    private static Map<String, Object> faceResult(String certifyId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("certifyId", certifyId);
        data.put("certifyUrl", "");
        return data;
    }
}
