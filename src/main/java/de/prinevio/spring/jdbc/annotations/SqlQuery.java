package de.prinevio.spring.jdbc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a ListQuery or EntryQuery, backed by
 * {@link de.prinevio.spring.jdbc.queries.ExtendedMappingSqlQuery}, or
 * an UpdateQuery, backed by
 * {@link de.prinevio.spring.jdbc.queries.ExtendedSqlUpdate}.
 * 
 * @see SqlQuery#value() the sql statement
 * @see SqlQuery#parameterTypes() expected parameter types
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SqlQuery {

	/**
	 * @return the sql statement.
	 */
	String value();

	/**
	 * @return the sql parameter types of the statement.
	 */
	int[] parameterTypes() default {};

}
