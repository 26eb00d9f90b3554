package com.vallator.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Services that expose to business logic layer should be annotated by Facade
 * It's transactional by default, but transaction manage can be overridden by adding
 * alias of transaction manger
 */
@Component
@Transactional(rollbackFor = {Exception.class})
@Retention(value = RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Facade {

    /**
     * Overrides transaction manager alias if needed
     * @return transaction manager name
     */
    @AliasFor(annotation = Transactional.class, attribute = "transactionManager")
    String transactionManager() default "";
}
