package com.vallator.sb.factory;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * Base of the annotation driven registries. Scans packages for classes carrying the annotation and
 * hands each one, with the annotation's attributes (class values as Class), to getFactoryEntry.
 */
public abstract class AbstractFactory {

    private final Class<? extends Annotation> annotationClass;
    private final String[] basePackages;

    protected AbstractFactory(Class<? extends Annotation> annotationClass, String... basePackages) {
        this.annotationClass = annotationClass;
        this.basePackages = basePackages;
    }

    /**
     * Scans the base packages given to the constructor.
     */
    public void initializeMap() throws Exception {
        initializeMap(basePackages);
    }

    public void initializeMap(String... packages) throws Exception {
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(annotationClass));
        for (String basePackage : packages) {
            for (BeanDefinition beanDefinition : scanner.findCandidateComponents(basePackage)) {
                Class<?> beanClass = Class.forName(beanDefinition.getBeanClassName());
                getFactoryEntry(AnnotationUtils.getAnnotationAttributes(beanClass.getAnnotation(annotationClass)), beanDefinition);
            }
        }
    }

    protected abstract void getFactoryEntry(Map<String, Object> attributes, BeanDefinition beanDefinition) throws Exception;
}
