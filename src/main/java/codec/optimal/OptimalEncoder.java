package codec.optimal;

/**
 * The Aztec mode tables the parse states read. MODE_TRANSITIONS[from][to] holds a latch's bit count
 * above bit 16 and its code below; MODE_CODES[from][to] is the shift code, -1 where there is none.
 */
public final class OptimalEncoder {
	public static final String[] MODE_NAMES = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};
	public static final int[][] MODE_TRANSITIONS = {
			{0, 327708, 327710, 327709, 656318},
			{590318, 0, 327710, 327709, 656318},
			{262158, 590300, 0, 590301, 932798},
			{327709, 327708, 656318, 0, 327710},
			{327711, 656380, 656382, 656381, 0}};
	public static final int[][] MODE_CODES = {
			{-1, -1, -1, -1, 0, -1},
			{28, -1, -1, -1, 0, -1},
			{15, -1, -1, -1, 0, -1},
			{-1, -1, -1, -1, 0, -1},
			{-1, -1, -1, -1, -1, -1},
			{-1, -1, -1, -1, -1, -1}};
}
