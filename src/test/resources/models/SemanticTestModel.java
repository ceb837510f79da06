/*
 * Writes semantic-test-model.onnx, a small stand-in for the app's semantic segmentation model with
 * the same input and output: pixel_values float[1,3,512,512] (ImageNet-normalised RGB) in, logits
 * float[1,150,128,128] (ADE20K classes) out. It averages 4x4 blocks and scores each block against
 * a few class colours (sky, tree, grass, person, water, building, road, wall), so a pixel gets the
 * class whose colour is nearest; every other class scores far below. Run from the repository root:
 *     java src/test/resources/models/SemanticTestModel.java
 */
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class SemanticTestModel {
    /**
     * Per-channel mean and spread that normalise each class colour exactly as the input pixels are
     * normalised, so both meet in the same space.
     */
    static final float[] MEAN = {0.485f, 0.456f, 0.406f};
    static final float[] STD = {0.229f, 0.224f, 0.225f};
    // ADE20K class index, then its colour in 0..1 RGB.
    static final float[][] CLASSES = {
        {2, 0.50f, 0.70f, 0.95f}, {4, 0.20f, 0.45f, 0.15f}, {9, 0.45f, 0.70f, 0.25f}, {12, 0.85f, 0.62f, 0.50f},
        {21, 0.10f, 0.35f, 0.55f}, {1, 0.60f, 0.58f, 0.55f}, {6, 0.30f, 0.30f, 0.32f}, {0, 0.92f, 0.92f, 0.90f},
    };
    static final float SHARPNESS = 2.0f;

    public static void main(String[] args) throws Exception {
        // Flat [class][channel] layout, index k * 3 + ch, matching the 150, 3, 1, 1 shape given to
        // tensor W.
        float[] weights = new float[150 * 3];
        float[] bias = new float[150];
        // Classes not in CLASSES keep zero weights, so their score is just this bias of -1000.
        java.util.Arrays.fill(bias, -1000f);
        for (float[] c : CLASSES) {
            int k = (int) c[0];
            float norm = 0f;
            for (int ch = 0; ch < 3; ch++) {
                // Sky's red, for example: (0.50 - 0.485) / 0.229 ≈ 0.066.
                float p = (c[ch + 1] - MEAN[ch]) / STD[ch];
                // -|x - p|^2 = 2 p.x - |p|^2 - |x|^2; the last term is the same for every class.
                weights[k * 3 + ch] = 2f * p * SHARPNESS;
                norm += p * p;
            }
            // With weight 2p * SHARPNESS and this bias, a class scores SHARPNESS * (|x|^2 - |x -
            // p|^2). The nearest colour therefore scores highest, and SHARPNESS only widens the
            // gaps.
            bias[k] = -norm * SHARPNESS;
        }
        // 4x4 pooling with stride 4 turns the 512x512 input into the 128x128 grid the logits use.
        byte[] pool = node("pixel_values", null, "pooled", "AveragePool", cat(ints("kernel_shape", 4, 4), ints("strides", 4, 4)));
        // A convolution with W shaped 150, 3, 1, 1 works per pooled cell: each class gets the dot
        // product of its three weights with the cell's colour, plus its bias.
        byte[] conv = node("pooled", new String[]{"W", "B"}, "logits", "Conv", new byte[0]);
        byte[] graph = cat(field(1, pool), field(1, conv), field(2, utf8("semantic-test")),
                field(5, tensor("W", weights, 150, 3, 1, 1)), field(5, tensor("B", bias, 150)),
                field(11, valueInfo("pixel_values", 1, 3, 512, 512)), field(12, valueInfo("logits", 1, 150, 128, 128)));
        byte[] model = cat(varintField(1, 7), field(2, utf8("pelvavan-tests")), field(7, graph),
                field(8, cat(field(1, utf8("")), varintField(2, 13))));
        try (FileOutputStream out = new FileOutputStream("src/test/resources/models/semantic-test-model.onnx")) {
            out.write(model);
        }
    }

    static byte[] node(String input, String[] more, String output, String op, byte[] attributes) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.writeBytes(field(1, utf8(input)));
        if (more != null) for (String m : more) b.writeBytes(field(1, utf8(m)));
        b.writeBytes(field(2, utf8(output)));
        b.writeBytes(field(3, utf8(op.toLowerCase())));
        b.writeBytes(field(4, utf8(op)));
        b.writeBytes(attributes);
        return b.toByteArray();
    }

    static byte[] ints(String name, long... values) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.writeBytes(field(1, utf8(name)));
        for (long v : values) b.writeBytes(varintField(8, v));
        b.writeBytes(varintField(20, 7));
        return field(5, b.toByteArray());
    }

    static byte[] tensor(String name, float[] data, long... dims) {
        ByteBuffer raw = ByteBuffer.allocate(data.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        // Floats are written little-endian, four bytes each, so W's 450 values take 1800 bytes.
        for (float f : data) raw.putFloat(f);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (long d : dims) b.writeBytes(varintField(1, d));
        b.writeBytes(varintField(2, 1));
        b.writeBytes(field(8, utf8(name)));
        b.writeBytes(field(9, raw.array()));
        return b.toByteArray();
    }

    static byte[] valueInfo(String name, long... dims) {
        ByteArrayOutputStream shape = new ByteArrayOutputStream();
        // Each dimension goes in its own nested message.
        for (long d : dims) shape.writeBytes(field(1, varintField(1, d)));
        byte[] tensorType = cat(varintField(1, 1), field(2, shape.toByteArray()));
        return cat(field(1, utf8(name)), field(2, field(1, tensorType)));
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (byte[] p : parts) b.writeBytes(p);
        return b.toByteArray();
    }

    static byte[] field(int number, byte[] payload) {
        // Protobuf tag (number << 3 | 2, a length-delimited field), then the length as a varint,
        // then the payload: field(1, utf8("ab")) gives 0x0A 0x02 'a' 'b'.
        return cat(varint(number << 3 | 2), varint(payload.length), payload);
    }

    static byte[] varintField(int number, long value) {
        // Wire type 0 leaves the tag as number << 3: varintField(20, 7) gives tag 160, written
        // 0xA0 0x01, then 0x07.
        return cat(varint(number << 3), varint(value));
    }

    static byte[] varint(long value) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Seven bits at a time, lowest first, with the high bit set on every byte but the last:
        // 300 becomes 0xAC 0x02. The unsigned shift lets a negative value end after ten bytes.
        while ((value & ~0x7FL) != 0) {
            b.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        b.write((int) value);
        return b.toByteArray();
    }
}
