/*
 * Carries @CustomExtractor for Item, yet implements no extractor interface and has no members.
 */
package caller.badcustom;

import caller.model.Item;
import com.vallator.db.annotation.CustomExtractor;

@CustomExtractor(clazz = Item.class)
public class NotAnExtractor {
}
