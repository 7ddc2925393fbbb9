/*
 * Supplies FieldNamingStrategy's default alternateNames, which gives no extra names for any field.
 */
package com.google.gson;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public final /* synthetic */ class FieldNamingStrategy$_CC {
    public static List $default$alternateNames(FieldNamingStrategy $this, Field f) {
        return Collections.emptyList();
    }
}
