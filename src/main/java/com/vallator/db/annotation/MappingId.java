package com.vallator.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * If user wants to serialize one class file as id to other one,
 * annotate the field with this identifier
 */
@Component
@Retention(value = RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MappingId {
}
