package de.prinevio.spring.jdbc.queries;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterUtils;
import org.springframework.jdbc.core.namedparam.ParsedSql;
import org.springframework.jdbc.object.MappingSqlQuery;

/**
 * A compiled select statement, which maps each row
 * with the given RowMapper and serves as ListQuery
 * and as EntryQuery.
 *
 * @param <T> the type of the resulting object.
 */
public class ExtendedMappingSqlQuery<T> extends MappingSqlQuery<T> implements ListQuery<T>, EntryQuery<T> {

	private final RowMapper<T> rowMapper;

	/**
	 * @param dataSource the DataSource to query.
	 * @param rowMapper maps each row of the result.
	 * @param sql the sql statement.
	 * @param parameterTypes the sql types of the statement's parameters, may be shorter than their number.
	 */
	public ExtendedMappingSqlQuery(DataSource dataSource, RowMapper<T> rowMapper, String sql, int[] parameterTypes) {
		super(dataSource, sql);
		this.rowMapper = rowMapper;
		// Parameters must be declared before compile(), which freezes them.
		setParameters(declareParameters(sql, parameterTypes));
		compile();
	}

	/* (non-Javadoc)
	 * @see org.springframework.jdbc.object.MappingSqlQuery#mapRow(java.sql.ResultSet, int)
	 */
	@Override
	protected T mapRow(ResultSet rs, int rowNum) throws SQLException {
		return rowMapper.mapRow(rs, rowNum);
	}

	/**
	 * Declares one parameter for each placeholder of the statement, named like
	 * its named placeholder, typed by parameterTypes where given and else left
	 * to the driver.
	 */
	static SqlParameter[] declareParameters(String sql, int[] parameterTypes) {
		// The type array is sized by the total placeholder count, "?" and named alike. The list
		// holds only the named ones.
		ParsedSql parsedSql = NamedParameterUtils.parseSqlStatement(sql);
		MapSqlParameterSource noTypes = new MapSqlParameterSource();
		List<SqlParameter> named = NamedParameterUtils.buildSqlParameterList(parsedSql, noTypes);
		SqlParameter[] parameters = new SqlParameter[NamedParameterUtils.buildSqlTypeArray(parsedSql, noTypes).length];
		for (int i = 0; i < parameters.length; i++) {
			// Missing types fall back to TYPE_UNKNOWN, and surplus types are ignored. With
			// {Types.INTEGER} and two placeholders, the second is left to the driver.
			int type = i < parameterTypes.length ? parameterTypes[i] : SqlTypeValue.TYPE_UNKNOWN;
			// "UPDATE item SET name = :name WHERE id = :id" gives parameters "name" and "id".
			// "WHERE id = ?" gives one unnamed parameter.
			parameters[i] = i < named.size() ? new SqlParameter(named.get(i).getName(), type) : new SqlParameter(type);
		}
		return parameters;
	}

}
