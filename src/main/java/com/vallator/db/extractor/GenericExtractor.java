/*
 * Maps JDBC result rows onto instances of a reflected class, merging rows that share MappingId
 * column values into one object so joined child rows can fill nested objects and lists. init must
 * run first: it sorts each field into a plain column, a JSON column, one nested object or an
 * ArrayList of nested objects, keyed by an UPPER_SNAKE column name. extractData sends each row
 * through extractDataInternal. That method hands nested fields, with a column prefix, to the
 * extractor that GenericExtractorFactory holds for their type, via mapObject. Nested grouping
 * state lives in per-thread maps that extractData clears when it finishes.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.IgnoreGenericExtractors;
import com.vallator.db.annotation.JsonExtracted;
import com.vallator.db.annotation.MappingId;
import com.vallator.db.model.ExtractorField;
import com.vallator.db.threadlocal.ColumnAliasTL;
import com.vallator.sb.convert.ConvertFactory;
import com.vallator.sb.util.ReflectionUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.stereotype.Component;

@Component
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
class GenericExtractor<T> implements ArrayListExtractor<T> {
    
    /**
     * Class created for each row group; it needs a no-argument constructor because
     * extractDataInternal calls newInstance on it.
     */
    private final Class<T> clazz;
    /**
     * Keyed by unprefixed column name, e.g. ADDRESS for a field named address; filled once by
     * init.
     */
    private final HashMap<String, ExtractorField> fieldsMap = new HashMap<>();
    /**
     * Unprefixed column names of MappingId fields in field order; their values, joined, form the
     * key that merges rows into one object.
     */
    private final ArrayList<String> mappingIdFields = new ArrayList<>();
    private final GenericExtractorFactory genericExtractorFactory;
    private final ConvertFactory convertFactory;
    private final ObjectMapper objectMapper;
    
    /**
     * Per thread, maps a parent key plus prefix to the children collected under it; used when this
     * extractor serves a parent's nested field.
     */
    private final ThreadLocal<HashMap<String, HashMap<String, T>>> localResultMap = new ThreadLocal<>();
    /**
     * Per-thread counter for nested calls; it becomes the child key when this type has no
     * MappingId fields.
     */
    private final ThreadLocal<Integer> localCount = new ThreadLocal<>();
    
    public GenericExtractor(Class<T> clazz, GenericExtractorFactory genericExtractorFactory, ConvertFactory convertFactory, ObjectMapper objectMapper) {
        this.clazz = clazz;
        this.genericExtractorFactory = genericExtractorFactory;
        this.convertFactory = convertFactory;
        this.objectMapper = objectMapper;
        
    }
    
    /**
     * Must run before any extraction; it throws for a non-JSON parameterized field that is not an
     * ArrayList, and for a parameterized JsonExtracted field that is neither a Collection nor a
     * Map.
     */
    public void init() throws ClassNotFoundException, Exception {
        for (Field field : ReflectionUtils.getAllFieldsFromClassOrSuper(clazz)) {
            if (!field.isAnnotationPresent(IgnoreGenericExtractors.class)) {
                // Private fields are opened for reflective writes; the column name below turns
                // createdAt into CREATED_AT, and userID into USER_ID, since only a
                // lowercase-then-uppercase pair gets an underscore.
                field.setAccessible(true);
                // camelCase field name to UPPER_SNAKE column name
                ExtractorField ef = new ExtractorField(field, (field.getName().replaceAll("(\\p{Ll})(\\p{Lu})", "$1_$2")).toUpperCase(), convertFactory);
                if (ReflectionUtils.isJavaType(field.getType()) || field.getType().isEnum()) {
                    ef.type = ExtractorField.Type.Primitive;
                    
                } else {
                    if (field.isAnnotationPresent(JsonExtracted.class)) {
                        // A generic type that differs from the raw type means the field declares
                        // type arguments, e.g. List<Tag>; the first argument becomes ef.clazz and
                        // the previous class moves to genericClass. Class.forName on a
                        // parameterized argument name such as List<String> throws
                        // ClassNotFoundException.
                        if (!field.getGenericType().equals(field.getType())) {
                            ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
                            ef.genericClass = ef.clazz;
                            ef.clazz = Class.forName(parameterizedType.getActualTypeArguments()[0].getTypeName());
                            ef.type = ExtractorField.Type.Json;
                            if (Collection.class.isAssignableFrom(ef.genericClass)) {
                                // The Jackson target type pairs the container class with its
                                // element class, so each JSON element parses as ef.clazz.
                                ef.collectionType = objectMapper.getTypeFactory().constructCollectionType((Class<? extends Collection>) ef.genericClass, ef.clazz);
                            } else if (Map.class.isAssignableFrom(ef.genericClass)) {
                                // For a Map the key class comes from the first type argument and
                                // the value class from the second.
                                ef.collectionType = objectMapper.getTypeFactory().constructMapType((Class<? extends Map>) ef.genericClass, Class.forName(parameterizedType.getActualTypeArguments()[0].getTypeName()), Class.forName(parameterizedType.getActualTypeArguments()[1].getTypeName()));
                            } else {
                                throw new Exception("Field[" + field.toGenericString() + "] is of an unsupported type[" + field.getType() + "]");
                            }
                            
                        } else {
                            ef.type = ExtractorField.Type.Json;
                        }
                        
                    } else {
                        // A class with no type arguments is filled as one nested object from
                        // prefixed columns.
                        if (field.getGenericType().equals(field.getType())) {
                            ef.type = ExtractorField.Type.Complex;
                            
                        } else if (field.getGenericType().getTypeName().startsWith(ArrayList.class.getName())) {
                            ef.type = ExtractorField.Type.Generic;
                            
                            ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
                            ef.genericClass = ef.clazz;
                            ef.clazz = Class.forName(parameterizedType.getActualTypeArguments()[0].getTypeName());
                        } else {
                            throw new Exception("Field[" + field.toGenericString() + "] is of an unsupported type[" + field.getType() + "]");
                        }
                    }
                    
                }
                if (field.isAnnotationPresent(MappingId.class)) {
                    mappingIdFields.add(ef.columnName);
                }
                fieldsMap.put(ef.columnName, ef);
            }
        }
    }
    
    /**
     * Returns objects in first-seen order, or null instead of an empty list when nothing was
     * collected and getRow reports 0. A failure on any row is rethrown as
     * DataRetrievalFailureException, and on every exit the grouping maps of this and nested
     * extractors and the column aliases are cleared.
     */
    @Override
    public ArrayList<T> extractData(ResultSet rs) throws SQLException, DataAccessException {
        
        LinkedHashMap<String, T> resultMap = new LinkedHashMap<>();
        HashSet<String> columnSet = new HashSet<>();
        // The row number becomes the grouping key when the type has no MappingId fields, so each
        // row then yields its own object.
        int rowCount = 1;
        try {
            while (rs.next()) {
                try {
                    ResultSetMetaData rsmd = rs.getMetaData();
                    // Column labels are gathered so that fields whose columns the query did not
                    // select are skipped rather than read.
                    for (int x = 1; x <= rsmd.getColumnCount(); x++) {
                        columnSet.add(rsmd.getColumnName(x));
                    }
                    extractDataInternal(rs, columnSet, resultMap, "", rowCount++, "");
                    
                } catch (Exception ex) {
                    throw new DataRetrievalFailureException(ex.getMessage(), ex);
                }
            }
            ArrayList<T> resultList = new ArrayList<>(resultMap.values());
            if (resultList.isEmpty() && rs.getRow() == 0) {
                return null;
            }
            return resultList;
        } finally {
            clearLocalMap();
            ColumnAliasTL.clear();
        }
    }
    
    /**
     * Called by a parent extractor for a nested field. Children are grouped per parent key and
     * field prefix across rows, and all children collected so far for that parent's field are
     * returned, or null if none.
     */
    public ArrayList<T> mapObject(ResultSet rs, String parentMappingKey, String prefix, HashSet<String> columnSet) throws Exception {
        
        Integer rowCount = localCount.get();
        if (rowCount == null) {
            rowCount = 1;
        }
        HashMap<String, HashMap<String, T>> resultMap = localResultMap.get();
        if (resultMap == null) {
            resultMap = new LinkedHashMap<>();
            localResultMap.set(resultMap);
        }
        // Example: parent key 7- and prefix ADDRESS_ give 7-ADDRESS_, so children of different
        // parents and of different fields stay in separate groups.
        String childMapKey = parentMappingKey + prefix;
        if (resultMap.containsKey(childMapKey) == false) {
            resultMap.put(childMapKey, new LinkedHashMap<>());
        }
        
        extractDataInternal(rs, columnSet, resultMap.get(childMapKey), "", rowCount, prefix);
        
        // Bumped on every call, so a child type without MappingId fields gets a new key, and a new
        // object, each time.
        localCount.set(++rowCount);
        
        Collection<T> resultArray = resultMap.get(childMapKey).values();
        if (resultArray.isEmpty()) {
            return null;
        }
        // A fresh list is returned on each row; a Generic parent field is set again with the grown
        // list as rows accumulate.
        return new ArrayList<>(resultArray);
        
    }
    
    /**
     * Builds the grouping key, reuses the object already stored under it or creates one, fills its
     * fields from the current row and stores it back, so rows with equal keys merge.
     */
    public void extractDataInternal(ResultSet rs, HashSet<String> columnSet, HashMap<String, T> resultMap, String mappingKey, Integer rowCount, String prefix) throws Exception {
        
        // Example: MappingId columns ID and VERSION holding 7 and 3 give key 7-3-, and a SQL NULL
        // adds null-. If any of them is not among the selected columns, the row adds nothing at
        // this level, so an unselected nested object is left out.
        if (!mappingIdFields.isEmpty()) {
            for (String annotatedField : mappingIdFields) {
                String columnName = ColumnAliasTL.getAlias(prefix + annotatedField);
                if (!columnSet.contains(columnName)) {
                    return;
                }
                mappingKey += rs.getString(columnName) + "-";
            }
        } else {
            mappingKey = "" + rowCount;
        }
        
        T resultObject = resultMap.get(mappingKey);
        
        if (resultObject == null) {
            resultObject = clazz.newInstance();
        }
        
        for (Map.Entry<String, ExtractorField> fieldEntry : fieldsMap.entrySet()) {
            ExtractorField ef = fieldEntry.getValue();
            
            switch (ef.type) {
                case Primitive:
                    String columnName = ColumnAliasTL.getAlias(prefix + ef.columnName);
                    if (columnSet.contains(columnName) == false) {
                        continue;
                    }
                    // The value passes through the field's converter; on merged rows a plain
                    // column is written again each time.
                    ef.setWithConverter(rs.getObject(columnName), resultObject);
                    break;
                case Complex:
                    // The nested extractor gets this object's key, so its children group under
                    // this parent; only the first child is kept.
                    ArrayList value = genericExtractorFactory.getListExtractor(ef.clazz).mapObject(rs, mappingKey, prefix + ef.columnName + "_", columnSet);
                    if (value != null && !value.isEmpty()) {
                        ef.field.set(resultObject, value.get(0));
                    }
                    continue;
                case Generic:
                    // The whole list is set, and it is null when nothing has been collected for
                    // this parent yet.
                    value = genericExtractorFactory.getListExtractor(ef.clazz).mapObject(rs, mappingKey, prefix + ef.columnName + "_", columnSet);
                    ef.field.set(resultObject, value);
                    continue;
                case Json:
                    columnName = ColumnAliasTL.getAlias(prefix + ef.columnName);
                    if (columnSet.contains(columnName) == false) {
                        continue;
                    }
                    String valueStr = rs.getString(columnName);
                    
                    // A NULL or empty JSON column leaves the field as it was.
                    if (valueStr != null && !valueStr.isEmpty()) {
                        if (ef.collectionType != null) {
                            ef.set(resultObject, objectMapper.readValue(valueStr, ef.collectionType));
                        } else {
                            ef.set(resultObject, objectMapper.readValue(valueStr, ef.clazz));
                            
                        }
                    }
            }
        }
        if (resultObject != null) {
            resultMap.put(mappingKey, resultObject);
        }
    }
    
    /**
     * Clears this thread's grouping map here and in the extractors of every nested field type that
     * still holds one, so types that nest each other are cleared once each.
     */
    public void clearLocalMap() throws DataAccessException {
        // Removed before the nested walk, so a type cycle that leads back here finds null at the
        // check below and stops.
        localResultMap.remove();
        for (Map.Entry<String, ExtractorField> fieldEntry : fieldsMap.entrySet()) {
            switch (fieldEntry.getValue().type) {
                case Complex:
                case Generic:
                    GenericExtractor nested = genericExtractorFactory.getListExtractor(fieldEntry.getValue().clazz);
                    if (nested.localResultMap.get() != null) {
                        nested.clearLocalMap();
                    }
            }
        }
        
    }
    
}
