package com.vallator.db.extractor;

import com.vallator.sb.convert.ConvertFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.annotation.PostConstruct;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Extractor repository, being populated during start up time.
 *
 * GenerateGenericExtractors:
 * Generate GenericExtractor for types that are not in the IgnoreGenericExtractors.
 * Generic extractor could be overrided by others if a more accurate custom version exists
 * Any annotated field on the setter level of the class would break the chain.
 *
 * MappingId:
 * If a model need serialize a foreign key to other model, mark the filed as MappingId,
 * so that when the model is converted to other object, the foreign key will use to append
 * corresponding model to this one.
 * Please make sure it does not have any annotated fields
 *
 * CustomExtractor:
 * Customized extractor builds the result set into java object. In some cases, we don't want
 * a generic one but to manually specify the way to construct results.
 * This could be also used in batches or multiple tables
 *
 * JavaTypeExtractor:
 * Java root object extractor like String, Integer etc. This would used by multiple tables extractor to retrieve
 * the value of the specified column which includes MappingId
 */
@Component
public class ExtractorFactory {

    private final GenericExtractorFactory genericExtractorFactory;
    private final CustomExtractorFactory customExtractorFactory;
    private final JavaTypeExtractorFactory javaTypeExtractorFactory;

    /**
     * Only builds the three sub-factories. Their maps are filled by init, not here.
     */
    public ExtractorFactory(ApplicationContext ac, ConvertFactory convertFactory, ObjectMapper objectMapper) {
        genericExtractorFactory = new GenericExtractorFactory(convertFactory, objectMapper);
        customExtractorFactory = new CustomExtractorFactory(ac);
        javaTypeExtractorFactory = new JavaTypeExtractorFactory(ac);
    }

    /**
     * Runs once after construction. An exception from any sub-factory, such as a CustomExtractor
     * class that is not an ArrayListExtractor, aborts creation of this bean.
     */
    @PostConstruct
    public void init() throws Exception {
        genericExtractorFactory.initializeMap();
        customExtractorFactory.initializeMap();
        javaTypeExtractorFactory.initializeMap();
    }

    /**
     * These three methods add classes from the given packages on top of the maps built in init.
     * Each one touches only its own sub-factory.
     */
    public final void initializeGenericExtractorFactoryMap(String ... additionalBasePackages) throws Exception {
        genericExtractorFactory.initializeMap(additionalBasePackages);
    }

    public final void initializeCustomExtractorFactoryMap(String ... additionalBasePackages) throws Exception {
        customExtractorFactory.initializeMap(additionalBasePackages);
    }

    public final void initializeJavaTypeExtractorFactoryMap(String ... additionalBasePackages) throws Exception {
        javaTypeExtractorFactory.initializeMap(additionalBasePackages);
    }

    /**
     * Each getter asks exactly one sub-factory and never falls back to the others. Choosing custom
     * over generic is left to the caller.
     */
    public <T> ArrayListExtractor<T> getCustomExtractor(Class<T> clazz) {
        return customExtractorFactory.getListExtractor(clazz);
    }

    public <T> SingleExtractor<T> getCustomSingleExtractor(Class<T> clazz) {
        return customExtractorFactory.getSingleExtractor(clazz);
    }

    public <T> ArrayListExtractor<T> getGenericExtractor(Class<T> clazz) {
        return genericExtractorFactory.getListExtractor(clazz);
    }

    public <T> SingleExtractor<T> getGenericSingleExtractor(Class<T> clazz) {
        return genericExtractorFactory.getSingleExtractor(clazz);
    }

    public <T> JavaTypeArrayListExtractor<T> getJavaTypeExtractor(Class<T> clazz) {
        return javaTypeExtractorFactory.getListExtractor(clazz);
    }

    /**
     * The result supports setColumName, which BaseDao uses to read sequence values from a named
     * column.
     */
    public <T> SingleJavaTypeExtractor<T> getJavaTypeSingleExtractor(Class<T> clazz) {
        return javaTypeExtractorFactory.getSingleExtractor(clazz);
    }
}
