/*
 * Backend stand-in (not the app's real server): plain answers for the AI endpoints, computed from
 * what was uploaded, since no served model can do their work. An image is measured (mean colour,
 * brightness, contrast, saturation and where its edges gather); words of the request's intent or
 * instruction push the answer one way or another; films are ranked by how well their character
 * (from config.json) meets what the image needs. Speech is a tone per character; a transcript tells
 * what the recording holds.
 */
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;
import server.BackendServer.Failure;

@SuppressWarnings("unchecked")
final class Vision {
    private Vision() {}

    /** What an image holds, every value in 0..1; cast is red minus blue. */
    record Stats(int width, int height, double red, double green, double blue, double luma, double contrast,
                 double saturation, double centerX, double centerY) {
        double cast() {
            return red - blue;
        }
    }

    /** Which way a request leans: warmth, saturation, contrast, fade and exposure, each -2..2. */
    static final class Lean {
        double warmth, saturation, contrast, fade, exposure;
        final List<String> words = new ArrayList<>();
    }

    private static final String[][] WORDS = {
        // word, dimension, step
        {"暖", "warmth", "1"}, {"warm", "warmth", "1"}, {"冷", "warmth", "-1"}, {"cool", "warmth", "-1"}, {"清", "warmth", "-1"},
        {"鲜艳", "saturation", "1"}, {"vivid", "saturation", "1"}, {"淡", "saturation", "-1"}, {"muted", "saturation", "-1"},
        {"黑白", "saturation", "-2"}, {"mono", "saturation", "-2"},
        {"对比", "contrast", "1"}, {"contrast", "contrast", "1"}, {"柔", "contrast", "-1"}, {"soft", "contrast", "-1"},
        {"复古", "fade", "1"}, {"胶片", "fade", "1"}, {"vintage", "fade", "1"}, {"film", "fade", "1"}, {"retro", "fade", "1"},
        {"亮", "exposure", "1"}, {"bright", "exposure", "1"}, {"暗", "exposure", "-1"}, {"dark", "exposure", "-1"},
        {"夜", "exposure", "1"}, {"night", "exposure", "1"},
    };

    static Lean lean(String... texts) {
        Lean lean = new Lean();
        String text = String.join(" ", Arrays.stream(texts).map(t -> t == null ? "" : t).toList()).toLowerCase(Locale.ROOT);
        for (String[] word : WORDS) {
            if (!text.contains(word[0])) continue;
            double step = Double.parseDouble(word[2]);
            switch (word[1]) {
                case "warmth" -> lean.warmth += step;
                case "saturation" -> lean.saturation += step;
                case "contrast" -> lean.contrast += step;
                case "fade" -> lean.fade += step;
                default -> lean.exposure += step;
            }
            lean.words.add(word[0]);
        }
        return lean;
    }

