/*
 * Backend stand-in (not the app's real server): quotas, orders and jobs. Every account is on the
 * free tier: nothing is ever paid here, so orders stay "created" until they close and membership is
 * never granted. It counts the monthly AI calls, the camera-trial reservations (reserved, then
 * settled as succeeded or released) and the monthly free IxvoRio jobs, whose grading plan is
 * measured from the uploaded image.
 */
package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import server.BackendServer.Failure;
import server.BackendServer.Reply;
import server.BackendServer.Request;

@SuppressWarnings("unchecked")
final class Billing {
    static final class Order {
        final String id = UUID.randomUUID().toString();
        final String productId;
        final long amountCents;
        final Instant createdAt = Accounts.now();
        final Instant expiresAt = createdAt.plus(Duration.ofMinutes(30));

        Order(String productId, long amountCents) {
            this.productId = productId;
            this.amountCents = amountCents;
        }
    }

    static final class CameraUse {
        final String kind;
        String status = "reserved";

        CameraUse(String kind) {
            this.kind = kind;
        }
    }

    static final class Job {
        final String id = UUID.randomUUID().toString();
        final String idempotencyKey;
        final String month;
        final Map<String, Object> plan;
        final String critique;
        String status = "planned";

        Job(String idempotencyKey, String month, Map<String, Object> plan, String critique) {
            this.idempotencyKey = idempotencyKey;
            this.month = month;
            this.plan = plan;
            this.critique = critique;
        }
    }

    private static final String ULTRA_PRODUCT = "com.pelvavan.app.ultra.single";
    /** AI calls that count toward the monthly quota; speech in and out rides along with them. */
    private static final Set<String> COUNTED = Set.of("/api/ai/analyze", "/api/ai/edit", "/api/ai/crop/recommend", "/api/ai/camera/analyze");

    private final Content content;

    Billing(Content content) {
        this.content = content;
    }

    private static YearMonth month() {
        return YearMonth.now(ZoneOffset.UTC);
    }

    // ── AI ──

    Reply ai(Account a, Request r) {
        if (!content.enabled("aiEnabled")) throw new Failure(501, "AI_DISABLED", "服务端暂未启用这项 AI 功能");
        String month = month().toString();
        boolean counted = COUNTED.contains(r.path);
        if (counted && a.aiCalls.getOrDefault(month, 0) >= content.limit("aiMonthlyCalls")) {
            throw new Failure(402, "AI_QUOTA_EXCEEDED", "本月 AI 次数已用完");
        }
        List<Map<String, Object>> films = (List<Map<String, Object>>) content.settings().get("films");
        Object answer = switch (r.path) {
            case "/api/ai/analyze" -> Vision.analyze(r.multipart(), films);
            case "/api/ai/edit" -> Vision.edit(r.multipart());
            case "/api/ai/crop/recommend" -> Vision.crop(r.json());
            case "/api/ai/camera/analyze" -> Vision.camera(r.json(), films);
            case "/api/ai/camera/speak" -> Vision.speak(r.json());
            case "/api/ai/camera/asr" -> Vision.transcribe(r.json());
            default -> throw new Failure(404, "NOT_FOUND", "没有这个接口：" + r.path);
        };
        // Only an answered call is counted.
        if (counted) a.aiCalls.merge(month, 1, Integer::sum);
        return Reply.json(answer);
    }

    private Map<String, Object> entitlement(Account a) {
        int limit = content.limit("aiMonthlyCalls");
        int used = a.aiCalls.getOrDefault(month().toString(), 0);
        return Json.object("tier", "free", "limit", limit, "used", used, "remaining", Math.max(0, limit - used),
                "canExportCopyFilter", false, "filterPackIds", List.of());
    }

    Reply entitlements(Account a) {
        return Reply.json(entitlement(a));
    }

    // ── Alipay orders ──

    Reply createOrder(Account a, Request r) {
        if (!content.enabled("paymentEnabled") || !content.enabled("alipayPaymentEnabled")) {
            throw new Failure(503, "PAYMENT_DISABLED", "支付暂未开放");
        }
        String productId = BackendServer.string(r.json(), "productId");
        Object price = ((Map<String, Object>) content.settings().get("products")).get(productId);
        if (!(price instanceof Number cents)) throw new Failure(400, "INVALID_PRODUCT", "没有这个商品");
        Order order = new Order(productId, cents.longValue());
        a.orders.put(order.id, order);
        return Reply.json(orderJson(a, order));
    }

    Reply order(Account a, String id) {
        Order order = a.orders.get(id);
        if (order == null) throw new Failure(404, "ORDER_NOT_FOUND", "订单不存在");
        return Reply.json(orderJson(a, order));
    }

