/*
 * Registers as the scalar extractor for Byte and reads one column per row, either by name or by
 * 1-based index.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.JavaTypeExtractor;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Component;

@Component
@JavaTypeExtractor(clazz = Byte.class)
public class ByteListExtractor extends JavaTypeArrayListExtractor<Byte> {

    @Override
    public Byte mapResultSet(ResultSet rs, String columnName) throws SQLException {
        // getByte gives 0 for SQL NULL, so null and zero give the same result.
        return rs.getByte(columnName);
    }

    @Override
    public Byte mapResultSet(ResultSet rs, Integer columnId) throws SQLException {
        return rs.getByte(columnId);
    }
}
