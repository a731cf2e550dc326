package encoding;

/**
 * The text being encoded, the position reached, the codewords written and the encodation chosen next.
 */
public class EncodingState {
	public final String text;
	public final StringBuilder output = new StringBuilder();
	public int position;
	public int encodingMode;

	public EncodingState(String text) {
		this.text = text;
	}

	public char getCurrentChar() {
		return text.charAt(position);
	}
}
