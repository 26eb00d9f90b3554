/*
 * Registers as the scalar extractor for Float and reads one column per row, either by name or by
 * 1-based index.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.JavaTypeExtractor;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Component;

@Component
@JavaTypeExtractor(clazz = Float.class)
public class FloatListExtractor extends JavaTypeArrayListExtractor<Float> {

    @Override
    public Float mapResultSet(ResultSet rs, String columnName) throws SQLException {
        // getFloat gives 0 for SQL NULL, so null and zero give the same result.
        return rs.getFloat(columnName);
    }

    @Override
    public Float mapResultSet(ResultSet rs, Integer columnId) throws SQLException {
        return rs.getFloat(columnId);
    }
}
