/*
 * Single-value form of a Java type column reader: it delegates to a SingleExtractor over the same
 * list extractor, so it returns the first row's value or null. setColumName stores the column on
 * the shared list extractor for the current thread and returns this for chaining.
 */
package com.vallator.db.extractor;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;

public class SingleJavaTypeExtractor<T> implements ResultSetExtractor<T> {
    
    private final JavaTypeArrayListExtractor<T> javaTypeListExtractor;
    private final SingleExtractor<T> singleExtractor;
    
    public SingleJavaTypeExtractor(JavaTypeArrayListExtractor<T> javaTypeListExtractor) {
        this.javaTypeListExtractor = javaTypeListExtractor;
        this.singleExtractor = new SingleExtractor<>(javaTypeListExtractor);
    }
    
    public SingleJavaTypeExtractor<T> setColumName(String columnName) {
        javaTypeListExtractor.setColumnName(columnName);
        return this;
    }
    
    @Override
    public T extractData(ResultSet rs) throws SQLException, DataAccessException {
        return singleExtractor.extractData(rs);
        
    }
    
}
