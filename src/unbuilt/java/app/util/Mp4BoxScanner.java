/*
 * Checks whether peeked input is an MP4-style box sequence whose first box is ftyp with the heic
 * major brand. In fragmented mode it then keeps walking box headers until a box of the type it
 * looks for appears. Each header is read into a 16-byte scratch buffer as a 32-bit size and a
 * type, plus a 64-bit size when the short size is 1. End of input, a size smaller than its header,
 * or any other first box or brand gives false.
 */
package app.util;

import app.extractor.PeekableInput;
import app.media.ScratchBuffer;

public abstract class Mp4BoxScanner {

    public static boolean skipToMoov(PeekableInput input, boolean fragmented) {
        ScratchBuffer scratch = new ScratchBuffer(16);
        boolean isTypeFound = false;
        boolean first = true;

        while (true) {
            // Each pass starts a fresh 8-byte header read.
            scratch.resetTo(8);

            // Peeking at end of input returns false rather than throwing, which ends the scan with
            // no match.
            boolean read = input.peek(scratch.bytes, 0, 8, true);
            if (!read) {
                break;
            }

            long atomSize = scratch.readUInt32();
            int atomType = scratch.readInt32();
            int atomHeaderBytesRead = 8;
            // A short size of 1 means the real size follows as 64 bits, so the header grows to 16
            // bytes; for example, short size 1 followed by 40 leaves 24 data bytes.
            if (atomSize == 1L) {
                read = input.peek(scratch.bytes, 8, 8, true);
                if (!read) {
                    break;
                }

                atomSize = scratch.readUInt64();
                atomHeaderBytesRead += 8;
            }

            // This also rejects a size of 0, since 0 is below any header length.
            if (atomSize < (long) atomHeaderBytesRead) {
                return false;
            }

            // The payload length is the box size minus the header bytes already consumed; for
            // example, a 24-byte box with a plain header has 16 payload bytes.
            int atomDataSize = (int) (atomSize - (long) atomHeaderBytesRead);
            if (first) {
                // the first box must be 'ftyp'
                if (atomType != 1718909296 || atomDataSize < 8) {
                    return false;
                }

                // Peeks the four major-brand bytes that open the ftyp payload.
                scratch.resetTo(4);
                input.peek(scratch.bytes, 0, 4, false);
                int brand = scratch.readInt32();
                boolean isHeic;
                // major brand 'heic'
                if (brand == 1751476579) {
                    isHeic = true;
                } else {
                    isHeic = false;
                }

                if (!isHeic) {
                    return false;
                }

                // Non-fragmented input succeeds right after a heic ftyp. Fragmented input skips
                // the rest of ftyp, less the 4 brand bytes already peeked, and scans on.
                if (fragmented) {
                    atomDataSize -= 4;
                    input.skipAhead(atomDataSize, false);
                    first = false;
                    continue;
                }
            } else if (atomType != 1836086884) {
                // not an 'mpvd' box, skip over its payload
                if (atomDataSize != 0) {
                    input.skipAhead(atomDataSize, false);
                }
                continue;
            }

            // Reached after a heic ftyp in non-fragmented mode, or on finding the wanted box type.
            isTypeFound = true;

            break;
        }

        return isTypeFound;
    }

}
