package encoding;

/**
 * One Data Matrix encodation step: writes codewords for the text at the state's position.
 */
public interface SymbolEncoder {
	void encode(EncodingState state);
}
