package de.prinevio.spring.jdbc.queries;

import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.KeyHolder;

/**
 * A query, which executes an update
 */
public interface UpdateQuery {

	/**
	 * Updates using the given positional args.
	 *
	 * @param args positional parameter values
	 * @return the number of rows affected.
	 * @throws DataAccessException if there is any problem issuing the update.
	 */
	int update(Object... args) throws DataAccessException;

	/**
	 * Updates using the given positional args and returns generated keys.
	 * 
	 * @param args positional parameter values.
	 * @param generatedKeyHolder the KeyHolder for generated keys.
	 * @return the number of rows affected.
	 * @throws DataAccessException if there is any problem issuing the update.
	 */
	int update(Object[] args, KeyHolder generatedKeyHolder) throws DataAccessException;

	/**
	 * Updates without args.
	 *
	 * @return the number of rows affected.
	 * @throws DataAccessException if there is any problem issuing the update.
	 */
	int update() throws DataAccessException;

	/**
	 * Updates using a single positional arg.
	 * 
	 * @param id the int parameter
	 * @return the number of rows affected.
	 * @throws DataAccessException if there is any problem issuing the update.
	 */
	int update(int id) throws DataAccessException;

	/**
	 * Updates using the given positional args.
	 * 
	 * @param id the first int parameter
	 * @param id2 the second int parameter
	 * @return the number of rows affected.
	 * @throws DataAccessException if there is any problem issuing the update.
	 */
	int update(int id, int id2) throws DataAccessException;

	/**
	 * Updates using a single positional arg.
	 * 
	 * @param id the long parameter
	 * @return the number of rows affected.
	 * @throws DataAccessException if there is any problem issuing the update.
	 */
	int update(long id) throws DataAccessException;

	/**
	 * Updates using the given positional args.
	 * 
	 * @param id the first long parameter
	 * @param id2 the second long parameter
	 * @return the number of rows affected.
	 * @throws DataAccessException if there is any problem issuing the update.
	 */
	int update(long id, long id2) throws DataAccessException;

	/**
	 * Updates using a single positional arg.
	 * 
	 * @param id the string parameter
	 * @return the number of rows affected.
	 * @throws DataAccessException if there is any problem issuing the update.
	 */
	int update(String id) throws DataAccessException;

	/**
	 * Updates using the given positional args.
	 * 
	 * @param id the first string parameter
	 * @param id2 the second string parameter
	 * @return the number of rows affected.
	 * @throws DataAccessException if there is any problem issuing the update.
	 */
	int update(String id, String id2) throws DataAccessException;

	/**
	 * Updates using the given named parameters from a Map.
	 *
	 * @param params the parameters to use for updating.
	 * @return the number of rows affected.
	 * @throws DataAccessException if there is any problem issuing the update.
	 */
	int updateByNamedParam(Map<String, ?> params) throws DataAccessException;

	/**
	 * Updates using the given named parameters from a Map.
	 *
	 * @param params the parameters to use for updating.
	 * @param generatedKeyHolder the KeyHolder for generated keys.
	 * @return the number of rows affected.
	 * @throws DataAccessException if there is any problem issuing the update.
	 */
	int updateByNamedParam(Map<String, ?> params, KeyHolder generatedKeyHolder) throws DataAccessException;

	/**
	 * Updates using the given object and columns.
	 *
	 * @param object the object to read parameter values from
	 * @param columns the columns to use.
	 * @return the number of rows affected.
	 * @throws DataAccessException if there is any problem issuing the update.
	 */
	int updateObject(Object object, String... columns);
}
