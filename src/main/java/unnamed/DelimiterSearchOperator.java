/*
 * A fold function whose branch depends on mode. Mode 0 counts coroutine context elements and
 * checks that a flow emission comes from the collecting coroutine. Mode 1 finds the first of a set
 * of characters in text. Any other mode finds the earliest position where one of a list of strings
 * occurs. Both search modes take the text and a start index, and return a pair of match index and
 * match length, or null when nothing matches. The operand given at construction is the collector,
 * char array or string list that the chosen branch needs.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.Job;

public final class DelimiterSearchOperator implements FoldOperation {
    /**
     * Picks the branch in invoke. Only 0 and 1 are named, and every other value falls through to
     * the list search.
     */
    public final int mode;
    /**
     * Its runtime type must suit mode: a CheckedFlowCollector, a char[] or a List of Strings, or
     * the casts in invoke fail.
     */
    public final Object operand;

    public DelimiterSearchOperator(Object operand, int mode) {
        this.mode = mode;
        this.operand = operand;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Job job;
        int mode = this.mode;
        Object operand = this.operand;
        Object obj3 = null;
        switch (mode) {
            case 0:
                CheckedFlowCollector collector = (CheckedFlowCollector) operand;
                // In this mode obj is the running count and obj2 is the current context element.
                int intValue = ((Number) obj).intValue();
                CoroutineContextElement coroutineContextElement = (CoroutineContextElement) obj2;
                ContextKey key = coroutineContextElement.getKey();
                // Looks up the element stored under the same key in the collector's saved context,
                // which may be null.
                CoroutineContextElement coroutineContextElement2 = collector.collectContext.get(key);
                // Job elements are compared by ancestry rather than identity. An emitting job
                // passes when the collecting job is reached by walking up through
                // AbstractContinuation parents.
                if (key == ReminderList.JOB_KEY) {
                    job = (Job) coroutineContextElement2;
                    Object obj4 = (Job) coroutineContextElement;
                    // Walk up the parent chain until the collecting job or a non-scope job is reached
                    while (obj4 != null) {
                        if (obj4 == job || !(obj4 instanceof AbstractContinuation)) {
                            obj3 = obj4;
                            break;
                        }
                        obj4 = ((AbstractContinuation) obj4).getParent();
                    }
                    // obj3 stays null if the chain ran out. That passes only when the collector
                    // has no job, and any other end point throws.
                    if (obj3 != job) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + obj3 + ", expected child of " + job + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The job adds to the count only when the collector has a job.
                    if (job != null) {
                        intValue++;
                    }
                } else if (coroutineContextElement == coroutineContextElement2) {
                    intValue++;
                } else {
                    // A mismatch sets the count to Integer.MIN_VALUE. Later increments in the fold
                    // cannot bring it back to the expected element count.
                    intValue = Integer.MIN_VALUE;
                }
                return Integer.valueOf(intValue);
            case 1:
                char[] cArr = (char[]) operand;
                CharSequence charSequence = (CharSequence) obj;
                int i = ((Number) obj2).intValue();
                charSequence.getClass();
                // A hit always yields (index, 1) because each match is a single char. For example,
                // delimiters {',', ';'} searched in "a;b" from 0 give (1, 1), and a miss returns
                // null.
                int index = TextSearch.indexOfAny(charSequence, cArr, i, false);
                if (index >= 0) {
                    obj3 = new Pair2(Integer.valueOf(index), 1);
                }
                return obj3;
            default:
                List list = (List) operand;
                CharSequence charSequence2 = (CharSequence) obj;
                int intValue2 = ((Number) obj2).intValue();
                Pair2 pair;
                charSequence2.getClass();
                search: {
                    // A single delimiter string uses a direct substring search. With several
                    // strings, each position from the start index is tried against every string.
                    if (list.size() == 1) {
                        Iterable iterable = (Iterable) list;
                        Object single;
                        if (iterable instanceof List) {
                            List list2 = (List) iterable;
                            int size = list2.size();
                            if (size == 0) {
                                KeyFactory2.noSuchElement("List is empty.");
                                return null;
                            }
                            if (size != 1) {
                                Errors.illegalArgument("List has more than one element.");
                                return null;
                            }
                            single = list2.get(0);
                        } else {
                            Iterator it = iterable.iterator();
                            if (!it.hasNext()) {
                                KeyFactory2.noSuchElement("Collection is empty.");
                                return null;
                            }
                            single = it.next();
                            if (it.hasNext()) {
                                Errors.illegalArgument("Collection has more than one element.");
                                return null;
                            }
                        }
                        String str2 = (String) single;
                        // For example, delimiter "--" in "a--b" from 0 gives (1, "--"), which the
                        // end of the method turns into (1, 2).
                        int found = TextSearch.indexOf(charSequence2, str2, intValue2, false, 4);
                        if (found >= 0) {
                            pair = new Pair2(Integer.valueOf(found), str2);
                        } else {
                            pair = null;
                        }
                    } else {
                        // A negative start is clamped to 0. The range ends at length(), so the
                        // last position tried is the end of the text, where a non-empty string
                        // cannot match.
                        IntProgression range = new IntRange(intValue2 = intValue2 < 0 ? 0 : intValue2, charSequence2.length(), 1);
                        int i2 = range.step;
                        int i3 = range.last;
                        if (charSequence2 instanceof String) {
                            // Guards against an empty range. A start past the text length skips
                            // the scan and yields null.
                            if (i2 > 0 && intValue2 <= i3 || i2 < 0 && i3 <= intValue2) {
                                while (true) {
                                    // At each position the strings are tried in list order, and
                                    // the first one that matches there wins. With ["ab", "a"] on
                                    // "xab" the result is (1, "ab"), while ["a", "ab"] gives (1,
                                    // "a").
                                    Iterator it2 = ((Iterable) list).iterator();
                                    Object match;
                                    while (true) {
                                        if (!it2.hasNext()) {
                                            match = null;
                                            break;
                                        }
                                        match = it2.next();
                                        String str3 = (String) match;
                                        String str4 = str3;
                                        String str5 = (String) charSequence2;
                                        // A String text uses String.regionMatches directly. Other
                                        // CharSequences take the TextSearch.regionMatches path
                                        // below, with the same scan order.
                                        if (str4.regionMatches(0, str5, intValue2, str3.length())) {
                                            break;
                                        }
                                    }
                                    String str6 = (String) match;
                                    if (str6 != null) {
                                        pair = new Pair2(Integer.valueOf(intValue2), str6);
                                        break search;
                                    }
                                    // Stops after testing the last position instead of stepping
                                    // past the end of the range.
                                    if (intValue2 == i3) {
                                        break;
                                    }
                                    intValue2 += i2;
                                }
                                pair = null;
                            } else {
                                pair = null;
                            }
                        } else if (i2 > 0 && intValue2 <= i3 || i2 < 0 && i3 <= intValue2) {
                            while (true) {
                                Iterator it3 = ((Iterable) list).iterator();
                                Object match;
                                while (true) {
                                    if (!it3.hasNext()) {
                                        match = null;
                                        break;
                                    }
                                    match = it3.next();
                                    String str7 = (String) match;
                                    String str8 = str7;
                                    if (TextSearch.regionMatches(str8, false, 0, charSequence2, intValue2, str8.length())) {
                                        break;
                                    }
                                }
                                String str9 = (String) match;
                                if (str9 != null) {
                                    pair = new Pair2(Integer.valueOf(intValue2), str9);
                                    break search;
                                }
                                if (intValue2 == i3) {
                                    break;
                                }
                                intValue2 += i2;
                            }
                            pair = null;
                        } else {
                            pair = null;
                        }
                    }
                }
                if (pair == null) {
                    return null;
                }
                // The matched string is swapped for its length, so both search modes return the
                // same (index, length) shape.
                Object obj5 = pair.first;
                return new Pair2(obj5, Integer.valueOf(((String) pair.second).length()));
        }
    }
}
