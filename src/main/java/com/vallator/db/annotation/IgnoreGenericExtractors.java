package com.vallator.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Ignore specified field or ignore all fields if {@link GenerateGenericExtractors} is declared
 * Custom {@link ArrayListExtractor} takes precedence of Generic Extractor
 */
@Component
@Retention(value = RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface IgnoreGenericExtractors {
    // Allowed on a whole type or on a single field. An empty array is the default.
    String[] value() default {}; //ignore all the fields by default
}
