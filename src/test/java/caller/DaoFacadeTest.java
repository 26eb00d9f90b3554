/*
 * Checks a caller DAO built on BaseDao and a Facade service, both taken from the shared context.
 * Called directly, the DAO's connection is in auto-commit. Inside a service method, two calls
 * return one connection with auto-commit off. A checked exception thrown by a service method
 * undoes that method's insert.
 */
package caller;

import static org.junit.jupiter.api.Assertions.*;

import com.vallator.db.annotation.Facade;
import com.vallator.db.dao.BaseDao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/** A caller's DAO on BaseDao and its @Facade service. */
class DaoFacadeTest {

    @Repository
    static class NoteDao extends BaseDao {

        @Autowired
        JdbcTemplate jdbc;

        void insert(String text) {
            jdbc.update("INSERT INTO NOTE VALUES (?)", text);
        }

        List<String> all() {
            // extractorFactory and getCurrentConnection are inherited from BaseDao; the String
            // extractor reads the first column of each row.
            return jdbc.query("SELECT TEXT FROM NOTE ORDER BY TEXT", extractorFactory.getJavaTypeExtractor(String.class));
        }

        Connection current() {
            return getCurrentConnection(jdbc);
        }
    }

    @Facade
    static class NoteService {

        @Autowired
        NoteDao dao;

        public void add(String text) {
            dao.insert(text);
        }

        public void addThenFail(String text) throws Exception {
            dao.insert(text);
            throw new Exception("checked");
        }

        public boolean inTransaction() throws SQLException {
            Connection connection = dao.current();
            // Both calls returning the same Connection object with auto-commit off shows the
            // method runs inside one transaction bound to that connection.
            return !connection.getAutoCommit() && connection == dao.current();
        }
    }

    @Test
    void daoGetsExtractorsAndTheTransactionsConnection() throws Exception {
        // Called outside the service, the DAO hands back its own connection, which
        // try-with-resources then closes.
        try (Connection outside = TestContext.shared().getBean(NoteDao.class).current()) {
            assertTrue(outside.getAutoCommit());
        }
        assertTrue(TestContext.shared().getBean(NoteService.class).inTransaction());
    }

    @Test
    void facadeRollsBackOnException() throws Exception {
        NoteDao dao = TestContext.shared().getBean(NoteDao.class);
        NoteService service = TestContext.shared().getBean(NoteService.class);
        // NOTE is created here because the other test never touches the table.
        dao.jdbc.execute("CREATE TABLE NOTE (TEXT VARCHAR2(9))");
        service.add("kept");
        // The insert of "lost" runs before the checked exception is thrown, so finding only "kept"
        // shows that the whole call was rolled back.
        assertThrows(Exception.class, () -> service.addThenFail("lost"));
        assertEquals(Arrays.asList("kept"), dao.all());
    }
}
