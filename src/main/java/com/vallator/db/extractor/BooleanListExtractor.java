/*
 * Registers as the scalar extractor for Boolean and reads one column per row, either by name or by
 * 1-based index.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.JavaTypeExtractor;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Component;

@Component
@JavaTypeExtractor(clazz = Boolean.class)
public class BooleanListExtractor extends JavaTypeArrayListExtractor<Boolean> {

    @Override
    public Boolean mapResultSet(ResultSet rs, String columnName) throws SQLException {
        // getBoolean gives false for SQL NULL, so a null column and a false one give the same
        // result.
        return rs.getBoolean(columnName);
    }

    @Override
    public Boolean mapResultSet(ResultSet rs, Integer columnId) throws SQLException {
        return rs.getBoolean(columnId);
    }
}
