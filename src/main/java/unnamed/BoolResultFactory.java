/*
 * Maps a boolean to a Kotlin Unit through one method.
 */
package unnamed;

import kotlin.Unit;

public interface BoolResultFactory {
   Unit obtainResult(boolean value);
}
