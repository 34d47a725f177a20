package de.prinevio.spring.jdbc.queries;

import de.prinevio.spring.jdbc.mappers.ExtendedRowMapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.object.SqlUpdate;

/**
 * A compiled update statement, which also updates
 * the named values of an object, read by an
 * ExtendedRowMapper.
 *
 * @param <T> the type of the objects to update.
 */
public class ExtendedSqlUpdate<T> extends SqlUpdate implements UpdateQuery {

	private final ExtendedRowMapper<T> rowMapper;

	/**
	 * @param dataSource the DataSource to update.
	 * @param rowMapper reads the parameters of updateObject, may be null.
	 * @param sql the sql statement.
	 * @param parameterTypes the sql types of the statement's parameters, may be shorter than their number.
	 */
	public ExtendedSqlUpdate(DataSource dataSource, ExtendedRowMapper<T> rowMapper, String sql, int[] parameterTypes) {
		super(dataSource, sql);
		this.rowMapper = rowMapper;
		setParameters(ExtendedMappingSqlQuery.declareParameters(sql, parameterTypes));
		// This lets update(params, keyHolder) receive generated keys. Like the parameters, it must
		// be set before compile().
		setReturnGeneratedKeys(true);
		compile();
	}

	/* (non-Javadoc)
	 * @see de.prinevio.spring.jdbc.queries.UpdateQuery#updateObject(java.lang.Object, java.lang.String[])
	 */
	@Override
	@SuppressWarnings("unchecked")
	public int updateObject(Object object, String... columns) {
		// The copy keeps retainAll from changing the mapper's map. Without a rowMapper, this line
		// throws NullPointerException.
		Map<String, Object> params = new HashMap<String, Object>(rowMapper.getParams((T) object));
		// With no column names, every mapper value is passed. ("name", "id") keeps just those two.
		if (columns.length > 0)
			params.keySet().retainAll(Arrays.asList(columns));
		return updateByNamedParam(params);
	}

}
