/*
 * Feeds a byte range of a source into several digests and reports the source's size.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestSource {
	void updateDigests(MessageDigest[] digests, long offset, int length) throws IOException;

	long size();
}
