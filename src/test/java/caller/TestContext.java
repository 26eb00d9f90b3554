/*
 * Spring configuration for the tests: it scans com.vallator and caller, leaving out
 * com.vallator.db.example. It supplies an H2 DataSource in Oracle mode, plus a JdbcTemplate, an
 * ObjectMapper and a transaction manager built on that DataSource. shared() builds one context
 * lazily for all tests, while start() builds a new context on every call.
 */
package caller;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.sql.DataSource;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * The tests' caller wiring: a context scanning com.vallator and this package, with an H2
 * (MODE=Oracle) DataSource in place of an Oracle server. The example's beans are kept out.
 */
@ComponentScan(basePackages = {"com.vallator", "caller"},
        excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX, pattern = "com\\.vallator\\.db\\.example\\..*"))
@EnableTransactionManagement
public class TestContext {

    // Held for the life of the JVM and never closed, so every test class reuses its beans and any
    // registrations made on them.
    private static AnnotationConfigApplicationContext shared;

    // Synchronized so that tests started in parallel still get a single context.
    public static synchronized AnnotationConfigApplicationContext shared() {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    public static AnnotationConfigApplicationContext start() {
        return new AnnotationConfigApplicationContext(TestContext.class);
    }

    @Bean
    public DataSource dataSource() {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while the JVM runs, so tables
        // created on one connection remain for later connections and for any context using this
        // URL; DriverManagerDataSource opens a new connection on each request.
        return new DriverManagerDataSource("jdbc:h2:mem:caller;MODE=Oracle;DB_CLOSE_DELAY=-1");
    }

    @Bean
    public JdbcTemplate jdbcTemplate(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }

    @Bean
    public ObjectMapper objectMapper() {
        return new ObjectMapper();
    }

    @Bean
    public PlatformTransactionManager transactionManager(DataSource dataSource) {
        // Manages transactions on the same DataSource the JdbcTemplate uses, so template calls
        // inside a transaction run on the connection bound to it.
        return new DataSourceTransactionManager(dataSource);
    }
}
