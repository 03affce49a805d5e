/*
 * Wraps one pattern string as a value provider, a phonetic rule pattern and an interpolator. Each
 * interface method passes the pattern to a different library call.
 */
package unnamed;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import org.apache.commons.codec.language.bm.Rule;

public final class PatternInterpolator implements ValueProvider, Rule.RPattern, Interpolator {
  public final int kind;
  public final String pattern;

  public PatternInterpolator(String pattern, int kind) {
    this.kind = kind;
    this.pattern = pattern;
  }

  @Override
  public Object provide() {
    switch (kind) {
      case 0:
      case 1:
      default:
        // Every kind reaches this throw, so provide never returns a value.
        throw new ExceptionHolder(pattern);
    }
  }

  @Override
  public float getInterpolation(float f) {
    // Passes the pattern and input fraction to Transition.d.
    return Transition.d(pattern, f);
  }

  @Override
  public boolean isMatch(CharSequence charSequence) {
    // kind 3 uses Rule.g, kind 4 uses Rule.i, and any other kind uses Rule.k.
    switch (kind) {
      case 3:
        return Rule.g(pattern, charSequence);
      case 4:
        return Rule.i(pattern, charSequence);
      default:
        return Rule.k(pattern, charSequence);
    }
  }
}
