/*
 * Builds the X-Cloud-Trace-Context header value as 32 hex characters, a slash, a decimal number
 * and ";o=" plus an option value. It hands the value to the given setter for the carrier.
 */
package unnamed;

import com.google.api.client.http.HttpHeaders;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/** Writes the X-Cloud-Trace-Context header. */
public final class TraceContextPropagator extends TracePropagator {
  public static final List TRACE_HEADER_NAMES = Collections.singletonList("X-Cloud-Trace-Context");

  static {
    new SpanOptions(SpanOptions.DEFAULT);
  }

  /** {@inheritDoc} */
  @Override
  public final void inject(
      final TraceSpanContext context,
      final HttpHeaders carrier,
      final HeaderSetter setter) {

    // Setter and carrier are both checked for null before any work.
    Checks.requireNonNull(setter, "setter");
    Checks.requireNonNull(carrier, "carrier");

    char[] result = new char[32];
    HexChars.write(result, 0);
    HexChars.write(result, 16);
    StringBuilder traceContextValue = new StringBuilder(new String(result)).append('/');
    int numBytes = 8;
    // The eight bytes are packed into a buffer and read back as one big-endian long.
    final ByteBuffer byteBuff = ByteBuffer.allocate(numBytes);
    byte[] bytes = new byte[] {
            (byte)(0 >>> 56),
            (byte)(0 >>> 48),
            (byte)(0 >>> 40),
            (byte)(0 >>> 32),
            (byte)(0 >>> 24),
            (byte)(0 >>> 16),
            (byte)(0 >>> 8),
            (byte) (0)};
    byteBuff.put(bytes);
    long numericTraceId = byteBuff.getLong(0);
    String stringID;

    if (numericTraceId == 0L) {
      stringID = "0";
    } else if (numericTraceId > 0L) {
      stringID = Long.toString(numericTraceId, 10);
    } else {
      // negative values are written as unsigned decimal
      var array = new char[64];
      var charPos = 63;
      long temp = (numericTraceId >>> 1) / 5; // unsigned divide by 10 (5 because we already divided by two)
      array[charPos--] = Character.forDigit((int)(numericTraceId - temp * 10), 10);
      numericTraceId = temp;
      while(numericTraceId > 0) {
        temp = numericTraceId / 10;
        array[charPos--] = Character.forDigit((int)(numericTraceId - temp * 10), 10);
        numericTraceId = temp;
      }
      // Digits are filled from the end of the array, so the string starts just after the last
      // position written.
      stringID = new String(array, charPos + 1, 64 - (charPos + 1));
    }

    traceContextValue.append(stringID);
    traceContextValue.append(";o=");
    traceContextValue.append(0);
    setter.put(carrier, "X-Cloud-Trace-Context", traceContextValue.toString());
  }
}
