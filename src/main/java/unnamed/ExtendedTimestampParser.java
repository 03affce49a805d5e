/*
 * Parses one zip extra-field record from its header id and data size. For id 21589, which the
 * error text calls the extended timestamp, it reads a flags byte and up to three little-endian
 * second counts from the shared input. Each present time is stored in milliseconds in the matching
 * holder passed at construction. Other ids read nothing, and every path that doesn't fail returns
 * Unit.
 */
package unnamed;

public final class ExtendedTimestampParser extends Lambda implements FoldOperation {
	public final CborContext accessTime;
	public final CborContext createTime;
	public final CborContext modifiedTime;
	public final BufferedInput source;

	public ExtendedTimestampParser(BufferedInput source, CborContext modifiedTime, CborContext accessTime, CborContext createTime) {
		super(2);
		this.source = source;
		this.modifiedTime = modifiedTime;
		this.accessTime = accessTime;
		this.createTime = createTime;
	}

	@Override
	public final Object invoke(Object headerId, Object dataSize) {
		int headerId2 = ((Number) headerId).intValue();
		long dataSize2 = ((Number) dataSize).longValue();
		if (headerId2 == 21589) {
			if (dataSize2 < 1) {
				KeyFactory2.fail("bad zip: extended timestamp extra too short");
				return null;
			}
			byte flags = this.source.readByte();
			boolean hasModifiedTime = (flags & 1) == 1;
			boolean hasAccessTime = (flags & 2) == 2;
			boolean hasCreateTime = (flags & 4) == 4;
			// The required length is the flag byte plus 4 bytes per present time. For example,
			// flags 5 (modified and create) needs 1+4+4 = 9, so a dataSize of 8 fails.
			long size = hasModifiedTime?5:1L;
			if (hasAccessTime) {
				size += 4;
			}
			if (hasCreateTime) {
				size += 4;
			}
			if (dataSize2 < size) {
				KeyFactory2.fail("bad zip: extended timestamp extra too short");
				return null;
			}
			if (hasModifiedTime) {
				// The int is widened before multiplying by 1000, so counts over about 2.1 million
				// seconds don't overflow when turned into milliseconds.
				this.modifiedTime.value = ((long) this.source.readIntLe()) * 1000L;
			}
			if (hasAccessTime) {
				this.accessTime.value = ((long) this.source.readIntLe()) * 1000L;
			}
			if (hasCreateTime) {
				this.createTime.value = ((long) this.source.readIntLe()) * 1000L;
			}
		}
		return Unit.INSTANCE;
	}
}
