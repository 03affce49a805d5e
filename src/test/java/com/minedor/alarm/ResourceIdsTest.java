package com.minedor.alarm;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ViewIds;

/** The literal ids that the code holds name the same resources that aapt builds. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void literalViewIdsMatchTheBuiltResources() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (Field field : ViewIds.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) continue;
            int literal = field.getInt(null);
            assertEquals(field.getName(), literal, R.id.class.getField(field.getName()).getInt(null));
            assertEquals(field.getName(), resources.getResourceEntryName(literal));
        }
    }
}
