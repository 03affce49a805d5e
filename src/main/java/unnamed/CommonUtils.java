/*
 * Static helpers used across the program. One group runs a chained hash table whose bucket array
 * is byte, short or int sized by capacity (newBuffer, get/setUnsignedElement, removeEntry,
 * mergeBits). Others do overflow-capped duration math, guarded JSON and BigDecimal parsing, zip
 * header lookup that accepts either path separator, and filling a config object or builder from
 * JSON or info fields. A blocking runner drives a task on an event loop and parks the calling
 * thread until the task completes. Decoding and byte reading are left abstract for subclasses.
 */
package unnamed;

import ads_mobile_sdk.av2;
import ads_mobile_sdk.eq2;
import ads_mobile_sdk.kh3;
import ads_mobile_sdk.vf3;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

public abstract class CommonUtils {
    /**
     * findConscryptProvider asks for these names in this order, and the first one registered wins.
     */
    public static final String[] PROVIDER_NAMES = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
    public static final ChildSerializer[] EMPTY_ARRAY = new ChildSerializer[0];
    public static final SizedBuffer CONSTANT_12 = new SizedBuffer(12);
    public static final SizedBuffer CONSTANT_29 = new SizedBuffer(29);
    public static final SizedBuffer CONSTANT_2 = new SizedBuffer(2);

    /**
     * The string comes first, so concat2(5, "n=") gives "n=5". A null obj is appended as "null".
     */
    public static String concat2(Object obj, String str) {
        return str + obj;
    }

    /**
     * Reads a bucket slot from a buffer made by newBuffer. Byte and short values are masked back
     * to unsigned, so a stored byte 0xFF reads 255, not -1.
     */
    public static int getUnsignedElement(int i, Object obj) {
        return obj instanceof byte[] ? ((byte[]) obj)[i] & 255 : obj instanceof short[] ? ((short[]) obj)[i] & 65535 : ((int[]) obj)[i];
    }

    /**
     * Narrowing casts keep only the low bits, so the value must fit the buffer width. Writing 300
     * into a byte[] stores 44.
     */
    public static void setUnsignedElement(int i, int i2, Object obj) {
        if (obj instanceof byte[]) {
            ((byte[]) obj)[i] = (byte) i2;
        } else if (obj instanceof short[]) {
            ((short[]) obj)[i] = (short) i2;
        } else {
            ((int[]) obj)[i] = i2;
        }
    }

