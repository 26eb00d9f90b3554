/*
 * Reads a single column of every row into a list of one Java type, and subclasses supply the typed
 * read. A caller may name the column through setColumnName before a query. The name is held per
 * thread and removed at the end of the next extractData, so it covers one extraction only.
 */
package com.vallator.db.extractor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.springframework.dao.DataAccessException;

public abstract class JavaTypeArrayListExtractor<T> implements ArrayListExtractor<T> {
    
    private final ThreadLocal<String> columnName = new ThreadLocal<>();
    
    public JavaTypeArrayListExtractor<T> setColumnName(String columnName) {
        this.columnName.set(columnName);
        return this;
    }
    
    public abstract T mapResultSet(ResultSet rs, String columnName) throws SQLException;
    
    public abstract T mapResultSet(ResultSet rs, Integer columnId) throws SQLException;
    
    @Override
    public ArrayList<T> extractData(ResultSet rs) throws SQLException, DataAccessException {
        try {
            String columnName = this.columnName.get();
            ArrayList<T> resultList = new ArrayList<>();
            while (rs.next()) {
                // With no name, or an empty one, the first column is read.
                if (columnName == null || columnName.isEmpty()) {
                    resultList.add(mapResultSet(rs, 1));
                } else {
                    resultList.add(this.mapResultSet(rs, columnName));
                    
                }
                
            }
            // Callers get null, not an empty list, when no rows came back.
            return resultList.isEmpty() ? null : resultList;
        } finally {
            this.columnName.remove();
        }
        
    }
    
}
