/*
 * Spring converter that turns an Oracle CLOB into a Java String holding its character content.
 */
package com.vallator.db.converter;

import com.vallator.sb.annotation.Convert;
import com.vallator.sb.convert.Converter;

import oracle.sql.CLOB;

import org.springframework.stereotype.Component;

@Component
@Convert(FromClass = CLOB.class, ToClass = String.class)
public class ClobToString implements Converter<CLOB, String> {

    @Override
    public String convert(CLOB f) throws Exception {
        // The text comes from the driver's stringValue on the CLOB.
        return f.stringValue();
    }
}
