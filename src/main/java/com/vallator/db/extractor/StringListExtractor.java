/*
 * Reads one String per row through getString, so a SQL NULL stays null; its annotation registers
 * it under String.class for JavaTypeExtractorFactory.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.JavaTypeExtractor;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Component;

@Component
@JavaTypeExtractor(clazz = String.class)
public class StringListExtractor extends JavaTypeArrayListExtractor<String> {
    
    @Override
    public String mapResultSet(ResultSet rs, String columnName) throws SQLException {
        return rs.getString(columnName);
    }
    
    @Override
    public String mapResultSet(ResultSet rs, Integer columnId) throws SQLException {
        return rs.getString(columnId);
    }
    
}
