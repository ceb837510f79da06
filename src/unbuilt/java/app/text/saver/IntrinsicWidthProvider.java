/*
 * Wraps a MultiParagraphIntrinsics in a no-argument Function0, so the value is computed each time
 * invoke runs. Opcode 0 calls MultiParagraphIntrinsics.b on the stored paragraphs, and any other
 * opcode calls MultiParagraphIntrinsics.a.
 */
package app.text.saver;

import androidx.compose.ui.text.MultiParagraphIntrinsics;

import kotlin.jvm.functions.Function0;

public final class IntrinsicWidthProvider implements Function0 {

    // Fields
    public final byte opcode;
    public final MultiParagraphIntrinsics paragraphs;
    // Constructors

    public IntrinsicWidthProvider(MultiParagraphIntrinsics paragraphs, byte opcode) {
        this.opcode = opcode;
        this.paragraphs = paragraphs;
    }

    @Override
    public final Object invoke() {
        byte localOpcode = this.opcode;
        MultiParagraphIntrinsics localParagraphs = this.paragraphs;
        switch (localOpcode) {
            case 0:
                return MultiParagraphIntrinsics.b(localParagraphs);
            default:
                return MultiParagraphIntrinsics.a(localParagraphs);
        }
    }
}
