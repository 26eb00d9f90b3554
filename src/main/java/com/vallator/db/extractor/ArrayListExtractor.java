package com.vallator.db.extractor;

import java.util.ArrayList;

import org.springframework.jdbc.core.ResultSetExtractor;

/**
 * Extractor that builds java object array list out of result set
 */
public interface ArrayListExtractor<T> extends ResultSetExtractor<ArrayList<T>> {

}
