package de.prinevio.spring.jdbc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.jdbc.core.RowMapper;

/**
 * Sql queries use a RowMapper, which might be defined
 * with that annotation. The RowMapper is looked up
 * as a bean of the given class. Be sure to
 * avoid stateful RowMappers!
 * 
 * If that annotation is used on class level, it
 * is used as default Mapper for all fields without
 * a @MapperClass annotation at field level.
 *
 */
@Target({ ElementType.TYPE, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface MapperClass {

	/**
	 * @return the RowMapper for this class or field,
	 *         looked up as a spring managed bean.
	 */
	Class<? extends RowMapper<?>> value();

}
