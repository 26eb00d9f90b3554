/*
 * Spring-managed custom extractor for Item. It builds an ArrayList from a ResultSet, reading ID
 * and an upper-cased ITEM_NAME from each row and leaving Item's other fields unset.
 */
package caller.custom;

import caller.model.Item;
import com.vallator.db.annotation.CustomExtractor;
import com.vallator.db.extractor.ArrayListExtractor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.springframework.stereotype.Component;

@Component
@CustomExtractor(clazz = Item.class)
public class ItemNameExtractor implements ArrayListExtractor<Item> {

    @Override
    public ArrayList<Item> extractData(ResultSet rs) throws SQLException {
        ArrayList<Item> items = new ArrayList<>();
        // Reads the cursor forward to its end, so an empty result gives an empty list.
        while (rs.next()) {
            Item item = new Item();
            item.id = rs.getLong("ID");
            item.itemName = rs.getString("ITEM_NAME").toUpperCase();
            items.add(item);
        }
        return items;
    }
}
