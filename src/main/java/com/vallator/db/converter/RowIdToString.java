/*
 * Spring converter that turns an Oracle ROWID into its String form.
 */
package com.vallator.db.converter;

import com.vallator.sb.annotation.Convert;
import com.vallator.sb.convert.Converter;

import oracle.sql.ROWID;

import org.springframework.stereotype.Component;

@Component
@Convert(FromClass = ROWID.class, ToClass = String.class)
public class RowIdToString implements Converter<ROWID, String> {

    @Override
    public String convert(ROWID f) throws Exception {
        // The text comes from the driver's stringValue on the ROWID.
        return f.stringValue();
    }
}
