/*
 * Backend stand-in (not the app's real server): sign-in and accounts. SMS login asks for a captcha
 * it draws, prints the code to the console instead of sending it, and checks it; Alipay login
 * checks its state and the PKCE S256 pair; both end in a session token. The account rows (me,
 * profile, avatar, logout, delete) work on the account the bearer token belongs to.
 */
package server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import server.BackendServer.Failure;
import server.BackendServer.Reply;
import server.BackendServer.Request;

final class Accounts {
    static final class Captcha {
        final String phone;
        final String deviceId;
        final String answer;
        final Instant expiresAt;

        Captcha(String phone, String deviceId, String answer, Instant expiresAt) {
            this.phone = phone;
            this.deviceId = deviceId;
            this.answer = answer;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Challenge {
        final String phone;
        final String deviceId;
        final String code;
        final Instant expiresAt;
        int wrongAttempts;

        Challenge(String phone, String deviceId, String code, Instant expiresAt) {
            this.phone = phone;
            this.deviceId = deviceId;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private record Session(String accountId, Instant expiresAt) {}

    private record AlipayState(String codeChallenge, Instant expiresAt) {}

    private static final int CAPTCHA_SECONDS = 120;
    private static final int ALIPAY_STATE_SECONDS = 300;
    private static final int MAX_WRONG_CODES = 5;

    private final Content content;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Account> byId = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<String, Challenge> challenges = new HashMap<>();
    private final Map<String, Instant> lastSend = new HashMap<>();
    final Map<String, String> lastSmsCode = new HashMap<>();
    private final Map<String, AlipayState> alipayStates = new HashMap<>();

    Accounts(Content content) {
        this.content = content;
    }

    static Instant now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS);
    }

    static String normalizePhone(String phone) {
        return phone == null ? null : phone.replaceAll("[\\s()-]", "");
    }

    private String token(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    private String digits(int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) out.append(random.nextInt(10));
        return out.toString();
    }

    // ── SMS login ──

    private String phone(Map<String, Object> body) {
        String phone = normalizePhone(BackendServer.string(body, "phoneNumber"));
        if (!phone.matches("\\+?[0-9]{6,15}")) throw new Failure(400, "INVALID_PHONE", "手机号格式不正确");
        return phone;
    }

    private void requireSms() {
        if (!content.enabled("smsLoginEnabled")) throw new Failure(403, "SMS_DISABLED", "短信登录暂未开放");
    }

    Reply captcha(Request r) throws IOException {
        requireSms();
        Map<String, Object> body = r.json();
        String phone = phone(body);
        String deviceId = BackendServer.string(body, "deviceId");
        String id = token(16);
        String answer = digits(5);
        captchas.put(id, new Captcha(phone, deviceId, answer, now().plusSeconds(CAPTCHA_SECONDS)));
        String image = Base64.getEncoder().encodeToString(drawCaptcha(answer));
        return Reply.json(Json.object("captchaId", id, "imageBase64", image, "expiresIn", CAPTCHA_SECONDS));
    }

    Reply sendSms(Request r) {
        requireSms();
        Map<String, Object> body = r.json();
        String phone = phone(body);
        String deviceId = BackendServer.string(body, "deviceId");
        String captchaId = BackendServer.string(body, "captchaId");
        String answer = BackendServer.string(body, "captchaAnswer").trim();
        // A captcha is good for one try, right or wrong.
        Captcha captcha = captchas.remove(captchaId);
        if (captcha == null || !captcha.phone.equals(phone) || !captcha.deviceId.equals(deviceId)) {
            throw new Failure(400, "CAPTCHA_INVALID", "图形验证码已失效，请刷新后重试");
        }
        if (now().isAfter(captcha.expiresAt)) throw new Failure(400, "CAPTCHA_EXPIRED", "图形验证码已过期，请刷新后重试");
        if (!captcha.answer.equalsIgnoreCase(answer)) throw new Failure(400, "CAPTCHA_INCORRECT", "图形验证码不正确");
        int resend = content.limit("smsResendSeconds");
        Instant last = lastSend.get(phone);
        if (last != null && now().isBefore(last.plusSeconds(resend))) {
            Failure wait = new Failure(429, "SMS_RATE_LIMITED", "验证码发送过于频繁，请稍后再试");
            wait.retryAfter = (int) Math.max(1, Duration.between(now(), last.plusSeconds(resend)).toSeconds());
            throw wait;
        }
        int lifetime = content.limit("smsCodeSeconds");
        String code = digits(6);
        String challengeId = token(16);
        challenges.put(challengeId, new Challenge(phone, deviceId, code, now().plusSeconds(lifetime)));
        lastSend.put(phone, now());
        lastSmsCode.put(phone, code);
        System.out.println("[backend stand-in] SMS to " + phone + ": code " + code);
        return Reply.json(Json.object("challengeId", challengeId, "retryAfter", resend, "expiresIn", lifetime));
    }

    Reply verifySms(Request r) {
        requireSms();
        Map<String, Object> body = r.json();
        String phone = phone(body);
        String deviceId = BackendServer.string(body, "deviceId");
        String challengeId = BackendServer.string(body, "challengeId");
        String code = BackendServer.string(body, "code").trim();
        Challenge challenge = challenges.get(challengeId);
        if (challenge == null || !challenge.phone.equals(phone) || !challenge.deviceId.equals(deviceId)
                || now().isAfter(challenge.expiresAt)) {
            if (challenge != null && now().isAfter(challenge.expiresAt)) challenges.remove(challengeId);
            Failure expired = new Failure(400, "SMS_CHALLENGE_EXPIRED", "验证码已失效，请重新获取");
            expired.challengeId = challengeId;
            throw expired;
        }
        if (!challenge.code.equals(code)) {
            if (++challenge.wrongAttempts >= MAX_WRONG_CODES) {
                challenges.remove(challengeId);
                Failure expired = new Failure(400, "SMS_CHALLENGE_EXPIRED", "错误次数过多，请重新获取验证码");
                expired.challengeId = challengeId;
                throw expired;
            }
            throw new Failure(401, "SMS_CODE_INVALID", "验证码不正确");
        }
        challenges.remove(challengeId);
        return session(accountFor("phone", phone));
    }

    /** Five digits drawn as slanted seven-segment strokes over noise lines; no font is needed. */
    private byte[] drawCaptcha(String text) throws IOException {
        // Segments a..g of each digit 0-9, as bits from a (1) to g (64).
        int[] masks = {63, 6, 91, 79, 102, 109, 125, 7, 127, 111};
        int[][] segments = {{0, 0, 1, 0}, {1, 0, 1, 1}, {1, 1, 1, 2}, {0, 2, 1, 2}, {0, 1, 0, 2}, {0, 0, 0, 1}, {0, 1, 1, 1}};
        BufferedImage image = new BufferedImage(146, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(236, 232, 222));
        g.fillRect(0, 0, 146, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(146), random.nextInt(44), random.nextInt(146), random.nextInt(44));
        }
        g.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < text.length(); i++) {
            int mask = masks[text.charAt(i) - '0'];
            int left = 14 + i * 26 + random.nextInt(5);
            int top = 7 + random.nextInt(6);
            double slant = (random.nextDouble() - 0.5) * 6;
            g.setColor(new Color(30 + random.nextInt(60), 40 + random.nextInt(60), 70 + random.nextInt(80)));
            for (int s = 0; s < 7; s++) {
                if ((mask & (1 << s)) == 0) continue;
                int[] seg = segments[s];
                g.drawLine((int) (left + seg[0] * 14 - seg[1] * slant), top + seg[1] * 14,
                        (int) (left + seg[2] * 14 - seg[3] * slant), top + seg[3] * 14);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    // ── Alipay login ──

    Reply prepareAlipay(Request r) {
        if (!content.enabled("alipayLoginEnabled")) throw new Failure(403, "OAUTH_DISABLED", "支付宝登录暂未开放");
        String challenge = BackendServer.string(r.json(), "codeChallenge");
        // S256 of a verifier is 32 bytes, 43 characters of unpadded URL-safe Base64.
        if (!challenge.matches("[A-Za-z0-9_-]{43}")) throw new Failure(400, "INVALID_AUTH_STATE", "登录校验参数不正确");
        String state = token(24);
        Instant expiresAt = now().plusSeconds(ALIPAY_STATE_SECONDS);
        alipayStates.put(state, new AlipayState(challenge, expiresAt));
        // The query string that the Alipay SDK's auth call takes; target_id carries the state.
        String authInfo = "apiname=com.alipay.account.auth&app_id=stand-in&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=stand-in&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&sign_type=RSA2&target_id=" + state;
        return Reply.json(Json.object("state", state, "authInfo", authInfo, "expiresAt", expiresAt.toString()));
    }

    Reply completeAlipay(Request r) {
        if (!content.enabled("alipayLoginEnabled")) throw new Failure(403, "OAUTH_DISABLED", "支付宝登录暂未开放");
        Map<String, Object> body = r.json();
        String code = BackendServer.string(body, "code");
        String state = BackendServer.string(body, "state");
        String verifier = BackendServer.string(body, "codeVerifier");
        // A state is good for one completion.
        AlipayState prepared = alipayStates.remove(state);
        if (prepared == null || now().isAfter(prepared.expiresAt())) {
            throw new Failure(400, "INVALID_AUTH_STATE", "登录已过期，请重新登录");
        }
        String computed = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(sha256(verifier.getBytes(StandardCharsets.US_ASCII)));
        if (!computed.equals(prepared.codeChallenge())) throw new Failure(400, "INVALID_AUTH_STATE", "登录校验失败，请重新登录");
        // The auth code stands for the Alipay user: the same code names the same user.
        String userId = "2088" + HexFormat.of().formatHex(sha256(code.getBytes(StandardCharsets.UTF_8)), 0, 6);
        return session(accountFor("alipay", userId));
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ── Sessions and accounts ──

    private Account accountFor(String provider, String identity) {
        // An account whose deletion took effect is gone; one still pending deletion signs in again.
        byId.values().removeIf(a -> a.deletionEffectiveAt != null && now().isAfter(a.deletionEffectiveAt));
        for (Account account : byId.values()) {
            if (account.provider.equals(provider) && account.identity.equals(identity)) return account;
        }
        Account account = new Account(provider, identity);
        byId.put(account.id, account);
        return account;
    }

    private Reply session(Account account) {
        String token = token(32);
        Instant expiresAt = now().plus(Duration.ofDays(30));
        sessions.put(token, new Session(account.id, expiresAt));
        return Reply.json(Json.object("token", token, "expiresAt", expiresAt.toString()));
    }

    private String bearer(Request r) {
        String header = r.authorization;
        if (header == null || !header.startsWith("Bearer ")) throw new Failure(401, "UNAUTHENTICATED", "请先登录");
        return header.substring(7).trim();
    }

    /** The account of the request's bearer token, or a 401 failure. */
    Account require(Request r) {
        String token = bearer(r);
        Session session = sessions.get(token);
        if (session != null && now().isAfter(session.expiresAt())) {
            sessions.remove(token);
            session = null;
        }
        Account account = session == null ? null : byId.get(session.accountId());
        if (account == null) throw new Failure(401, "UNAUTHENTICATED", "登录已失效，请重新登录");
        return account;
    }

    Reply logout(Request r) {
        require(r);
        sessions.remove(bearer(r));
        return Reply.none();
    }

    Reply me(Request r) {
        Account a = require(r);
        boolean phone = a.provider.equals("phone");
        return Reply.json(Json.object(
                "id", a.id,
                "createdAt", a.createdAt.toString(),
                "identities", List.of(Json.object("provider", a.provider)),
                "deletion", a.deletionRequestedAt == null ? null : deletion(a),
                "displayName", a.displayName,
                "avatarUpdatedAt", a.avatarUpdatedAt == null ? null : a.avatarUpdatedAt.toString(),
                "phoneNumber", phone ? a.identity : null,
                "phoneVerified", phone ? Boolean.TRUE : null));
    }

    private static Map<String, Object> deletion(Account a) {
        return Json.object("requestedAt", a.deletionRequestedAt.toString(), "effectiveAt", a.deletionEffectiveAt.toString());
    }

    Reply profile(Request r) {
        Account a = require(r);
        Object value = r.json().get("displayName");
        if (!(value instanceof String name)) throw new Failure(400, "INVALID_REQUEST", "缺少字段 displayName");
        name = name.trim();
        if (name.codePointCount(0, name.length()) > 40) throw new Failure(400, "INVALID_DISPLAY_NAME", "昵称最多 40 个字");
        // A blank name clears it; the answer then has no displayName.
        a.displayName = name.isEmpty() ? null : name;
        return Reply.json(Json.object("displayName", a.displayName));
    }

    Reply avatar(Request r) {
        Account a = require(r);
        if (a.avatar == null) throw new Failure(404, "AVATAR_NOT_FOUND", "尚未设置头像");
        return Reply.bytes(a.avatarType, a.avatar);
    }

    Reply putAvatar(Request r) throws IOException {
        Account a = require(r);
        byte[] file = r.multipart().get("file");
        if (file == null || file.length == 0) throw new Failure(400, "INVALID_REQUEST", "缺少头像文件");
        if (file.length > 5 * 1024 * 1024) throw new Failure(413, "AVATAR_TOO_LARGE", "头像文件过大");
        if (ImageIO.read(new ByteArrayInputStream(file)) == null) throw new Failure(400, "INVALID_IMAGE", "头像不是可读取的图片");
        a.avatar = file;
        a.avatarType = file[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
        a.avatarUpdatedAt = now();
        return Reply.json(Json.object("avatarUpdatedAt", a.avatarUpdatedAt.toString()));
    }

    Reply deleteAvatar(Request r) {
        Account a = require(r);
        a.avatar = null;
        a.avatarType = null;
        a.avatarUpdatedAt = null;
        return Reply.none();
    }

    Reply delete(Request r) {
        Account a = require(r);
        if (!"DELETE".equals(r.json().get("confirm"))) throw new Failure(400, "CONFIRMATION_REQUIRED", "请确认删除账户");
        if (a.deletionRequestedAt == null) {
            a.deletionRequestedAt = now();
            a.deletionEffectiveAt = a.deletionRequestedAt.plus(Duration.ofDays(content.limit("accountDeletionDays")));
        }
        // Every session of the account ends with the request.
        sessions.values().removeIf(s -> s.accountId().equals(a.id));
        return Reply.json(deletion(a));
    }
}
