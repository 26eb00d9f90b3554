/*
 * Builds SELECT statements with SqlSelect and its clause and expression classes, and runs them
 * against SALE and REGION on the shared H2 database. It also checks the static DatabaseUtils
 * helpers that bind statement parameters, parse typed values, match Oracle error codes, list
 * columns and build UPDATE SET lists. setUp creates both tables once. The update test changes row
 * 9, which the other asserts do not depend on: REGION has no X or W code, and the defaults test
 * reads only QTY and ID, which the update leaves untouched.
 */
package caller;

import static org.junit.jupiter.api.Assertions.*;

import com.vallator.db.constant.OracleErrorCodes;
import com.vallator.db.constant.Order;
import com.vallator.db.extractor.ExtractorFactory;
import com.vallator.db.manipulation.data.clause.OffsetFetchClause;
import com.vallator.db.manipulation.data.clause.OrderByClause;
import com.vallator.db.manipulation.data.clause.SqlSelect;
import com.vallator.db.manipulation.data.clause.join.JoinClause;
import com.vallator.db.manipulation.data.clause.where.*;
import com.vallator.db.manipulation.data.expression.*;
import com.vallator.db.utils.DatabaseUtils;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

import javax.sql.DataSource;

import oracle.jdbc.OracleType;
import oracle.sql.TIMESTAMP;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** SELECT building and statement helpers, run on H2 in Oracle mode. */
class SqlTest {

    static JdbcTemplate jdbc;
    static ExtractorFactory ef;

    @BeforeAll
    static void setUp() {
        jdbc = TestContext.shared().getBean(JdbcTemplate.class);
        ef = TestContext.shared().getBean(ExtractorFactory.class);
        jdbc.execute("CREATE TABLE SALE (ID NUMBER(19), REGION VARCHAR2(9), PRODUCT VARCHAR2(9), AMOUNT NUMBER(9,2), QTY NUMBER(5), UPDATED TIMESTAMP)");
        jdbc.execute("CREATE TABLE REGION (CODE VARCHAR2(9), ZONE VARCHAR2(9))");
        // Row 9's region X has no REGION row, so the inner join drops it from selectBuilding.
        jdbc.update("INSERT INTO SALE (ID, REGION, PRODUCT, AMOUNT, QTY) VALUES (1, 'N', 'pen', 10, 1), (2, 'N', 'ink', 20, 2),"
                + " (3, 'S', 'pen', 30, 3), (4, 'S', 'cup', 40, 4), (5, 'E', 'pen', 50, 5), (9, 'X', 'pen', 1, 1)");
        jdbc.update("INSERT INTO REGION VALUES ('N', 'north'), ('S', 'south'), ('E', 'east')");
    }

    static ColumnSqlExpression col(String column) {
        return new ColumnSqlExpression(column);
    }

    @Test
    void selectBuilding() {
        SqlSelect select = new SqlSelect("SALE").setTableAlias("s").setIsDistinct(true).setUseParallelHint(true)
                .addSelectExpression(col("s.REGION"))
                .addSelectExpression(new SumSqlExpression(col("s.AMOUNT"), "TOTAL"))
                .addSelectExpression(new SumSqlExpression(new ArithmeticSqlExpression(col("s.AMOUNT"), '*', col("s.QTY")), "WEIGHTED"))
                .addJoinClause(new JoinClause("s", "REGION", "REGION", "CODE", "INNER"))
                .addWhereClause(new OpenBracketClause()).addWhereClause(new OperatorClause(col("s.AMOUNT"), ">="))
                .addWhereClause(new AndClause()).addWhereClause(new BetweenClause("s.QTY")).addWhereClause(new CloseBracketClause())
                .addWhereClause(new OrClause()).addWhereClause(new LikeClause("s.PRODUCT"))
                .addWhereClause(new AndClause()).addWhereClause(new NotLikeClause("REGION.ZONE"))
                .addGroupByClause(col("s.REGION"))
                .addOrderByClause(new OrderByClause(col("WEIGHTED"), Order.DESC)).addOrderByClause(new OrderByClause(col("s.REGION"), Order.ASC))
                .addOffsetFetchClause(new OffsetFetchClause(1L, 2L));
        // The parameters follow the placeholders in where-clause order: 20 for AMOUNT >=, 1 and 4
        // for the QTY BETWEEN, "PEN" for LIKE and "NORTH" for NOT LIKE.
        select.setParameters(new Object[]{20, 1, 4, "PEN", "NORTH"});
        // Kept: 2 (N), 3 and 4 (S), 5 (E); weighted S 250, E 250, N 40; the offset skips E.
        assertEquals(Arrays.asList("S", "N"), jdbc.query(select.buildSql(), ef.getJavaTypeExtractor(String.class), select.getParameters()));
        // The same statement is read by the WEIGHTED alias: S gives 30*3 + 40*4 = 250 and N gives
        // 20*2 = 40.
        assertEquals(Arrays.asList(250.0, 40.0), jdbc.query(select.buildSql(),
                ef.getJavaTypeExtractor(Double.class).setColumnName("WEIGHTED"), select.getParameters()));
    }

