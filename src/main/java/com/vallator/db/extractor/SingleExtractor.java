/*
 * Adapts any ArrayListExtractor to a single result: it runs the full list extraction and returns
 * the first element, or null when the list is null or empty. Any extra rows are still read and
 * then discarded.
 */
package com.vallator.db.extractor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;

public class SingleExtractor<T> implements ResultSetExtractor<T> {
    
    private final ArrayListExtractor<T> arrayListExtractor;
    
    public SingleExtractor(ArrayListExtractor<T> arrayListExtractor) {
        this.arrayListExtractor = arrayListExtractor;
    }
    
    @Override
    public T extractData(ResultSet rs) throws SQLException, DataAccessException {
        List<T> result = arrayListExtractor.extractData(rs);
        if (result == null || result.isEmpty()) {
            return null;
        }
        return result.get(0);
    }
    
}
