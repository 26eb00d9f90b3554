/*
 * Reads one Timestamp per row through getTimestamp, so a SQL NULL stays null; its annotation
 * registers it under Timestamp.class for JavaTypeExtractorFactory.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.JavaTypeExtractor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.springframework.stereotype.Component;

@Component
@JavaTypeExtractor(clazz = Timestamp.class)
public class TimestampListExtractor extends JavaTypeArrayListExtractor<Timestamp> {
    
    @Override
    public Timestamp mapResultSet(ResultSet rs, String columnName) throws SQLException {
        return rs.getTimestamp(columnName);
    }
    
    @Override
    public Timestamp mapResultSet(ResultSet rs, Integer columnId) throws SQLException {
        return rs.getTimestamp(columnId);
    }
    
}
