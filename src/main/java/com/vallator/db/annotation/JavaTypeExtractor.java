package com.vallator.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Scalar value extractor java bean. The bean must implement JavaTypeArrayListExtractor
 * interface so that it can be discovered.
 * For simple or scalar object, please use {@link GenerateGenericExtractors}/{@link IgnoreGenericExtractors} to generate extractors
 * automatically; or {@link CustomExtractor} for custom type extractor
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JavaTypeExtractor {
    /**
     * The Java type the annotated extractor produces, used as its lookup key.
     */
    Class<?> clazz();
    /**
     * Key for reading the clazz attribute from the annotation attribute map; it must match the
     * method name above.
     */
    final static String clazz = "clazz";
}