    @Test
    void selectBuildingDefaults() {
        // An empty alias adds nothing after the table, and with no select expressions the list
        // defaults to *.
        assertEquals("SELECT * FROM ( SALE )", new SqlSelect("SALE").setTableAlias("").buildSql());
        SqlSelect select = new SqlSelect("SALE").addSelectExpression(new ModSqlExpression(col("ID"), col("2")))
                .addWhereClause(new OperatorClause(col("QTY"), "<", col("ID"))).addGroupByClause(col("ID")).addGroupByClause(col("QTY"))
                .addOrderByClause(new OrderByClause(col("ID"), null));
        // A null Order writes neither ASC nor DESC after the column.
        assertEquals("SELECT MOD(ID, 2) FROM ( SALE ) WHERE QTY < ID  GROUP BY ID, QTY ORDER BY ID  ", select.buildSql());
        // Only row 9 has QTY below ID (1 < 9), and MOD(9, 2) is 1.
        assertEquals(Arrays.asList(1), jdbc.query(select.buildSql(), ef.getJavaTypeExtractor(Integer.class)));
        // Order.get maps 1 to ASC and 2 to DESC, and any other code to null.
        assertEquals(Order.ASC, Order.get(1));
        assertEquals(Order.DESC, Order.get(2));
        assertNull(Order.get(3));
    }

    @Test
    void statementHelpers() throws Exception {
        java.util.Date day = java.sql.Date.valueOf("2024-01-02");
        Timestamp ts = Timestamp.valueOf("2024-01-02 03:04:05");
        // One value for each placeholder, in order: null, BigDecimal, Float, Integer, String,
        // Boolean, Long, Double, java.sql.Timestamp, Oracle TIMESTAMP, java.sql.Date and a plain
        // java.util.Date.
        Object[] values = {null, new BigDecimal("1.5"), 2.5f, 3, "s", true, 4L, 5.5, ts, new TIMESTAMP(ts), day, new java.util.Date(day.getTime())};
        try (Connection c = TestContext.shared().getBean(DataSource.class).getConnection();
             PreparedStatement ps = c.prepareStatement("SELECT ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? FROM DUAL")) {
            for (int i = 0; i < values.length; i++) {
                DatabaseUtils.setPreparedStatement(i + 1, values[i], null, ps);
            }
            ResultSet rs = ps.executeQuery();
            rs.next();
            // The Oracle TIMESTAMP reads back as the same Timestamp, and the plain java.util.Date
            // reads back as the java.sql.Date of the same instant.
            Object[] expected = {null, new BigDecimal("1.5"), 2.5f, 3, "s", true, 4L, 5.5, ts, ts, day, day};
            for (int i = 0; i < values.length; i++) {
                // Each column is read as the class of its expected value, or as Object for the
                // null one.
                assertEquals(expected[i], rs.getObject(i + 1, (Class<?>) (expected[i] == null ? Object.class : expected[i].getClass())), "parameter " + (i + 1));
            }
            // Short is not among the bound types, so binding it fails with its class name in the
            // message.
            Exception e = assertThrows(Exception.class, () -> DatabaseUtils.setPreparedStatement(1, (short) 1, null, ps));
            assertTrue(e.getMessage().contains("java.lang.Short"));
        }

        assertEquals("v", DatabaseUtils.getDBObject("v", OracleType.VARCHAR2, null));
        // Whole-number text comes back as Integer for 12345, as Long for 3000000000, which exceeds
        // the int range, and as BigDecimal for the 19-digit value; text with a fraction gives
        // BigDecimal.
        assertEquals(12345, DatabaseUtils.getDBObject("12345", OracleType.NUMBER, null));
        assertEquals(3000000000L, DatabaseUtils.getDBObject("3000000000", OracleType.NUMBER, null));
        assertEquals(new BigDecimal("1234567890123456789"), DatabaseUtils.getDBObject("1234567890123456789", OracleType.NUMBER, null));
        assertEquals(new BigDecimal("12.5"), DatabaseUtils.getDBObject("12.5", OracleType.NUMBER, null));
        assertEquals(1.5f, DatabaseUtils.getDBObject("1.5", OracleType.FLOAT, null));
        assertEquals(7L, DatabaseUtils.getDBObject("7", OracleType.LONG, null));
        // The third argument is the date pattern; DATE yields a value equal to the java.sql.Date,
        // and TIMESTAMP one equal to the Timestamp.
        assertEquals(day, DatabaseUtils.getDBObject("2024-01-02", OracleType.DATE, "yyyy-MM-dd"));
        assertEquals(ts, DatabaseUtils.getDBObject("02/01/2024 03:04:05", OracleType.TIMESTAMP, "dd/MM/yyyy HH:mm:ss"));
        // BLOB has no conversion from text, so the call throws.
        assertThrows(Exception.class, () -> DatabaseUtils.getDBObject("x", OracleType.BLOB, null));
        assertEquals("02/01/2024", DatabaseUtils.getDBDateFormat(day, "dd/MM/yyyy"));

        DatabaseUtils utils = new DatabaseUtils();
        assertTrue(utils.checkException(new Exception("ORA-00001"), OracleErrorCodes.ORA_00001));
        // Only the bare code message matches; a message with text after the code does not, and
        // neither does a missing message.
        assertFalse(utils.checkException(new Exception("ORA-00001: unique constraint violated"), OracleErrorCodes.ORA_00001));
        assertFalse(utils.checkException(new Exception(), OracleErrorCodes.ORA_00001));

        // An empty alias, a null prefix, or a class with no instance fields such as Object each
        // throws.
        assertThrows(RuntimeException.class, () -> DatabaseUtils.getSelectAll(SaleRow.class, "", "P_"));
        assertThrows(RuntimeException.class, () -> DatabaseUtils.getSelectAll(SaleRow.class, "s", null));
        assertThrows(RuntimeException.class, () -> DatabaseUtils.getSelectAll(Object.class, "s", "P_"));
    }

