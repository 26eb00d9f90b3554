/*
 * Reads one Long per row through getLong, so under JDBC a SQL NULL comes back as 0, not null; its
 * annotation registers it under Long.class.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.JavaTypeExtractor;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Component;

@Component
@JavaTypeExtractor(clazz = Long.class)
public class LongListExtractor extends JavaTypeArrayListExtractor<Long> {
    
    @Override
    public Long mapResultSet(ResultSet rs, String columnName) throws SQLException {
        return rs.getLong(columnName);
    }
    
    @Override
    public Long mapResultSet(ResultSet rs, Integer columnId) throws SQLException {
        return rs.getLong(columnId);
    }
    
}
