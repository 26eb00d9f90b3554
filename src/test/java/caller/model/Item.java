/*
 * Marks Item for generic extractors over its fields, including an enum, a Boolean and an
 * OracleType. The field note opts out of generic extraction, while tags, counts and origin carry
 * @JsonExtracted.
 */
package caller.model;

import com.vallator.db.annotation.GenerateGenericExtractors;
import com.vallator.db.annotation.IgnoreGenericExtractors;
import com.vallator.db.annotation.JsonExtracted;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleType;

@GenerateGenericExtractors
public class Item {
    public Long id;
    public String itemName;
    public Colour colour;
    public Boolean active;
    public OracleType kind;
    @IgnoreGenericExtractors
    public String note = "kept";
    @JsonExtracted
    public List<String> tags = new ArrayList<>();
    @JsonExtracted
    public Map<String, Integer> counts;
    @JsonExtracted
    public Address origin;
}
