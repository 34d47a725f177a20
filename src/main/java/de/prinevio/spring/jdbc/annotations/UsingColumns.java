package de.prinevio.spring.jdbc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an InsertQuery to use the given columns,
 * eg: "colOne", "colTwo"
 *
 */
@Target({  ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface UsingColumns {

	/**
	 * @return the columns used for the insert.
	 */
	String [] value();

}
