/*
 * Checks that every public static int field of the seven id-holder classes holds a resource id
 * whose entry name, as the app's Resources report it under Robolectric, equals the field's own
 * name.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AnimRes;
import unnamed.ArrayResourceIds;
import unnamed.ColorIds;
import unnamed.DimenIds;
import unnamed.StringIds;
import unnamed.StyleIds;
import unnamed.ViewIds;

/** The literal ids that the code holds name the same resources that aapt builds. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void literalIdsMatchTheBuiltResources() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Class<?>[] holders = {ViewIds.class, StringIds.class, StyleIds.class, AnimRes.class,
                ColorIds.class, DimenIds.class, ArrayResourceIds.class};
        for (Class<?> holder : holders) {
            for (Field field : holder.getFields()) {
                // Instance fields would fail getInt(null), and constants of other types are not
                // ids, so both are skipped.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                String name = holder.getSimpleName() + "." + field.getName();
                // The holder-qualified name is the failure message, so a mismatch names its field;
                // a value that names no resource makes getResourceEntryName throw
                // NotFoundException instead.
                assertEquals(name, field.getName(), resources.getResourceEntryName(field.getInt(null)));
            }
        }
    }
}
