/*
 * Order model marked for generic extractors and keyed by its @MappingId id. It holds a list of
 * OrderLine values and two Address fields.
 */
package caller.model;

import com.vallator.db.annotation.GenerateGenericExtractors;
import com.vallator.db.annotation.MappingId;

import java.util.ArrayList;

@GenerateGenericExtractors
public class CustomerOrder {
    @MappingId
    public Long id;
    public String customer;
    public ArrayList<OrderLine> lines;
    public Address addr;
    public Address shipTo;
}