    /** An order is never paid here: it stays "created" and closes when it expires. */
    private Map<String, Object> orderJson(Account a, Order order) {
        String orderNo = "PV" + order.createdAt.toEpochMilli() + order.id.substring(0, 4);
        String amount = String.format("%d.%02d", order.amountCents / 100, order.amountCents % 100);
        String biz = Json.write(Json.object("out_trade_no", orderNo, "product_code", "QUICK_MSECURITY_PAY",
                "subject", order.productId, "total_amount", amount));
        String orderString = "app_id=stand-in&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0";
        return Json.object("orderId", order.id, "orderNo", orderNo, "orderString", orderString,
                "status", Accounts.now().isAfter(order.expiresAt) ? "closed" : "created", "productId", order.productId,
                "expiresAt", order.expiresAt.toString(), "entitlement", entitlement(a));
    }

    // ── camera trial ──

    private Map<String, Object> cameraTrial(Account a) {
        int photoLimit = content.limit("cameraTrialPhotos");
        int videoLimit = content.limit("cameraTrialVideos");
        int[] used = new int[2];
        int[] reserved = new int[2];
        for (CameraUse use : a.cameraUses.values()) {
            int kind = use.kind.equals("video") ? 1 : 0;
            if (use.status.equals("succeeded")) used[kind]++;
            if (use.status.equals("reserved")) reserved[kind]++;
        }
        int photoRemaining = Math.max(0, photoLimit - used[0] - reserved[0]);
        int videoRemaining = Math.max(0, videoLimit - used[1] - reserved[1]);
        return Json.object("tier", "free", "unlimited", false, "limit", photoLimit + videoLimit,
                "used", used[0] + used[1], "reserved", reserved[0] + reserved[1], "remaining", photoRemaining + videoRemaining,
                "photoLimit", photoLimit, "photoUsed", used[0], "photoReserved", reserved[0], "photoRemaining", photoRemaining,
                "videoLimit", videoLimit, "videoUsed", used[1], "videoReserved", reserved[1], "videoRemaining", videoRemaining);
    }

    Reply cameraEntitlement(Account a) {
        return Reply.json(cameraTrial(a));
    }

    private Map<String, Object> useJson(Account a, String id, CameraUse use) {
        return Json.object("id", id, "status", use.status, "countsTowardTrial", true, "entitlement", cameraTrial(a));
    }

    Reply reserveCameraUse(Account a, Request r) {
        Map<String, Object> body = r.json();
        String id = BackendServer.string(body, "idempotencyKey");
        String kind = BackendServer.string(body, "kind");
        if (!BackendServer.validIdentifier(id) || !(kind.equals("photo") || kind.equals("video"))) {
            throw new Failure(400, "INVALID_REQUEST", "试拍请求不正确");
        }
        // The same key answers with the reservation it made before, whatever became of it.
        CameraUse use = a.cameraUses.get(id);
        if (use != null) {
            if (!use.kind.equals(kind)) throw new Failure(409, "CAMERA_TRIAL_CONFLICT", "试拍记录状态已改变，请刷新后重试。");
            return Reply.json(useJson(a, id, use));
        }
        Map<String, Object> entitlement = cameraTrial(a);
        if (((Number) entitlement.get(kind + "Remaining")).intValue() <= 0) {
            throw new Failure(402, "CAMERA_TRIAL_EXHAUSTED", "免费试拍次数已用完");
        }
        use = new CameraUse(kind);
        a.cameraUses.put(id, use);
        return Reply.json(useJson(a, id, use));
    }

    Reply settleCameraUse(Account a, String id, Request r) {
        String outcome = BackendServer.string(r.json(), "outcome");
        if (!outcome.equals("succeeded") && !outcome.equals("released")) throw new Failure(400, "INVALID_REQUEST", "结算结果不正确");
        CameraUse use = a.cameraUses.get(id);
        if (use == null) throw new Failure(404, "CAMERA_USE_NOT_FOUND", "试拍记录不存在");
        if (use.status.equals("reserved")) use.status = outcome;
        else if (!use.status.equals(outcome)) throw new Failure(409, "CAMERA_TRIAL_CONFLICT", "试拍记录状态已改变，请刷新后重试。");
        return Reply.json(useJson(a, id, use));
    }

    // ── IxvoRio ──

