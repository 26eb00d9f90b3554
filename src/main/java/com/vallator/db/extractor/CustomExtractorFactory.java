/*
 * Collects the beans annotated with CustomExtractor and indexes each one by the model class named
 * in its clazz attribute. Each bean is kept twice: once as a list extractor and once wrapped in a
 * SingleExtractor. getFactoryEntry takes one annotated bean definition together with its
 * annotation attributes. Lookups return null for any class that has not been registered yet.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.CustomExtractor;
import com.vallator.sb.factory.AbstractFactory;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationContext;

/**
 * Custom extractor factory
 */
final class CustomExtractorFactory extends AbstractFactory {

    private final ApplicationContext ac;
    /**
     * Both maps are keyed by the mapped model class, not by the extractor's own class, and a later
     * extractor for the same model replaces the earlier one in each map.
     */
    private final HashMap<Class, SingleExtractor> singleExtractorMap;
    private final HashMap<Class, ArrayListExtractor> map;
    public CustomExtractorFactory(ApplicationContext ac) {
        super(CustomExtractor.class);
        this.ac = ac;
        singleExtractorMap = new HashMap<>();
        map = new HashMap<>();
    }

    @Override
    protected void getFactoryEntry(Map<String, Object> attributes, BeanDefinition beanDefinition) throws Exception {
        // The class is loaded by name and checked before the bean is fetched, so a bean of the
        // wrong type fails with its class name in the message.
        Class<?> beanClass = Class.forName(beanDefinition.getBeanClassName());
        if (!ArrayListExtractor.class.isAssignableFrom(beanClass)) {
            throw new Exception("Class[" + beanDefinition.getBeanClassName() + "] doesn't implement [" + ArrayListExtractor.class.getName() + "]");
        }

        // getBean by type returns the context's own instance and fails when the context holds more
        // than one bean of that class.
        ArrayListExtractor ale = (ArrayListExtractor)ac.getBean(beanClass);
        // The attribute is read under the constant "clazz", which matches the annotation's
        // attribute name.
        Class<?> mappedClass = (Class<?>)attributes.get(CustomExtractor.clazz);
        map.put(mappedClass, ale);
        singleExtractorMap.put(mappedClass, new SingleExtractor(ale));
    }

    @SuppressWarnings("unchecked")
    public <T> ArrayListExtractor<T> getListExtractor(Class<T> clazz) {
        // Returns null when no extractor was registered for the class.
        return map.get(clazz);
    }

    @SuppressWarnings("unchecked")
    public <T> SingleExtractor<T> getSingleExtractor(Class<T> clazz) {
        return singleExtractorMap.get(clazz);
    }
}
