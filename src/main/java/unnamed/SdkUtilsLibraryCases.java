/*
 * Groups static helpers: JSON readers that build ads SDK config objects, arithmetic on field
 * elements held as ten alternating 26- and 25-bit limbs modulo 2^255 − 19, coroutine context and
 * Task helpers, a builder for okio-style option tries, a fingerprint module initializer and a
 * UTF-8 file reader. Field values come in through unpackFromBytes, go through add, subtract,
 * multiply and square, whose 19-term products reduce and carryLimbs fold back to ten limbs, and
 * leave through packToBytes; all of these share the limb tables. buildOptions sorts and prunes its
 * byte strings, then buildOptionTrie encodes them recursively as ints. The config readers report
 * exceptions by appending the message to an ErrorInfo's list.
 */
package unnamed;

import ads_mobile_sdk.ErrorInfo;
import ads_mobile_sdk.FlowEnum;
import ads_mobile_sdk.JsonParams;
import ads_mobile_sdk.PrerequisiteConfig;
import ads_mobile_sdk.PrewarmConfig;
import ads_mobile_sdk.RewardData;
import android.content.Context;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

/**
 * Library code (ads-sdk config parsing, Tink Ed25519 field arithmetic, kotlinx-coroutines context and
 * Task await helpers, okio option tries, the Reprint fingerprint initializer and kotlin-stdlib
 * File.readText) that R8 merged into SdkUtils; kept apart because its library internals are not in
 * this tree; not built.
 * App callers of members moved here: initReprint (TabletActivity.java:415, TaskRunnable2.java case 24,
 * which call SdkUtils.initReprint, handing them to the FingerprintHolder stand-in) and readFileText
 * (once called from Utils.java; no app caller left).
 */
public abstract class SdkUtilsLibraryCases {
    /**
     * Byte offset of each limb's 4-byte little-endian window in the 32-byte encoding; limbs start
     * at bits 0, 26, 51, 77, 102, 128, 153, 179, 204 and 230, so limb 4 at bit 102 = 12·8 + 6 sits
     * at offset 12.
     */
    public static final int[] limbOffsets = {0, 3, 6, 9, 12, 16, 19, 22, 25, 28};
    /**
     * Bit shift inside that window, the remainder of the same division: bit 102 gives shift 6, bit
     * 128 gives shift 0.
     */
    public static final int[] limbShifts = {0, 2, 3, 5, 6, 0, 1, 3, 4, 6};
    /**
     * Masks for even limbs (26 bits) and odd limbs (25 bits), picked with index & 1.
     */
    public static final int[] limbMasks = {0x3FFFFFF, 0x1FFFFFF};
    /**
     * Limb widths in the same even/odd order, used as carry shift amounts.
     */
    public static final int[] limbBits = {26, 25};
    public static final Object lock = new Object();
    public static final SizedBuffer defaultBuffer = new SizedBuffer(18);
    public static final ObjectFactory sharedPool = new ObjectFactory(4);
    public static int counter;

