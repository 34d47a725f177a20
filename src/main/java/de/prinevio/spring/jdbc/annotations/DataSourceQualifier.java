package de.prinevio.spring.jdbc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation defines the name (lookup key) to be used
 * to determine the DataSource for this bean or field.
 * A field level annotation overrides the class level one.
 */
@Target({ ElementType.TYPE, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface DataSourceQualifier {

	/**
	 * @return the lookup key to be used to initialize the jdbc object with.
	 */
	String value();

}
