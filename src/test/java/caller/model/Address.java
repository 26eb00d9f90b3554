/*
 * Single-field model holding a city, marked for generic extractor generation.
 */
package caller.model;

import com.vallator.db.annotation.GenerateGenericExtractors;

@GenerateGenericExtractors
public class Address {
    public String city;
}
