/*
 * Reads one Integer per row through getInt, so under JDBC a SQL NULL comes back as 0, not null;
 * its annotation registers it under Integer.class.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.JavaTypeExtractor;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Component;

@Component
@JavaTypeExtractor(clazz = Integer.class)
public class IntegerListExtractor extends JavaTypeArrayListExtractor<Integer> {
    
    @Override
    public Integer mapResultSet(ResultSet rs, String columnName) throws SQLException {
        return rs.getInt(columnName);
    }
    
    @Override
    public Integer mapResultSet(ResultSet rs, Integer columnId) throws SQLException {
        return rs.getInt(columnId);
    }
    
}
