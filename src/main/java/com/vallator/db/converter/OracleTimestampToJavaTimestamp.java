/*
 * Spring converter that turns an Oracle TIMESTAMP value into a java.sql.Timestamp.
 */
package com.vallator.db.converter;

import com.vallator.sb.annotation.Convert;
import com.vallator.sb.convert.Converter;

import java.sql.Timestamp;

import oracle.sql.TIMESTAMP;

import org.springframework.stereotype.Component;

@Component
@Convert(FromClass = TIMESTAMP.class, ToClass = Timestamp.class)
public class OracleTimestampToJavaTimestamp implements Converter<TIMESTAMP, Timestamp> {

    @Override
    public Timestamp convert(TIMESTAMP f) throws Exception {
        // The Timestamp is built by the driver's timestampValue on the TIMESTAMP.
        return f.timestampValue();
    }
}
