/*
 * Backend stand-in (not the app's real server): what it serves from its data files under
 * stubs/server/data (read on each request, so an edited file shows at once): version, config,
 * announcements, lenses, engine profiles with their LUTs, hot presets with drawn covers, and the
 * creative catalog with its drawn assets. LUT bytes are computed from each override's "lut" terms
 * in the plain FDXL layout the app reads; images are drawn here, and assets are named by the
 * SHA-256 of their bytes.
 */
package server;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import server.BackendServer.Failure;
import server.BackendServer.Reply;
import server.BackendServer.Request;

@SuppressWarnings("unchecked")
final class Content {
    private final Path dir;
    /** Set by BackendServer.setMinimumBuild; null keeps the version file's value. */
    Integer minimumBuild;

    Content(Path dir) {
        this.dir = dir;
        if (!Files.isDirectory(dir)) throw new IllegalStateException("backend stand-in data not found at " + dir.toAbsolutePath());
    }

    private String text(String name) {
        try {
            return Files.readString(dir.resolve(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object read(String name) {
        return Json.parse(text(name));
    }

    private List<Map<String, Object>> entries(String name) {
        return (List<Map<String, Object>>) read(name);
    }

    Map<String, Object> settings() {
        return (Map<String, Object>) read("config.json");
    }

    boolean enabled(String key) {
        return Boolean.TRUE.equals(((Map<String, Object>) settings().get("config")).get(key));
    }

    int limit(String key) {
        return ((Number) ((Map<String, Object>) settings().get("limits")).get(key)).intValue();
    }

    static String hash(byte[] data) {
        return HexFormat.of().formatHex(Accounts.sha256(data));
    }

    private String fileVersion(String name) {
        return hash(text(name).getBytes(java.nio.charset.StandardCharsets.UTF_8)).substring(0, 12);
    }

    static double number(Object value, double fallback) {
        return value instanceof Number n ? n.doubleValue() : fallback;
    }

    // ── start ──

    Reply version(Request r) {
        Map<String, Object> file = (Map<String, Object>) read("version.json");
        String platform = r.query("platform");
        if (!file.get("platform").equals(platform)) throw new Failure(400, "UNSUPPORTED_PLATFORM", "不支持的平台");
        String lang = r.query("lang") == null ? "" : r.query("lang");
        Map<String, Object> messages = (Map<String, Object>) ((Map<String, Object>) file.get("messages"))
                .get(lang.toLowerCase().startsWith("zh") ? "zh" : "en");
        Object minimum = minimumBuild != null ? minimumBuild : file.get("minimumBuild");
        return Reply.json(Json.object(
                "platform", platform,
                "minimumBuild", minimum,
                // A raised minimum is also the latest build, so the record stays consistent.
                "latestBuild", Math.max(((Number) minimum).intValue(), ((Number) file.get("latestBuild")).intValue()),
                "latestVersion", file.get("latestVersion"),
                "storeUrl", file.get("storeUrl"),
                "force", messages.get("force"),
                "optional", messages.get("optional")));
    }

    Reply config() {
        Map<String, Object> config = new LinkedHashMap<>((Map<String, Object>) settings().get("config"));
        boolean anyAnnouncement = !entries("announcements.json").isEmpty();
        config.put("sync", Json.object(
                "announcementsVersion", anyAnnouncement ? fileVersion("announcements.json") : null,
                "lensesVersion", lensVersion(entries("lenses.json")),
                "classicVersion", fileVersion("engine-profiles.json"),
                "creativeVersion", ((Map<String, Object>) read("creative-catalog.json")).get("catalogVersion"),
                "hotPresetsVersion", fileVersion("hot-presets.json")));
        return Reply.json(config);
    }

    Reply announcements(Request r) {
        String platform = r.query("platform");
        int build = r.query("build") == null ? 0 : Integer.parseInt(r.query("build"));
        Map<String, Object> chosen = null;
        for (Map<String, Object> entry : entries("announcements.json")) {
            List<Object> platforms = (List<Object>) entry.get("platforms");
            if (platforms != null && !platforms.contains(platform)) continue;
            if (build < number(entry.get("minBuild"), 0) || build > number(entry.get("maxBuild"), Integer.MAX_VALUE)) continue;
            // The most recently updated announcement that fits wins.
            if (chosen == null || ((String) entry.get("updatedAt")).compareTo((String) chosen.get("updatedAt")) > 0) chosen = entry;
        }
        Map<String, Object> announcement = chosen == null ? null : Json.object(
                "id", chosen.get("id"), "title", chosen.get("title"), "body", chosen.get("body"),
                "imageURL", chosen.get("imageURL"), "actionLabel", chosen.get("actionLabel"),
                "actionURL", chosen.get("actionURL"), "frequency", chosen.get("frequency"),
                "updatedAt", chosen.get("updatedAt"));
        return Reply.json(Json.object("version", fileVersion("announcements.json"), "announcement", announcement));
    }

    // ── lenses ──

    private static String lensVersion(List<Map<String, Object>> lenses) {
        String latest = null;
        for (Map<String, Object> lens : lenses) {
            String at = (String) lens.get("updatedAt");
            if (latest == null || at.compareTo(latest) > 0) latest = at;
        }
        return latest;
    }

    Reply lenses(Request r) {
        List<Map<String, Object>> lenses = entries("lenses.json");
        String since = r.query("since");
        List<Object> ids = new ArrayList<>();
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> lens : lenses) {
            ids.add(lens.get("id"));
            // With a version from an earlier answer only the entries changed after it come.
            if (since == null || ((String) lens.get("updatedAt")).compareTo(since) > 0) items.add(lens);
        }
        return Reply.json(Json.object("version", lensVersion(lenses), "activeIds", ids, "items", items));
    }

    // ── engine profiles and LUTs ──

    Reply profiles(Request r) {
        String engine = r.query("engine");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> profile : entries("engine-profiles.json")) {
            if (engine != null && !engine.equals(profile.get("engine"))) continue;
            list.add(Json.object("id", profile.get("id"), "engine", profile.get("engine"), "name", profile.get("name"),
                    "version", profile.get("version"), "updatedAt", profile.get("updatedAt")));
        }
        return Reply.json(Json.object("profiles", list));
    }

    Reply profile(String id) {
        for (Map<String, Object> profile : entries("engine-profiles.json")) {
            if (!id.equals(profile.get("id"))) continue;
            Map<String, Object> overrides = new LinkedHashMap<>();
            ((Map<String, Object>) profile.get("overrides")).forEach((key, value) -> {
                Map<String, Object> override = new LinkedHashMap<>((Map<String, Object>) value);
                Map<String, Object> lut = (Map<String, Object>) override.remove("lut");
                if (lut != null) {
                    override.put("remote", Json.object("lutUrl", "/api/engine/luts/" + key, "lutSha256", hash(lutBytes(lut))));
                }
                overrides.put(key, override);
            });
            Map<String, Object> payload = Json.object("schemaVersion", 1, "overrides", overrides);
            return Reply.json(Json.object("profile", Json.object("id", id, "engine", profile.get("engine"),
                    "name", profile.get("name"), "version", profile.get("version"), "payload", payload)));
        }
        throw new Failure(404, "PROFILE_NOT_FOUND", "没有这个配置");
    }

    Reply lut(String key) {
        for (Map<String, Object> profile : entries("engine-profiles.json")) {
            Map<String, Object> override = (Map<String, Object>) ((Map<String, Object>) profile.get("overrides")).get(key);
            if (override != null && override.get("lut") != null) {
                return Reply.bytes("application/octet-stream", lutBytes((Map<String, Object>) override.get("lut")));
            }
        }
        throw new Failure(404, "LUT_NOT_FOUND", "没有这个查色表");
    }

    /**
     * An 8-bit FDXL cube ("FDXL", version 1, size, 3 channels, 8 bits, then red fastest, green,
     * blue slowest) of lift/gamma/gain per channel followed by a saturation scale around luma.
     */
    static byte[] lutBytes(Map<String, Object> terms) {
        int size = (int) number(terms.get("size"), 9);
        double[] lift = triple(terms.get("lift"), 0);
        double[] gamma = triple(terms.get("gamma"), 1);
        double[] gain = triple(terms.get("gain"), 1);
        double saturation = number(terms.get("saturation"), 1);
        byte[] out = new byte[8 + size * size * size * 3];
        out[0] = 'F';
        out[1] = 'D';
        out[2] = 'X';
        out[3] = 'L';
        out[4] = 1;
        out[5] = (byte) size;
        out[6] = 3;
        out[7] = 8;
        int at = 8;
        for (int b = 0; b < size; b++) {
            for (int g = 0; g < size; g++) {
                for (int r = 0; r < size; r++) {
                    double[] in = {r / (size - 1.0), g / (size - 1.0), b / (size - 1.0)};
                    double[] c = new double[3];
                    for (int i = 0; i < 3; i++) c[i] = lift[i] + (gain[i] - lift[i]) * Math.pow(in[i], 1 / gamma[i]);
                    double luma = 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
                    for (int i = 0; i < 3; i++) {
                        double v = Math.max(0, Math.min(1, luma + (c[i] - luma) * saturation));
                        out[at++] = (byte) Math.round(v * 255);
                    }
                }
            }
        }
        return out;
    }

    private static double[] triple(Object value, double fallback) {
        List<Object> list = (List<Object>) value;
        double[] out = {fallback, fallback, fallback};
        for (int i = 0; list != null && i < 3; i++) out[i] = number(list.get(i), fallback);
        return out;
    }

    // ── hot presets ──

    Reply hotPresets(Request r) {
        String source = r.query("source");
        String scene = r.query("scene");
        String sort = r.query("sort") == null ? "featured" : r.query("sort");
        // Featured order is the order of the data file.
        if (!sort.equals("featured")) throw new Failure(400, "INVALID_SORT", "不支持的排序方式");
        int limit = Math.max(1, Math.min(50, r.query("limit") == null ? 20 : Integer.parseInt(r.query("limit"))));
        int offset = Math.max(0, r.query("offset") == null ? 0 : Integer.parseInt(r.query("offset")));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> preset : entries("hot-presets.json")) {
            if (source != null && !source.equals(preset.get("source"))) continue;
            if (scene != null && !((List<Object>) preset.get("scenes")).contains(scene)) continue;
            matching.add(preset);
        }
        List<Object> page = new ArrayList<>();
        for (int i = offset; i < Math.min(matching.size(), offset + limit); i++) page.add(hotPresetJson(matching.get(i)));
        return Reply.json(Json.object("presets", page, "hasMore", offset + limit < matching.size()));
    }

    private static Map<String, Object> hotPresetJson(Map<String, Object> p) {
        return Json.object("id", p.get("id"), "source", p.get("source"), "title", p.get("title"),
                "description", p.get("description"), "filterId", p.get("filterId"), "adjustments", p.get("adjustments"),
                "coverURL", "/api/hot-presets/" + p.get("id") + "/cover", "coverWidth", p.get("coverWidth"),
                "coverHeight", p.get("coverHeight"), "eraYear", p.get("eraYear"));
    }

    private Map<String, Object> findHotPreset(String id) {
        for (Map<String, Object> preset : entries("hot-presets.json")) {
            if (id.equals(preset.get("id"))) return preset;
        }
        throw new Failure(404, "PRESET_NOT_FOUND", "没有这个热门效果");
    }

    Reply hotPreset(String id) {
        return Reply.json(Json.object("preset", hotPresetJson(findHotPreset(id))));
    }

    /** A sky, sun and ground scene graded by the preset's own basic adjustments. */
    Reply cover(String id) throws IOException {
        Map<String, Object> preset = findHotPreset(id);
        Map<String, Object> basic = (Map<String, Object>) ((Map<String, Object>) preset.get("adjustments")).get("basic");
        if (basic == null) basic = Map.of();
        int width = (int) number(preset.get("coverWidth"), 360);
        int height = (int) number(preset.get("coverHeight"), 480);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(96, 140, 200), 0, height * 0.6f, new Color(230, 196, 150)));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(250, 226, 170));
        g.fillOval(width / 2 - width / 8, (int) (height * 0.38), width / 4, width / 4);
        g.setColor(new Color(70, 96, 64));
        g.fillRect(0, (int) (height * 0.6), width, height);
        g.dispose();
        double exposure = Math.pow(2, number(basic.get("exposure"), 0) * 2);
        double contrast = 1 + number(basic.get("contrast"), 0) * 2;
        double warmth = number(basic.get("temperature"), 0) * 1.5;
        double saturation = 1 + number(basic.get("saturation"), 0) * 2;
        double fade = number(basic.get("fade"), 0);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                double[] c = {(rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255};
                c[0] += warmth;
                c[2] -= warmth;
                double luma = 0.299 * c[0] + 0.587 * c[1] + 0.114 * c[2];
                int out = 0;
                for (int i = 0; i < 3; i++) {
                    double v = (luma + (c[i] - luma) * saturation) * exposure;
                    v = (v - 128) * contrast + 128;
                    v = v * (1 - fade) + 96 * fade;
                    out = (out << 8) | (int) Math.max(0, Math.min(255, v));
                }
                image.setRGB(x, y, out);
            }
        }
        return Reply.bytes("image/png", png(image));
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ── creative catalog ──

    /** The catalog items as the app reads them, with drawn assets named by their SHA-256. */
    private Map<String, byte[]> catalogItems(List<Object> items) throws IOException {
        Map<String, byte[]> assets = new LinkedHashMap<>();
        for (Map<String, Object> source : (List<Map<String, Object>>) ((Map<String, Object>) read("creative-catalog.json")).get("items")) {
            Map<String, Object> item = new LinkedHashMap<>(source);
            Object frame = item.remove("frameColor");
            if (frame != null) {
                byte[] png = drawFrame((String) frame, (List<Object>) item.get("canvas"), (List<Object>) item.get("windows"));
                String sha = hash(png);
                item.put("asset", sha);
                assets.put(sha, png);
            }
            items.add(item);
        }
        return assets;
    }

    /** A paper or collage sheet: the frame colour over a quarter-size canvas, windows left clear. */
    private static byte[] drawFrame(String color, List<Object> canvas, List<Object> windows) throws IOException {
        int width = Math.max(1, (int) number(canvas.get(0), 4) / 4);
        int height = Math.max(1, (int) number(canvas.get(1), 4) / 4);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, width, height);
        g.setComposite(AlphaComposite.Clear);
        for (Object value : windows) {
            List<Object> w = (List<Object>) value;
            g.fillRect((int) Math.round(number(w.get(0), 0) * width), (int) Math.round(number(w.get(1), 0) * height),
                    (int) Math.round(number(w.get(2), 0) * width), (int) Math.round(number(w.get(3), 0) * height));
        }
        g.dispose();
        return png(image);
    }

    Reply creativeCatalog() throws IOException {
        List<Object> items = new ArrayList<>();
        catalogItems(items);
        Object version = ((Map<String, Object>) read("creative-catalog.json")).get("catalogVersion");
        return Reply.json(Json.object("schemaVersion", 1, "catalogVersion", version, "items", items));
    }

    Reply creativeAsset(String sha) throws IOException {
        byte[] png = catalogItems(new ArrayList<>()).get(sha);
        if (png == null) throw new Failure(404, "ASSET_NOT_FOUND", "没有这个素材");
        return Reply.bytes("image/png", png);
    }
}
