package com.vallator.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Almost all objects in result can be represented by java object, in some of the case, json
 * is a single string may be stored in the table as one column. This annotation asks jackson to
 * serialize this field to json and store it in the database.
 * We don't need any annotation for the mapping
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonExtracted {
}
