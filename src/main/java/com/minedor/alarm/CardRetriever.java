/*
 * Receives an opened or shared attachment whose name ends in .rcard, copies its contents into a
 * temporary file in the app cache, and passes that file's path to MainActivity under the "jcard"
 * extra. It has no layout of its own and finishes after one pass through onCreate, whether or not
 * anything was imported.
 */
package com.minedor.alarm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class CardRetriever extends Activity {
    public Uri importUri;

    @Override
    public final void onCreate(Bundle ic) {
        super.onCreate(ic);
        importUri = getIntent().getData();

        try {
            if (null != importUri) {
                String importAttachmentName = Utils.getAttachmentName(importUri);
                // Locale.ROOT keeps the lower-casing independent of the device language, so a name
                // like "CARD.RCARD" matches as well as "card.rcard".
                if (null != importAttachmentName && importAttachmentName.toLowerCase(Locale.ROOT).endsWith(".rcard")) {
                    File file = File.createTempFile("card_import_", ".rcard", getCacheDir());
                    boolean copied = false;
                    try (
                            InputStream is = getContentResolver().openInputStream(importUri);
                            OutputStream out = new FileOutputStream(file)
                    ) {
                        // Nothing is imported when the provider returns no stream
                        if (is != null) {
                            byte[] buf = new byte[1024];
                            int len;
                            // Copies in 1024-byte chunks and writes only len bytes, because the
                            // final read usually fills the buffer only partly.
                            while ((len = is.read(buf, 0, buf.length)) != -1) {
                                out.write(buf, 0, len);
                            }
                            copied = true;
                        }
                    }

                    // Reached only after try-with-resources has closed both streams, so
                    // MainActivity sees a fully written file.
                    if (copied) {
                        Intent intent = new Intent(CardRetriever.this, MainActivity.class);
                        intent.putExtra("jcard", file.getAbsolutePath());
                        // Together these flags start MainActivity in a fresh task, clearing the
                        // task it was in before.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            // An IO error while copying, or any other failure, is only logged; the activity still
            // closes below.
            e.printStackTrace();
        }

        finish();
    }
}
