/*
 * Spring converter from BigDecimal to Boolean that treats a number as true only when its integer
 * part is above zero.
 */
package com.vallator.db.converter;

import com.vallator.sb.annotation.Convert;
import com.vallator.sb.convert.Converter;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

@Component
@Convert(FromClass = BigDecimal.class, ToClass = Boolean.class)
public class BigDecimalToBoolean implements Converter<BigDecimal, Boolean> {

    @Override
    public Boolean convert(BigDecimal f) throws Exception {
        // intValue drops the fraction, so 0.9 gives false, 1.5 gives true, and zero or any
        // negative gives false.
        return f.intValue() > 0;
    }
}
