/*
 * Reads the first column of each row as an Integer, keeping SQL NULL as null. It also turns an
 * Integer back into a parameter map keyed by the processor's shared default key, so it can serve
 * insert and update queries.
 */
package de.prinevio.spring.jdbc.mappers;

import de.prinevio.spring.jdbc.namespace.JdbcBeanPostProcessor;
import de.prinevio.utils.common.helpers.MapBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Maps a single Integer value from the given ResultSet.
 *
 */
@Component
public class IntegerMapper implements ExtendedRowMapper<Integer> {

	/* (non-Javadoc)
	 * @see org.springframework.jdbc.core.RowMapper#mapRow(java.sql.ResultSet, int)
	 */
	@Override
	public Integer mapRow(final ResultSet rs, final int rowNum) throws SQLException {
		// getInt returns 0 for SQL NULL, so the column is first read as a string to tell the two
		// apart: NULL gives null, while a stored 0 gives 0.
		return rs.getString(1) == null ? null : Integer.valueOf(rs.getInt(1));
	}

	/* (non-Javadoc)
	 * @see de.prinevio.spring.jdbc.mappers.ExtendedRowMapper#getParams(java.lang.Object)
	 */
	@Override
	public Map<String, Object> getParams(Integer source) {
		return MapBuilder.entry(JdbcBeanPostProcessor.DEFAULT_KEY, source);
	}

}
