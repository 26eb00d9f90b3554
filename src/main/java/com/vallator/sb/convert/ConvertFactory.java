/*
 * Maps each from/to class pair to a converter bean found through the Convert annotation, and
 * answers a lookup from that map first, then from Spring's shared DefaultConversionService, and
 * otherwise with an exception. getFactoryEntry fills the map during a scan run by
 * AbstractFactory.initializeMap, so a lookup made before that scan can only reach the Spring
 * fallback.
 */
package com.vallator.sb.convert;

import com.vallator.sb.annotation.Convert;
import com.vallator.sb.factory.AbstractFactory;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Registry of the {@link Convert} annotated converter beans, keyed by their from/to classes. A pair
 * with no registered converter is handed on to Spring's DefaultConversionService.
 */
@Component
public class ConvertFactory extends AbstractFactory {

    private final ApplicationContext ac;
    private final ConversionService conversionService = DefaultConversionService.getSharedInstance();
    private final Map<String, Converter> map = new HashMap<>();

    public ConvertFactory(ApplicationContext ac) {
        // No base packages are passed, so the no-argument initializeMap scans nothing and the
        // packages must be given to initializeMap(String...).
        super(Convert.class);
        this.ac = ac;
    }

    private static String key(Class<?> from, Class<?> to) {
        // Gives keys such as "java.math.BigDecimal->java.lang.Boolean"; only the target is widened
        // from a primitive, so a lookup for boolean.class finds a converter registered for
        // Boolean.class.
        return from.getName() + "->" + ClassUtils.resolvePrimitiveIfNecessary(to).getName();
    }

    @Override
    protected void getFactoryEntry(Map<String, Object> attributes, BeanDefinition beanDefinition) throws Exception {
        // Fetches the instance from the context, with its injected dependencies; a scanned class
        // that is not a bean there makes getBean throw.
        Converter converter = (Converter) ac.getBean(Class.forName(beanDefinition.getBeanClassName()));
        map.put(key((Class<?>) attributes.get("FromClass"), (Class<?>) attributes.get("ToClass")), converter);
    }

    public Converter getConverterOrException(Class<?> from, Class<?> to) throws Exception {
        Converter converter = map.get(key(from, to));
        if (converter != null) {
            return converter;
        }
        if (conversionService.canConvert(from, to)) {
            // The lambda defers to Spring, so a value Spring rejects fails when convert is called,
            // not here.
            return f -> conversionService.convert(f, to);
        }
        throw new Exception("No converter from [" + from.getName() + "] to [" + to.getName() + "]");
    }
}