    /**
     * Installs the context's thread-context elements for the length of block, chosen by
     * countOrElement; the old value from enterContext is restored in the finally clause, so it
     * comes back even when block throws.
     */
    public static final Object withThreadContext(CoroutineContext context, Object receiver, Object countOrElement,
            FoldOperation block, AwaitScope continuation) {
        Object oldValue = ContextOps.enterContext(context, countOrElement);
        Object result;
        try {
            ContextContinuation wrapped = new ContextContinuation(continuation, context);
            // block is called with two arguments, receiver and the wrapped continuation, and the
            // arity check enforces that before the call.
            TypeChecks.checkFunctionArity(2, block);
            result = block.invoke(receiver, wrapped);
        } finally {
            ContextOps.restoreContext(context, oldValue);
        }
        // A suspended marker is returned unchanged so the caller suspends too; getClass() here
        // only forces a null check on continuation.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            continuation.getClass();
        }
        return result;
    }

    /**
     * Each prerequisite maps JSON 0, 1, 2 to 1, 2, 3; a missing key reads as 0, and any other
     * number also gives 1, so impression_prerequisite 2 yields 3 while 7 yields 1.
     */
    public static PrerequisiteConfig parsePrerequisites(JsonObjectMap config) {
        try {
            int impressionValue = JsonParams.get(config, "impression_prerequisite", 0);
            // Starts at 2, the result for click value 1, which is the one case the branches below
            // leave untouched.
            int clickPrerequisite = 2;
            int impressionPrerequisite;
            if (impressionValue == 0) {
                impressionPrerequisite = 1;
            } else if (impressionValue == 1) {
                impressionPrerequisite = 2;
            } else if (impressionValue == 2) {
                impressionPrerequisite = 3;
            } else {
                impressionPrerequisite = 1;
            }
            int clickValue = JsonParams.get(config, "click_prerequisite", 0);
            if (clickValue == 0) {
                clickPrerequisite = 1;
            } else if (clickValue != 1) {
                if (clickValue == 2) {
                    clickPrerequisite = 3;
                } else {
                    clickPrerequisite = 1;
                }
            }
            boolean notificationFlowEnabled = JsonParams.get(config, "notification_flow_enabled", false);
            return new PrerequisiteConfig(impressionPrerequisite, clickPrerequisite, notificationFlowEnabled);
        } catch (Exception e) {
            ArrayList messages = Logger.toErrorInfo(e).messages;
            String message = e.getMessage();
            messages.add(message == null ? e.getClass().getName() : message);
            return null;
        }
    }

    /**
     * Only an array whose first element is a JSON object gives a reward; null, an object, an empty
     * array or a non-object first element all return null, and elements after the first are
     * ignored.
     */
    public static final RewardData parseReward(ConfigValue configValue) {
        if (configValue instanceof JsonArray) {
            ArrayList elements = configValue.getAsArray().elements;
            if (!elements.isEmpty()) {
                ConfigValue first = (ConfigValue) elements.get(0);
                // A null first element throws here rather than returning null.
                first.getClass();
                if (first instanceof JsonObjectMap) {
                    JsonObjectMap rewardObject = first.getAsObject();
                    RewardItem.Companion.getClass();
                    // Missing rb_type becomes the empty string and missing rb_amount becomes 1.
                    String type = JsonParams.get(rewardObject, "rb_type", "");
                    int amount = JsonParams.get(rewardObject, "rb_amount", 1);
                    return new RewardData(type, amount);
                }
            }
        }
        return null;
    }

    public static PrewarmConfig parsePrewarmConfig(JsonObjectMap config) {
        // extra_query_params holds JSON text inside a string value, so it is parsed a second time
        // and its entries copied as string pairs; a missing key parses "{}" into an empty map.
        String queryParamsJson = JsonParams.get(config, "extra_query_params", "{}");
        Map map;
        try {
            Object parsed = new ProtoContext().parse(JsonObjectMap.class, queryParamsJson);
            parsed.getClass();
            JsonObjectMap queryParams = (JsonObjectMap) parsed;
            // LinkedHashMap keeps the entries in the order the parsed object iterates them.
            map = new LinkedHashMap<>();
            Iterator iterator = ((EntrySet) queryParams.map.entrySet()).iterator();
            while (((EntryIterator) iterator).hasNext()) {
                Map.Entry entry = ((EntryIterator) iterator).nextEntry();
                String key = (String) entry.getKey();
                ConfigValue value = (ConfigValue) entry.getValue();
                key.getClass();
                String text = value.getAsString();
                text.getClass();
                map.put(key, text);
            }
        } catch (Exception e) {
            ArrayList messages = Logger.toErrorInfo(e).messages;
            String message = e.getMessage();
            messages.add(message == null ? e.getClass().getName() : message);
            map = null;
        }
        // The config always gets a map, the shared empty one after a failure; the other fields
        // default to false, empty string or 0 when absent.
        Map queryParamsMap = map == null ? EmptyMap.EMPTY : map;
        return new PrewarmConfig(JsonParams.get(config, "enable_prewarming", false),
                JsonParams.get(config, "prefetch_url", ""),
                JsonParams.get(config, "skip_offline_notification_flow", false),
                JsonParams.get(config, "enable_hsdp_service", false), JsonParams.get(config, "target_package", ""),
                JsonParams.get(config, "hsdp_invocation_callback_bitmask", 0), JsonParams.get(config, "referrer", ""),
                queryParamsMap);
    }

    /**
     * An unknown value throws a checked Exception whose message names SdkUtils and the value.
     */
    public static FlowEnum fromValue(int value) throws Exception {
        FlowEnum flowEnum = (FlowEnum) FlowEnum.VALUES.get(value);
        if (flowEnum != null) {
            return flowEnum;
        }
        throw new Exception("Invalid for value enum " + SdkUtils.class.getName() + ": " + value);
    }

    /**
     * Only cause is converted; the first argument is not read.
     */
    public static ErrorInfo toError(Exception exception, Exception cause) {
        return Logger.toErrorInfo(cause);
    }

    /**
     * Returns the Task's result directly when it is already complete; otherwise suspends the
     * coroutine of baseContinuation until the Task finishes, and getResult yields either the value
     * or the suspended marker.
     */
    public static final Object awaitTask(Task task, CancellationTokenSource cancellationTokenSource, BaseContinuation baseContinuation) {
        try {
            if (task.isComplete()) {
                // A stored exception is checked before cancellation, so a failed Task rethrows its
                // own exception.
                Exception exception = task.getException();
                if (exception != null) {
                    throw exception;
                }
                if (task.isCanceled()) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.getResult();
            }
            // The continuation is built on the intercepted baseContinuation, so resumption goes
            // through its dispatcher.
            CancellableContinuation cancellableContinuation = new CancellableContinuation(1, Outcome.intercept(baseContinuation));
            cancellableContinuation.initCancellability();
            // The listener runs on whichever thread completes the Task, with no executor hop, and
            // resumes the continuation from there.
            task.addOnCompleteListener(ThreadExecutor.DIRECT, new SwitchingCallback(cancellableContinuation, 26));
            // With a token source, a handler holding it is registered to run when the waiting
            // coroutine is cancelled; without one, cancellation only abandons the wait.
            if (cancellationTokenSource != null) {
                cancellableContinuation.invokeOnCancellation(new ThrowableCallback(cancellationTokenSource, 1));
            }
            return cancellableContinuation.getResult();
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Writes the trie node for the sorted byte strings in [fromIndex, toIndex) into the buffer.
    public static void buildOptionTrie(long nodeOffset, Buffer2 buffer, int byteIndex, ArrayList byteStrings,
            int fromIndex, int toIndex, ArrayList indexes) {
        // Preconditions: byteStrings is sorted, the range is non-empty and every string in it is
        // at least byteIndex bytes long; otherwise the illegal-argument helper is called.
        if (fromIndex < toIndex) {
            for (int i = fromIndex; i < toIndex; i++) {
                if (((ByteString2) byteStrings.get(i)).size() < byteIndex) {
                    ExceptionAndCodecHelper.throwIllegalArgument("Failed requirement.");
                    return;
                }
            }
            ByteString2 from = (ByteString2) byteStrings.get(fromIndex);
            ByteString2 to = (ByteString2) byteStrings.get(toIndex - 1);
            int prefixIndex;
            // A string ending exactly at byteIndex is, by sort order, first in the range and a
            // prefix of all the others; its caller index becomes this node's prefix index and it
            // leaves the range.
            if (byteIndex == from.size()) {
                prefixIndex = ((Number) indexes.get(fromIndex)).intValue();
                fromIndex++;
                from = (ByteString2) byteStrings.get(fromIndex);
            } else {
                prefixIndex = -1;
            }
            // In a sorted range, equal bytes at byteIndex in the first and last string mean every
            // string shares that byte, which leads to the scan node below; differing bytes need a
            // select node.
            if (from.byteAt(byteIndex) != to.byteAt(byteIndex)) {
                // Select node: one branch per distinct byte at this position.
                int selectChoiceCount = 1;
                for (int i = fromIndex + 1; i < toIndex; i++) {
                    if (((ByteString2) byteStrings.get(i - 1)).byteAt(byteIndex) != ((ByteString2) byteStrings.get(i)).byteAt(byteIndex)) {
                        selectChoiceCount++;
                    }
                }
                // Children start after this node: nodeOffset plus the ints already in buffer, two
                // header ints, and one byte and one target per choice; a node with 3 choices at
                // offset 0 in an empty buffer puts them at 0 + 0 + 2 + 6 = 8.
                long childNodesOffset = buffer.size / 4L + nodeOffset + 2L + selectChoiceCount * 2;
                // Select node layout: choice count, prefix index (−1 if none), the distinct bytes
                // in ascending order as unsigned ints, then one target per byte.
                buffer.writeInt(selectChoiceCount);
                buffer.writeInt(prefixIndex);
                for (int i = fromIndex; i < toIndex; i++) {
                    byte rangeByte = ((ByteString2) byteStrings.get(i)).byteAt(byteIndex);
                    if (i == fromIndex || rangeByte != ((ByteString2) byteStrings.get(i - 1)).byteAt(byteIndex)) {
                        buffer.writeInt(rangeByte & 0xff);
                    }
                }
                Buffer2 childNodes = new Buffer2();
                int rangeEnd;
                // Each run of strings sharing the byte at byteIndex becomes one target.
                for (; fromIndex < toIndex; fromIndex = rangeEnd) {
                    byte rangeByte = ((ByteString2) byteStrings.get(fromIndex)).byteAt(byteIndex);
                    int rangeStartNext = rangeEnd = fromIndex + 1;
                    while (true) {
                        if (rangeEnd >= toIndex) {
                            rangeEnd = toIndex;
                            break;
                        }
                        if (rangeByte != ((ByteString2) byteStrings.get(rangeEnd)).byteAt(byteIndex)) {
                            break;
                        }
                        rangeEnd++;
                    }
                    // A run of one string that ends right after this byte stores its caller index
                    // as a non-negative target; otherwise the target is the child's absolute
                    // position negated, so it can be told from an index, and the child is written
                    // into childNodes.
                    if (rangeStartNext == rangeEnd && byteIndex + 1 == ((ByteString2) byteStrings.get(fromIndex)).size()) {
                        buffer.writeInt(((Number) indexes.get(fromIndex)).intValue());
                    } else {
                        buffer.writeInt((int) (childNodes.size / 4L + childNodesOffset) * -1);
                        buildOptionTrie(childNodesOffset, childNodes, byteIndex + 1, byteStrings, fromIndex, rangeEnd, indexes);
                    }
                }
                // childNodes is appended only after every target is written, which is what makes
                // the precomputed positions from childNodesOffset correct.
                buffer.writeAll(childNodes);
                return;
            }
            // Scan node: all strings share a common run of bytes.
            int min = Math.min(from.size(), to.size());
            int scanByteCount = 0;
            for (int i = byteIndex; i < min && from.byteAt(i) == to.byteAt(i); i++) {
                scanByteCount++;
            }
            // This node is two header ints, scanByteCount bytes and one target, so for "abc"/"abd"
            // at offset 0 in an empty buffer the child starts at 0 + 0 + 2 + 2 + 1 = 5.
            long childNodesOffset = buffer.size / 4L + nodeOffset + 2L + scanByteCount + 1L;
            // The negative count marks a scan node, as opposed to a select node's positive count.
            buffer.writeInt(-scanByteCount);
            buffer.writeInt(prefixIndex);
            int scanEnd = byteIndex + scanByteCount;
            for (; byteIndex < scanEnd; byteIndex++) {
                buffer.writeInt(from.byteAt(byteIndex) & 0xff);
            }
            // A lone string must end where the scan ends, and then its caller index is the target;
            // if bytes remained the state check fails.
            if (fromIndex + 1 == toIndex) {
                if (scanEnd == ((ByteString2) byteStrings.get(fromIndex)).size()) {
                    buffer.writeInt(((Number) indexes.get(fromIndex)).intValue());
                    return;
                }
                ExceptionAndCodecHelper.throwIllegalStateMessage("Check failed.");
                return;
            }
            Buffer2 childNodes = new Buffer2();
            // Otherwise one child, a select node for the first differing byte, follows at
            // childNodesOffset.
            buffer.writeInt((int) (childNodes.size / 4L + childNodesOffset) * -1);
            buildOptionTrie(childNodesOffset, childNodes, scanEnd, byteStrings, fromIndex, toIndex, indexes);
            buffer.writeAll(childNodes);
            return;
        }
        ExceptionAndCodecHelper.throwIllegalArgument("Failed requirement.");
    }

    /**
     * Overflow is possible only when both operands share a sign, and then shows as a sum whose
     * sign differs from first; Long.MAX_VALUE + 1 passes the first test and fails the second, so
     * it throws ArithmeticException.
     */
    public static long checkedAdd2(long first, long second) {
        long sum = first + second;
        boolean noOverflow = true;
        if ((first ^ second) >= 0 && (first ^ sum) < 0) {
            noOverflow = false;
        }
        if (!noOverflow) {
            throw new ArithmeticException(PickerUtils.concat(StringFormatter.joinArgs("overflow: checkedAdd(", ", ", first), second, ")"));
        }
        return sum;
    }

    // Fully reduces a 10-limb field element modulo 2^255 - 19 and encodes it as 32 little-endian bytes.
    public static byte[] packToBytes(long[] limbs) {
        // Works on a copy, so the caller's limbs stay as they were.
        long[] field = Arrays.copyOf(limbs, 10);
        // First phase makes every limb non-negative: ((limb >> 31) & limb) is the limb when
        // negative and 0 otherwise, so carry is how many units of 2^bits it borrows; limb 0 at −5
        // borrows 1, becoming 2^26 − 5 while limb 1 drops by 1.
        for (int pass = 0; pass < 2; pass++) {
            for (int index = 0; index < 9; index++) {
                long limb = field[index];
                int bits = limbBits[index & 1];
                int carry = -((int) (((limb >> 31) & limb) >> bits));
                field[index] = limb + (carry << bits);
                int next = index + 1;
                field[next] = field[next] - carry;
            }
            // The top limb borrows from limb 0 at 19 per unit, since 2^255 is congruent to 19
            // modulo the prime; two passes run because a borrow can push the next limb, or limb 0,
            // negative again.
            long top = field[9];
            int topCarry = -((int) (((top >> 31) & top) >> 25));
            field[9] = top + (topCarry << 25);
            field[0] = field[0] - (topCarry * 19L);
        }
        // One more borrow for limb 0 after the last wrap from limb 9.
        long first = field[0];
        int firstCarry = -((int) (((first >> 31) & first) >> 26));
        field[0] = first + (firstCarry << 26);
        field[1] = field[1] - firstCarry;
        // Second phase carries upward: each limb keeps its low 26 or 25 bits and passes the rest
        // on; two passes settle any carry produced by the first.
        for (int pass = 0; pass < 2; pass++) {
            for (int index = 0; index < 9; index++) {
                long limb = field[index];
                int parity = index & 1;
                int bits = limbBits[parity];
                field[index] = limb & limbMasks[parity];
                int next = index + 1;
                field[next] = field[next] + ((int) (limb >> bits));
            }
        }
        // The excess above 25 bits in limb 9 wraps into limb 0 multiplied by 19.
        long last = field[9];
        field[9] = last & 33554431;
        int overflow = (int) (last >> 25);
        field[0] = field[0] + (overflow * 19L);
        int lowLimb = (int) field[0];
        // All ones when the value is at least the modulus, else zero.
        int mask = ~((lowLimb - 67108845) >> 31);
        // Every other limb must equal its full mask for the value to reach the modulus; the
        // shift-and cascade ANDs all 32 bits of bitsEqual into bit 31, so the arithmetic shift
        // gives −1 only on an exact match, with no branch on the value.
        for (int index = 1; index < 10; index++) {
            int bitsEqual = ~(((int) field[index]) ^ limbMasks[index & 1]);
            int equal16 = bitsEqual & (bitsEqual << 16);
            int equal8 = equal16 & (equal16 << 8);
            int equal4 = equal8 & (equal8 << 4);
            int equal2 = equal4 & (equal4 << 2);
            mask &= (equal2 & (equal2 << 1)) >> 31;
        }
        // When mask is set the modulus, limbs 2^26 − 19 then alternating 2^25 − 1 and 2^26 − 1, is
        // subtracted, leaving the unique value below it; otherwise nothing changes.
        field[0] = field[0] - (67108845 & mask);
        field[1] = field[1] - (mask & 33554431);
        for (int index = 2; index < 10; index += 2) {
            field[index] = field[index] - (67108863 & mask);
            int next = index + 1;
            field[next] = field[next] - (mask & 33554431);
        }
        // Each limb is shifted to its bit position inside its window; neighbours share a boundary
        // byte, so the bytes are ORed, for example limb 0's bits 24 and 25 and limb 1's low six
        // bits both land in byte 3.
        for (int index = 0; index < 10; index++) {
            field[index] = field[index] << limbShifts[index];
        }
        // Limb 9 ends at bit 254 (offset 28, shift 6, 25 bits), so the top bit of byte 31 stays 0.
        byte[] bytes = new byte[32];
        for (int index = 0; index < 10; index++) {
            int offset = limbOffsets[index];
            bytes[offset] = (byte) (bytes[offset] | (field[index] & 255));
            int second = offset + 1;
            bytes[second] = (byte) (bytes[second] | ((field[index] >> 8) & 255));
            int third = offset + 2;
            bytes[third] = (byte) (bytes[third] | ((field[index] >> 16) & 255));
            int fourth = offset + 3;
            bytes[fourth] = (byte) (bytes[fourth] | ((field[index] >> 24) & 255));
        }
        return bytes;
    }

    /**
     * Reverses the layout of packToBytes: each limb reads the 4 little-endian bytes at its offset,
     * shifts right and masks to 26 or 25 bits; bit 255 falls outside every limb and is ignored,
     * and the value is not reduced.
     */
    public static long[] unpackFromBytes(byte[] bytes) {
        long[] limbs = new long[10];
        for (int i = 0; i < 10; i++) {
            int offset = limbOffsets[i];
            limbs[i] = ((bytes[offset] & 255) | ((long) (bytes[offset + 1] & 255) << 8)
                    | ((long) (bytes[offset + 2] & 255) << 16) | ((long) (bytes[offset + 3] & 255) << 24))
                    >> limbShifts[i] & limbMasks[i & 1];
        }
        return limbs;
    }

    /**
     * Each context is folded with BooleanFold(2) into a flag; when neither is set the contexts are
     * simply added, appended elements replacing ones of the same key. Otherwise original is folded
     * through ContextTransform, which reads and can replace the appended context held in ref, and
     * what remains in ref is added last, folded first with BooleanFold(3) when appended's flag was
     * set.
     */
    public static final CoroutineContext mergeContexts(CoroutineContext original, CoroutineContext appended, boolean isNewCoroutine) {
        Boolean initial = Boolean.FALSE;
        boolean originalMatches = ((Boolean) original.fold(initial, new BooleanFold(2))).booleanValue();
        boolean appendedMatches = ((Boolean) appended.fold(initial, new BooleanFold(2))).booleanValue();
        if (!originalMatches && !appendedMatches) {
            return original.plus(appended);
        }
        Ref ref = new Ref();
        ref.element = appended;
        ContextTransform contextTransform = new ContextTransform(ref, isNewCoroutine);
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        CoroutineContext folded = (CoroutineContext) original.fold(emptyCoroutineContext, contextTransform);
        if (appendedMatches) {
            ref.element = ((CoroutineContext) ref.element).fold(emptyCoroutineContext, new BooleanFold(3));
        }
        return folded.plus((CoroutineContext) ref.element);
    }

    /**
     * Stores the application context on the shared holder on every call but picks a module only
     * while none is set, so repeat calls keep the first choice.
     */
    public static void initReprint(Context context) {
        Context applicationContext = context.getApplicationContext();
        ReprintHolder reprintHolder = ReprintHolder.INSTANCE;
        reprintHolder.context = applicationContext;
        if (reprintHolder.module == null) {
            ArrayPool logger = ReprintHolder.logger;
            try {
                // The Spass module is loaded by name; a missing class or failing constructor is
                // swallowed, and it is kept only if it reports itself available, which gives it
                // precedence over the default.
                ReprintModule reprintModule = (ReprintModule) Class.forName("com.github.ajalt.reprint.module.spass.SpassReprintModule")
                        .getConstructor(Context.class, ArrayPool.class).newInstance(context, logger);
                if (reprintModule != null && reprintHolder.module == null && ((ReprintDefault) reprintModule).isAvailable()) {
                    reprintHolder.module = reprintModule;
                }
            } catch (Exception ignored) {
            }
            // The default module is built on each call that gets here but used only when no module
            // was chosen.
            ReprintDefault reprintDefault = new ReprintDefault(context, logger);
            if (reprintHolder.module == null && reprintDefault.isAvailable()) {
                reprintHolder.module = reprintDefault;
            }
        }
    }

    // Multiplies two 10-limb field elements and reduces the product into out.
    public static void multiply(long[] out, long[] a, long[] b) {
        // Schoolbook product into 19 terms. Limb i sits at bit ceil(25.5·i), so a product of two
        // odd limbs lands one bit above term i+j and is doubled: a1·b1 is at bit 52 while term 2
        // starts at bit 51, hence 2·a1·b1 in r2.
        long a0 = a[0];
        long b0 = b[0];
        long r0 = a0 * b0;
        long b1 = b[1];
        long a1 = a[1];
        long r1 = a1 * b0 + a0 * b1;
        long b2 = b[2];
        long a2 = a[2];
        long r2 = a2 * b0 + (a0 * b2 + a1 * 2L * b1);
        long b3 = b[3];
        long a3 = a[3];
        long r3 = a3 * b0 + (a0 * b3 + (a2 * b1 + a1 * b2));
        long b4 = b[4];
        long a4 = a[4];
        long b5 = b[5];
        long a5 = a[5];
        long doubled6 = FieldMath.multiplyAddScaled(a5, b1, a1 * b5 + a3 * b3, 2L);
        long b6 = b[6];
        long a6 = a[6];
        long b7 = b[7];
        long a7 = a[7];
        long b8 = b[8];
        long a8 = a[8];
        long b9 = b[9];
        long a9 = a[9];
        // Terms 0 to 18 go to reduce; the last, 2·a9·b9, is term 18.
        reduce(new long[]{r0, r1, r2, r3, a4 * b0 + (a0 * b4 + ((a3 * b1 + a1 * b3) * 2L + a2 * b2)),
                a5 * b0 + (a0 * b5 + (a4 * b1 + (a1 * b4 + (a3 * b2 + a2 * b3)))),
                a6 * b0 + (a0 * b6 + (a4 * b2 + (a2 * b4 + doubled6))),
                a7 * b0 + (a0 * b7 + (a6 * b1 + (a1 * b6 + (a5 * b2 + (a2 * b5 + (a4 * b3 + a3 * b4)))))),
                a8 * b0 + (a0 * b8
                + (a6 * b2 + (a2 * b6 + ((a7 * b1 + (a1 * b7 + (a5 * b3 + a3 * b5))) * 2L + a4 * b4)))),
                b0 * a9 + (a0 * b9
                + (a8 * b1 + (a1 * b8 + (a7 * b2 + (a2 * b7 + (a6 * b3 + (a3 * b6 + (a5 * b4 + a4 * b5)))))))),
                a8 * b2 + (a2 * b8
                + (a6 * b4 + (a4 * b6 + FieldMath.multiplyAddScaled(a9, b1, a1 * b9 + (a7 * b3 + (a3 * b7 + a5 * b5)), 2L)))),
                a9 * b2 + (a2 * b9 + (a8 * b3 + (a3 * b8 + (a7 * b4 + (a4 * b7 + (a6 * b5 + a5 * b6)))))),
                a8 * b4 + (a4 * b8 + ((a9 * b3 + (a3 * b9 + (a7 * b5 + a5 * b7))) * 2L + a6 * b6)),
                a9 * b4 + (a4 * b9 + (a8 * b5 + (a5 * b8 + (a7 * b6 + a6 * b7)))),
                a8 * b6 + (a6 * b8 + FieldMath.multiplyAddScaled(a9, b5, a5 * b9 + a7 * b7, 2L)),
                a9 * b6 + (a6 * b9 + (a8 * b7 + a7 * b8)), (a9 * b7 + a7 * b9) * 2L + a8 * b8,
                a9 * b8 + a8 * b9, 2L * a9 * b9}, out);
    }

    /**
     * Merges the provider's context with the given one as for a new coroutine, then adds the
     * default dispatcher when the result is not that dispatcher and has no element under
     * ArrayPool.KEY.
     */
    public static final CoroutineContext resolveContext(CoroutineContextProvider coroutineContextProvider, CoroutineContext coroutineContext) {
        CoroutineContext mergedContext = mergeContexts(coroutineContextProvider.getCoroutineContext(), coroutineContext, true);
        DefaultDispatcher defaultDispatcher = Defaults.DEFAULT_VALUE;
        if (mergedContext != defaultDispatcher && mergedContext.get(ArrayPool.KEY) == null) {
            return mergedContext.plus(defaultDispatcher);
        }
        return mergedContext;
    }

    public static ArrayBackedList buildOptions(ByteString2... byteStrings) {
        int length = byteStrings.length;
        int position = 0;
        // Empty input gives the trie {0, −1}, a select node with no choices and no prefix index,
        // so nothing matches.
        if (length == 0) {
            return new ArrayBackedList(new ByteString2[0], new int[]{0, -1});
        }
        // The trie is built over a sorted copy, while indexes records for each sorted slot the
        // caller position it came from, so matches report caller positions.
        ArrayList sorted = new ArrayList<>(new ReadOnlyCollection(byteStrings, false));
        if (sorted.size() > 1) {
            Collections.sort(sorted);
        }
        ArrayList placeholders = new ArrayList<>(byteStrings.length);
        for (ByteString2 byteString : byteStrings) {
            placeholders.add(Integer.valueOf(-1));
        }
        Integer[] placeholderArray = (Integer[]) placeholders.toArray(new Integer[0]);
        ArrayList indexes = CollectionUtils.arrayListOf(Arrays.copyOf(placeholderArray, placeholderArray.length));
        int count = byteStrings.length;
        int arrayIndex = 0;
        int callerIndex = 0;
        // Binary search places each caller string in the sorted list, which holds the same
        // strings, and indexes at that slot receives the caller position.
        while (arrayIndex < count) {
            ByteString2 byteString = byteStrings[arrayIndex];
            int nextCallerIndex = callerIndex + 1;
            int high = sorted.size();
            int size = sorted.size();
            if (high >= 0) {
                if (high <= size) {
                    // Binary search for the byte string's position in the sorted list.
                    high--;
                    int low = 0;
                    int found;
                    while (true) {
                        if (low > high) {
                            low++;
                            found = -low;
                            break;
                        }
                        found = low + high >>> 1;
                        int comparison = ComparisonUtils.compareValues((Comparable) sorted.get(found), byteString);
                        if (comparison < 0) {
                            low = found + 1;
                            continue;
                        }
                        if (comparison <= 0) {
                            break;
                        }
                        high = found - 1;
                    }
                    indexes.set(found, callerIndex);
                    arrayIndex++;
                    callerIndex = nextCallerIndex;
                    continue;
                }
                Messages.rangeError("toIndex (", high, ") is greater than size (", size, ").");
                return null;
            }
            ExceptionAndCodecHelper.throwIllegalArgument(StringFormatter.surround(high, "fromIndex (0) is greater than toIndex (", ")."));
            return null;
        }
        // Sorting puts the shortest string first, so checking slot 0 alone catches an empty
        // option.
        if (((ByteString2) sorted.get(0)).size() <= 0) {
            ExceptionAndCodecHelper.throwIllegalArgument("the empty byte string is not a supported option");
            return null;
        }
        // Drop options that can never match because an earlier prefix wins.
        int next;
        // A longer string starting with sorted[current] and passed later by the caller is removed,
        // one passed earlier stays: with ("ab", "abc") "abc" has index 1 > 0 and is dropped, with
        // ("abc", "ab") both remain. Equal length means equal bytes, reported as a duplicate.
        for (int current = 0; current < sorted.size(); current = next) {
            ByteString2 prefix = (ByteString2) sorted.get(current);
            int candidate;
            next = candidate = current + 1;
            while (candidate < sorted.size()) {
                ByteString2 other = (ByteString2) sorted.get(candidate);
                other.getClass();
                prefix.getClass();
                if (!other.regionMatches(0, prefix, prefix.size())) {
                    break;
                }
                if (other.size() == prefix.size()) {
                    Messages.message(other, "duplicate option: ");
                    return null;
                }
                if (((Number) indexes.get(candidate)).intValue() > ((Number) indexes.get(current)).intValue()) {
                    // remove shifts the next candidate into the same slot, so candidate is not
                    // advanced.
                    sorted.remove(candidate);
                    indexes.remove(candidate);
                    continue;
                }
                candidate++;
            }
        }
        Buffer2 buffer = new Buffer2();
        buildOptionTrie(0L, buffer, 0, sorted, 0, sorted.size(), indexes);
        // Buffer sizes are in bytes, four per int, and the ints are read back in write order.
        int[] trie = new int[(int) (buffer.size / 4L)];
        while (!buffer.exhausted()) {
            trie[position] = buffer.readInt();
            position++;
        }
        // The returned list keeps the caller's order, matching the indexes stored in the trie.
        return new ArrayBackedList(Arrays.copyOf(byteStrings, byteStrings.length), trie);
    }

    /**
     * Grows a value that is absent, one item, or an ArrayList of items: null then a gives a,
     * adding b gives a new list [a, b], and adding c appends to that same list in place.
     */
    public static final Object addItem(Object existing, Object item) {
        if (existing == null) {
            return item;
        }
        if (existing instanceof ArrayList) {
            ((ArrayList) existing).add(item);
            return existing;
        }
        ArrayList list = new ArrayList<>(4);
        list.add(existing);
        list.add(item);
        return list;
    }

    /**
     * Reads the whole file as UTF-8; on a failure the reader is closed with that failure recorded
     * for suppression and the original error is rethrown, and on success it is closed normally.
     */
    public static String readFileText(File file) throws IOException {
        Charset charset = FileCharsets.UTF8;
        charset.getClass();
        InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);
        String text;
        try {
            text = TextIo.readText(inputStreamReader);
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                Preconditions.closeSuppressed(inputStreamReader, error);
            }
        }
        inputStreamReader.close();
        return text;
    }

    // Folds the upper limbs of a 19-limb product back into the lower ten (multiplying by 19) and carries.
    public static void reduce(long[] product, long[] out) {
        // Shorter products are zero-padded to 19 terms.
        if (product.length != 19) {
            long[] padded = new long[19];
            System.arraycopy(product, 0, padded, 0, product.length);
            product = padded;
        }
        // (x << 4) + (x << 1) + x is 19·x. Term 10 + i sits 255 bits above term i, since the 26/25
        // pattern repeats every two limbs and ten limbs span 255 bits, and 2^255 is congruent to
        // 19, so each upper term folds into its lower partner.
        product[8] = product[8] + (product[18] << 4) + (product[18] << 1) + product[18];
        product[7] = product[7] + (product[17] << 4) + (product[17] << 1) + product[17];
        product[6] = product[6] + (product[16] << 4) + (product[16] << 1) + product[16];
        product[5] = product[5] + (product[15] << 4) + (product[15] << 1) + product[15];
        product[4] = product[4] + (product[14] << 4) + (product[14] << 1) + product[14];
        product[3] = product[3] + (product[13] << 4) + (product[13] << 1) + product[13];
        product[2] = product[2] + (product[12] << 4) + (product[12] << 1) + product[12];
        product[1] = product[1] + (product[11] << 4) + (product[11] << 1) + product[11];
        product[0] = product[0] + (product[10] << 4) + (product[10] << 1) + product[10];
        // carryLimbs uses slot 10 as scratch, which the 19-term array provides; only the first ten
        // terms are copied out.
        carryLimbs(product);
        System.arraycopy(product, 0, out, 0, 10);
    }

    /**
     * Normalizes limbs in pairs, cutting even limbs to 26 bits and odd ones to 25 and adding each
     * carry to the next limb; division truncates toward zero, so a negative limb keeps its sign.
     * Limb 0 at 2^26 + 5 leaves 5 and adds 1 to limb 1.
     */
    public static void carryLimbs(long[] limbs) {
        // Slot 10 is cleared first because limb 9's carry lands there.
        limbs[10] = 0;
        int i = 0;
        while (i < 10) {
            long value = limbs[i];
            long carry = value / 67108864;
            limbs[i] = value - (carry << 26);
            int next = i + 1;
            limbs[next] = limbs[next] + carry;
            long nextCarry = limbs[next] / 33554432;
            limbs[next] = limbs[next] - (nextCarry << 25);
            limbs[i + 2] = limbs[i + 2] + nextCarry;
            i += 2;
        }
        // That carry is worth 19 at limb 0, and one more carry from limb 0 to limb 1 brings limb 0
        // back in range.
        limbs[0] = limbs[0] + (limbs[10] << 4) + (limbs[10] << 1) + limbs[10];
        limbs[10] = 0;
        long low = limbs[0];
        long lowCarry = low / 67108864;
        limbs[0] = low - (lowCarry << 26);
        limbs[1] = limbs[1] + lowCarry;
    }

    // Squares a 10-limb field element and reduces the result into out.
    public static void square(long[] out, long[] in) {
        // Same layout as multiply with a equal to b: each cross product appears once with a factor
        // 2, and odd-by-odd products get a second factor 2, so term 4 is 2·x0·x4 + 4·x1·x3 +
        // x2·x2.
        long x0 = in[0];
        long r0 = x0 * x0;
        long twoX0 = x0 * 2L;
        long x1 = in[1];
        long r1 = twoX0 * x1;
        long x2 = in[2];
        long r2 = FieldMath.multiplyAddScaled(x0, x2, x1 * x1, 2L);
        long x3 = in[3];
        long r3 = FieldMath.multiplyAddScaled(x0, x3, x1 * x2, 2L);
        long x4 = in[4];
        long x5 = in[5];
        long r5 = FieldMath.multiplyAddScaled(x0, x5, x1 * x4 + x2 * x3, 2L);
        long x6 = in[6];
        long x7 = in[7];
        long r7 = FieldMath.multiplyAddScaled(x0, x7, x2 * x5 + x3 * x4 + x1 * x6, 2L);
        long x8 = in[8];
        long x9 = in[9];
        reduce(new long[]{r0, r1, r2, r3, twoX0 * x4 + (x1 * 4L * x3 + x2 * x2), r5,
                (x1 * 2L * x5 + (x0 * x6 + (x2 * x4 + x3 * x3))) * 2L, r7,
                ((x3 * x5 + x1 * x7) * 2L + (x0 * x8 + x2 * x6)) * 2L + x4 * x4,
                FieldMath.multiplyAddScaled(x0, x9, x1 * x8 + (x2 * x7 + (x3 * x6 + x4 * x5)), 2L),
                ((x1 * x9 + x3 * x7) * 2L + (x2 * x8 + (x4 * x6 + x5 * x5))) * 2L,
                FieldMath.multiplyAddScaled(x2, x9, x4 * x7 + x5 * x6 + x3 * x8, 2L),
                ((x3 * x9 + x5 * x7) * 2L + x4 * x8) * 2L + x6 * x6, FieldMath.multiplyAddScaled(x4, x9, x5 * x8 + x6 * x7, 2L),
                (x5 * 2L * x9 + (x6 * x8 + x7 * x7)) * 2L, FieldMath.multiplyAddScaled(x6, x9, x7 * x8, 2L),
                4L * x7 * x9 + x8 * x8, x8 * 2L * x9, x9 * 2L * x9}, out);
    }

    /**
     * Limb by limb with no carry, so limbs may go negative or past their nominal width until a
     * later multiply, square or packToBytes normalizes them; add below behaves the same way.
     */
    public static void subtract(long[] out, long[] a, long[] b) {
        for (int i = 0; i < 10; i++) {
            out[i] = a[i] - b[i];
        }
    }

    public static void add(long[] out, long[] a, long[] b) {
        for (int i = 0; i < 10; i++) {
            out[i] = a[i] + b[i];
        }
    }

    /**
     * Acts only when continuation is a frame and the context has an element under
     * ContinuationMarker.KEY; it walks caller frames outward, stopping with null at the end of the
     * chain or at a ResumableSuspension, and records context and oldValue on the first StackFrame
     * it finds.
     */
    public static final StackFrame findThreadContextFrame(AwaitScope continuation, CoroutineContext coroutineContext, Object oldValue) {
        boolean isFrame = continuation instanceof FrameBase;
        StackFrame stackFrame = null;
        if (isFrame && coroutineContext.get(ContinuationMarker.KEY) != null) {
            FrameBase frame = (FrameBase) continuation;
            while (!(frame instanceof ResumableSuspension)) {
                frame = frame.getCallerFrame();
                if (frame == null) {
                    break;
                }
                if (frame instanceof StackFrame) {
                    stackFrame = (StackFrame) frame;
                    break;
                }
            }
            if (stackFrame != null) {
                stackFrame.updateContext(coroutineContext, oldValue);
            }
            return stackFrame;
        }
        return stackFrame;
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as is while the compiler sees
     * no checked exception; the RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
