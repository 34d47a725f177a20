package de.prinevio.spring.jdbc.queries;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

/**
 * A query, which returns a list of objects
 *
 * @param <T> the type of the resulting object.
 */
public interface ListQuery<T> {

	/**
	 * Finds objects by the given args and params (by name).
	 *
	 * @param args the parameter values.
	 * @param params a map of parameters.
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs
	 */
	List<T> execute(Object[] args, Map params) throws DataAccessException;


	/**
	 * Finds objects by the given args (positional).
	 *
	 * @param args the parameter values.
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs.
	 */
	List<T> execute(Object... args) throws DataAccessException;

	/**
	 * Finds objects using the given map of parameters.
	 *
	 * @param externalMapping additional parameters as a map.
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs
	 */
	List<T> execute(Map externalMapping) throws DataAccessException;

	/**
	 * Finds objects without parameters.
	 *
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs
	 */
	List<T> execute() throws DataAccessException;

	/**
	 * Finds objects by the given id (positional).
	 * 
	 * @param id the parameter value (typically an id, but can be anything).
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs.
	 */
	List<T> execute(int id) throws DataAccessException;

	/**
	 * Finds objects by the given id and a map of parameters.
	 * 
	 * @param id the parameter value (typically an id, but can be anything).
	 * @param mappingValues additional parameters as a map.
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs
	 */
	List<T> execute(int id, Map mappingValues) throws DataAccessException;

	/**
	 * Finds objects by the given positional args.
	 *
	 * @param id the first parameter value.
	 * @param id2 the second parameter value.
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs
	 */
	List<T> execute(int id, int id2) throws DataAccessException;

	/**
	 * Finds objects by the given positional args and a map of parameters.
	 * 
	 * @param id the first parameter value.
	 * @param id2 the second parameter value.
	 * @param mappingValues additional parameters as a map.
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs
	 */
	List<T> execute(int id, int id2, Map mappingValues) throws DataAccessException;

	/**
	 * Finds objects by the given id (positional).
	 *
	 * @param id the parameter value (typically an id, but can be anything).
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs
	 */
	List<T> execute(long id) throws DataAccessException;

	/**
	 * Finds objects by the given id (positional) and a map of parameters.
	 * 
	 * @param id the parameter value (typically an id, but can be anything).
	 * @param mappingValues additional parameters as a map.
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs
	 */
	List<T> execute(long id, Map mappingValues) throws DataAccessException;

	/**
	 * Finds objects by the given key (positional).
	 * 
	 * @param key the parameter value (typically a key, but can be anything).
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs
	 */
	List<T> execute(String key) throws DataAccessException;

	/**
	 * Finds objects by the given key (positional) and a map of parameters.
	 * 
	 * @param key the parameter value (typically a key, but can be anything).
	 * @param mappingValues additional parameters as a map.
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs
	 */
	List<T> execute(String key, Map mappingValues) throws DataAccessException;

	/**
	 * Finds objects by the given named parameter values and a map of parameters.
	 *
	 * @param mappingValues the named parameter values.
	 * @param externalMapping additional parameters as a map.
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs
	 */
	List<T> executeByNamedParam(Map<String, ?> mappingValues, Map externalMapping) throws DataAccessException;

	/**
	 * Finds objects by the given named parameter values.
	 *
	 * @param mappingValues the named parameter values.
	 * @return result list of objects.
	 * @throws DataAccessException if any data access error (statement, row or type) occurs
	 */
	List<T> executeByNamedParam(Map<String, ?> mappingValues) throws DataAccessException;

}
