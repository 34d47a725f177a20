package de.prinevio.spring.jdbc.queries;

/**
 * A query, which inserts a single object.
 *
 * @param <T> the type of the object to insert and
 *        the type of the Row-mapper.
 */
public interface InsertQuery<T> {

	/**
	 * Executes the configured query.
	 *
	 * @param object the object to insert.
	 * @return the number of rows affected.
	 */
	int execute(T object);

	/**
	 * Executes an insert query with the given parameters.
	 *
	 * @param object the object to insert.
	 * @return the generated key.
	 */
	Number executeAndReturnKey(T object);

}