    private Map<String, Object> ixvoRioQuota(Account a) {
        YearMonth month = month();
        int limit = content.limit("ixvoRioFreePerMonth");
        // A failed or cancelled job gives its use back.
        long used = a.jobs.values().stream()
                .filter(j -> j.month.equals(month.toString()) && !j.status.equals("failed") && !j.status.equals("cancelled"))
                .count();
        int remaining = (int) Math.max(0, limit - used);
        String start = month.atDay(1).atStartOfDay().toInstant(ZoneOffset.UTC).toString();
        String end = month.plusMonths(1).atDay(1).atStartOfDay().toInstant(ZoneOffset.UTC).toString();
        Object price = ((Map<String, Object>) content.settings().get("products")).get(ULTRA_PRODUCT);
        boolean payment = content.enabled("paymentEnabled") && content.enabled("alipayPaymentEnabled");
        return Json.object("feature", "ultra-hue", "name", "IxvoRio", "available", content.enabled("aiEnabled"),
                "paymentAvailable", payment, "tier", "free", "freeLimit", limit, "freeUsed", used, "freeRemaining", remaining,
                "freePeriod", "month", "periodKey", month.toString(), "periodStartedAt", start, "periodEndsAt", end,
                "cycleVerified", true, "resetsAt", end, "priceCents", price, "currency", "CNY", "unlimited", false,
                "supportedModes", List.of("photo"), "supportedRenderContracts", List.of(3, 4),
                "paidRemaining", 0, "paidUsed", 0, "totalRemaining", remaining,
                "productId", ULTRA_PRODUCT, "alipayPaymentAvailable", payment, "paymentProvider", "alipay");
    }

    Reply ixvoRioEntitlement(Account a) {
        return Reply.json(ixvoRioQuota(a));
    }

    private static Map<String, Object> jobJson(Job job) {
        String message = switch (job.status) {
            case "planned" -> "调色方案已生成";
            case "succeeded" -> "调色已完成";
            case "cancelled" -> "任务已取消";
            default -> "任务未完成";
        };
        List<Object> events = new ArrayList<>();
        events.add(Json.object("sequence", 1, "kind", "pass", "round", 1, "message", "按测量值完成一级调色",
                "plan", job.plan, "phase", "completed"));
        events.add(Json.object("sequence", 2, "kind", "review", "round", 1, "message", "质检完成", "phase", "completed",
                "verdict", "pass", "critique", job.critique));
        Map<String, Object> progress = Json.object("revision", 2, "stage", job.status, "message", message,
                "plan", job.plan, "events", events);
        Map<String, Object> error = job.status.equals("cancelled") ? Json.object("code", "ULTRA_HUE_CANCELLED", "message", message)
                : job.status.equals("failed") ? Json.object("code", "ULTRA_HUE_RENDER_FAILED", "message", message) : null;
        return Json.object("job", Json.object("id", job.id, "status", job.status, "stage", job.status, "plan", job.plan,
                "error", error, "planningProgress", progress));
    }

    Reply createJob(Account a, Request r) {
        if (!content.enabled("aiEnabled")) throw new Failure(501, "AI_DISABLED", "服务端暂未启用这项 AI 功能");
        Map<String, Object> body = r.json();
        String key = BackendServer.string(body, "idempotencyKey");
        for (Job job : a.jobs.values()) {
            if (job.idempotencyKey.equals(key)) return Reply.json(jobJson(job));
        }
        int contract = ((Number) body.get("renderContractVersion")).intValue();
        if (contract != 3 && contract != 4) throw new Failure(400, "ULTRA_HUE_CONTRACT_UNSUPPORTED", "不支持的渲染版本");
        if (((Number) body.get("width")).intValue() <= 0 || ((Number) body.get("height")).intValue() <= 0) {
            throw new Failure(400, "INVALID_REQUEST", "图片尺寸不正确");
        }
        if ((int) ixvoRioQuota(a).get("totalRemaining") <= 0) {
            throw new Failure(402, "ULTRA_HUE_PAYMENT_REQUIRED", "调色次数已用完，请补充次数后再试");
        }
        Vision.Stats stats = Vision.stats(Base64.getDecoder().decode(BackendServer.string(body, "image")));
        Job job = new Job(key, month().toString(), Vision.plan(stats, contract), Vision.critique(stats));
        a.jobs.put(job.id, job);
        return Reply.json(jobJson(job));
    }

    private static Job findJob(Account a, String id) {
        Job job = a.jobs.get(id);
        if (job == null) throw new Failure(404, "JOB_NOT_FOUND", "调色任务不存在");
        return job;
    }

    Reply job(Account a, String id) {
        return Reply.json(jobJson(findJob(a, id)));
    }

    /** Cancels (outcome "cancelled") or completes with the body's outcome; a repeat is answered alike. */
    Reply finishJob(Account a, String id, String outcome, Request r) {
        Job job = findJob(a, id);
        if (outcome == null) {
            outcome = BackendServer.string(r.json(), "outcome");
            if (!outcome.equals("succeeded") && !outcome.equals("failed")) throw new Failure(400, "INVALID_REQUEST", "任务结果不正确");
        }
        if (job.status.equals("planned")) job.status = outcome;
        else if (!job.status.equals(outcome)) throw new Failure(409, "ULTRA_HUE_JOB_FINISHED", "调色任务已结束");
        return Reply.json(jobJson(job));
    }
}
