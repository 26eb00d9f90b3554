package com.vallator.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Complex object's ArrayListExtractor. Spring bean of this type must be provided
 * The bean must implement ArrayListExtractor interface.
 * {@link com.vallator.db.extractor.ArrayListExtractor}
 * For simple or scalar object, please use {@link GenerateGenericExtractors}/{@link IgnoreGenericExtractors} to generate extractors
 * automatically; or {@link JavaTypeExtractor} for java type extractor
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CustomExtractor {
    Class<?> clazz(); //the java bean class
    /**
     * Key for reading the clazz attribute out of the scanned annotation attributes; it must stay
     * equal to the method name above.
     */
    final static String clazz = "clazz";
}
