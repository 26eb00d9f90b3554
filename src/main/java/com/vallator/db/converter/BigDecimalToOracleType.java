/*
 * Spring converter that turns a numeric type code carried in a BigDecimal into the matching
 * OracleType constant.
 */
package com.vallator.db.converter;

import com.vallator.sb.annotation.Convert;
import com.vallator.sb.convert.Converter;

import java.math.BigDecimal;

import oracle.jdbc.OracleType;

import org.springframework.stereotype.Component;

@Component
@Convert(FromClass = BigDecimal.class, ToClass = OracleType.class)
public class BigDecimalToOracleType implements Converter<BigDecimal, OracleType> {

    @Override
    public OracleType convert(BigDecimal f) throws Exception {
        // The code is truncated to an int first, so 2.7 is looked up as type number 2.
        return OracleType.toOracleType(f.intValue());
    }
}
