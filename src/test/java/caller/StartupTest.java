/*
 * Starts a fresh context from TestContext, apart from the shared one, to check what start-up
 * itself registers. That covers the six converters for Oracle and BigDecimal values and the list
 * and single Java type extractors for ten value types. It also shows that generic extractors
 * appear only after initializeGenericExtractorFactoryMap is called. The second test uses the
 * shared context to check ConvertFactory's hand-off to Spring's DefaultConversionService and its
 * error for a pair that neither can convert.
 */
package caller;

import static org.junit.jupiter.api.Assertions.*;

import caller.model.Item;
import com.vallator.db.converter.*;
import com.vallator.db.extractor.*;
import com.vallator.sb.convert.ConvertFactory;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import oracle.jdbc.OracleType;
import oracle.sql.CLOB;
import oracle.sql.ROWID;
import oracle.sql.TIMESTAMP;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Start-up of a context scanning com.vallator. */
class StartupTest {

    @Test
    void startRegistersConvertersExtractorsAndCallerPackages() throws Exception {
        // try-with-resources closes this extra context; because it uses the same URL, it works on
        // the same named in-memory H2 database as the shared one.
        try (AnnotationConfigApplicationContext ac = TestContext.start()) {
            ConvertFactory cf = ac.getBean(ConvertFactory.class);
            assertTrue(cf.getConverterOrException(BigDecimal.class, Boolean.class) instanceof BigDecimalToBoolean);
            assertTrue(cf.getConverterOrException(BigDecimal.class, OracleType.class) instanceof BigDecimalToOracleType);
            assertTrue(cf.getConverterOrException(CLOB.class, String.class) instanceof ClobToString);
            assertTrue(cf.getConverterOrException(TIMESTAMP.class, Timestamp.class) instanceof OracleTimestampToJavaTimestamp);
            assertTrue(cf.getConverterOrException(TIMESTAMP.class, String.class) instanceof OracleTimestampToString);
            assertTrue(cf.getConverterOrException(ROWID.class, String.class) instanceof RowIdToString);

            ExtractorFactory ef = ac.getBean(ExtractorFactory.class);
            Class<?>[] types = {String.class, Integer.class, Long.class, Short.class, Byte.class, Float.class,
                    Double.class, Boolean.class, Date.class, Timestamp.class};
            for (Class<?> type : types) {
                assertNotNull(ef.getJavaTypeExtractor(type), type.getName());
                assertNotNull(ef.getJavaTypeSingleExtractor(type), type.getName());
            }

            // The fresh context has not scanned any model package yet, so Item has no generic
            // extractor until the call below registers caller.model.
            assertNull(ef.getGenericExtractor(Item.class));
            ef.initializeGenericExtractorFactoryMap("caller.model");
            assertNotNull(ef.getGenericExtractor(Item.class));
            assertNotNull(ef.getGenericSingleExtractor(Item.class));
        }
    }

    @Test
    void convertFactoryHandsOnToSpringOrThrows() throws Exception {
        ConvertFactory cf = TestContext.shared().getBean(ConvertFactory.class);
        // Spring's service converts these pairs: the BigDecimal 7 to 7L, and the text NEW to the
        // Thread.State constant of that name.
        assertEquals(7L, cf.getConverterOrException(BigDecimal.class, Long.class).convert(new BigDecimal("7")));
        assertEquals(Thread.State.NEW, cf.getConverterOrException(String.class, Thread.State.class).convert("NEW"));
        // Neither the map nor Spring can convert Boolean to Thread, so the lookup throws with both
        // class names in the message.
        Exception e = assertThrows(Exception.class, () -> cf.getConverterOrException(Boolean.class, Thread.class));
        assertTrue(e.getMessage().contains("java.lang.Boolean") && e.getMessage().contains("java.lang.Thread"));
    }
}
