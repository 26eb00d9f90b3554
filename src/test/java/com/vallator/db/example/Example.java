/*
 * Runs a self-contained demo in which a Spring context on in-memory H2 wires a DAO and a service.
 * main creates the BOOK table, registers generic extractors, inserts three books, queries them,
 * and then attempts an insert that fails. Books go from BookService to BookDao's JdbcTemplate
 * inserts, and rows come back through extractors taken from the factory that BookDao inherits. The
 * table must exist and the extractor map must be initialized before any query runs.
 */
package com.vallator.db.example;

import com.vallator.db.annotation.Facade;
import com.vallator.db.annotation.GenerateGenericExtractors;
import com.vallator.db.constant.Order;
import com.vallator.db.dao.BaseDao;
import com.vallator.db.extractor.ExtractorFactory;
import com.vallator.db.manipulation.data.clause.OrderByClause;
import com.vallator.db.manipulation.data.clause.SqlSelect;
import com.vallator.db.manipulation.data.clause.where.OperatorClause;
import com.vallator.db.manipulation.data.expression.ColumnSqlExpression;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * The README's example, written as a caller: a Spring context scanning com.vallator, with H2 in
 * Oracle mode in place of an Oracle server; a model, a DAO on BaseDao and a @Facade service.
 */
public class Example {

    @Configuration
    @ComponentScan("com.vallator")
    @EnableTransactionManagement
    public static class Config {

        @Bean
        public DataSource dataSource() {
            // DB_CLOSE_DELAY=-1 keeps the in-memory database alive when no connection is open. The
            // table created in main therefore survives across the separate connections this
            // DataSource opens.
            return new DriverManagerDataSource("jdbc:h2:mem:example;MODE=Oracle;DB_CLOSE_DELAY=-1");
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
            // Transaction manager over the same DataSource that JdbcTemplate uses, so the
            // transactions enabled on this configuration cover the template's statements.
            return new DataSourceTransactionManager(dataSource);
        }
    }

    @GenerateGenericExtractors
    public static class Book {
        public Long id;
        public String bookTitle;
        public Integer pages;

        /**
         * Boxes the primitive arguments into the nullable Long and Integer fields.
         */
        static Book of(long id, String bookTitle, int pages) {
            Book book = new Book();
            book.id = id;
            book.bookTitle = bookTitle;
            book.pages = pages;
            return book;
        }

        @Override
        public String toString() {
            return id + " " + bookTitle + " (" + pages + " pages)";
        }
    }

    @Repository
    public static class BookDao extends BaseDao {

        @Autowired
        private JdbcTemplate jdbcTemplate;

        public void insert(Book book) {
            jdbcTemplate.update("INSERT INTO BOOK (ID, BOOK_TITLE, PAGES) VALUES (?, ?, ?)", book.id, book.bookTitle, book.pages);
        }

        public List<Book> findAll() {
            // The generic extractor maps each BOOK row to a Book, and the rows come back in
            // ascending ID order.
            return jdbcTemplate.query("SELECT * FROM BOOK ORDER BY ID", extractorFactory.getGenericExtractor(Book.class));
        }

        public List<String> findTitlesLongerThan(int pages) {
            SqlSelect select = new SqlSelect("BOOK").setTableAlias("b")
                    .addSelectExpression(new ColumnSqlExpression("b.BOOK_TITLE"))
                    .addWhereClause(new OperatorClause(new ColumnSqlExpression("b.PAGES"), ">"))
                    .addOrderByClause(new OrderByClause(new ColumnSqlExpression("b.PAGES"), Order.DESC));
            // Returns one String per row through the Java-type extractor. The pages argument binds
            // as the query's only parameter, so 300 keeps titles with more than 300 pages, largest
            // first.
            return jdbcTemplate.query(select.buildSql(), extractorFactory.getJavaTypeExtractor(String.class), pages);
        }
    }

    @Facade
    public static class BookService {

        @Autowired
        private BookDao bookDao;

        /**
         * Inserts the books in argument order with one statement each; if no books are given,
         * nothing is written.
         */
        public void addBooks(Book... books) {
            for (Book book : books) {
                bookDao.insert(book);
            }
        }

        /**
         * Always throws after the insert has run, so the row goes away only if the surrounding
         * transaction is rolled back.
         */
        public void addBookThenFail(Book book) throws Exception {
            bookDao.insert(book);
            throw new Exception("stock check failed for " + book.bookTitle);
        }
    }

    public static void main(String[] args) throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class)) {
            context.getBean(JdbcTemplate.class).execute("CREATE TABLE BOOK (ID NUMBER(19) PRIMARY KEY, BOOK_TITLE VARCHAR2(50), PAGES NUMBER(5))");
            // Must run after the context starts and before findAll, which asks the factory for
            // Book's generic extractor.
            context.getBean(ExtractorFactory.class).initializeGenericExtractorFactoryMap("com.vallator.db.example");
            BookService service = context.getBean(BookService.class);
            BookDao dao = context.getBean(BookDao.class);

            service.addBooks(Book.of(1, "Dune", 412), Book.of(2, "Emma", 288), Book.of(3, "Ulysses", 730));
            System.out.println("Stored: " + dao.findAll());
            // With Dune at 412, Emma at 288 and Ulysses at 730 stored, this prints [Ulysses,
            // Dune]. Emma fails the filter, and the other two sort by pages in descending order.
            System.out.println("Titles over 300 pages: " + dao.findTitlesLongerThan(300));
            try {
                service.addBookThenFail(Book.of(4, "Walden", 352));
            } catch (Exception e) {
                // The count comes from a fresh query: 3 means Walden's insert was undone, and 4
                // means it stayed.
                System.out.println("Failed call: " + e.getMessage() + "; rolled back, still stored: " + dao.findAll().size() + " books");
            }
        }
    }
}
