package de.prinevio.spring.jdbc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation defines the name of the column,
 * which contains the generated key of an InsertQuery.
 */
@Target({  ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface GeneratedKeyName {

	/**
	 * @return the column containing a generated key.
	 */
	String value();

}
