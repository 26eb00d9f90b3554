package com.vallator.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Affect all the simple java/oracle object that does not annotated by {@link IgnoreGenericExtractors}
 * If the existing name exists, the existing custom extractor class will be used if annotated by
 * {@link CustomExtractor}
 * Filedname is represented by the setter methods name, by default, underscores are removed from
 * the setter method name and the character succeed underscore being capitalized. eg,
 * {@code setAB_C} would be converted to setABC (aBC -> abc)
 * If you want to override the default field name, plz annotated the setter method with
 * {@link com.vallator.sb.annotation.ConvertModel} by providing {@code oracleName} overrider
 *
 * Declare on class level.
 * Override setting can be done by {@link IgnoreGenericExtractors}
 * Custom extractor always gets precedence in coding/extractor searching
 * @see Retention
 * @see Target
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GenerateGenericExtractors {
}
