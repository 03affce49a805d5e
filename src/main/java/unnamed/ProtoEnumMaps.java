/*
 * Builds valuesByNumber once at class load: a HashMap from negative Long codes to xs3 constants.
 * Each constant gets one or two codes through AppCallbacks.addToMultimap. The multimap is copied
 * into an ImmutableMultimap with empty value lists dropped, and its entries are checked twice
 * before the inverse map is stored. A failed check throws ExceptionWithCode from the static
 * initializer, so the class fails to initialize and valuesByNumber is never set.
 */
package unnamed;

import ads_mobile_sdk.us3;
import ads_mobile_sdk.xs3;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ProtoEnumMaps {
	public static final HashMap valuesByNumber;

	static {
		// Size for the first sixteen arrays. Only indexes 0 and 1 are filled, so it must be at
		// least 2, and any further slots stay null.
		int arraySize = LogLevels.combine(1443467484, 1773586358, -1100474093, 430778871) ^ 0x1b056974;
		int totalSize = 0;
		AppCallbacks appCallbacks = new AppCallbacks(14, false);
		Long[] values = new Long[arraySize];
		values[0] = -42L;
		values[1] = -64L;
		appCallbacks.addToMultimap(xs3.a, values);
		values = new Long[arraySize];
		values[0] = -6L;
		values[1] = -53L;
		appCallbacks.addToMultimap(xs3.b, values);
		values = new Long[arraySize];
		values[0] = -41L;
		values[1] = -31L;
		appCallbacks.addToMultimap(xs3.c, values);
		values = new Long[arraySize];
		values[0] = -40L;
		values[1] = -28L;
		appCallbacks.addToMultimap(xs3.d, values);
		values = new Long[arraySize];
		values[0] = -29L;
		values[1] = -37L;
		appCallbacks.addToMultimap(xs3.e, values);
		values = new Long[arraySize];
		values[0] = -80L;
		values[1] = -32L;
		appCallbacks.addToMultimap(xs3.f, values);
		values = new Long[arraySize];
		values[0] = -17L;
		values[1] = -36L;
		appCallbacks.addToMultimap(xs3.g, values);
		values = new Long[arraySize];
		values[0] = -82L;
		values[1] = -35L;
		appCallbacks.addToMultimap(xs3.h, values);
		values = new Long[arraySize];
		values[0] = -63L;
		values[1] = -52L;
		appCallbacks.addToMultimap(xs3.i, values);
		values = new Long[arraySize];
		values[0] = -23L;
		values[1] = -11L;
		appCallbacks.addToMultimap(xs3.j, values);
		values = new Long[arraySize];
		values[0] = -69L;
		values[1] = -68L;
		appCallbacks.addToMultimap(xs3.k, values);
		values = new Long[arraySize];
		values[0] = -62L;
		values[1] = -55L;
		appCallbacks.addToMultimap(xs3.l, values);
		values = new Long[arraySize];
		values[0] = -78L;
		values[1] = -25L;
		appCallbacks.addToMultimap(xs3.m, values);
		values = new Long[arraySize];
		values[0] = -71L;
		values[1] = -3L;
		appCallbacks.addToMultimap(xs3.n, values);
		values = new Long[arraySize];
		values[0] = -18L;
		values[1] = -4L;
		appCallbacks.addToMultimap(xs3.o, values);
		values = new Long[arraySize];
		values[0] = -67L;
		values[1] = -19L;
		appCallbacks.addToMultimap(xs3.p, values);
		// The other fifty constants get one code each. The literals add up to 82 codes covering
		// each number from -82 to -1 exactly once, so a new code needs the range check below
		// widened.
		appCallbacks.addToMultimap(xs3.q, new Long[] { -58L });
		appCallbacks.addToMultimap(xs3.r, new Long[] { -2L });
		appCallbacks.addToMultimap(xs3.s, new Long[] { -34L });
		appCallbacks.addToMultimap(xs3.t, new Long[] { -30L });
		appCallbacks.addToMultimap(xs3.u, new Long[] { -56L });
		appCallbacks.addToMultimap(xs3.w, new Long[] { -57L });
		appCallbacks.addToMultimap(xs3.x, new Long[] { -66L });
		appCallbacks.addToMultimap(xs3.y, new Long[] { -60L });
		appCallbacks.addToMultimap(xs3.z, new Long[] { -27L });
		appCallbacks.addToMultimap(xs3.A, new Long[] { -26L });
		appCallbacks.addToMultimap(xs3.B, new Long[] { -74L });
		appCallbacks.addToMultimap(xs3.C, new Long[] { -77L });
		appCallbacks.addToMultimap(xs3.E, new Long[] { -38L });
		appCallbacks.addToMultimap(xs3.G, new Long[] { -79L });
		appCallbacks.addToMultimap(xs3.H, new Long[] { -7L });
		appCallbacks.addToMultimap(xs3.I, new Long[] { -51L });
		appCallbacks.addToMultimap(xs3.J, new Long[] { -9L });
		appCallbacks.addToMultimap(xs3.K, new Long[] { -47L });
		appCallbacks.addToMultimap(xs3.L, new Long[] { -70L });
		appCallbacks.addToMultimap(xs3.M, new Long[] { -14L });
		appCallbacks.addToMultimap(xs3.N, new Long[] { -5L });
		appCallbacks.addToMultimap(xs3.O, new Long[] { -39L });
		appCallbacks.addToMultimap(xs3.P, new Long[] { -8L });
		appCallbacks.addToMultimap(xs3.Q, new Long[] { -54L });
		appCallbacks.addToMultimap(xs3.R, new Long[] { -15L });
		appCallbacks.addToMultimap(xs3.S, new Long[] { -12L });
		appCallbacks.addToMultimap(xs3.T, new Long[] { -21L });
		appCallbacks.addToMultimap(xs3.U, new Long[] { -43L });
		appCallbacks.addToMultimap(xs3.F, new Long[] { -20L });
		appCallbacks.addToMultimap(xs3.D, new Long[] { -81L });
		appCallbacks.addToMultimap(xs3.V, new Long[] { -46L });
		appCallbacks.addToMultimap(xs3.W, new Long[] { -61L });
		appCallbacks.addToMultimap(xs3.X, new Long[] { -44L });
		appCallbacks.addToMultimap(xs3.v, new Long[] { -59L });
		appCallbacks.addToMultimap(xs3.Y, new Long[] { -49L });
		appCallbacks.addToMultimap(xs3.Z, new Long[] { -75L });
		appCallbacks.addToMultimap(xs3.a0, new Long[] { -24L });
		appCallbacks.addToMultimap(xs3.f0, new Long[] { -13L });
		appCallbacks.addToMultimap(xs3.g0, new Long[] { -1L });
		appCallbacks.addToMultimap(xs3.b0, new Long[] { -33L });
		appCallbacks.addToMultimap(xs3.c0, new Long[] { -45L });
		appCallbacks.addToMultimap(xs3.d0, new Long[] { -50L });
		appCallbacks.addToMultimap(xs3.e0, new Long[] { -65L });
		appCallbacks.addToMultimap(xs3.h0, new Long[] { -16L });
		appCallbacks.addToMultimap(xs3.i0, new Long[] { -73L });
		appCallbacks.addToMultimap(xs3.j0, new Long[] { -10L });
		appCallbacks.addToMultimap(xs3.k0, new Long[] { -48L });
		appCallbacks.addToMultimap(xs3.l0, new Long[] { -22L });
		appCallbacks.addToMultimap(xs3.m0, new Long[] { -76L });
		appCallbacks.addToMultimap(xs3.n0, new Long[] { -72L });
		// With no multimap, or one without entries, map is the empty instance; both checks then
		// have nothing to check and valuesByNumber ends up empty.
		Multimap multimap = (Multimap) appCallbacks.target;
		ImmutableMultimap map;
		if (multimap == null) {
			map = EmptyMultimap.INSTANCE;
		} else {
			Set entrySet = multimap.entrySet();
			if (((AbstractCollection) entrySet).isEmpty()) {
				map = EmptyMultimap.INSTANCE;
			} else {
				MultimapEntrySet multimapEntrySet = (MultimapEntrySet) entrySet;
				// AuthState acts as the builder, sized from the multimap's size; build yields the
				// ImmutableMap wrapped below.
				AuthState auth = new AuthState(((Multimap) multimapEntrySet.multimap).size());
				Iterator it = multimapEntrySet.iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					Object key = entry.getKey();
					// Each value list is copied through ArrayCopier; empty copies are skipped, and
					// totalSize sums the values kept to give the multimap's size.
					AbstractCollection collection = ArrayCopier.copyOf(((ValueList) entry.getValue()).asCollection());
					if (!collection.isEmpty()) {
						auth.put(key, collection);
						totalSize += collection.size();
					}
				}
				ImmutableMap builtMap = auth.build();
				map = new ImmutableMultimap(builtMap, totalSize);
			}
		}
		// The entry view is created on first need and cached in map.entryView, so the uniqueness
		// loop reuses it.
		EntryIterable entries = map.entryView;
		if (entries == null) {
			entries = new EntryIterable(map);
			map.entryView = entries;
		}
		// every value must lie in the range -82..-1
		Iterator rangeIterator = entries.entryIterator();
		while (rangeIterator.hasNext()) {
			Map.Entry entry2 = (Map.Entry) rangeIterator.next();
			long longValue = ((Long) entry2.getValue()).longValue();
			// E.g. 0 or -83 fails and is appended to the exception message; -82 and -1 pass.
			if (longValue > -1 || longValue < -82) {
				String invalidValue = String.valueOf(entry2.getValue());
				throw new ExceptionWithCode(us3.a("").concat(invalidValue));
			}
		}
		HashMap hashMap = new HashMap();
		EntryIterable entriesView = map.entryView;
		if (entriesView == null) {
			entriesView = new EntryIterable(map);
			map.entryView = entriesView;
		}
		// values must be unique across all types
		Iterator uniqueIterator = entriesView.entryIterator();
		while (uniqueIterator.hasNext()) {
			Map.Entry entry3 = (Map.Entry) uniqueIterator.next();
			xs3 type = (xs3) entry3.getKey();
			Long l = (Long) entry3.getValue();
			long longValue = l;
			// The first constant seen keeps a code. A second constant with the same code throws,
			// naming the code, the earlier constant and the later one, in entry-iteration order.
			if (hashMap.containsKey(l)) {
				String existing = String.valueOf(hashMap.get(l));
				String duplicate = String.valueOf(type);
				// Only sizes the StringBuilder; the message text does not depend on it.
				int capacity = StringFormatter.estimateLength(String.valueOf(longValue).length() + 27, 5, existing) + duplicate.length();
				String messageStart = us3.a("");
				String messageMiddle = us3.a("");
				String messageEnd = us3.a("");
				throw new ExceptionWithCode(new StringBuilder(capacity).append(messageStart).append(longValue).append(messageMiddle).append(existing).append(messageEnd).append(duplicate).toString());
			}
			hashMap.put(l, type);
		}
		// A constant with two codes is found under both keys; HashMap.get returns null for any
		// number not listed.
		valuesByNumber = hashMap;
	}
}
