/*
 * Registers the Spring beans annotated with JavaTypeExtractor as column readers, keyed by the Java
 * type named in the annotation rather than by the bean class, e.g. IntegerListExtractor under
 * Integer.class. Each gets a list form and a single-value wrapper, and lookups for unregistered
 * types return null.
 */
package com.vallator.db.extractor;

import com.vallator.db.annotation.JavaTypeExtractor;
import com.vallator.sb.factory.AbstractFactory;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationContext;

final class JavaTypeExtractorFactory extends AbstractFactory {
    
    private final ApplicationContext ac;
    private final HashMap<Class, SingleJavaTypeExtractor> singleExtractorMap = new HashMap<>();
    private final HashMap<Class, JavaTypeArrayListExtractor> map = new HashMap<>();
    
    public JavaTypeExtractorFactory(ApplicationContext ac) {
        super(JavaTypeExtractor.class, "com.vallator.db.extractor");
        this.ac = ac;
        
    }
    
    @Override
    protected void getFactoryEntry(Map<String, Object> attributes, BeanDefinition beanDefinition) throws Exception {
        Class<?> beanClass = Class.forName(beanDefinition.getBeanClassName());
        // An annotated class that does not extend JavaTypeArrayListExtractor stops registration
        // with an exception.
        if (!JavaTypeArrayListExtractor.class.isAssignableFrom(beanClass)) {
            throw new Exception("Class[" + beanDefinition.getBeanClassName() + "] doesn't implement [" + JavaTypeArrayListExtractor.class.getName() + "]");
        }
        // The context's bean itself is stored, so all callers share one instance and depend on its
        // per-thread column name.
        JavaTypeArrayListExtractor jtale = (JavaTypeArrayListExtractor) ac.getBean(beanClass);
        Class<?> mappedClass = (Class<?>) attributes.get(JavaTypeExtractor.clazz);
        
        map.put(mappedClass, jtale);
        singleExtractorMap.put(mappedClass, new SingleJavaTypeExtractor<>(jtale));
    }
    
    public <T> JavaTypeArrayListExtractor<T> getListExtractor(Class<T> clazz) {
        return map.get(clazz);
    }
    
    public <T> SingleJavaTypeExtractor<T> getSingleExtractor(Class<T> clazz) {
        return singleExtractorMap.get(clazz);
    }
    
}
