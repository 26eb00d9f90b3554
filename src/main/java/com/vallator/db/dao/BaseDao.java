/*
 * Base class for data access objects that holds the injected ExtractorFactory and offers helpers
 * for getting the connection tied to the current Spring transaction and for reading an Oracle
 * sequence's next value.
 */
package com.vallator.db.dao;

import com.vallator.db.extractor.ExtractorFactory;

import java.sql.Connection;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;

public class BaseDao {

    protected ExtractorFactory extractorFactory;

    @Autowired
    public void setExtractorFactory(ExtractorFactory extractorFactory) {
        this.extractorFactory = extractorFactory;
    }

    /**
     * DataSourceUtils returns the connection already bound to the running transaction when there
     * is one, so work on it joins that transaction.
     */
    protected final Connection getCurrentConnection(DataSource dataSource) {
        return DataSourceUtils.getConnection(dataSource);
    }

    protected final Connection getCurrentConnection(JdbcTemplate jdbcTemplate) {
        return getCurrentConnection(jdbcTemplate.getDataSource());
    }

    /**
     * For sequence ORDER_SEQ this runs "Select ORDER_SEQ.nextval from dual" and reads the NEXTVAL
     * column with the Long single extractor, so the extractor factory must be set first.
     */
    protected final Long getSequenceNextVal(JdbcTemplate jdbcTemplate, String sequenceName) {
        return jdbcTemplate.query("Select " + sequenceName + ".nextval from dual",
                extractorFactory.getJavaTypeSingleExtractor(Long.class).setColumName("NEXTVAL"));
    }
}
