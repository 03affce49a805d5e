/*
 * One class plays several unrelated roles, chosen by kind, and shares two untyped fields. data
 * holds a list, key, char buffer, string, callback or billing object, and position holds the
 * matching count, word, retry number or operation code. In list mode, put pushes items and take
 * pops them, with position as the top. As a char buffer, append grows the array through
 * ensureCapacity and toString reads it back. The remaining methods either forward to or schedule
 * work on the object stored in data.
 */
package unnamed;

import ads_mobile_sdk.st3;
import ads_mobile_sdk.us3;

import android.os.CancellationSignal;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.gms.internal.play_billing.zzp;
import com.google.android.gms.internal.play_billing.zzr;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Library code (ads-sdk reward item, buffers and XTEA block cipher, Reprint fingerprint retry, Play
 * Billing reconnect and billing-override testing hook) that R8 merged into Holder; kept apart because
 * its library internals are not in this tree; not built.
 */
final class HolderLibraryCases implements ResultCallback3, RewardItem {
    // The merged class was declared:
    // public final class Holder implements CompletionListener, ResultCallback3, RewardItem, zzr {
    public final int kind;
    public Object data;
    public int position;

    /**
     * Kind 3 gives an empty list at position 0 for put and take. Every other kind leaves data null
     * and position 0, so callers must fill them before use.
     */
    public HolderLibraryCases(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3: {
                int[] constants = {};
                int ignored = constants[7] % constants[8];
                this.data = new ArrayList();
                this.position = 0;
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 4 holds the key words that encryptBlock picks from, and position holds the block's left
     * word. A key of the wrong length is rejected with an IllegalArgumentException whose message
     * contains the bad length.
     */
    public HolderLibraryCases(int position, int[] key) {
        this.kind = 4;
        int expectedLength = LogLevels.combine(~480298490 & 0x520c0ae8 | 0x2c54f525, 0x1ca0c5fa & 0x52299ec8 | 0x21f1f424, -451892186,
                1172755590) ^ 496987743 % 159259470;
        int length = key.length;
        if (length != expectedLength) {
            StringBuilder message = new StringBuilder(String.valueOf(length).length() + 44);
            message.append(us3.a(""));
            message.append(length);
            message.append(us3.a(""));
            throw new IllegalArgumentException(message.toString());
        }
        this.position = position;
        this.data = key;
    }
    /**
     * Maps an offset to a list index. A non-negative offset counts back from position plus delta,
     * and a negative one counts forward from base. Any result outside 0 to position minus one
     * throws OutOfRangeException.
     */
    public int indexFor(long offset) {
        try {
            int[] constants = {};
            int c0 = constants[0];
            int c1 = constants[1];
            int c2 = constants[2];
            int c3 = constants[3];
            int c4 = constants[4];
            int c5 = constants[5];
            int c6 = constants[6];
            int c7 = constants[7];
            int c8 = constants[8];
            int delta = LogLevels.combine(c1 & ~c0 | c2, c0 & c3 | c4, c5, c6) ^ c7 % c8;
            long[] longConstants = {};
            long first = longConstants[0];
            long base = (~first & longConstants[1] | longConstants[2]) + (first & longConstants[3] | longConstants[4])
                    - longConstants[5] + longConstants[6] ^ longConstants[7] % longConstants[8];
            long index;
            if (offset >= 0L) {
                index = this.position + delta - offset;
            } else {
                index = base + -offset;
            }
            if (index < 0L || index >= this.position) {
                throw new OutOfRangeException();
            }
            return (int) index;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Pops from the top. An empty stack, with position at or below zero, throws
     * OutOfRangeException before the list is read.
     */
    public st3 take() {
        try {
            int[] constants = {};
            int c0 = constants[0];
            int c1 = constants[1];
            int c2 = constants[2];
            int c3 = constants[3];
            int c4 = constants[4];
            int c5 = constants[5];
            int c6 = constants[6];
            int c7 = constants[7];
            int c8 = constants[8];
            int delta = LogLevels.combine(c1 & ~c0 | c2, c0 & c3 | c4, c5, c6) ^ c7 % c8;
            int position = this.position;
            if (position <= 0) {
                throw new OutOfRangeException();
            }
            ArrayList items = (ArrayList) this.data;
            st3 item = (st3) items.get(position + delta);
            // Clearing the slot stops the list from keeping the popped item reachable. A later put
            // at this position overwrites the slot instead of appending.
            items.set(this.position + delta, null);
            this.position += delta;
            return item;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // XTEA-style block encryption: the left word is the held value, the right word the argument
    public void encryptBlock(int input, byte[] out) {
        // state walks through phases: setup, then one round per pass, then a check of sum against
        // endSum after each round, then output. The loop ends only in the output phase.
        int state = 1777080124;
        int sum = 0;
        int endSum = 0;
        int right = 0;
        int left = 0;
        int four = 0;
        int five = 0;
        int three = 0;
        int delta = 0;
        int eleven = 0;
        int seven = 0;
        int byteMask = 0;
        int six = 0;
        int shift8 = 0;
        int shift16 = 0;
        int shift24 = 0;
        int two = 0;
        while (true) {
            if (state != 719824015) {
                if (state != 1519235462) {
                    if (state != 1777080124) {
                        // Writes both words big-endian into the first eight bytes of out, left
                        // word first. out must hold at least eight bytes.
                        out[0] = (byte) (left >> shift24);
                        out[1] = (byte) ((left >> shift16 & byteMask) << shift24 >> shift24);
                        out[two] = (byte) ((left >> shift8 & byteMask) << shift24 >> shift24);
                        out[three] = (byte) ((left & byteMask) << shift24 >> shift24);
                        out[four] = (byte) (right >> shift24);
                        out[five] = (byte) ((right >> shift16 & byteMask) << shift24 >> shift24);
                        out[six] = (byte) ((right >> shift8 & byteMask) << shift24 >> shift24);
                        out[seven] = (byte) ((right & byteMask) << shift24 >> shift24);
                        return;
                    }
                    endSum = LogLevels.combine(1447011278, -1395425889, 328319491, 94255812) ^ 0x934110e;
                    left = this.position;
                    state -= 1057256109;
                    four = 4;
                    five = 5;
                    three = 3;
                    delta = 1340169305;
                    eleven = 11;
                    shift24 = 24;
                    byteMask = 255;
                    two = 2;
                    six = 6;
                    seven = 7;
                    shift16 = 16;
                    shift8 = 8;
                    right = input;
                    sum = 0;
                    continue;
                }
                int[] key = (int[]) this.data;
                // Each round picks a key word from the low two bits of sum, then advances sum,
                // then picks another word from bits 11 and 12 of the new sum.
                left += (right << four ^ right >>> five) + right ^ sum + key[sum & three];
                sum += delta;
                right += key[sum >>> eleven & three] + sum ^ (left << four ^ left >>> five) + left;
                state -= 799411447;
                continue;
            }
            int nextState = -235787554 + state;
            state += 799411447;
            // The output phase is chosen only once sum equals endSum exactly. Otherwise the next
            // pass runs another round.
            if (sum == endSum) {
                state = nextState;
            }
        }
    }

    /**
     * Appends when position is at the list's end, and otherwise overwrites a slot cleared by take.
     * Once position reaches capacity, CapacityExceededException is thrown and nothing is stored.
     */
    public void put(st3 item) {
        try {
            int[] constants = {};
            int c0 = constants[0];
            int c1 = constants[1];
            int c2 = constants[2];
            int c3 = constants[3];
            int c4 = constants[4];
            int c5 = constants[5];
            int c6 = constants[6];
            int c7 = constants[7];
            int c8 = constants[8];
            int capacity = LogLevels.combine(c1 & ~c0 | c2, c0 & c3 | c4, c5, c6) ^ c7 % c8;
            int position = this.position;
            if (position >= capacity) {
                throw new CapacityExceededException();
            }
            ArrayList items = (ArrayList) this.data;
            if (position == items.size()) {
                items.add(item);
            } else {
                items.set(this.position, item);
            }
            this.position++;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Grows only when the array length is at or below size plus extra, so an exact fit still
     * grows. The new length is the larger of that sum and double the size: size 10, extra 3,
     * length 12 gives required 13 and doubled 20, so the new length is 20.
     */
    public void ensureCapacity(int size, int extra) {
        int required = extra + size;
        if (((char[]) this.data).length <= required) {
            int doubled = size * 2;
            if (required < doubled) {
                required = doubled;
            }
            this.data = Arrays.copyOf((char[]) this.data, required);
        }
    }

    // hands the buffer back to the shared pool while the pool has room
    public void release() {
        // The lock keeps count and store consistent across threads. A buffer that would push the
        // pooled total to maxChars or beyond is not stored.
        SharedHolder sharedHolder = SharedHolder.instance;
        char[] chars = (char[]) this.data;
        synchronized (sharedHolder) {
            int count = sharedHolder.count;
            if (chars.length + count < PoolLimits.maxChars) {
                sharedHolder.count = count + chars.length;
                sharedHolder.store.addLast(chars);
            }
        }
    }

    /**
     * Copies the string in at position and advances it. From position 5, "abc" lands in slots 5 to
     * 7 and position becomes 8, while an empty string changes nothing.
     */
    public void append(String str) {
        int length = str.length();
        if (length == 0) {
            return;
        }
        ensureCapacity(this.position, length);
        str.getChars(0, str.length(), (char[]) this.data, this.position);
        this.position += length;
    }

    /**
     * In reward mode, position is the amount and data is the reward type string.
     */
    @Override // com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem
    public int getAmount() {
        return this.position;
    }

    @Override // com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem
    public String getType() {
        return (String) this.data;
    }

    /**
     * When an authenticator and a cancellation signal exist, a TIMEOUT with retries left starts
     * authentication again with a new Holder carrying one retry fewer. Starting from 2 retries
     * gives two more attempts, and the third timeout reaches the wrapped callback. Every other
     * failure goes straight through.
     */
    @Override
    public void onFailure(FingerprintError fingerprintError, boolean flag, CharSequence message, int code, int extraCode) {
        ResultCallback3 resultCallback3 = (ResultCallback3) this.data;
        FingerprintSession session = FingerprintSession.INSTANCE;
        Authenticator authenticator = session.authenticator;
        if (authenticator != null) {
            CancellationSignal cancellationSignal = session.cancellationSignal;
            if (cancellationSignal != null && fingerprintError == FingerprintError.TIMEOUT) {
                int retries = this.position;
                if (retries > 0) {
                    ((FingerprintAuthenticator) authenticator).authenticate(cancellationSignal, new Holder(resultCallback3, retries - 1, 2), true);
                    return;
                }
            }
        }
        resultCallback3.onFailure(fingerprintError, flag, message, code, extraCode);
    }

    /**
     * The wrapped callback always gets 1, whatever result arrived.
     */
    @Override
    public void onSuccess(int result) {
        ((ResultCallback3) this.data).onSuccess(1);
    }

    @Override // java.lang.Object
    public String toString() {
        // Kind 1 returns the buffer's first position characters, and other kinds use Object's
        // default text.
        switch (this.kind) {
            case 1:
                return new String((char[]) this.data, 0, this.position);
            default:
                return super.toString();
        }
    }

    @Override // com.google.android.gms.internal.play_billing.zzr
    public Object zza(zzp callback) {
        // Kind 6 schedules a reconnect with position as the attempt number. Every other kind asks
        // the override service about the operation whose code is in position, under this app's
        // package name. The codes are 2 LAUNCH_BILLING_FLOW, 3 ACKNOWLEDGE_PURCHASE, 4
        // CONSUME_ASYNC, 5 IS_FEATURE_SUPPORTED and 6 START_CONNECTION, and any other code means
        // QUERY_PRODUCT_DETAILS_ASYNC. Each branch returns a label naming the step.
        switch (this.kind) {
            case 6: {
                BillingConnection connection = (BillingConnection) this.data;
                int attempt = this.position;
                connection.scheduleReconnect(new BillingTask(9, connection, callback), attempt);
                return "reconnectIfNeeded";
            }
            default: {
                TestingBillingClient client = (TestingBillingClient) this.data;
                int operation = this.position;
                try {
                    // With no override service set, control goes to the catch below, just like a
                    // failed call.
                    if (client.overrideService == null) {
                        throw null;
                    }
                    client.overrideService.zza(client.context.getPackageName(),
                            operation != 2
                            ? operation != 3
                            ? operation != 4
                            ? operation != 5 ? operation != 6 ? "QUERY_PRODUCT_DETAILS_ASYNC" : "START_CONNECTION"
                            : "IS_FEATURE_SUPPORTED" : "CONSUME_ASYNC" : "ACKNOWLEDGE_PURCHASE"
                            : "LAUNCH_BILLING_FLOW", new OverrideResultCallback(callback));
                } catch (Exception e) {
                    // Any exception is logged with failure code 28 and the override error result,
                    // and then the callback gets 0.
                    zzjs reason = zzjs.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION;
                    client.logFailure(28, BillingResults.overrideError, reason);
                    zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", e);
                    callback.zzb(0);
                }
                return "billingOverrideService.getBillingOverride";
            }
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it. The RuntimeException
     * return type lets callers write throw sneakyThrow(th), so the compiler sees each path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
