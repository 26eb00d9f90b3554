/*
 * Spring converter that renders an Oracle TIMESTAMP as a String.
 */
package com.vallator.db.converter;

import com.vallator.sb.annotation.Convert;
import com.vallator.sb.convert.Converter;

import oracle.sql.TIMESTAMP;

import org.springframework.stereotype.Component;

@Component
@Convert(FromClass = TIMESTAMP.class, ToClass = String.class)
public class OracleTimestampToString implements Converter<TIMESTAMP, String> {

    @Override
    public String convert(TIMESTAMP f) throws Exception {
        // The text is whatever the driver's stringValue returns for the TIMESTAMP.
        return f.stringValue();
    }
}
