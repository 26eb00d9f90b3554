/*
 * Builds one GenericExtractor per class marked with GenerateGenericExtractors and stores it,
 * together with a SingleExtractor wrapping it, in maps keyed by that class. GenericExtractor looks
 * up the extractors for nested field types here, so those types need registering too.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.GenerateGenericExtractors;
import com.vallator.sb.convert.ConvertFactory;
import com.vallator.sb.factory.AbstractFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.config.BeanDefinition;

final class GenericExtractorFactory extends AbstractFactory {
    
    private final HashMap<Class, SingleExtractor> singleExtractorMap = new HashMap<>();
    private final HashMap<Class, GenericExtractor> map = new HashMap<>();
    private final ConvertFactory convertFactory;
    private final ObjectMapper objectMapper;
    
    public GenericExtractorFactory(ConvertFactory convertFactory, ObjectMapper objectMapper) {
        super(GenerateGenericExtractors.class);
        this.convertFactory = convertFactory;
        this.objectMapper = objectMapper;
        
    }
    
    @Override
    protected void getFactoryEntry(Map<String, Object> attributes, BeanDefinition beanDefinition) throws Exception {
        // init runs before the extractor is stored, so a field type it rejects fails registration
        // here.
        Class<?> beanClass = Class.forName(beanDefinition.getBeanClassName());
        
        GenericExtractor grse = new GenericExtractor<>(beanClass, this, convertFactory, objectMapper);
        grse.init();
        map.put(beanClass, grse);
        singleExtractorMap.put(beanClass, new SingleExtractor<>(grse));
    }

    /**
     * Returns null for a class that was never registered.
     */
    public <T> GenericExtractor<T> getListExtractor(Class<T> clazz) {
        return map.get(clazz);
    }
    
    public <T> SingleExtractor<T> getSingleExtractor(Class<T> clazz) {
        return singleExtractorMap.get(clazz);
    }
    
}