    public static void throwReifiedError() {
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    public static void throwUninitialized(String str) {
        // The stack trace is cut below the last CommonUtils frame, so the trace starts at the
        // caller that found the property unset.
        ExceptionWithCode exceptionWithCode = new ExceptionWithCode(StringFormatter2.join3("lateinit property ", str, " has not been initialized"));
        trimStackTrace(exceptionWithCode, CommonUtils.class.getName());
        throw exceptionWithCode;
    }

    /**
     * Subclasses supply these four operations. None of the static helpers in this class call them.
     */
    public abstract String decodeString(byte[] bArr, int i, int i2) throws DecodingException;

    public abstract Integer getNullableSize();

    public abstract KeyCapability getSubsetReader();

    public abstract int readBytes(byte[] bArr, int i, int i2);

    public static Writer newStringWriter(StringBuilder sb) {
        return new StringBuilderWriter(sb);
    }

    /**
     * Maps the nine ordinals 0..8 to fixed codes. Any other ordinal goes to
     * ErrorReporter2.unexpectedBranch, and 0 is returned if that call comes back.
     */
    public static final int toCode(av2 value) {
        switch (value.ordinal()) {
            case 0:
                return 1;
            case 1:
                return 6;
            case 2:
                return 2;
            case 3:
                return 8;
            case 4:
                return 3;
            case 5:
                return 7;
            case 6:
                return 4;
            case 7:
                return 5;
            case 8:
                return 9;
            default:
                ErrorReporter2.unexpectedBranch();
                return 0;
        }
    }

    /**
     * Returns null for a null object. It also returns null when the fill_definition value (0 if
     * absent) matches no pm0 constant's a field, or matches INVALID.
     */
    public static vf3 buildFillDefinition(JsonObjectMap jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ConfigValue element5 = jsonObject.getElement("fill_definition");
        int f = element5 != null ? element5.getAsInt() : 0;
        ads_mobile_sdk.pm0[] values = ads_mobile_sdk.pm0.values();
        int length = values.length;
        int i = 0;
        ads_mobile_sdk.pm0 fillType;
        while (true) {
            if (i >= length) {
                fillType = null;
                break;
            }
            fillType = values[i];
            if (fillType.a == f) {
                break;
            }
            i++;
        }
        ads_mobile_sdk.pm0 invalidType = ads_mobile_sdk.pm0.INVALID;
        if (fillType == null) {
            fillType = invalidType;
        }
        if (fillType == invalidType) {
            return null;
        }
        // Absent keys take these defaults: retention 0 ms, callback delay 50 ms, 0 nofills before
        // throttling, and a null post-throttle count.
        ConfigValue element6 = jsonObject.getElement("nofill_retention_time_ms");
        long k = element6 != null ? element6.getAsLong() : 0L;
        ConfigValue element7 = jsonObject.getElement("callback_delay_ms");
        long k2 = element7 != null ? element7.getAsLong() : 50L;
        ConfigValue element8 = jsonObject.getElement("nofills_before_throttle");
        int f2 = element8 != null ? element8.getAsInt() : 0;
        ConfigValue element9 = jsonObject.getElement("post_throttle_nofills_before_throttle");
        Integer f3 = element9 != null ? Integer.valueOf(element9.getAsInt()) : null;
        CalendarImageSource calendarImageSource = TimingSource.instance;
        TimeUnitType timeUnitType = TimeUnitType.MILLISECONDS;
        // Both millisecond values are wrapped as durations through AlarmPolicy.toDuration before
        // the vf3 is built.
        return new vf3(f2, f3, AlarmPolicy.toDuration(k, timeUnitType), AlarmPolicy.toDuration(k2, timeUnitType), fillType);
    }

    /**
     * Copies nine fields from info and its parts into target.a's builder. Each write calls b$1()
     * first and reads b again afterwards, so b is never held across a write and that
     * call-then-read order has to stay.
     */
    public static final void populateBuilder(ads_mobile_sdk.vv0 target, kh3 info) {
        eq2 source = info.a;
        String str = source.a;
        ads_mobile_sdk.iu0 transitiveRectCalculator = target.a;
        transitiveRectCalculator.b$1();
        ((ads_mobile_sdk.tv0) transitiveRectCalculator.b).s(str);
        String str2 = source.b;
        transitiveRectCalculator.b$1();
        ((ads_mobile_sdk.tv0) transitiveRectCalculator.b).c(str2);
        String str3 = source.g;
        transitiveRectCalculator.b$1();
        ((ads_mobile_sdk.tv0) transitiveRectCalculator.b).r(str3);
        String str4 = info.b.b;
        transitiveRectCalculator.b$1();
        ((ads_mobile_sdk.tv0) transitiveRectCalculator.b).l(str4);
        String str5 = info.c.d;
        transitiveRectCalculator.b$1();
        ((ads_mobile_sdk.tv0) transitiveRectCalculator.b).m(str5);
        String str6 = info.c.e;
        transitiveRectCalculator.b$1();
        ((ads_mobile_sdk.tv0) transitiveRectCalculator.b).n(str6);
        int i = info.b.e;
        transitiveRectCalculator.b$1();
        ads_mobile_sdk.tv0.y((ads_mobile_sdk.tv0) transitiveRectCalculator.b, i);
        String str7 = info.d.c;
        transitiveRectCalculator.b$1();
        ((ads_mobile_sdk.tv0) transitiveRectCalculator.b).h(str7);
        String str8 = info.d.b;
        transitiveRectCalculator.b$1();
        ((ads_mobile_sdk.tv0) transitiveRectCalculator.b).b(str8);
        // The enum from source.c goes through toCode and StringFormatter.fromNumber before being
        // set.
        int code = toCode(source.c);
        transitiveRectCalculator.b$1();
        ads_mobile_sdk.tv0 message = (ads_mobile_sdk.tv0) transitiveRectCalculator.b;
        ads_mobile_sdk.tv0.v(message, StringFormatter.fromNumber(code));
    }

    public static void logWarning(String logString) {
        LoggerState loggerState = ads_mobile_sdk.xu0.a;
        ads_mobile_sdk.xu0.b("4: ".concat(logString), null);
    }

    /**
     * Two nulls are equal. A null and a non-null are not, and anything else uses obj.equals.
     */
    public static boolean equalsNullable(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    public static void checkNumberLength(String str) {
        // Inputs over 10000 chars are rejected before parsing. The length check means the 30-char
        // substring in the message always exists.
        if (str.length() > 10000) {
            throw new NumberFormatException("Number string too large: " + str.substring(0, 30) + "...");
        }
    }

    public static int compareInts(int i, int i2) {
        if (i < i2) {
            return -1;
        }
        return i == i2 ? 0 : 1;
    }

    public static final double convertDuration(double d, TimeUnitType timeUnitType, TimeUnitType timeUnitType2) {
        TimeUnit timeUnit = timeUnitType2.a;
        TimeUnit timeUnit2 = timeUnitType.a;
        // convert is how many target units fit in one source unit. From seconds to ms it is 1000,
        // so 2.5 becomes 2500. From ms to seconds TimeUnit truncates it to 0, so the other branch
        // divides: 1500 / 1000 = 1.5.
        long convert = timeUnit.convert(1L, timeUnit2);
        return convert > 0 ? d * convert : d / timeUnit2.convert(1L, timeUnit);
    }

    /**
     * Ordinals 2..6 give multipliers 1, 1000, 60000, 3600000 and 86400000. Other units are
     * reported and give 0. Products are capped at 4611686018427387903, which is Long.MAX_VALUE /
     * 2.
     */
    public static final long multiplyMillis(long j, TimeUnitType timeUnitType) {
        long j2;
        switch (timeUnitType.ordinal()) {
            case 2:
                j2 = 1;
                break;
            case 3:
                j2 = 1000;
                break;
            case 4:
                j2 = 60000;
                break;
            case 5:
                j2 = 3600000;
                break;
            case 6:
                j2 = 86400000;
                break;
            default:
                ValueErrors.reportWrong(timeUnitType, "Wrong unit for millisMultiplier: ");
                return 0L;
        }
        if (j == 0) {
            return 0L;
        }
        if (j == 1) {
            return j2 <= 4611686018427387903L ? j2 : 4611686018427387903L;
        } else if (j2 == 1) {
            return j <= 4611686018427387903L ? j : 4611686018427387903L;
        } else {
            // Despite its name, this holds the total significant bit count of both factors. Under
            // 63 bits the product surely fits, at exactly 63 it is computed and checked against
            // the cap, and above 63 the cap is returned. For 5 × 60000 the count is 3 + 16 = 19,
            // so the result is 300000.
            int numberOfLeadingZeros = 128 - (Long.numberOfLeadingZeros(j) + Long.numberOfLeadingZeros(j2));
            if (numberOfLeadingZeros < 63) {
                return j * j2;
            }
            if (numberOfLeadingZeros <= 63) {
                long j3 = j * j2;
                if (j3 <= 4611686018427387903L) {
                    return j3;
                }
            }
            return 4611686018427387903L;
        }
    }

    public static Object newBuffer(int i) {
        // Capacity must be a power of two from 2 to 2^30. The narrowest fitting array is chosen:
        // up to 256 gives byte[], up to 65536 gives short[], larger gives int[]. So 512 gives
        // short[512].
        if (i < 2 || i > 1073741824 || Integer.highestOneBit(i) != i) {
            ExceptionAndCodecHelper.throwIllegalArgument(StringFormatter2.concatInt(i, "must be power of 2 between 2^1 and 2^30: "));
            return null;
        }
        return i <= 256 ? new byte[i] : i <= 65536 ? new short[i] : new int[i];
    }

    public static String decodeBytes(byte[] bArr, boolean z, Charset charset) {
        // An explicit charset wins. Otherwise z selects CharsetConstants.UNICODE, and failing
        // both, Cp437 is tried with the platform default as a fallback if it is unsupported.
        if (charset != null) {
            return new String(bArr, charset);
        }
        if (z) {
            return new String(bArr, CharsetConstants.UNICODE);
        }
        try {
            return new String(bArr, "Cp437");
        } catch (UnsupportedEncodingException unused) {
            return new String(bArr);
        }
    }

    public static ModelHeader getFileHeader(ZipModel zipModel, String str) {
        // Tries the name as given, then with every backslash turned into '/', then with every '/'
        // turned into a backslash. The first hit wins, so "a\b.txt" can match an entry stored as
        // "a/b.txt".
        ModelHeader findFileHeaderExact = findFileHeaderExact(zipModel, str);
        if (findFileHeaderExact == null) {
            String replaceAll = str.replaceAll("\\\\", "/");
            findFileHeaderExact = findFileHeaderExact(zipModel, replaceAll);
            if (findFileHeaderExact == null) {
                return findFileHeaderExact(zipModel, replaceAll.replaceAll("/", "\\\\"));
            }
        }
        return findFileHeaderExact;
    }

    public static ModelHeader findFileHeaderExact(ZipModel zipModel, String fileName) {
        // A null model or a name without text is reported through ErrorReporter2.raise, with null
        // returned if that call comes back.
        if (zipModel == null) {
            ErrorReporter2.raise(StringFormatter2.join2("zip model is null, cannot determine file header with exact match for fileName: ", fileName));
            return null;
        } else if (StringChecks.hasText(fileName)) {
            ArrayList arrayList = zipModel.directory.entries;
            if (arrayList.size() == 0) {
                return null;
            }
            Iterator it = arrayList.iterator();
            // A linear, case-sensitive scan that returns the first exact match and skips entries
            // whose names have no text.
            while (it.hasNext()) {
                ModelHeader modelHeader = (ModelHeader) it.next();
                String str = modelHeader.name;
                if (StringChecks.hasText(str) && fileName.equals(str)) {
                    return modelHeader;
                }
            }
            return null;
        } else {
            ErrorReporter2.raise(StringFormatter2.join2("file name is null, cannot determine file header with exact match for fileName: ", fileName));
            return null;
        }
    }

    /**
     * Gives the last value reached from i in steps of i3 without passing i2. For 0 to 10 step 3 it
     * returns 9, and for 1 to 10 step 3 it returns 10. An empty range returns i2, and a zero step
     * is rejected.
     */
    public static final int getProgressionLastElement(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                int endRem = i2 % i3;
                // Java's % keeps the dividend's sign, so negative remainders are moved into
                // 0..step-1 before they are compared.
                int endMod = endRem < 0 ? endRem + i3 : endRem;
                int startRem = i % i3;
                int i4 = (endMod - (startRem < 0 ? startRem + i3 : startRem)) % i3;
                return i2 - (i4 < 0 ? i4 + i3 : i4);
            }
            return i2;
        } else if (i3 >= 0) {
            ExceptionAndCodecHelper.throwIllegalArgument("Step is zero.");
            return 0;
        } else {
            if (i <= i2) {
                return i2;
            }
            // A negative step is mirrored: for 10 down to 1 step -3, both remainders are 1, so the
            // result is 1 (10, 7, 4, 1).
            int i5 = -i3;
            int startRem = i % i5;
            int startMod = startRem < 0 ? startRem + i5 : startRem;
            int endRem = i2 % i5;
            int i6 = (startMod - (endRem < 0 ? endRem + i5 : endRem)) % i5;
            return (i6 < 0 ? i6 + i5 : i6) + i2;
        }
    }

