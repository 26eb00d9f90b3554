/*
 * Line model for generic extractors, keyed by id. The class-level list excludes qty and the field
 * annotation excludes secret, while replaces points to another OrderLine.
 */
package caller.model;

import com.vallator.db.annotation.GenerateGenericExtractors;
import com.vallator.db.annotation.IgnoreGenericExtractors;
import com.vallator.db.annotation.MappingId;

@GenerateGenericExtractors
@IgnoreGenericExtractors({"qty"})
public class OrderLine {
    @MappingId
    public Long id;
    public String product;
    public Integer qty;
    @IgnoreGenericExtractors
    public String secret;
    public OrderLine replaces;
}
