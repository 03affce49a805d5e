/*
 * Wraps an Appendable and writes two spaces before output that follows a newline. atLineStart,
 * true at first, records whether the last character written was '\n', so the indent is written
 * lazily on the next append and never trails a final newline. The check happens only at the start
 * of each call: append("a\nb") on a new instance writes "  a\nb".
 */
package unnamed;

import java.io.IOException;

public final class IndentingAppendable implements Appendable {
	public final Appendable delegate;
	public boolean atLineStart = true;

	public IndentingAppendable(Appendable delegate) {

		this.delegate = delegate;
	}

	@Override
	public Appendable append(char character) throws IOException {
		if (this.atLineStart) {
			this.atLineStart = false;
			this.delegate.append("  ");
		}
		this.atLineStart = character == '\n';
		this.delegate.append(character);
		return this;
	}

	@Override
	public Appendable append(CharSequence charSequence) throws IOException {
		if (charSequence == null) {
			charSequence = "";
		}
		return append(charSequence, 0, charSequence.length());
	}

	@Override
	public Appendable append(CharSequence charSequence, int start, int end) throws IOException {
		if (charSequence == null) {
			charSequence = "";
		}
		if (this.atLineStart) {
			this.atLineStart = false;
			this.delegate.append("  ");
		}
		this.atLineStart = charSequence.length() > 0 && charSequence.charAt(end - 1) == '\n';
		this.delegate.append(charSequence, start, end);
		return this;
	}
}