    /**
     * Takes i2's bits where mask i3 is set and keeps i's bits elsewhere. With 0xF0, 0x0A and 0x0F
     * the result is 0xFA. removeEntry uses it to rewrite a next-link while keeping the hash
     * prefix.
     */
    public static int mergeBits(int i, int i2, int i3) {
        return (i2 & i3) | (i & (i3 ^ (-1)));
    }

    /**
     * A peek that ends the input after the first token, malformed data, and bad numbers all become
     * FetchException. Any other IOException becomes ExceptionHolder.
     */
    public static ConfigValue parseFromReader(JsonReader reader) {
        // Stays true until the first token was peeked, so an empty input yields the empty root
        boolean atStart = true;
        try {
            reader.peek();
            atStart = false;
            return (ConfigValue) ElementAdapters.ELEMENT.read(reader);
        } catch (EOFException e) {
            if (!atStart) {
                throw new FetchException(e);
            }
            return EmptyRoot.INSTANCE;
        } catch (MalformedDataException e) {
            throw new FetchException(e);
        } catch (IOException e) {
            throw new ExceptionHolder(e);
        } catch (NumberFormatException e) {
            throw new FetchException(e);
        }
    }

    public static BigDecimal parseBigDecimal(String str) {
        checkNumberLength(str);
        BigDecimal bigDecimal = new BigDecimal(str);
        // The scale is widened to long before Math.abs, so Integer.MIN_VALUE cannot stay negative.
        // "1e-20000" has scale 20000 and is rejected.
        if (Math.abs((long) bigDecimal.scale()) >= 10000L) {
            throw new NumberFormatException("Number has unsupported scale: ".concat(str));
        }
        return bigDecimal;
    }

