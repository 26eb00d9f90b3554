/*
 * Reads result sets from H2 in Oracle mode into the caller.model classes through ExtractorFactory,
 * and checks the ConvertFactory converters for Oracle value types. setUp registers the generic
 * extractors for caller.model, then creates and fills ITEM, ORDERS and ORDER_LINE once for the
 * class; the tests only read these tables. They cover plain column mapping, joined rows merged by
 * id into object graphs, JSON text columns, extractors registered from caller.custom, Java type
 * extractors, and Oracle TIMESTAMP and ROWID conversion.
 */
package caller;

import static org.junit.jupiter.api.Assertions.*;

import caller.custom.ItemNameExtractor;
import caller.model.*;
import com.vallator.db.extractor.ExtractorFactory;
import com.vallator.db.threadlocal.ColumnAliasTL;
import com.vallator.db.utils.DatabaseUtils;
import com.vallator.sb.convert.ConvertFactory;

import java.sql.Timestamp;
import java.util.*;

import oracle.jdbc.OracleType;
import oracle.sql.ROWID;
import oracle.sql.TIMESTAMP;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/** Result sets to model objects, on H2 in Oracle mode. */
class MappingTest {

    static ApplicationContext ac;
    static JdbcTemplate jdbc;
    static ExtractorFactory ef;

    @BeforeAll
    static void setUp() throws Exception {
        ac = TestContext.shared();
        jdbc = ac.getBean(JdbcTemplate.class);
        ef = ac.getBean(ExtractorFactory.class);
        // Generic extractors exist only for classes scanned this way; StartupTest shows
        // getGenericExtractor returning null before such a call.
        ef.initializeGenericExtractorFactoryMap("caller.model");
        jdbc.execute("CREATE TABLE ITEM (ID NUMBER(19), ITEM_NAME VARCHAR2(20), COLOUR VARCHAR2(10), ACTIVE NUMBER(1),"
                + " KIND NUMBER, NOTE VARCHAR2(20), TAGS VARCHAR2(50), COUNTS VARCHAR2(50), ORIGIN VARCHAR2(50))");
        // Row 1 holds JSON text in TAGS, COUNTS and ORIGIN, while row 2 holds NULL, an empty
        // string and NULL, which jsonColumns compares.
        jdbc.update("INSERT INTO ITEM VALUES (1, 'a', 'RED', 1, 2, 'db', '[\"x\",\"y\"]', '{\"k\":3}', '{\"city\":\"Rome\"}')");
        jdbc.update("INSERT INTO ITEM VALUES (2, 'b', 'GREEN', 0, 12, 'db', NULL, '', NULL)");
        jdbc.execute("CREATE TABLE ORDERS (ID NUMBER(19), CUSTOMER VARCHAR2(20), CITY VARCHAR2(20))");
        jdbc.execute("CREATE TABLE ORDER_LINE (ID NUMBER(19), ORDER_ID NUMBER(19), PRODUCT VARCHAR2(20), QTY NUMBER(5), SECRET VARCHAR2(9))");
        jdbc.update("INSERT INTO ORDERS VALUES (1, 'ann', 'Oslo'), (2, 'bob', 'Bergen')");
        jdbc.update("INSERT INTO ORDER_LINE VALUES (10, 1, 'pen', 3, 's'), (11, 1, 'ink', 1, 's'), (20, 2, 'jam', 2, 's')");
    }

    @Test
    void rowsToModelObjects() {
        List<Item> items = jdbc.query("SELECT * FROM ITEM ORDER BY ID", ef.getGenericExtractor(Item.class));
        assertEquals(2, items.size());
        Item a = items.get(0), b = items.get(1);
        assertEquals(Long.valueOf(1), a.id);
        assertEquals("a", a.itemName);
        assertEquals(Colour.RED, a.colour);
        assertEquals(Colour.GREEN, b.colour);
        // ACTIVE 1 and 0 become TRUE and FALSE, and the numeric KIND values 2 and 12 become
        // OracleType NUMBER and VARCHAR2.
        assertEquals(Boolean.TRUE, a.active);
        assertEquals(Boolean.FALSE, b.active);
        assertEquals(OracleType.NUMBER, a.kind);
        assertEquals(OracleType.VARCHAR2, b.kind);
        // The table holds 'db' in NOTE, yet the field holds "kept", so this field is not filled
        // from that column.
        assertEquals("kept", a.note);
        assertEquals("b", jdbc.query("SELECT * FROM ITEM WHERE ID = 2", ef.getGenericSingleExtractor(Item.class)).itemName);
        // An empty result gives null rather than an empty list, from the list extractor and the
        // single extractor alike.
        assertNull(jdbc.query("SELECT * FROM ITEM WHERE ID < 0", ef.getGenericExtractor(Item.class)));
        assertNull(jdbc.query("SELECT * FROM ITEM WHERE ID < 0", ef.getGenericSingleExtractor(Item.class)));
    }

