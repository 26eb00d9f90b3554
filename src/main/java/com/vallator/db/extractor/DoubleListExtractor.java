/*
 * Registers as the scalar extractor for Double and reads one column per row, either by name or by
 * 1-based index.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.JavaTypeExtractor;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Component;

@Component
@JavaTypeExtractor(clazz = Double.class)
public class DoubleListExtractor extends JavaTypeArrayListExtractor<Double> {

    @Override
    public Double mapResultSet(ResultSet rs, String columnName) throws SQLException {
        // getDouble gives 0.0 for SQL NULL, so null and zero give the same result.
        return rs.getDouble(columnName);
    }

    @Override
    public Double mapResultSet(ResultSet rs, Integer columnId) throws SQLException {
        return rs.getDouble(columnId);
    }
}
