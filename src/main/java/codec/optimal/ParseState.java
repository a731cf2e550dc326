/*
 * Immutable state in an optimal-encoding search: the current mode, the length of a still-open
 * literal run, the bits spent so far, and a chain of EncodingOp nodes linked through prev. Each
 * method returns a new state instead of changing this one, so many candidate states can share one
 * chain prefix. An open run becomes a LiteralRun node only when closeRun is called with the index
 * just past its last byte, because that is how the run's start is worked out.
 */
package codec.optimal;

public final class ParseState {
    public static final ParseState INITIAL = new ParseState(EncodingOp.ROOT, 0, 0, 0);
    public final int bitCost;
    public final int byteCount;
    public final int mode;
    public final EncodingOp prev;

    public ParseState(EncodingOp prev, int mode, int byteCount, int bitCost) {
        this.prev = prev;
        this.mode = mode;
        this.byteCount = byteCount;
        this.bitCost = bitCost;
    }

    /**
     * Charges this state the bits to switch into the other's mode, plus 10 if the other has an
     * open run and this has none or a longer one; a tie counts as cheaper. Example: this at 100
     * bits with a 5-bit switch, against the other at 105 bits with no open run, gives 105 <= 105,
     * so true.
     */
    public boolean isCheaperThan(ParseState oOther) {
        // Mode switch bits, plus a penalty when the other state would have to reopen a literal run
        int realCost = this.bitCost + (OptimalEncoder.MODE_TRANSITIONS[this.mode][oOther.mode] >> 16);
        int i = oOther.byteCount;
        if (0 < i && (this.byteCount == 0 || this.byteCount > i)) {
            realCost += 10;
        }
        return realCost <= oOther.bitCost;
    }

    public ParseState addLiteral(int index) {
        int subBitCost;
        EncodingOp prev = this.prev;
        int mode = this.mode;
        int bitCost = this.bitCost;
        // Literals are not written from modes 2 and 4. From those, a switch to mode 0 is recorded
        // first: the table entry's high 16 bits give the width and its low 16 bits the code.
        if (mode == 4 || mode == 2) {
            int mt = OptimalEncoder.MODE_TRANSITIONS[mode][0];
            int bits = mt >> 16;
            prev = new ValueOp(prev, mt & 65535, bits);
            bitCost += bits;
            mode = 0;
        }
        int byteCount = this.byteCount;
        // Bytes 1 and 32 cost 18 (8 data bits plus a 5-bit escape and a 5-bit length). Byte 63
        // costs 9 because a run over 62 bytes uses one 5+16-bit header instead of two 5+5-bit
        // headers, which is one bit more. All other bytes cost 8.
        if (byteCount == 0) {
            subBitCost = 18;
        } else if (byteCount == 31) {
            subBitCost = 18;
        } else if (byteCount == 62) {
            subBitCost = 9;
        } else {
            subBitCost = 8;
        }
        ParseState newState = new ParseState(prev, mode, byteCount + 1, bitCost + subBitCost);
        // A run is closed once it reaches 2078 bytes. index + 1 is the position just past this
        // byte, which closeRun needs to compute the start.
        if (newState.byteCount == 2078) {
            return newState.closeRun(index + 1);
        }
        return newState;
    }

    public ParseState closeRun(int index) {
        // With no open run there is nothing to record, so this same state is returned.
        if (this.byteCount == 0) {
            return this;
        }
        return new ParseState(new LiteralRun(this.prev, index - this.byteCount, this.byteCount), this.mode, 0, this.bitCost);
    }

    public ParseState withMode(int newMode, int bigLength) {
        int length;
        int newBitCost = this.bitCost;
        EncodingOp newPrev = this.prev;
        int mode = this.mode;
        if (newMode != mode) {
            int mt = OptimalEncoder.MODE_TRANSITIONS[mode][newMode];
            int bits = mt >> 16;
            newPrev = new ValueOp(newPrev, mt & 65535, bits);
            newBitCost += bits;
        }
        // The value is written in 4 bits in mode 2 and 5 bits otherwise. The new state has
        // byteCount 0, so callers must close any open run first or closeRun can no longer record
        // it.
        if (newMode == 2) {
            length = 4;
        } else {
            length = 5;
        }
        return new ParseState(new ValueOp(newPrev, bigLength, length), newMode, 0, newBitCost + length);
    }

    public ParseState withDistance(int modeDistance, int extra) {
        int bits;
        EncodingOp prev = this.prev;
        int mode = this.mode;
        if (mode == 2) {
            bits = 4;
        } else {
            bits = 5;
        }
        // Appends two ValueOps, the MODE_CODES entry for modeDistance in the current width and
        // then extra in 5 bits. The cost grows by 9 or 10 bits and the mode stays the same.
        return new ParseState(new ValueOp(new ValueOp(prev, OptimalEncoder.MODE_CODES[mode][modeDistance], bits), extra, 5), this.mode, 0, this.bitCost + bits + 5);
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", OptimalEncoder.MODE_NAMES[this.mode], Integer.valueOf(this.bitCost), Integer.valueOf(this.byteCount));
    }
}