    static String orderSql(String orderBy) {
        // CITY is aliased ADDR_CITY so that it fills the nested addr field, and getSelectAll adds
        // the line columns under the LINES_ prefix for the lines list.
        return "SELECT o.ID, o.CUSTOMER, o.CITY AS ADDR_CITY, " + DatabaseUtils.getSelectAll(OrderLine.class, "l", "LINES_")
                + " FROM ORDERS o JOIN ORDER_LINE l ON l.ORDER_ID = o.ID ORDER BY " + orderBy;
    }

    @Test
    void joinedRowsToObjectGraphs() {
        // getSelectAll lists only ID and PRODUCT of OrderLine, under the generated aliases C_1 and
        // C_2, so qty and secret are never selected and stay null below.
        assertEquals("l.ID As C_1, l.PRODUCT As C_2", DatabaseUtils.getSelectAll(OrderLine.class, "l", "LINES_"));
        // Drops the alias state left by the getSelectAll call just above, before orderSql calls it
        // again for the query.
        ColumnAliasTL.clear();
        List<CustomerOrder> orders = jdbc.query(orderSql("o.ID, l.ID"), ef.getGenericExtractor(CustomerOrder.class));
        assertEquals(2, orders.size());
        CustomerOrder first = orders.get(0);
        assertEquals("ann", first.customer);
        assertEquals("Oslo", first.addr.city);
        assertEquals(2, first.lines.size());
        assertEquals(Long.valueOf(11), first.lines.get(1).id);
        assertEquals("ink", first.lines.get(1).product);
        assertNull(first.lines.get(0).qty);
        assertNull(first.lines.get(0).secret);
        assertEquals("Bergen", orders.get(1).addr.city);
        assertEquals(Long.valueOf(20), orders.get(1).lines.get(0).id);
        assertEquals(1, orders.get(1).lines.size());
        // Two nested fields of one type each get their own object.
        CustomerOrder two = jdbc.query("SELECT 1 ID, 'Oslo' ADDR_CITY, 'Rome' SHIP_TO_CITY FROM DUAL", ef.getGenericSingleExtractor(CustomerOrder.class));
        // The ADDR_ and SHIP_TO_ prefixes choose the field, so one row fills two separate objects
        // of the same type.
        assertEquals(Arrays.asList("Oslo", "Rome"), Arrays.asList(two.addr.city, two.shipTo.city));
        // A model that nests its own type.
        OrderLine line = jdbc.query("SELECT 11 ID, 10 REPLACES_ID, 'pen' REPLACES_PRODUCT FROM DUAL", ef.getGenericSingleExtractor(OrderLine.class));
        assertEquals("pen", line.replaces.product);
        // No REPLACES_REPLACES_ column is selected, so the nested line's own replaces field stays
        // null.
        assertNull(line.replaces.replaces);
    }

    @Test
    void mergeRules() {
        // Rows of one id that are not next to each other still merge, in first-seen order.
        List<CustomerOrder> orders = jdbc.query(orderSql("l.PRODUCT"), ef.getGenericExtractor(CustomerOrder.class));
        // Ordered by product, the rows are ink (order 1), jam (order 2) and pen (order 1), so the
        // two order-1 rows merge even though jam sits between them.
        assertEquals(2, orders.size());
        assertEquals(Arrays.asList(1L, 2L), Arrays.asList(orders.get(0).id, orders.get(1).id));
        assertEquals(Arrays.asList("ink", "pen"), Arrays.asList(orders.get(0).lines.get(0).product, orders.get(0).lines.get(1).product));
        // The aliases are gone after the query: the child's id column is absent, so no child.
        assertEquals("LINES_ID", ColumnAliasTL.getAlias("LINES_ID"));
        CustomerOrder alone = jdbc.query("SELECT ID, CUSTOMER FROM ORDERS WHERE ID = 1", ef.getGenericSingleExtractor(CustomerOrder.class));
        assertEquals("ann", alone.customer);
        // No LINES_ column is present, so lines comes back null rather than as an empty list.
        assertNull(alone.lines);
        // A later row of the same id with a null column keeps the earlier value.
        assertEquals("ann", jdbc.query("SELECT ID, CUSTOMER FROM ORDERS WHERE ID = 1 UNION ALL SELECT 1, NULL FROM DUAL",
                ef.getGenericSingleExtractor(CustomerOrder.class)).customer);
        // A model with no id keeps one object a row.
        assertEquals(3, jdbc.query("SELECT ID FROM ITEM UNION ALL SELECT 1 FROM DUAL", ef.getGenericExtractor(Item.class)).size());
    }

