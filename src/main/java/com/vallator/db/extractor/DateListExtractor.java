/*
 * Registers as the scalar extractor for java.util.Date and reads one column per row, either by
 * name or by 1-based index.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.JavaTypeExtractor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import org.springframework.stereotype.Component;

@Component
@JavaTypeExtractor(clazz = Date.class)
public class DateListExtractor extends JavaTypeArrayListExtractor<Date> {

    @Override
    public Date mapResultSet(ResultSet rs, String columnName) throws SQLException {
        // getDate returns a java.sql.Date, which is a subclass of java.util.Date, and gives null
        // for SQL NULL.
        return rs.getDate(columnName);
    }

    @Override
    public Date mapResultSet(ResultSet rs, Integer columnId) throws SQLException {
        return rs.getDate(columnId);
    }
}