    public static Provider findConscryptProvider() {
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(PROVIDER_NAMES[i]);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }

    // Unlinks the entry matching key (and value, if values are given) from the hash table; returns its index or -1
    public static int removeEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        // A table slot holds a 1-based entry index, and 0 means empty. Each entries value packs a
        // hash prefix in the bits outside mask and the next 1-based index in the bits inside mask.
        int hash = AlarmPolicy.hashOf(key);
        int tableIndex = hash & mask;
        int next = getUnsignedElement(tableIndex, table);
        if (next != 0) {
            int hashPrefixMask = ~mask;
            int hashPrefix = hash & hashPrefixMask;
            int lastIndex = -1;
            while (true) {
                // The stored index is 1-based, so it is turned into a position in entries, keys
                // and values here.
                next--;
                int entry = entries[next];
                // The cheap hash-prefix compare comes before key equality. Values are compared
                // only when a values array is given.
                if ((entry & hashPrefixMask) == hashPrefix && Equality.areEqual(key, keys[next]) && (values == null || Equality.areEqual(value, values[next]))) {
                    int newNext = entry & mask;
                    // Unlinking the head points the table slot at the successor. Otherwise the
                    // predecessor's link bits are replaced by mergeBits. Either way the removed
                    // entry's 0-based position is returned.
                    if (lastIndex == -1) {
                        setUnsignedElement(tableIndex, newNext, table);
                        return next;
                    }
                    entries[lastIndex] = mergeBits(entries[lastIndex], newNext, mask);
                    return next;
                }
                // For example, with mask 0x0F and a link of 5, the next pass checks entries[4]. A
                // link of 0 ends the chain with no match.
                int nextIndex = entry & mask;
                if (nextIndex == 0) {
                    return -1;
                }
                lastIndex = next;
                next = nextIndex;
            }
        }
        return -1;
    }

    public static final Object runBlocking(ContextChain context, FoldOperation foldOperation) {
        try {
            Thread currentThread = Thread.currentThread();
            ReminderList key = ReminderList.KEY;
            Interceptor interceptor = (Interceptor) context.get(key);
            EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
            LoopDispatcher eventLoop;
            ContextChain contextChain;
            // With no interceptor under ReminderList.KEY, a new loop from ThreadLoops.newLoop() is
            // added to the context. Otherwise the loop stored in ThreadLoops.current is used, and
            // it may be null.
            if (interceptor == null) {
                eventLoop = ThreadLoops.newLoop();
                contextChain = ContextMerge.merge(emptyCoroutineContext, context.plus(eventLoop), true);
                BackgroundDispatcher dispatcher = Defaults.DEFAULT_VALUE;
                // Defaults.DEFAULT_VALUE is added only when the merged context still has nothing
                // under KEY.
                if (contextChain != dispatcher && contextChain.get(key) == null) {
                    contextChain = contextChain.plus(dispatcher);
                }
            } else {
                eventLoop = (LoopDispatcher) ThreadLoops.current.get();
                contextChain = ContextMerge.merge(emptyCoroutineContext, context, true);
                BackgroundDispatcher dispatcher = Defaults.DEFAULT_VALUE;
                if (contextChain != dispatcher && contextChain.get(key) == null) {
                    contextChain = contextChain.plus(dispatcher);
                }
            }
            BlockingTask task = new BlockingTask(contextChain, currentThread, eventLoop);
            task.start(StartMode.DEFAULT, task, foldOperation);
            LoopDispatcher loop = task.eventLoop;
            if (loop != null) {
                int count = LoopDispatcher.SHARED_COUNT;
                // Each acquire(false) is paired with release(false) in the finally block, so the
                // count is undone on interrupt or exception.
                loop.acquire(false);
            }
            try {
                while (true) {
                    // An interrupt cancels the task with the same InterruptedException it throws,
                    // and the catch below rethrows it unchecked.
                    if (Thread.interrupted()) {
                        InterruptedException interruptedException = new InterruptedException();
                        task.cancelWith(interruptedException);
                        throw interruptedException;
                    }
                    // processNext returns how long to park. With no loop the thread parks with no
                    // timeout until it is unparked or the task completes.
                    long parkNanos = loop != null ? loop.processNext() : Long.MAX_VALUE;
                    if (task.isCompleted()) {
                        break;
                    }
                    LockSupport.parkNanos(task, parkNanos);
                }
            } finally {
                if (loop != null) {
                    int count = LoopDispatcher.SHARED_COUNT;
                    loop.release(false);
                }
            }
            // A failed task leaves a CompletionState, and its cause is thrown in place of a
            // result.
            Object result = CollectionCopies.unboxState(task.currentState());
            CompletionState completionState = result instanceof CompletionState ? (CompletionState) result : null;
            if (completionState != null) {
                throw completionState.cause;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Starts from EmptyCoroutineContext. Everything else follows runBlocking.
     */
    public static Object runBlockingDefault(FoldOperation function) {
        EmptyCoroutineContext emptyCoroutineContext;
        emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        return runBlocking(emptyCoroutineContext, function);
    }

    /**
     * Drops the last frame whose class name equals str and every frame above it. For frames
     * [Helper, CommonUtils, Caller] and str CommonUtils, only [Caller] is left. With no match, i
     * stays -1 and the trace is kept whole.
     */
    public static void trimStackTrace(RuntimeException runtimeException, String str) {
        StackTraceElement[] stackTrace = runtimeException.getStackTrace();
        int length = stackTrace.length;
        int i = -1;
        for (int i2 = 0; i2 < length; i2++) {
            if (str.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        runtimeException.setStackTrace((StackTraceElement[]) Arrays.copyOfRange(stackTrace, i + 1, length));
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased at runtime, so the cast is unchecked and the original throwable propagates.
        // The RuntimeException return type lets callers write "throw rethrowUnchecked(t)".
        throw (T) thrown;
    }
}