    /** A row for getSelectAll's argument checks. */
    static class SaleRow {
        /**
         * One field is enough to be listed, so the first two failures come only from the alias and
         * prefix arguments.
         */
        Long id;
    }

    @Test
    void updateStatementBuilding() {
        StringBuilder query = new StringBuilder();
        ArrayList<Object> values = new ArrayList<>();
        // buildUpdateStmt appends "COLUMN=? ," together with its value when the value is neither
        // null nor empty, or when the last flag is true, so QTY and PRODUCT are skipped and AMOUNT
        // is set to null.
        DatabaseUtils.buildUpdateStmt(query, values, "W", "REGION", false);
        DatabaseUtils.buildUpdateStmt(query, values, null, "QTY", false);
        DatabaseUtils.buildUpdateStmt(query, values, "", "PRODUCT", false);
        DatabaseUtils.buildUpdateStmt(query, values, null, "AMOUNT", true);
        // buildUpdateStmtSysTime appends SYSTIMESTAMP only when its flag is true and adds no bind
        // value, so values holds just "W" and null.
        DatabaseUtils.buildUpdateStmtSysTime(query, values, "ID", false);
        DatabaseUtils.buildUpdateStmtSysTime(query, values, "UPDATED", true);
        assertEquals("REGION=? ,AMOUNT=? ,UPDATED= SYSTIMESTAMP ", query.toString());
        // The id for the WHERE placeholder goes last, after the SET values.
        values.add(9);
        assertEquals(1, jdbc.update("UPDATE SALE SET " + query + "WHERE ID = ?", values.toArray()));
        // UPDATED IS NOT NULL shows that SYSTIMESTAMP was written; PRODUCT and QTY keep their
        // inserted values, and AMOUNT is now null.
        assertEquals(Arrays.asList("W", null, "pen", "1"), jdbc.queryForObject("SELECT * FROM SALE WHERE ID = 9 AND UPDATED IS NOT NULL",
                (rs, n) -> Arrays.asList(rs.getString("REGION"), rs.getString("AMOUNT"), rs.getString("PRODUCT"), rs.getString("QTY"))));
    }
}
