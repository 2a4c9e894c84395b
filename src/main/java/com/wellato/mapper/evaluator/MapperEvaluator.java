package com.wellato.mapper.evaluator;

import com.wellato.mapper.registry.vo.MapElement;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Provides a mechanism to register evaluators to {@link MapElementEvaluator}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MapperEvaluator {
    Class<? extends MapElement> element();
}
