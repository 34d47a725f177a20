package de.prinevio.spring.jdbc.mappers;

import java.util.Map;

import org.springframework.jdbc.core.RowMapper;

/**
 * Extends a RowMapper, to provide its own named-parameter
 * map creation and therefore is able to be used within
 * insert and update operations.
 *
 * @param <T> the type of the mapped object.
 */
public interface ExtendedRowMapper<T> extends RowMapper<T> {

	/**
	 * Gets Map of named Parameters from an given object.
	 *
	 * @param object the object to be mapped.
	 * @return The Map of named Parameters or containing a
	 *         single named value.
	 */
	Map<String, Object> getParams(T object);

}
