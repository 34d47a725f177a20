package de.prinevio.spring.jdbc.queries;

import java.util.Map;

import org.springframework.dao.DataAccessException;

/**
 * A query, which returns one single entry
 *
 * @param <T> the type of the resulting object.
 */
public interface EntryQuery<T> {

	/**
	 * Finds a single object using the given positional args and a map of parameters.
	 * 
	 * @param args the parameter values.
	 * @param params map with parameters.
	 * @return an object if found, otherwise null is returned.
	 * @throws DataAccessException if there is any problem issuing the query.
	 */
	T findObject(Object[] args, Map params) throws DataAccessException;

	/**
	 * Finds a single object using the given positional args.
	 *
	 * @param obj the parameter values.
	 * @return an object if found, otherwise null is returned.
	 * @throws DataAccessException if there is any problem issuing the query.
	 */
	T findObject(Object... obj) throws DataAccessException;

	/**
	 * Using a single numeric parameter, typically an id, finds a single object.
	 *
	 * @param p1 the first parameter value (typically an id)
	 * @return an object if found, otherwise null is returned.
	 * @throws DataAccessException if there is any problem issuing the query.
	 */
	T findObject(int p1) throws DataAccessException;

	/**
	 * Using a single numeric parameter, typically an id, finds a single object with a map of parameters.
	 *
	 * @param p1 the first parameter value (typically an id)
	 * @param params map with parameters.
	 * @return an object if found, otherwise null is returned.
	 * @throws DataAccessException if there is any problem issuing the query.
	 */
	T findObject(int p1, Map params) throws DataAccessException;

	/**
	 * Using two numeric parameters finds a single object.
	 *
	 * @param p1 the first parameter value (typically an id)
	 * @param p2 the second parameter value
	 * @return an object if found, otherwise null is returned.
	 * @throws DataAccessException if there is any problem issuing the query.
	 */
	T findObject(int p1, int p2) throws DataAccessException;

	/**
	 * Using two numeric parameters finds a single object with a map of parameters.
	 * 
	 * @param p1 the first parameter value (typically an id)
	 * @param p2 the second parameter value
	 * @param params map with parameters.
	 * @return an object if found, otherwise null is returned.
	 * @throws DataAccessException if there is any problem issuing the query.
	 */
	T findObject(int p1, int p2, Map params) throws DataAccessException;

	/**
	 * Using a single numeric parameter, typically an id, finds a single object.
	 *
	 * @param p1 the first parameter value (typically an id)
	 * @return an object if found, otherwise null is returned.
	 * @throws DataAccessException if there is any problem issuing the query.
	 */
	T findObject(long p1) throws DataAccessException;

	/**
	 * Using a single numeric parameter, typically an id, finds a single object with a map of parameters.
	 *
	 * @param p1 the first parameter value (typically an id)
	 * @param params map with parameters.
	 * @return an object if found, otherwise null is returned.
	 * @throws DataAccessException if there is any problem issuing the query.
	 */
	T findObject(long p1, Map params) throws DataAccessException;

	/**
	 * Using a single string parameter, typically a key, finds a single object.
	 *
	 * @param key the first parameter value (typically a key)
	 * @return an object if found, otherwise null is returned.
	 * @throws DataAccessException if there is any problem issuing the query.
	 */
	T findObject(String key) throws DataAccessException;

	/**
	 * Using a single string parameter, typically a key, finds a single object with a map of parameters.
	 *
	 * @param key the first parameter value (typically a key)
	 * @param params map with parameters.
	 * @return an object if found, otherwise null is returned.
	 * @throws DataAccessException if there is any problem issuing the query.
	 */
	T findObject(String key, Map params) throws DataAccessException;

	/**
	 * Finds a single object using the given named parameters and a map of parameters.
	 *
	 * @param paramMap the named parameter values.
	 * @param params map with parameters.
	 * @return an object if found, otherwise null is returned.
	 * @throws DataAccessException if there is any problem issuing the query.
	 */
	T findObjectByNamedParam(Map<String, ?> paramMap, Map params) throws DataAccessException;

	/**
	 * Finds a single object using the given named parameters.
	 *
	 * @param paramMap the named parameter values.
	 * @return an object if found, otherwise null is returned.
	 * @throws DataAccessException if there is any problem issuing the query.
	 */
	T findObjectByNamedParam(Map<String, ?> paramMap) throws DataAccessException;

}
