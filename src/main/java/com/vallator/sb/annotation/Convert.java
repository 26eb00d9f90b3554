package com.vallator.sb.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a {@link com.vallator.sb.convert.Converter} bean with the pair of classes it converts
 * between, so that {@link com.vallator.sb.convert.ConvertFactory} can register it.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Convert {
    Class<?> FromClass();

    Class<?> ToClass();
}
