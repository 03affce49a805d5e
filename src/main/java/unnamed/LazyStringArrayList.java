/*
 * A list of strings whose backing ArrayList can hold String, ByteString or byte[] elements, with
 * bytes decoded as UTF-8 only when read. get stores the decoded String back in place only when the
 * bytes pass a UTF-8 check, while remove and set decode without storing. Every mutator calls
 * ensureIsMutable before touching the backing list. getUnderlyingElements exposes the raw elements
 * read-only, so addAll from another such list copies them without decoding.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class LazyStringArrayList extends AbstractProtobufList implements ViewableList {

    public final ArrayList strings;

    static {
        new LazyStringArrayList(10).isMutable = false;
    }

    public LazyStringArrayList(int i) {
        this(new ArrayList(i));
    }

    public LazyStringArrayList(ArrayList list) {
        // The given list is kept as is, not copied, so mutableCopyWithCapacity hands each new
        // instance a list of its own.
        strings = list;
    }

    @Override
    public final void add(int index, Object element) {
        String str = (String) element;
        ensureIsMutable();
        // A non-String element fails the cast above with ClassCastException before ensureIsMutable
        // runs; ByteString values go through add(ByteString) instead.
        strings.add(index, (String) str);
        modCount++;
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        ensureIsMutable();
        // Taking the raw elements copies ByteString and byte[] entries unchanged instead of
        // forcing each one through get and decoding it.
        if (collection instanceof ViewableList) {
            collection = ((ViewableList) collection).getUnderlyingElements();
        }
        boolean result = strings.addAll(index, collection);
        modCount++;
        return result;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return addAll(strings.size(), collection);
    }

    @Override
    public final AbstractProtobufList mutableCopyWithCapacity(int i) {
        // The copy must fit every current element: with 5 elements, a capacity of 3 goes to
        // Checks.fail, while 5 or more is accepted.
        if (i < strings.size()) {
            Checks.fail();
            return null;
        }
        ArrayList list = new ArrayList(i);
        list.addAll(strings);
        return new LazyStringArrayList(list);
    }

    @Override
    public final void clear() {
        ensureIsMutable();
        strings.clear();
        modCount++;
    }

    @Override
    public final Object get(int index) {
        Object element = strings.get(index);
        if (element instanceof String) {
            return (String) element;
        } else if (element instanceof ByteString) {
            ByteString byteString = (ByteString) element;
            Charset charset = Charsets.UTF_8;
            String str;
            // An empty ByteString maps straight to "" without building a String.
            if (byteString.size() == 0) {
                str = "";
            } else {
                str = new String(byteString.bytes, byteString.getOffsetIntoBytes(), byteString.size(), charset);
            }
            // The check covers offset through offset plus size: for offset 4 and size 3 it checks
            // bytes 4 to 6, passing 7 as the end.
            int offset = byteString.getOffsetIntoBytes();
            // cache the decoded string only when the bytes are valid UTF-8
            if (Utf8Helper.PROCESSOR.checkUtf8(byteString.bytes, offset, byteString.size() + offset) == 0) {
                // Later reads of this index return the String directly. Bytes that fail the check
                // stay in the list, because decoding them would replace malformed sequences and
                // the original bytes would be lost.
                strings.set(index, str);
            }
            return (String) str;
        } else {
            byte[] bytes = (byte[]) element;
            String str2 = new String(bytes, Charsets.UTF_8);
            // The same rule applies to a raw byte array, checked from 0 to its full length.
            if (Utf8Helper.PROCESSOR.checkUtf8(bytes, 0, bytes.length) == 0) {
                strings.set(index, str2);
            }
            return (String) str2;
        }
    }

    @Override
    public final List getUnderlyingElements() {
        // Callers see the stored objects, possibly ByteString or byte[], not decoded Strings, and
        // cannot change them through this view.
        return Collections.unmodifiableList(strings);
    }

    @Override
    public final ViewableList getUnmodifiableView() {
        // A mutable list is wrapped so that holders of the view cannot change it; a list that is
        // already immutable is returned itself.
        return isMutable ? new UnmodifiableLazyStringList(this) : this;
    }

    @Override
    public final Object remove(int index) {
        ensureIsMutable();
        // The removed element is decoded for the return value but never stored, since it no longer
        // belongs to the list.
        Object element = strings.remove(index);
        modCount++;
        if (element instanceof String) {
            return (String) element;
        } else if (element instanceof ByteString) {
            ByteString byteString = (ByteString) element;
            Charset charset = Charsets.UTF_8;
            if (byteString.size() == 0) {
                return "";
            }
            return new String(byteString.bytes, byteString.getOffsetIntoBytes(), byteString.size(), charset);
        } else {
            byte[] bytes = (byte[]) element;
            return new String(bytes, Charsets.UTF_8);
        }
    }

    @Override
    public final Object set(int i, Object element) {
        String str = (String) element;
        ensureIsMutable();
        // Unlike add, remove and clear, set leaves modCount unchanged, because the size stays the
        // same.
        Object result = strings.set(i, (String) str);
        if (result instanceof String) {
            return (String) result;
        } else if (result instanceof ByteString) {
            ByteString byteString = (ByteString) result;
            Charset charset = Charsets.UTF_8;
            if (byteString.size() == 0) {
                return "";
            }
            return new String(byteString.bytes, byteString.getOffsetIntoBytes(), byteString.size(), charset);
        } else {
            byte[] bytes = (byte[]) result;
            return new String(bytes, Charsets.UTF_8);
        }
    }

    @Override
    public final int size() {
        return strings.size();
    }

    @Override
    public final void add(ByteString byteString) {
        ensureIsMutable();
        // The ByteString is stored raw; it is decoded only when get first reads that index.
        strings.add(byteString);
        modCount++;
    }
}
