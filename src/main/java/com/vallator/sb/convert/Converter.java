package com.vallator.sb.convert;

/**
 * Converts a value of type F into a value of type T.
 */
public interface Converter<F, T> {

    T convert(F f) throws Exception;
}
