/*
 * Stores layout settings (a line-break string, an indent unit and whether output ends with a
 * newline), with compact and pretty presets.
 */
package unnamed;

public final class Indentation {
  public static final Indentation COMPACT = new Indentation("", "", false);
  public static final Indentation PRETTY = new Indentation("\n", "  ", true);
  public final boolean endsWithNewline;
  public final String indent;
  public final String newline;

  public Indentation(String newline, String indent, boolean endsWithNewline) {
    // Newline may be empty or any mix of \r and \n, and indent may be empty or any mix of spaces
    // and tabs. Anything else is rejected before any field is set.
    if (!newline.matches("[\r\n]*")) {
      throw new IllegalArgumentException("Only combinations of \\n and \\r are allowed in newline.");
    } else if (indent.matches("[ \t]*")) {
      this.newline = newline;
      this.indent = indent;
      this.endsWithNewline = endsWithNewline;
    } else {
      throw new IllegalArgumentException("Only combinations of spaces and tabs are allowed in indent.");
    }
  }
}
