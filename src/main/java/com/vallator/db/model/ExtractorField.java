/*
 * Binds one reflected field of a result class to a column name and writes column values into
 * instances of that class, either directly through set or through setWithConverter, which converts
 * first. A null value leaves the field untouched.
 */
package com.vallator.db.model;

import com.vallator.sb.convert.ConvertFactory;
import com.vallator.sb.convert.Converter;
import com.fasterxml.jackson.databind.type.TypeBase;

import java.lang.reflect.Field;

public class ExtractorField {

	public final Field field;
	public TypeBase collectionType;
	public Class<?> genericClass;

	public final String columnName;
	public Class<?> clazz;
	public Type type;

	public volatile Converter converter;
	
	public final ConvertFactory convertFactory; 

	public ExtractorField(Field field, String columnName, ConvertFactory convertFactory) {
		this.field = field;
		this.clazz = field.getType();
		this.columnName = columnName;
		this.convertFactory = convertFactory;
	}
	
	public void setWithConverter(Object rsValue, Object resultObject) throws Exception {
		if (rsValue == null)
			return;
		
		Converter converter = this.converter;
		// The converter is built once by double-checked locking: the volatile read skips the lock
		// once it is set, and the second read inside the lock stops two threads from both building
		// one. It is chosen from the first non-null value's class, and every later value uses it.
		if(converter == null) {
			synchronized(this) {
				converter = this.converter;
				if(converter == null) 
					converter = this.converter = convertFactory.getConverterOrException(rsValue.getClass(), field.getType());
			}
		}
			
		Object result = converter.convert(rsValue);
		set(resultObject, result);
	}

	public void set(Object resultObject, Object rsValue) throws Exception {
		field.set(resultObject, rsValue);
	}

	public enum Type {
		Primitive, Generic, Complex, Json;
	}
}
