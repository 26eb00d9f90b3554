package com.vallator.sb.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Reflection helpers for mapping model classes.
 */
public class ReflectionUtils {

    public static Field[] getAllFieldsFromClassOrSuper(Class<?> clazz) {
        return getAllFieldsFromClassOrSuper(clazz, new Field[0]);
    }

    /**
     * Returns the given fields followed by the instance fields of clazz and of its superclasses.
     */
    public static Field[] getAllFieldsFromClassOrSuper(Class<?> clazz, Field[] fields) {
        if (clazz == null || clazz == Object.class) {
            return fields;
        }
        ArrayList<Field> all = new ArrayList<>(Arrays.asList(fields));
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                all.add(field);
            }
        }
        return getAllFieldsFromClassOrSuper(clazz.getSuperclass(), all.toArray(new Field[0]));
    }

    /**
     * True for primitives and JDK value types: java.lang classes, numbers and java.util.Date with
     * its java.sql subclasses. Collections and maps are not Java types here.
     */
    public static boolean isJavaType(Class<?> type) {
        return type.isPrimitive() || type.getName().startsWith("java.lang.") || Number.class.isAssignableFrom(type)
                || Date.class.isAssignableFrom(type);
    }
}
