/*
 * A background task that turns a JSON object into text and, on completion, calls gn.a$2.a with
 * "setNativeViewHierarchy" for each matching registered session's WebView. An entry matches when
 * entry.g is in ids and the session's d is not after timestamp. Mode 0 always produces text and
 * sends to each session at most once. Any other mode produces nothing when v62.c returns true for
 * the new JSON and the object held in this.b.a.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

import ads_mobile_sdk.gn;
import ads_mobile_sdk.ji;
import ads_mobile_sdk.q6;
import ads_mobile_sdk.r6;
import ads_mobile_sdk.s6;
import ads_mobile_sdk.v52;
import ads_mobile_sdk.v62;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class UpdateTask extends v52 {

    public final JSONObject json;
    public final long timestamp;
    /**
     * A copy is taken in the constructor, so later changes to the caller's set don't change which
     * entries match.
     */
    public final HashSet<String> ids;
    /**
     * 0 selects the always-send path, and any other value selects the compare-and-store path.
     */
    public final int mode;


    public UpdateTask(ji state, HashSet<String> ids, JSONObject json, long timestamp, int mode) {
        super(state);
        this.mode = mode;
        this.ids = new HashSet<>(ids);
        this.json = json;
        this.timestamp = timestamp;

    }

     @Override
        public final Object doInBackground(Object[] params) {
            // Mode 0 returns the JSON text with no comparison.
            switch(mode){
                case 0: return json.toString();
                default: {
                    JSONObject previousJSON = (JSONObject) this.b.a;
                    // When v62.c returns true, the method returns null and leaves the stored
                    // object alone. Otherwise this.json replaces the stored object before its text
                    // is returned, so the next task compares against it.
                    if (v62.c(this.json, previousJSON)) {
                        return null;
                    } else {
                        this.b.a = this.json;
                        return this.json.toString();
                    }
                }
            }

        }


    @Override
    public final void onPostExecute(String result) {
        switch(mode){
            case 0: {
                // r6.c may be null, in which case no session is updated but super.onPostExecute
                // still runs.
                r6 registry = r6.c;
                if (registry != null) {
                    Iterator it = Collections.unmodifiableCollection(registry.a).iterator();
                    while (it.hasNext()) {
                        q6 entry = (q6) it.next();
                        if (this.ids.contains(entry.g)) {
                            s6 htmlAdSession = entry.d;
                            // A session is sent only if its d is at or before timestamp and its c
                            // is not already 3. Setting c to 3 makes later mode-0 tasks skip it.
                            // For example, with timestamp 100, a session with d 150 is skipped,
                            // and one with d 80 and c 2 is sent once.
                            if (this.timestamp >= htmlAdSession.d && htmlAdSession.c != 3) {
                                htmlAdSession.c = 3;
                                gn.a$2.a((WebView) htmlAdSession.b.get(), "setNativeViewHierarchy", result, htmlAdSession.a);
                            }
                        }
                    }
                }
                super.onPostExecute(result);
                break;
            }
            default: {

            // TextUtils.isEmpty is true for null as well as "", so the null that doInBackground
            // returns on a match sends nothing.
            if (!TextUtils.isEmpty(result)) {
            r6 registry = r6.c;
            if (registry != null) {
                for (Object element : Collections.unmodifiableCollection(registry.a)) {
                    q6 entry = (q6) element;
                    if (this.ids.contains(entry.g)) {
                        s6 htmlAdSession = entry.d;
                        // Unlike mode 0, c is set to 2 without checking its prior value, so each
                        // later task with changed JSON can send to the same session again.
                        if (this.timestamp >= htmlAdSession.d) {
                            htmlAdSession.c = 2;
                            gn.a$2.a((WebView) htmlAdSession.b.get(), "setNativeViewHierarchy", result, htmlAdSession.a);
                        }
                    }
                }
            }
        }
        // Runs whether or not any session was sent.
        super.onPostExecute(result);
            }
        }

    }


}
