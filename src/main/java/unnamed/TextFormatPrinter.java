/*
 * Renders a protobuf-style message as indented text using reflection. printMessage gathers a
 * message's setters, has-methods and public no-argument getters, decides which fields to print,
 * and passes each to printField. printField writes "name: value" lines and recurses into nested
 * messages and map entries with two more spaces of indent. Lists and maps are flattened into one
 * line or block per element under the same name. Fields appear in getter-name order, followed by
 * unknown fields.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class TextFormatPrinter
{
    /**
     * A reusable run of 80 spaces, so indentation is appended in chunks rather than one character
     * at a time.
     */
    public static final char[] SPACES;
    
    static {
        SPACES = new char[80];
        Arrays.fill(TextFormatPrinter.SPACES, ' ');
    }
    
    public static void appendIndent(int n, final StringBuilder sb) {
        // For example, n = 170 appends 80, 80 and then 10 spaces. Zero or a negative n appends
        // nothing.
        while (n > 0) {
            final int min = Math.min(80, n);
            sb.append(TextFormatPrinter.SPACES, 0, min);
            n -= min;
        }
    }
    
    public static void printField(final StringBuilder sb, final int n, String string, final Object o) {
        // Each list element is printed as its own field with the same name. An empty list prints
        // nothing.
        if (o instanceof List) {
            final Iterator iterator = ((List)o).iterator();
            while (iterator.hasNext()) {
                printField(sb, n, string, iterator.next());
            }
        }
        else if (o instanceof Map) {
            // Each map entry recurses into the Map.Entry branch and is printed as a key and value
            // block.
            final Iterator iterator2 = ((Map)o).entrySet().iterator();
            while (iterator2.hasNext()) {
                printField(sb, n, string, iterator2.next());
            }
        }
        else {
            sb.append('\n');
            appendIndent(n, sb);
            if (!string.isEmpty()) {
                // camelCase field name to snake_case
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(Character.toLowerCase(string.charAt(0)));
                // For example, "fooBarId" becomes "foo_bar_id", and "URL" becomes "u_r_l".
                for (int i = 1; i < string.length(); ++i) {
                    final char char1 = string.charAt(i);
                    if (Character.isUpperCase(char1)) {
                        sb2.append("_");
                    }
                    sb2.append(Character.toLowerCase(char1));
                }
                string = sb2.toString();
            }
            sb.append(string);
            if (o instanceof String) {
                sb.append(": \"");
                final String s = (String)o;
                final LiteralByteString empty = ByteString3.EMPTY_STRING;
                // Strings are encoded as UTF-8 and then escaped the same way as byte strings.
                sb.append(Outcome.escapeBytes(new LiteralByteString(s.getBytes(ByteUtil.UTF_8))));
                sb.append('\"');
            }
            else if (o instanceof ByteString3) {
                sb.append(": \"");
                sb.append(Outcome.escapeBytes((ByteString3)o));
                sb.append('\"');
            }
            else if (o instanceof MessageDefault) {
                // A nested message opens a brace on the name line, prints its fields at n + 2, and
                // closes on its own line at indent n.
                sb.append(" {");
                printMessage((MessageDefault)o, sb, n + 2);
                sb.append("\n");
                appendIndent(n, sb);
                sb.append("}");
            }
            else if (o instanceof Map.Entry) {
                sb.append(" {");
                final Map.Entry entry = (Map.Entry)o;
                printField(sb, n + 2, "key", entry.getKey());
                printField(sb, n + 2, "value", entry.getValue());
                sb.append("\n");
                appendIndent(n, sb);
                sb.append("}");
            }
            else {
                // Everything else is written with toString, e.g. integers and enums.
                sb.append(": ");
                sb.append(o);
            }
        }
    }
    
    public static void printMessage(final MessageDefault messageDefault, final StringBuilder sb, final int n) {
        // Setter names, has-methods by name, and getters in a TreeMap, whose sorted names give a
        // stable field order.
        final HashSet<String> set = new HashSet<String>();
        final HashMap<String, Method> hashMap = new HashMap<String, Method>();
        final TreeMap<String, Method> treeMap = new TreeMap<String, Method>();
        for (final Method method : messageDefault.getClass().getDeclaredMethods()) {
            // Static methods and names shorter than 3 characters are skipped. Setters are taken
            // whatever their parameters; has and get methods must be public with no parameters.
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    set.add(method.getName());
                }
                else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hashMap.put(method.getName(), method);
                    }
                    else if (method.getName().startsWith("get")) {
                        treeMap.put(method.getName(), method);
                    }
                }
            }
        }
        for (final Map.Entry<String, Method> entry : treeMap.entrySet()) {
            final String name = entry.getKey().substring(3);
            // A getter whose name ends in List and that returns List is printed as a repeated
            // field. The 4 passed to dropLast matches the length of "List". OrBuilderList names
            // and a bare getList are excluded.
            if (name.endsWith("List") && !name.endsWith("OrBuilderList") && !name.equals("List")) {
                final Method listGetter = entry.getValue();
                if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                    printField(sb, n, Strings.dropLast(4, 0, name), MessageDefault.invokeGetter(listGetter, messageDefault));
                    continue;
                }
            }
            if (name.endsWith("Map") && !name.equals("Map")) {
                final Method mapGetter = entry.getValue();
                // A map field must return Map, be public and not deprecated. The 3 passed to
                // dropLast matches the length of "Map".
                if (mapGetter != null && mapGetter.getReturnType().equals(Map.class) && !mapGetter.isAnnotationPresent(Deprecated.class)
                        && Modifier.isPublic(mapGetter.getModifiers())) {
                    printField(sb, n, Strings.dropLast(3, 0, name), MessageDefault.invokeGetter(mapGetter, messageDefault));
                    continue;
                }
            }
            // Only getters with a matching setter count as singular fields, so getters without one
            // are never printed.
            if (!set.contains("set" + name)) {
                continue;
            }
            // getFooBytes is skipped when getFoo exists, so a string field is not printed a second
            // time as bytes.
            if (name.endsWith("Bytes") && treeMap.containsKey("get" + name.substring(0, name.length() - 5))) {
                continue;
            }
            final Method getter = entry.getValue();
            final Method hasMethod = hashMap.get("has" + name);
            if (getter != null) {
                final Object value = MessageDefault.invokeGetter(getter, messageDefault);
                boolean present = true;
                if (hasMethod == null) {
                    // without a has-method the field is printed only when it differs from its default value
                    boolean isDefault;
                    if (value instanceof Boolean) {
                        // Boolean false is the default, so only true is printed.
                        isDefault = true ^ (boolean)value;
                    }
                    else if (value instanceof Integer) {
                        if ((int)value == 0) {
                            isDefault = true;
                        }
                        else {
                            isDefault = false;
                        }
                    }
                    else if (value instanceof Float) {
                        // Raw bits are compared, so -0.0 has nonzero bits and is printed, while
                        // +0.0 counts as the default.
                        if (Float.floatToRawIntBits((float)value) == 0) {
                            isDefault = true;
                        }
                        else {
                            isDefault = false;
                        }
                    }
                    else if (value instanceof Double) {
                        if (Double.doubleToRawLongBits((double)value) == 0L) {
                            isDefault = true;
                        }
                        else {
                            isDefault = false;
                        }
                    }
                    else if (value instanceof String) {
                        isDefault = value.equals("");
                    }
                    else if (value instanceof ByteString3) {
                        isDefault = value.equals(ByteString3.EMPTY_STRING);
                    }
                    else if (value instanceof MessageLite) {
                        // Identity comparison: only the exact default instance counts as unset.
                        isDefault = (value == ((MessageLite)value).getDefaultInstanceForType());
                    }
                    else {
                        // Enums with ordinal 0 count as the default. Any other type, such as Long,
                        // is never treated as a default here and is always printed.
                        isDefault = (value instanceof Enum && ((Enum)value).ordinal() == 0);
                    }
                    if (isDefault) {
                        present = false;
                    }
                }
                else {
                    // When a has-method exists, its result alone decides presence, whatever the
                    // value.
                    present = (boolean)MessageDefault.invokeGetter(hasMethod, messageDefault);
                }
                if (present) {
                    printField(sb, n, name, value);
                }
            }
        }
        final UnknownFieldSet unknownFields = messageDefault.unknownFields;
        if (unknownFields != null) {
            for (int i = 0; i < unknownFields.count; ++i) {
                // Shifting right by 3 drops the low three bits of the tag, e.g. tag 42 prints as
                // field 5.
                printField(sb, n, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.values[i]);
            }
        }
    }
}