    static Stats stats(byte[] bytes) {
        BufferedImage image;
        try {
            image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) throw new Failure(400, "INVALID_IMAGE", "无法读取上传的图片");
        int w = image.getWidth();
        int h = image.getHeight();
        int step = Math.max(1, Math.max(w, h) / 96);
        double r = 0, g = 0, b = 0, luma = 0, lumaSq = 0, sat = 0, edge = 0, edgeX = 0, edgeY = 0;
        int n = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                double[] c = rgb(image, x, y);
                double l = 0.299 * c[0] + 0.587 * c[1] + 0.114 * c[2];
                double max = Math.max(c[0], Math.max(c[1], c[2]));
                double min = Math.min(c[0], Math.min(c[1], c[2]));
                r += c[0];
                g += c[1];
                b += c[2];
                luma += l;
                lumaSq += l * l;
                sat += max == 0 ? 0 : (max - min) / max;
                n++;
                // Edge strength against the right and lower neighbours places the subject.
                if (x + step < w && y + step < h) {
                    double[] right = rgb(image, x + step, y);
                    double[] down = rgb(image, x, y + step);
                    double e = Math.abs(l - (0.299 * right[0] + 0.587 * right[1] + 0.114 * right[2]))
                            + Math.abs(l - (0.299 * down[0] + 0.587 * down[1] + 0.114 * down[2]));
                    edge += e;
                    edgeX += e * (x + 0.5) / w;
                    edgeY += e * (y + 0.5) / h;
                }
            }
        }
        double mean = luma / n;
        return new Stats(w, h, r / n, g / n, b / n, mean, Math.sqrt(Math.max(0, lumaSq / n - mean * mean)), sat / n,
                edge > 0 ? edgeX / edge : 0.5, edge > 0 ? edgeY / edge : 0.5);
    }

    private static double[] rgb(BufferedImage image, int x, int y) {
        int p = image.getRGB(x, y);
        return new double[] {((p >> 16) & 255) / 255.0, ((p >> 8) & 255) / 255.0, (p & 255) / 255.0};
    }

    static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    static double round(double v) {
        return Math.round(v * 1000) / 1000.0;
    }

    private static String f(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** Basic adjustments that bring the image toward a balanced look, moved by the lean. */
    static Map<String, Object> basic(Stats s, Lean lean) {
        return Json.object(
                "exposure", round(clamp(0.8 * (0.46 - s.luma()) + 0.15 * lean.exposure, -0.5, 0.5)),
                "contrast", round(clamp(0.2 - s.contrast() + 0.1 * lean.contrast, -0.3, 0.3)),
                "temperature", round(clamp(-100 * s.cast() + 12 * lean.warmth, -30, 30)),
                "saturation", round(clamp(0.8 * (0.3 - s.saturation()) + 0.12 * lean.saturation, -0.3, 0.3)),
                "fade", round(clamp(0.1 * lean.fade, 0, 0.4)));
    }

    static Map<String, Object> texture(Stats s, Lean lean) {
        return Json.object(
                "grain", round(1 + 0.5 * Math.max(0, lean.fade) + (s.luma() < 0.3 ? 0.3 : 0)), "grainVersion", 1,
                "halation", 1.0, "vignette", round(1 + 0.3 * Math.max(0, lean.fade)), "bloom", 1.0, "blur", 0.0,
                "faceFocus", 0.0, "motionSubject", 0.0, "motionBackground", 0.0,
                "sharpness", round(s.contrast() < 0.15 ? 0.4 : 0));
    }

    /** Films ranked best first by how their character meets what the image and the lean ask. */
    static List<Map<String, Object>> rank(List<Map<String, Object>> films, Stats s, Lean lean, List<String> allowed) {
        double warmth = clamp(-6 * (s == null ? 0 : s.cast()), -1, 1) + lean.warmth;
        double saturation = (s == null ? 0 : 1.5 * (0.3 - s.saturation())) + lean.saturation;
        double contrast = (s == null ? 0 : 4 * (0.2 - s.contrast())) + lean.contrast;
        List<Map<String, Object>> ranked = new ArrayList<>();
        for (Map<String, Object> film : films) {
            if (!allowed.isEmpty() && !allowed.contains((String) film.get("id"))) continue;
            double score = Content.number(film.get("warmth"), 0) * warmth + Content.number(film.get("saturation"), 0) * saturation
                    + Content.number(film.get("contrast"), 0) * contrast + Content.number(film.get("fade"), 0) * lean.fade;
            Map<String, Object> scored = new LinkedHashMap<>(film);
            scored.put("score", score);
            ranked.add(scored);
        }
        ranked.sort(Comparator.comparingDouble(film -> -(double) film.get("score")));
        return ranked;
    }

    private static String describe(Stats s) {
        return "亮度 " + f(s.luma()) + "，反差 " + f(s.contrast()) + "，饱和度 " + f(s.saturation()) + "，"
                + (s.cast() > 0.03 ? "偏暖" : s.cast() < -0.03 ? "偏冷" : "色彩中性") + "（红蓝差 " + f(s.cast()) + "）";
    }

    // ── /api/ai/analyze: multipart file and intent -> AiSuggestion ──

    static Map<String, Object> analyze(Map<String, byte[]> parts, List<Map<String, Object>> films) {
        Stats s = stats(parts.get("file"));
        String intent = parts.containsKey("intent") ? new String(parts.get("intent"), StandardCharsets.UTF_8) : "";
        Lean lean = lean(intent);
        Map<String, Object> basic = basic(s, lean);
        Map<String, Object> texture = texture(s, lean);
        List<Map<String, Object>> ranked = rank(films, s, lean, List.of());
        double best = ranked.isEmpty() ? 0 : (double) ranked.get(0).get("score");
        List<Object> choices = new ArrayList<>();
        for (Map<String, Object> film : ranked.subList(0, Math.min(3, ranked.size()))) {
            double strength = round(clamp(0.85 - 0.15 * (best - (double) film.get("score")), 0.4, 1));
            choices.add(Json.object("filterId", film.get("id"), "strength", strength, "texture", texture, "basic", basic,
                    "reason", describe(s) + "：" + film.get("id") + " 与画面最相配" + (lean.words.isEmpty() ? "" : "，并按“" + String.join("、", lean.words) + "”调整")));
        }
        if (choices.isEmpty()) throw new Failure(503, "NO_FILTERS", "暂无可推荐的滤镜");
        Map<String, Object> first = (Map<String, Object>) choices.get(0);
        return Json.object("filterId", first.get("filterId"), "strength", first.get("strength"), "texture", texture,
                "basic", basic, "reason", first.get("reason"), "choices", choices);
    }

    // ── /api/ai/edit: multipart file, instruction and current -> {basic, texture, reason} ──

    static Map<String, Object> edit(Map<String, byte[]> parts) {
        Stats s = stats(parts.get("file"));
        String instruction = new String(parts.getOrDefault("instruction", new byte[0]), StandardCharsets.UTF_8);
        if (instruction.isBlank()) throw new Failure(400, "INVALID_REQUEST", "请描述希望怎样调整照片");
        Map<String, Object> current = parts.containsKey("current")
                ? (Map<String, Object>) Json.parse(new String(parts.get("current"), StandardCharsets.UTF_8)) : Map.of();
        Map<String, Object> now = (Map<String, Object>) current.getOrDefault("basic", Map.of());
        Lean lean = lean(instruction);
        Map<String, Object> target = basic(s, lean);
        Map<String, Object> basic = new LinkedHashMap<>();
        List<String> changes = new ArrayList<>();
        // With no word understood, each slider moves halfway toward the balanced look; otherwise only
        // the named ones move, all the way.
        double[][] ranges = {{-0.5, 0.5}, {-0.3, 0.3}, {-30, 30}, {-0.3, 0.3}, {0, 0.4}};
        String[] keys = {"exposure", "contrast", "temperature", "saturation", "fade"};
        double[] leans = {lean.exposure, lean.contrast, lean.warmth, lean.saturation, lean.fade};
        for (int i = 0; i < keys.length; i++) {
            double from = Content.number(now.get(keys[i]), 0);
            double to = (double) target.get(keys[i]);
            double value = lean.words.isEmpty() ? (from + to) / 2 : leans[i] != 0 ? to : from;
            value = round(clamp(value, ranges[i][0], ranges[i][1]));
            basic.put(keys[i], value);
            if (value != round(from)) changes.add(keys[i] + " " + f(from) + "→" + f(value));
        }
        Map<String, Object> texture = (Map<String, Object>) current.getOrDefault("texture", texture(s, lean));
        String reason = describe(s) + "。" + (changes.isEmpty() ? "当前参数已合适，未作改动" : String.join("，", changes));
        return Json.object("basic", basic, "texture", texture, "reason", reason);
    }

    // ── /api/ai/crop/recommend: {image} -> {recommendations} ──

    static Map<String, Object> crop(Map<String, Object> body) {
        Stats s = stats(Base64.getDecoder().decode(BackendServer.string(body, "image")));
        double aspect = (double) s.width() / s.height();
        List<Object> list = new ArrayList<>();
        // The subject goes onto the nearest thirds point of a crop that keeps the frame's shape.
        list.add(recommendation("ai-thirds", "三分构图", "三分法", "original", s, 0.8, 0.8,
                s.centerX() < 0.5 ? 1 / 3.0 : 2 / 3.0, s.centerY() < 0.5 ? 1 / 3.0 : 2 / 3.0));
        double side = 0.92 * Math.min(s.width(), s.height());
        list.add(recommendation("ai-square", "方形居中", "中心构图", "square", s, side / s.width(), side / s.height(), 0.5, 0.5));
        if (aspect > 1) {
            double h = 0.95;
            list.add(recommendation("ai-portrait", "竖幅 4:5", "竖幅裁切", "portrait", s, h * s.height() * 0.8 / s.width(), h, 0.5, 0.5));
        } else {
            double w = 0.95;
            list.add(recommendation("ai-wide", "横幅 16:9", "横幅裁切", "wide", s, w, w * s.width() * 9 / 16.0 / s.height(), 0.5, 0.5));
        }
        return Json.object("recommendations", list);
    }

    private static Map<String, Object> recommendation(String id, String title, String composition, String aspect, Stats s,
                                                      double width, double height, double placeX, double placeY) {
        width = clamp(width, 0.08, 1);
        height = clamp(height, 0.08, 1);
        double x = clamp(s.centerX() - placeX * width, 0, 1 - width);
        double y = clamp(s.centerY() - placeY * height, 0, 1 - height);
        return Json.object("id", id, "title", title, "composition", composition, "aspect", aspect, "quarterTurns", 0,
                "crop", Json.object("x", round(x), "y", round(y), "width", round(width), "height", round(height)),
                "reason", "主体重心在 (" + f(s.centerX()) + ", " + f(s.centerY()) + ")，" + composition + "让它更突出");
    }

    // ── /api/ai/camera/analyze: CameraRequest -> settings, scene, effect, presets ──

    static Map<String, Object> camera(Map<String, Object> body, List<Map<String, Object>> films) {
        Object image = body.get("image");
        String scene = body.get("scene") instanceof String text ? text : "";
        String intent = body.get("intent") instanceof String text ? text : "";
        if (!(image instanceof String) && scene.isBlank()) throw new Failure(400, "INVALID_REQUEST", "请先分析一张相机画面");
        Stats s = image instanceof String encoded ? stats(Base64.getDecoder().decode(encoded)) : null;
        Lean lean = lean(scene, intent);
        String filterIds = body.get("filterIds") instanceof String text ? text : "";
        List<String> allowed = filterIds.isBlank() ? List.of() : List.of(filterIds.split(","));
        List<Map<String, Object>> ranked = rank(films, s, lean, allowed);
        if (ranked.isEmpty()) ranked = rank(films, s, lean, List.of());
        String text = (scene + " " + intent).toLowerCase(Locale.ROOT);
        String lens = text.contains("人像") || text.contains("portrait") ? "zoom2x"
                : text.contains("风景") || text.contains("landscape") ? "ultraWide" : "wide";
        double luma = s == null ? 0.46 - 0.1 * lean.exposure : s.luma();
        String description = s == null ? "按描述“" + scene.trim() + "”给出建议" : describe(s);
        String reason = (luma < 0.3 ? "画面偏暗，提高曝光" : luma > 0.6 ? "画面偏亮，压低曝光" : "曝光适中")
                + (s != null && Math.abs(s.cast()) > 0.03 ? "，校正色温" : "");
        Map<String, Object> settings = Json.object(
                "description", description,
                "question", "",
                "reason", reason,
                "exposure", round(clamp(3 * (0.46 - luma), -1.5, 1.5)),
                "meteringX", round(s == null ? 0.5 : s.centerX()),
                "meteringY", round(s == null ? 0.5 : s.centerY()),
                "temperature", s == null ? null : round(clamp(5500 - 6000 * s.cast(), 2800, 7500)),
                "tint", s == null ? null : round(clamp(-100 * (s.green() - (s.red() + s.blue()) / 2), -30, 30)),
                "flash", luma < 0.18 ? "on" : luma > 0.5 ? "off" : "auto",
                "filterId", ranked.isEmpty() ? null : ranked.get(0).get("id"),
                "lens", lens);
        // Each film is named by the camera look that shoots with it, so the advised film leads the looks.
        List<Object> presets = new ArrayList<>();
        for (Map<String, Object> film : ranked.subList(0, Math.min(3, ranked.size()))) {
            presets.add(Json.object("id", film.getOrDefault("look", film.get("id")), "title", film.get("id"), "detail", "匹配度 " + f((double) film.get("score"))));
        }
        return Json.object("settings", settings, "scene", description, "effect", reason, "presets", presets,
                "presetId", ranked.isEmpty() ? null : ranked.get(0).getOrDefault("look", ranked.get(0).get("id")));
    }

    // ── /api/ai/camera/speak and /api/ai/camera/asr: 16 kHz mono 16-bit WAV ──

    private static final int RATE = 16000;

    /** A short tone for each character, its pitch taken from the character. */
    static Map<String, Object> speak(Map<String, Object> body) {
        String text = BackendServer.string(body, "text");
        int[] codePoints = text.codePoints().limit(120).toArray();
        int toneSamples = RATE * 12 / 100;
        int gapSamples = RATE * 3 / 100;
        short[] samples = new short[codePoints.length * (toneSamples + gapSamples)];
        int at = 0;
        for (int cp : codePoints) {
            double pitch = Character.isWhitespace(cp) ? 0 : 180 + cp % 320;
            for (int i = 0; i < toneSamples; i++) {
                double envelope = Math.sin(Math.PI * i / toneSamples);
                samples[at++] = (short) (pitch == 0 ? 0 : 9000 * envelope * Math.sin(2 * Math.PI * pitch * i / RATE));
            }
            at += gapSamples;
        }
        return Json.object("audio", Base64.getEncoder().encodeToString(wav(samples)));
    }

    static byte[] wav(short[] samples) {
        ByteBuffer out = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVE".getBytes());
        out.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16);
        out.put("data".getBytes()).putInt(samples.length * 2);
        for (short sample : samples) out.putShort(sample);
        return out.array();
    }

    /** How long the recording is and how many bursts of sound it holds; silence is refused. */
    static Map<String, Object> transcribe(Map<String, Object> body) {
        byte[] wav = Base64.getDecoder().decode(BackendServer.string(body, "audio"));
        ByteBuffer in = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        if (wav.length < 46 || in.getInt(24) != RATE || in.getShort(22) != 1 || in.getShort(34) != 16) {
            throw new Failure(400, "INVALID_AUDIO", "需要 16 kHz 单声道 16 位 WAV");
        }
        int count = (wav.length - 44) / 2;
        int window = RATE / 50;
        int bursts = 0;
        boolean loud = false;
        double total = 0;
        for (int start = 0; start + window <= count; start += window) {
            double energy = 0;
            for (int i = start; i < start + window; i++) {
                double v = in.getShort(44 + i * 2) / 32768.0;
                energy += v * v;
            }
            double rms = Math.sqrt(energy / window);
            total += rms;
            if (rms > 0.02 && !loud) bursts++;
            loud = rms > 0.02;
        }
        if (bursts == 0) throw new Failure(422, "NO_SPEECH", "没有听到声音，请靠近麦克风再说一次");
        double seconds = (double) count / RATE;
        return Json.object("text", "语音 " + String.format(Locale.ROOT, "%.1f", seconds) + " 秒，" + bursts + " 段，平均音量 "
                + f(total / Math.max(1, count / window)));
    }

    // ── IxvoRio grading plan ──

    /** Nodes of exposure, primary balance, saturation and tone curve measured from the image. */
    static Map<String, Object> plan(Stats s, int renderContractVersion) {
        double stops = round(clamp(Math.log(0.45 / Math.max(0.02, s.luma())) / Math.log(2), -1.5, 1.5));
        double grey = (s.red() + s.green() + s.blue()) / 3;
        List<Object> gain = new ArrayList<>();
        for (double channel : new double[] {s.red(), s.green(), s.blue()}) {
            gain.add(round(clamp(1 + 0.5 * (grey / Math.max(0.02, channel) - 1), 0.8, 1.25)));
        }
        double amount = round(clamp(0.32 / Math.max(0.05, s.saturation()), 0.8, 1.3));
        double lift = round(clamp(0.2 - s.contrast(), -0.08, 0.08));
        List<Object> nodes = List.of(
                node("exposure", "曝光", Json.object("type", "linear_light_exposure", "stops", stops)),
                node("primary_lgg", "一级平衡", Json.object("type", "primary_lgg", "lift", List.of(0.0, 0.0, 0.0),
                        "gamma", List.of(1.0, 1.0, 1.0), "gain", gain)),
                node("saturation", "饱和度", Json.object("type", "saturation", "amount", amount)),
                node("rgb_curve", "影调曲线", Json.object("type", "rgb_curve", "points",
                        List.of(List.of(0.0, 0.0), List.of(0.25, round(0.25 - lift)), List.of(0.75, round(0.75 + lift)), List.of(1.0, 1.0)))));
        return Json.object("renderContractVersion", renderContractVersion, "nodes", nodes, "windows", Map.of());
    }

    private static Map<String, Object> node(String id, String label, Map<String, Object> operation) {
        return Json.object("id", id, "label", label, "operations", List.of(operation));
    }

    static String critique(Stats s) {
        return describe(s) + "；曝光、白平衡、饱和度与影调已按测量值校正";
    }
}
