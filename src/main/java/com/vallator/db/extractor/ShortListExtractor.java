/*
 * Reads one Short per row through getShort, so under JDBC a SQL NULL comes back as 0, not null;
 * its annotation registers it under Short.class.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.JavaTypeExtractor;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Component;

@Component
@JavaTypeExtractor(clazz = Short.class)
public class ShortListExtractor extends JavaTypeArrayListExtractor<Short> {
    
    @Override
    public Short mapResultSet(ResultSet rs, String columnName) throws SQLException {
        return rs.getShort(columnName);
    }
    
    @Override
    public Short mapResultSet(ResultSet rs, Integer columnId) throws SQLException {
        return rs.getShort(columnId);
    }
    
}