    @Test
    void jsonColumns() {
        List<Item> items = jdbc.query("SELECT ID, TAGS, COUNTS, ORIGIN FROM ITEM ORDER BY ID", ef.getGenericExtractor(Item.class));
        assertEquals(Arrays.asList("x", "y"), items.get(0).tags);
        // JSON object text becomes a map holding the Integer 3, and the ORIGIN text becomes a
        // nested object carrying its city.
        assertEquals(Collections.singletonMap("k", 3), items.get(0).counts);
        assertEquals("Rome", items.get(0).origin.city);
        // A NULL TAGS column yields an empty list, while the empty COUNTS text and the NULL ORIGIN
        // yield null.
        assertEquals(new ArrayList<>(), items.get(1).tags);
        assertNull(items.get(1).counts);
        assertNull(items.get(1).origin);
    }

    @Test
    void customExtractors() throws Exception {
        // Scanning caller.custom maps Item to the ItemNameExtractor bean itself, and the asserts
        // below show that it upper-cases the names.
        ef.initializeCustomExtractorFactoryMap("caller.custom");
        assertSame(ac.getBean(ItemNameExtractor.class), ef.getCustomExtractor(Item.class));
        List<Item> items = jdbc.query("SELECT * FROM ITEM ORDER BY ID", ef.getCustomExtractor(Item.class));
        assertEquals(Arrays.asList("A", "B"), Arrays.asList(items.get(0).itemName, items.get(1).itemName));
        // The single extractor returns the first row, which under DESC order is ID 2.
        assertEquals("B", jdbc.query("SELECT * FROM ITEM ORDER BY ID DESC", ef.getCustomSingleExtractor(Item.class)).itemName);
        // Scanning a package whose annotated class is not an extractor fails, and the message
        // names that class.
        Exception e = assertThrows(Exception.class, () -> ef.initializeCustomExtractorFactoryMap("caller.badcustom"));
        assertTrue(e.getMessage().contains("NotAnExtractor"));
    }

    @Test
    void javaTypeExtractors() {
        assertEquals(Arrays.asList("a", "b"), jdbc.query("SELECT ITEM_NAME, COLOUR FROM ITEM ORDER BY ID", ef.getJavaTypeExtractor(String.class)));
        // setColumnName reads COLOUR in place of the first column, ITEM_NAME.
        assertEquals(Arrays.asList("RED", "GREEN"), jdbc.query("SELECT ITEM_NAME, COLOUR FROM ITEM ORDER BY ID",
                ef.getJavaTypeExtractor(String.class).setColumnName("COLOUR")));
        assertNull(jdbc.query("SELECT ID FROM ITEM WHERE ID < 0", ef.getJavaTypeExtractor(Long.class)));
        // DESC order puts ID 2 first, and the single extractor returns the ID of that first row.
        assertEquals(Long.valueOf(2), jdbc.query("SELECT ITEM_NAME, ID FROM ITEM ORDER BY ID DESC",
                ef.getJavaTypeSingleExtractor(Long.class).setColumName("ID")));
        // The name holds for one query: the next one reads the first column again.
        assertEquals("b", jdbc.query("SELECT ITEM_NAME, ID FROM ITEM ORDER BY ID DESC", ef.getJavaTypeSingleExtractor(String.class)));
    }

    @Test
    void javaTypeExtractorsReadEachType() {
        String sql = "SELECT 7 N, 2.5 F, 1 B, DATE '2024-01-02' D, TIMESTAMP '2024-01-02 03:04:05' T FROM DUAL";
        Object[][] cases = {{Integer.class, "N", 7}, {Short.class, "N", (short) 7}, {Byte.class, "N", (byte) 7},
                {Long.class, "N", 7L}, {Float.class, "F", 2.5f}, {Double.class, "F", 2.5}, {Boolean.class, "B", true},
                {Date.class, "D", java.sql.Date.valueOf("2024-01-02")}, {Timestamp.class, "T", Timestamp.valueOf("2024-01-02 03:04:05")}};
        for (Object[] c : cases) {
            // Each case holds the target type, the column and the expected value; the failure
            // message names the column and the type.
            assertEquals(c[2], jdbc.query(sql, ef.getJavaTypeSingleExtractor((Class<?>) c[0]).setColumName((String) c[1])), c[1] + " " + c[0]);
        }
    }

    @Test
    void oracleValueConverters() throws Exception {
        ConvertFactory cf = ac.getBean(ConvertFactory.class);
        TIMESTAMP ts = new TIMESTAMP(Timestamp.valueOf("2024-01-02 03:04:05.6"));
        // The fraction of .6 seconds survives both the Timestamp and the String conversion.
        assertEquals(Timestamp.valueOf("2024-01-02 03:04:05.6"), cf.getConverterOrException(TIMESTAMP.class, Timestamp.class).convert(ts));
        assertEquals("2024-01-02 03:04:05.6", cf.getConverterOrException(TIMESTAMP.class, String.class).convert(ts));
        // A ROWID built from the bytes of a string converts back to that same string.
        ROWID rowid = new ROWID("AAAB12AAEAAAACXAAA".getBytes());
        assertEquals("AAAB12AAEAAAACXAAA", cf.getConverterOrException(ROWID.class, String.class).convert(rowid));
    }
}
