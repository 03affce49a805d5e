/*
 * Immutable HTTP response holding status, body, a cache flag and headers in two forms, a map and a
 * list. Each secondary constructor derives the missing form from the given one: a list is folded
 * into a case-insensitive map, and a map is expanded into a list of HttpHeader pairs with status
 * 200 and fromCache false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class HttpResponse2 {
   public final byte[] body;
   public final Map headerMap;
   public final List headerList;
   public final int statusCode;
   public final boolean fromCache;

   public HttpResponse2(int statusCode, byte[] body, Map headerMap, List headers, boolean fromCache) {
      this.statusCode = statusCode;
      this.body = body;
      this.headerMap = headerMap;
      // A null headers list stays null; otherwise the list is wrapped read-only, while the map is
      // stored as given.
      if (headers == null) {
         this.headerList = null;
      } else {
         this.headerList = Collections.unmodifiableList(headers);
      }

      this.fromCache = fromCache;
   }

   public HttpResponse2(int statusCode, byte[] body, boolean fromCache, List headers) {
      this(statusCode, body, headerMapFrom(headers), headers, fromCache);
   }

   public HttpResponse2(byte[] body, Map headerMap) {
      this(200, body, headerMap, headerListFrom(headerMap), false);
   }

   private static Map headerMapFrom(List headers) {
      TreeMap treeMap;
      Map result;
      if (headers == null) {
         result = null;
      } else if (headers.isEmpty()) {
         result = Collections.emptyMap();
      } else {
         // Keys compare case-insensitively, so names such as "Set-Cookie" and "set-cookie"
         // collapse into one entry, and the value later in list order replaces the earlier one.
         treeMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
         Iterator iterator = headers.iterator();
         result = treeMap;

         while(iterator.hasNext()) {
            HttpHeader header = (HttpHeader)iterator.next();
            treeMap.put(header.name, header.value);
         }
      }

      return result;
   }

   private static List headerListFrom(Map headerMap) {
      ArrayList list;
      List result;
      if (headerMap == null) {
         result = null;
      } else if (headerMap.isEmpty()) {
         // Null gives null and an empty map gives an empty list, mirroring how headerMapFrom
         // treats its input.
         result = Collections.emptyList();
      } else {
         list = new ArrayList(headerMap.size());
         Iterator iterator = headerMap.entrySet().iterator();
         result = list;

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            list.add(new HttpHeader((String)entry.getKey(), (String)entry.getValue()));
         }
      }

      return result;
   }
}
