/*
 * Static helpers used by unrelated callers. Configuration lookups try a primary map, then a
 * fallback map, then a default; other helpers do regex rule matching, run a fixed builder chain
 * for ad requests, and concatenate, XOR or shift byte arrays. The Executor and TaskDispatcher
 * adapters unwrap an existing wrapper instead of nesting a new one, and an optional Bundle is
 * marshalled through a Parcel. The only shared state is the static final constants, but
 * writeBundle and readBundle must be used as a pair at the same Parcel position.
 */
package unnamed;

import ads_mobile_sdk.av2;
import ads_mobile_sdk.dr2;
import ads_mobile_sdk.eq2;
import ads_mobile_sdk.i83;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Optional;
import java.util.ServiceConfigurationError;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public abstract class CronetUtils {
    public static final Marker3 REMOVED_TASK = new Marker3("REMOVED_TASK", 18);
    public static final Marker3 CLOSED_EMPTY = new Marker3("CLOSED_EMPTY", 18);
    public static final Marker3 NONE = new Marker3("NONE", 18);
    public static final Marker3 PENDING = new Marker3("PENDING", 18);
    public static final DispatchingLambda SHARED_LAMBDA = new DispatchingLambda(16);
    public static final DispatchingCallback SHARED_CALLBACK = new DispatchingCallback(2);

    public static final OptionalValue wrapNullable(Object object) {
        return new OptionalValue(object == null ? NullMarkers.NULL_VALUE : object);
    }

    public static NullableHolder emptyHolder() {
        return new NullableHolder(null);
    }

    /**
     * Both maps are keyed by the decimal string of signalSource.getNumber(). Any exception from
     * the primary lookup or conversion falls back to the same lookup in fallback, and a second
     * failure returns fallbackMillis unchanged.
     */
    public static long readTimeoutMillis(JsonObjectMap primary, JsonObjectMap fallback, ads_mobile_sdk.lw0 signalSource,
                                         long fallbackMillis) {
        TimeUnitType millis = TimeUnitType.MILLISECONDS;
        try {
            DurationFactory factory = Durations.FACTORY;
            ConfigValue configValue = primary.getElement(String.valueOf(signalSource.getNumber()));
            return AlarmPolicy.toMillis(configValue.asLong(), millis);
        } catch (Exception e) {
            try {
                DurationFactory factory = Durations.FACTORY;
                ConfigValue configValue = fallback.getElement(String.valueOf(signalSource.getNumber()));
                return AlarmPolicy.toMillis(configValue.asLong(), millis);
            } catch (Exception e1) {
                return fallbackMillis;
            }
        }
    }

    /**
     * The static defaults map is passed both to the config read and as the fallback map, so a key
     * absent from the configured map can still come from the defaults before i83.MEDIUM.a is used.
     */
    public static long signalSourceTimeoutMillis(ads_mobile_sdk.qr0 config, ads_mobile_sdk.lw0 signalSource) {
        JsonObjectMap defaults = ads_mobile_sdk.qr0.C;
        return readTimeoutMillis((JsonObjectMap) config.a("gads:signal_source_timeouts_ms", defaults,
                ads_mobile_sdk.fo.a$15), defaults, signalSource, i83.MEDIUM.a);
    }

    public static ads_mobile_sdk.ul0 loadCombinedService() {
        ClassLoader classLoader = CronetUtils.class.getClassLoader();
        if (ads_mobile_sdk.ul0.class.equals(ads_mobile_sdk.ul0.class)) {
            try {
                Class<?> loaderClass = Class.forName("com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader",
                        true, classLoader);
                try {
                    if (loaderClass.getConstructor().newInstance() != null) {
                        throw new ClassCastException();
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                throw null;
            } catch (ClassNotFoundException e) {
                // No generated loader present: fall back to the service lookup below
            }
        }
        Iterator iterator;
        try {
            iterator = Arrays.asList(new CronetUtils[0]).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        ArrayList list = new ArrayList<>();
        while (iterator.hasNext()) {
            try {
                if (iterator.next() != null) {
                    throw new ClassCastException();
                }
            } catch (ServiceConfigurationError throwable) {
                Logger logger = Logger.getLogger(ads_mobile_sdk.ov.class.getName());
                logger.log(Level.SEVERE, "Unable to load ul0", throwable);
                continue;
            }
            throw null;
        }
        // One provider is returned as is and none gives null. Two or more are merged through a
        // static combine(Collection) method found on ul0 by reflection, and a reflective failure
        // is rethrown through ThrowHelper.
        if (list.size() == 1) {
            return (ads_mobile_sdk.ul0) list.get(0);
        }
        if (list.size() == 0) {
            return null;
        }
        try {
            Class[] names = {Collection.class};
            return (ads_mobile_sdk.ul0) ads_mobile_sdk.ul0.class.getMethod("combine", names).invoke(null, list);
        } catch (ReflectiveOperationException e) {
            ThrowHelper.rethrow(e);
            return null;
        }
    }

    /**
     * Returns the lowercased value of the first entry, under the rule for the lowercased key,
     * where an argument pattern fully matches the lowercased text and no exception pattern does.
     * If nothing qualifies, it returns the empty string. The getClass calls throw
     * NullPointerException on a null text or key.
     */
    public static String findRuleValue(ads_mobile_sdk.xi rules, String text, String key) {
        text.getClass();
        key.getClass();
        ads_mobile_sdk.d9 rule = (ads_mobile_sdk.d9) rules.r().get(key.toLowerCase(Locale.ROOT));
        if (rule != null) {
            Iterator iterator = ((Iterable) rule.o()).iterator();
            while (iterator.hasNext()) {
                ads_mobile_sdk.z8 entry = (ads_mobile_sdk.z8) iterator.next();
                ValueList argumentPatternList = entry.q$1();
                argumentPatternList.getClass();
                Iterator iterator2 = argumentPatternList.iterator();
                int exceptionCount = 0;
                while (iterator2.hasNext()) {
                    String argumentPattern = (String) iterator2.next();
                    if (Pattern.compile(argumentPattern).matcher(text.toLowerCase(Locale.ROOT)).matches()) {
                        ValueList exceptionPatternList = entry.p$1();
                        exceptionPatternList.getClass();
                        Iterator iterator3 = exceptionPatternList.iterator();
                        while (iterator3.hasNext()) {
                             // Exception patterns are checked only after an argument pattern has
                             // matched; the first exception that also matches sets the flag.
                             if (!Pattern.compile((String) iterator3.next()).matcher(text.toLowerCase(Locale.ROOT)).matches()) {
                                 continue;
                             }
                             exceptionCount = 1;
                             break;
                        }
                        if (exceptionCount == 0) {
                            return entry.o().toLowerCase(Locale.ROOT);
                        }
                        // If an exception matched, the entry's remaining argument patterns are
                        // skipped and the search moves on to the next entry.
                        break;
                     }
                }
            }
        }
        return "";
    }

    /**
     * Null-checks source, idChar, appSessionState and gamConfigMap, then builds the session
     * context from appSessionState's three fields plus the request, metadata and idChar. The
     * handler is threaded through a fixed sequence where each call returns the handler for the
     * next, and callers get the onConfigModule result.
     */
    public static final AdEventHandler buildAdRequest(AdEventHandler handler, AdRequest source, av2 metadata, String idChar,
                                                      ads_mobile_sdk.k71 appSessionState, ads_mobile_sdk.qr0 gamConfigMap) {
        source.getClass();
        idChar.getClass();
        appSessionState.getClass();
        gamConfigMap.getClass();
        Optional optional = Optional.of(source);
        ads_mobile_sdk.j71 sessionContext = new ads_mobile_sdk.j71(appSessionState.a, metadata, optional, idChar, false,
                appSessionState.b, appSessionState.c);
        return (AdEventHandler) ((AdEventHandler) ((AdEventHandler) ((AdEventHandler) ((AdEventHandler)
                ((AdEventHandler) ((AdEventHandler) ((AdEventHandler) ((AdEventHandler) ((AdEventHandler) handler
                .onAdRequest(source))
                .onAdMetadata(metadata))
                .onRequestModule(new eq2()))
                .onHandlerModule(new ads_mobile_sdk.ih1()))
                .onSessionContext(sessionContext))
                .onFlagChanged(false))
                .onResponseModule(new dr2()))
                .getState())
                .setState(true))
                .onConfigModule(new ads_mobile_sdk.i8(gamConfigMap));
    }

    /**
     * The new capacity is twice the size, so a list of 5 asks for 10 and an empty list asks for 0.
     */
    public static ValueList doubleCapacity(ValueList valueList) {
        ValueList result = valueList.copyWithCapacity(valueList.size() * 2);
        return result;
    }

    /**
     * Same primary-then-fallback lookup as readTimeoutMillis; when both attempts throw, the result
     * is false.
     */
    public static boolean readBooleanFlag(JsonObjectMap primary, JsonObjectMap fallback, ads_mobile_sdk.lw0 key) {
        try {
            ConfigValue configValue = primary.getElement(String.valueOf(key.getNumber()));
            configValue.getClass();
            return configValue.asBoolean();
        }
        catch (Exception e) {
            try {
                ConfigValue configValue2 = fallback.getElement(String.valueOf(key.getNumber()));
                configValue2.getClass();
                return configValue2.asBoolean();
            }
            catch (Exception ignored) {
                return false;
            }
        }
    }

    /**
     * An ExecutorDispatcherHolder's non-null Executor is reused, so converting back adds no extra
     * layer. Any other dispatcher, or a holder whose executor is null, is wrapped in a new
     * ExecutorDispatcher.
     */
    public static final Executor asExecutor(TaskDispatcher dispatcher) {
        ExecutorDispatcherHolder holder;
        if (dispatcher instanceof ExecutorDispatcherHolder) {
            holder = (ExecutorDispatcherHolder) dispatcher;
        } else {
            holder = null;
        }
        if (holder != null) {
            Executor result = holder.getExecutor();
            if (result != null) {
                return result;
            }
        }
        return new ExecutorDispatcher(dispatcher);
    }

    /**
     * The first pass sums the lengths with an overflow guard, and the second copies each array
     * after the previous one. The guard compares before adding, so arrays of Integer.MAX_VALUE - 3
     * and 4 bytes are rejected instead of wrapping to a negative size. No arrays give an empty
     * result, and a null element throws NullPointerException.
     */
    public static final byte[] concat(byte[]... arrays) {
        int totalSize = 0;
        for (byte[] array : arrays) {
            if (totalSize > Integer.MAX_VALUE - array.length) {
                ThrowHelper.throwSecurityException("exceeded size limit");
                return null;
            }
            totalSize += array.length;
        }
        byte[] concat = new byte[totalSize];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, concat, offset, array.length);
            offset += array.length;
        }
        return concat;
    }

    /**
     * Shifts the 16-byte block left by one bit as a single big-endian number: each byte moves up
     * one bit and takes the top bit of the byte after it. Any other length is rejected.
     */
    public static final byte[] cmacSubkey(byte[] block) {
        if (block.length == 16) {
            byte[] subkey = new byte[16];
            for (int i = 0; i < 16; i++) {
                subkey[i] = (byte) ((block[i] << 1) & 254);
                if (i < 15) {
                    subkey[i] = (byte) (subkey[i] | ((byte) ((block[i + 1] >> 7) & 1)));
                }
            }
            // block[0] >> 7 sign-extends to -1 when its top bit is set and to 0 otherwise. Masking
            // with 135 therefore XORs 135 into the last byte only when a bit was shifted out: 0x80
            // gives 135, while 0x7F gives 0.
            subkey[15] = (byte) (subkey[15] ^ ((byte) ((block[0] >> 7) & 135)));
            return subkey;
        }
        ArgumentChecks.throwIllegalArgument("value must be a block.");
        return null;
    }

    /**
     * Mirror of asExecutor. An ExecutorDispatcher hands back its dispatcher field when that field
     * is set; otherwise the executor is wrapped in a new ExecutorAdapter.
     */
    public static final TaskDispatcher asDispatcher(final Executor executor) {
        ExecutorDispatcher wrapper;
        if (executor instanceof ExecutorDispatcher) {
            wrapper = (ExecutorDispatcher) executor;
        } else {
            wrapper = null;
        }
        if (wrapper != null) {
            TaskDispatcher dispatcher = wrapper.dispatcher;
            if (dispatcher != null) {
                return dispatcher;
            }
        }
        return new ExecutorAdapter(executor);
    }

    /**
     * Unwraps nested WrapperNode layers. A TargetHandle is returned as is; any other node type,
     * including null, gives null.
     */
    public static final TargetHandle findTarget(ChainNode node) {
        if (node instanceof WrapperNode) {
            return findTarget(((WrapperNode) node).inner);
        }
        if (node instanceof TargetHandle) {
            return (TargetHandle) node;
        }
        return null;
    }

    /**
     * Packs the delay and callback into a ScheduledTask bound to host and posts it with false. A
     * callback that is not a PendingCallback throws ClassCastException before anything is posted.
     */
    public static final void scheduleDelayed(TaskHost host, long delay, Callback callback) {
        DelaySpec delaySpec = new DelaySpec(delay);
        EmptyAction action = EmptyAction.INSTANCE;
        Marker3 placeholder = Markers.PLACEHOLDER;
        PendingCallback pending = (PendingCallback) callback;
        IdleAction idleAction = IdleAction.INSTANCE;
        ScheduledTask task = new ScheduledTask(host, delaySpec, action, idleAction, placeholder, pending, null);
        int mode = TaskHost.DEFAULT_MODE;
        host.post(task, false);
    }

    /**
     * Reads the flag written by writeBundle: 0 means null, and any other value means a Bundle
     * follows.
     */
    public static Object readBundle(Parcel parcel) {
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    /**
     * Nulls the slots from fromIndex inclusive to toIndex exclusive; nothing changes when
     * fromIndex is not below toIndex.
     */
    public static final void clearRange(Object[] array, int fromIndex, int toIndex) {
        for (; fromIndex < toIndex; fromIndex++) {
            array[fromIndex] = null;
        }
    }

    /**
     * Formats length elements starting at offset, as in [a, b]. An element that is owner itself
     * prints as (this Collection), which stops a self-containing collection from recursing into
     * its own toString.
     */
    public static final String rangeToString(Object[] array, int offset, int length, BackedCollection owner) {
        StringBuilder builder = new StringBuilder(length * 3 + 2);
        builder.append("[");
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            Object element = array[offset + i];
            if (element == owner) {
                builder.append("(this Collection)");
            } else {
                builder.append(element);
            }
        }
        return builder.append("]").toString();
    }

    public static void checkCondition(String template, Object argument, boolean condition) {
        if (!condition) {
            throw new CheckFailedException(Markers.formatMessage(template, argument));
        }
    }

    /**
     * Writes 1 and then the bundle, or just 0 for null, which is the layout readBundle expects.
     */
    public static void writeBundle(Parcel parcel, Bundle bundle, int flags) {
        if (bundle != null) {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, flags);
            return;
        }
        parcel.writeInt(0);
    }

    /**
     * All three buffers need at least length bytes remaining, and a negative length is rejected.
     * Relative get and put then advance each buffer's position by length.
     */
    public static final void xorInto(ByteBuffer output, ByteBuffer first, ByteBuffer second, int length) {
        if (length >= 0 && first.remaining() >= length && second.remaining() >= length && output.remaining() >= length) {
            for (int i = 0; i < length; i++) {
                output.put((byte) (first.get() ^ second.get()));
            }
            return;
        }
        ArgumentChecks.throwIllegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
    }

    /**
     * The check allows a 10-byte first with offset 4 and length 6 but rejects length 7; second
     * must hold at least length bytes.
     */
    public static final byte[] xor(byte[] first, int offset, byte[] second, int length) {
        if (length >= 0 && first.length - length >= offset && second.length - length >= 0) {
            byte[] result = new byte[length];
            for (int i = 0; i < length; i++) {
                result[i] = (byte) (first[i + offset] ^ second[i]);
            }
            return result;
        }
        ArgumentChecks.throwIllegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        return null;
    }

    public abstract Method getAccessor(Class type, Field field);

    public abstract Constructor getCanonicalConstructor(Class type);

    public abstract String[] getComponentNames(Class type);

    public abstract boolean isRecord(Class type);
}
